/*
 * Robolectric tests of the writing tools: topic writing, expansion, rewriting, the sensitive-word
 * check, saved history, the result screen's actions, and the copy flow that returns text to the
 * cartoon screen. Each test logs in, starts MainActivity or a tool screen, clicks through with
 * click or clickItem, and starts each screen that a click requested by hand from nextStarted() or
 * getNextStartedActivityForResult. Streamed output is read through streamed(), which advances the
 * main looper clock until the text stops changing. fresh() resets ButterKnife's static click
 * debounce before every test.
 */
package com.bl.twd.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.HistoryRecordsActivity;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.activity.ResultShowActivity;
import com.bl.twd.aiui.activity.ShowHistoryRecordsActivity;
import com.bl.twd.aiui.activity.main.AIHelpWriteActivity;
import com.bl.twd.aiui.activity.main.CheckWordsActivity;
import com.bl.twd.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.bl.twd.aiui.activity.main.OriginalActivity;
import com.bl.twd.aiui.activity.main.SpecialCreateActivity;
import com.bl.twd.aiui.activity.tools.AICopyGenerationActivity;
import com.bl.twd.aiui.activity.tools.CartoonTweetActivity;
import com.bl.twd.aiui.fragment.HomeJaneFragment;
import com.bl.twd.aiui.fragment.ToolsFragment2;
import com.bl.twd.db.DBManager;
import com.bl.twd.db.entity.HistoryRecord;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.widget.StreamEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** AI writing, rewriting, the sensitive-word check, history and the result screens. */
public class WritingJobsTest extends AppTestBase {

    @Before
    public void fresh() throws Exception {
        // ButterKnife's re-enable post may have been lost with the previous test's looper
        Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    /** A user's tap: the previous one has been handled (ButterKnife drops a second click in the same frame). */
    static void click(View v) {
        // Idling first lets the previous click's debounce reset run, so this click is not
        // swallowed.
        ShadowLooper.idleMainLooper();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static <T extends Fragment> T tab(MainActivity main, Class<T> cls) {
        // Only fragments currently added to MainActivity's manager are searched; if none matches,
        // the test fails and the error names the class.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError(cls + " not shown");
    }

    static void layout(RecyclerView rv) {
        // Exactly 1080 wide and at most 2000 tall, so rows near the top are bound before
        // findViewHolderForAdapterPosition is called.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 2000);
    }

    static void clickItem(RecyclerView rv, int pos) {
        layout(rv);
        // The view holder is null when pos was not bound by layout, which makes the test fail
        // here.
        click(rv.findViewHolderForAdapterPosition(pos).itemView);
    }

    static String screen(Intent i) {
        // The greedy pattern strips everything up to the last dot, e.g.
        // com.bl.twd.aiui.activity.mine.VipCenterActivity1 becomes VipCenterActivity1.
        return i.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Waits until the streamed text has arrived and has been typed out (no change for three rounds). */
    static String streamed(StreamEditText text) {
        // One-element arrays let the lambda update its state between rounds.
        String[] last = {""};
        int[] same = {0};
        waitFor(() -> {
            // Each round moves the main looper clock forward 600 ms, running delayed
            // typing-animation steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // The old value is read before the assignment stores the new one; for texts "ab",
            // "abc", "abc", "abc", "abc" the counter goes 0, 0, 1, 2, 3, so the wait ends on the
            // fifth round.
            same[0] = last[0].equals(last[0] = text.getText().toString()) ? same[0] + 1 : 0;
            return !text.isSending() && !text.isTypingAnimating() && text.length() > 0 && same[0] >= 3;
        });
        return text.getText().toString();
    }

    static void clickDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        waitFor(() -> true);
    }

    static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; it fails if nothing has been copied.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void helpWriteStreamsTextForTopic() {
        login("13109000001");
        MainActivity main = start(MainActivity.class);
        clickItem(tab(main, HomeJaneFragment.class).getView().findViewById(R.id.create_rv), 0);
        AIHelpWriteActivity write = start(AIHelpWriteActivity.class, nextStarted());
        click(write.findViewById(R.id.help_write_generate));
        // An empty topic only shows a toast.
        assertEquals("请输入你想输入的内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.input_et)).setText("秋天的校园");
        ((EditText) write.findViewById(R.id.words_size)).setText("120");
        click(write.findViewById(R.id.help_write_generate));
        // A user without VIP is sent to the VIP centre.
        assertEquals("VipCenterActivity1", screen(nextStarted()));
        setVip();
        click(write.findViewById(R.id.help_write_generate));
        Intent i = nextStarted();
        // Once VIP is set, the result screen is opened with key "1038".
        assertEquals("1038", i.getStringExtra("key"));
        ResultShowActivity result = start(ResultShowActivity.class, i);
        String text = streamed(result.findViewById(R.id.m_result_tv));
        // The streamed text opens with the topic in 《》.
        assertTrue(text, text.startsWith("《秋天的校园》"));
    }

    @Test
    public void specialCreateExpandsText() {
        login("13109000002");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tools_ll));
        clickItem(tab(main, ToolsFragment2.class).getView().findViewById(R.id.text_polishing_rv), 0);
        SpecialCreateActivity create = start(SpecialCreateActivity.class, nextStarted());
        assertEquals("AI扩写", ((TextView) create.findViewById(R.id.m_title_tv)).getText().toString());
        click(create.findViewById(R.id.m_create_tv));
        assertEquals("请输入你想输入的内容！", ShadowToast.getTextOfLatestToast());
        // The first input row is found by its tag "0".
        View row = create.findViewById(R.id.layout).findViewWithTag("0");
        ((EditText) row.findViewById(R.id.m_input_et)).setText("周末去爬山");
        click(create.findViewById(R.id.m_create_tv));
        Intent i = nextStarted();
        ParamsInfos params = (ParamsInfos) i.getSerializableExtra("key_index");
        // The conditions hold the typed text followed by "300字", which the test never typed.
        assertEquals("[\"周末去爬山\", \"300字\"]", params.conditions.toString());
        ResultShowActivity result = start(ResultShowActivity.class, i);
        assertTrue(streamed(result.findViewById(R.id.m_result_tv)).contains("周末去爬山"));
    }

    @Test
    public void rewriteAndAdvancedRewrite() {
        login("13109000003");
        MainActivity main = start(MainActivity.class);
        // Hot tool 3 opens the rewrite screen.
        clickItem(tab(main, HomeJaneFragment.class).getView().findViewById(R.id.hot_tools_rv), 3);
        OriginalActivity original = start(OriginalActivity.class, nextStarted());
        String text = "春天到了，公园里的花都开了，很多人带着孩子来散步。湖边的柳树发了新芽，风一吹就轻轻摆动。"
                + "傍晚的时候，夕阳把湖面染成金色，大家都舍不得离开。";
        ((EditText) original.findViewById(R.id.m_input_et)).setText(text);
        click(original.findViewById(R.id.m_ai_original_tv));
        Intent i = nextStarted();
        assertEquals("1020", i.getStringExtra("key"));
        ResultShowActivity result = start(ResultShowActivity.class, i);
        // The result screen shows the source text next to the rewritten text.
        assertEquals(text, ((TextView) result.findViewById(R.id.m_original_tv)).getText().toString());
        String rewritten = streamed(result.findViewById(R.id.m_result_tv));
        // The rewrite must be non-empty and differ from the source.
        assertFalse(rewritten.isEmpty() || rewritten.equals(text));
        // The advanced rewrite starts from the same open screen and uses key "1019".
        click(original.findViewById(R.id.m_hign_original_ll));
        i = nextStarted();
        assertEquals("1019", i.getStringExtra("key"));
        assertFalse(streamed(start(ResultShowActivity.class, i).findViewById(R.id.m_result_tv)).isEmpty());
    }

    @Test
    public void sensitiveWordCheck() {
        login("13109000004");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tools_ll));
        clickItem(tab(main, ToolsFragment2.class).getView().findViewById(R.id.ai_tools_rv), 3);
        CheckWordsActivity check = start(CheckWordsActivity.class, nextStarted());
        EditText input = check.findViewById(R.id.m_input_et);
        click(check.findViewById(R.id.m_check_tv));
        // An empty input only shows a toast.
        assertEquals("请输入文案!", ShadowToast.getTextOfLatestToast());
        input.setText("今天天气很好，适合出门散步。");
        click(check.findViewById(R.id.m_check_tv));
        waitFor(() -> "无敏感词".equals(ShadowToast.getTextOfLatestToast()));
        input.setText("这里有人在赌博，请远离。");
        click(check.findViewById(R.id.m_check_tv));
        // A flagged word is named in the toast and highlighted in the input with exactly one
        // colour span.
        waitFor(() -> "敏感词：赌博".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, input.getText().getSpans(0, input.length(), android.text.style.ForegroundColorSpan.class).length);
    }

    @Test
    public void historyOfGeneratedTexts() {
        // Five records with times 1000 to 5000 ms; content and configMap both hold the same label,
        // so either field can be checked.
        for (int n = 1; n <= 5; n++) {
            HistoryRecord r = new HistoryRecord();
            r.content = r.configMap = "第" + n + "篇";
            r.time = 1000L * n;
            DBManager.getInstance().insertHistoryRecord(r);
        }
        OriginalActivity original = start(OriginalActivity.class);
        click(original.findViewById(R.id.m_right_tv));
        HistoryRecordsActivity history = start(HistoryRecordsActivity.class, nextStarted());
        RecyclerView list = history.findViewById(R.id.advanced_original_records_list);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> rows.getData().size() >= 4);
        layout(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The list is newest first, so 第5篇 (time 5000) is on top.
        assertEquals("第5篇", ((TextView) row.findViewById(R.id.item_history_content)).getText().toString());
        click(row.findViewById(R.id.item_history_delete));  // opens the record
        ShowHistoryRecordsActivity show = start(ShowHistoryRecordsActivity.class, nextStarted());
        TextView text = show.findViewById(R.id.show_history_records_text);
        waitFor(() -> "第5篇".contentEquals(text.getText()));
        click(show.findViewById(R.id.show_history_records_btn));
        // The positive button copies the record's text to the clipboard.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("第5篇", clipboard());
        clickItem(list, 0);  // a tap on the row deletes it
        waitFor(() -> "第4篇".equals(((HistoryRecord) rows.getItem(0)).content));
        HistoryRecord[] first = new HistoryRecord[1];
        // Observing the first stored record checks that the delete reached the database as well as
        // the adapter.
        DBManager.getInstance().queryHistoryRecords(1).observeForever(l -> first[0] = l.get(0));
        waitFor(() -> first[0] != null);
        assertEquals("第4篇", first[0].content);
    }

    @Test
    public void resultScreenStreamCopySaveExport() throws Exception {
        login("13109000006");
        setVip();
        // The promptId extra is passed to the help-write screen.
        AIHelpWriteActivity write = start(AIHelpWriteActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AIHelpWriteActivity.class).putExtra("promptId", "11368"));
        ((EditText) write.findViewById(R.id.input_et)).setText("坚持跑步");
        ((EditText) write.findViewById(R.id.words_size)).setText("100");
        click(write.findViewById(R.id.help_write_generate));
        ResultShowActivity result = start(ResultShowActivity.class, nextStarted());
        StreamEditText out = result.findViewById(R.id.m_result_tv);
        String text = streamed(out);
        // The counter shows the streamed text's length followed by 字.
        assertEquals(text.length() + "字", ((TextView) result.findViewById(R.id.size_tv)).getText().toString());
        click(result.findViewById(R.id.m_copy));
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(text, clipboard());
        // Saving stores the text as a history record's configMap.
        click(result.findViewById(R.id.save_tv));
        HistoryRecord[] saved = new HistoryRecord[1];
        // The first delivery can be an empty list, so saved stays null until the record appears.
        DBManager.getInstance().queryHistoryRecords(1).observeForever(l -> saved[0] = l.isEmpty() ? null : l.get(0));
        waitFor(() -> saved[0] != null);
        assertEquals(text, saved[0].configMap);
        new File(CommonConfig.getWorksPath()).mkdirs();  // made by MainActivity's storage set-up
        click(result.findViewById(R.id.export_tv));
        // The export is expected to write one .txt file there, and files[0] is that file.
        File[] files = new File(CommonConfig.getWorksPath()).listFiles((d, n) -> n.endsWith(".txt"));
        assertEquals(text, new String(Files.readAllBytes(files[0].toPath()), "UTF-8"));
        click(result.findViewById(R.id.m_right_tv));
        // m_right_tv restarts the stream, so sending is already true right after the click, and a
        // new non-empty text then arrives.
        assertTrue(out.isSending());
        assertFalse(streamed(out).isEmpty());
    }

    @Test
    public void aiCopyForVideoFlow() {
        login("13109000007");
        MainActivity main = start(MainActivity.class);
        click(tab(main, HomeJaneFragment.class).getView().findViewById(R.id.one_click_slicing));
        CartoonTweetActivity cartoon = start(CartoonTweetActivity.class, nextStarted());
        click(cartoon.findViewById(R.id.ai_generate_tv));
        // Each step is started for a result, so each intent is taken from the shadow and that
        // screen is started by hand.
        Intent toCopy = shadowOf(cartoon).getNextStartedActivityForResult().intent;
        AICopyGenerationActivity copy = start(AICopyGenerationActivity.class, toCopy);
        ((EditText) copy.findViewById(R.id.input_et)).setText("小猫找妈妈");
        click(copy.findViewById(R.id.help_write_generate));
        Intent toConfirm = shadowOf(copy).getNextStartedActivityForResult().intent;
        // The copy screen opens the confirmation screen in its novel-comic mode.
        assertEquals(GalleryFilmConfirmationActivity.NOVEL_COMIC_TYPE, toConfirm.getStringExtra("key_type"));
        GalleryFilmConfirmationActivity confirm = start(GalleryFilmConfirmationActivity.class, toConfirm);
        String text = streamed(confirm.findViewById(R.id.input_edit_text));
        click(confirm.findViewById(R.id.copy_button));
        // copy_button finishes the confirmation screen with its result set.
        assertTrue(confirm.isFinishing());
        // Results are not passed back on their own, so each one is handed back by hand: the
        // confirmation screen's to the copy screen, then the copy screen's to the cartoon screen.
        shadowOf(copy).receiveResult(toConfirm, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(copy).getResultCode());
        shadowOf(cartoon).receiveResult(toCopy, Activity.RESULT_OK, shadowOf(copy).getResultIntent());
        // The confirmed text ends up in the cartoon screen's input.
        assertEquals(text, ((TextView) cartoon.findViewById(R.id.input_et)).getText().toString());
    }
}

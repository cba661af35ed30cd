/*
 * Drives chat, favourites, aggregate search, the creation forms and several text tools through
 * their screens under Robolectric. It reuses WritingJobsTest's reset and its helpers for clicks,
 * dialogs, the clipboard, list layout and streamed text. Each next screen is built from the intent
 * that the previous one recorded, taken with nextStarted, and fragments are placed into a bare
 * FragmentActivity by host. Answers that stream in are waited for rather than read at once, and
 * the popup that a long press opens is fetched as the latest PopupWindow.
 */
package com.bl.twd.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.GridView;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.AggregateSearchActivity;
import com.bl.twd.aiui.activity.ChatActivity;
import com.bl.twd.aiui.activity.CreaterActivity;
import com.bl.twd.aiui.activity.FavoriteRecordsActivity;
import com.bl.twd.aiui.activity.ResultShowActivity;
import com.bl.twd.aiui.activity.main.AIScriptDetailActivity;
import com.bl.twd.aiui.activity.main.AllCreateActivity;
import com.bl.twd.aiui.activity.main.Creater2Activity;
import com.bl.twd.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.bl.twd.aiui.activity.tools.AICopyGenerationUnifyActivity;
import com.bl.twd.aiui.activity.tools.AICopyWritingActivity;
import com.bl.twd.aiui.activity.tools.CartoonTweetActivity;
import com.bl.twd.aiui.activity.tools.AIScriptActivity;
import com.bl.twd.aiui.activity.tools.ArticleSegmentationActivity;
import com.bl.twd.aiui.activity.tools.ArticleSegmentationResultActivity;
import com.bl.twd.aiui.activity.tools.EditeTextActivity;
import com.bl.twd.aiui.adapter.rv.CartoonCopySampleAdapter;
import com.bl.twd.aiui.adapter.rv.ChatAdapter;
import com.bl.twd.aiui.fragment.CreaterFragment;
import com.bl.twd.aiui.fragment.PrivateAssistantSortFragment;
import com.bl.twd.aiui.fragment.RoleChatFragment;
import com.bl.twd.db.DBManager;
import com.bl.twd.db.entity.HistoryRecord;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.DBFavoriteRecords;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.network.bean.SortInfo;
import com.bl.twd.network.bean.ToolsBean;
import com.bl.twd.settings.ExampleRepository;
import com.bl.twd.settings.ContentRepository;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.widget.StreamEditText;
import com.hwangjr.rxbus.RxBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.bl.twd.jobs.WritingJobsTest.click;
import static com.bl.twd.jobs.WritingJobsTest.clickDialog;
import static com.bl.twd.jobs.WritingJobsTest.clickItem;
import static com.bl.twd.jobs.WritingJobsTest.clipboard;
import static com.bl.twd.jobs.WritingJobsTest.layout;
import static com.bl.twd.jobs.WritingJobsTest.screen;
import static com.bl.twd.jobs.WritingJobsTest.streamed;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Chat, favourites, search, creation forms and the text tools nothing starts. */
public class ChatJobsTest extends AppTestBase {
    /**
     * The application context that the intents below are built with.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        // Runs WritingJobsTest's per-test reset, so both classes start each test from the same
        // state.
        new WritingJobsTest().fresh();
    }

    private static ToolsBean tool(int i) {
        // An entry of ExampleRepository's tool list by position; tool(0) and tool(1) are whichever
        // entries come first there.
        return ExampleRepository.getInstance().getToolsList().get(i);
    }

    private static <T extends Fragment> FragmentActivity host(T fragment) {
        // setup creates, starts and resumes a bare activity to hold the fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its view exists when host returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static PopupWindow popup() {
        // The most recently shown popup, such as the one a long press has just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void chatStreamsAnswerKeepsHistoryAndCollects() {
        login("13108000008");
        ToolsBean tool = tool(0);
        // TITLE names the chat and is also the key its history is stored under; TEXT carries the
        // ToolsBean.
        ChatActivity chat = start(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("TITLE", tool.title).putExtra("TEXT", tool));
        RecyclerView rv = chat.findViewById(R.id.recycler_view);
        ChatAdapter adapter = (ChatAdapter) rv.getAdapter();
        // The chat opens with two rows, the second holding the tool's secondContent.
        waitFor(() -> adapter.getItemCount() == 2 && tool.secondContent.equals(adapter.getItem(1).getContent()));
        ((EditText) chat.findViewById(R.id.m_input_et)).setText("帮我写一段产品介绍");
        // The time limit is measured from now, plus 2 s on the wall clock.
        long typed = System.currentTimeMillis() + 2000;  // the send button ignores taps within 2 s (wall clock) of the sign-in
        waitFor(() -> System.currentTimeMillis() > typed);
        click(chat.findViewById(R.id.m_send_iv));
        String[] last = {""};
        int[] same = {0};
        waitFor(() -> {  // the answer is at least 150 characters; its end is the text standing still for a second
            // Four rows means the question and its answer have both been added; while the adapter
            // is still typing, the text is not final.
            if (adapter.getItemCount() != 4 || adapter.isTyping()) return false;
            String now = adapter.getItem(3).getContent();
            // same counts consecutive polls that found the same non-null text and drops to 0 on
            // any change.
            same[0] = now != null && now.equals(last[0]) ? same[0] + 1 : 0;
            last[0] = now;
            return same[0] >= 10 && now.length() > 150;
        });
        assertTrue(last[0], last[0].contains("你问的是「帮我写一段产品介绍」"));
        // The question must appear in the history stored under chat_data with the tool title as
        // key; "[]" is the default read when nothing is stored.
        assertTrue(((String) SPUtils.get("chat_data", tool.title, "[]")).contains("帮我写一段产品介绍"));
        // Lays out the list so that view holders exist for findViewHolderForAdapterPosition.
        layout(rv);
        rv.findViewHolderForAdapterPosition(3).itemView.performLongClick();
        // Collect in the long-press popup saves the answer as a favourite.
        click(popup().getContentView().findViewById(R.id.collect_tv));
        List<HistoryRecord> saved = new ArrayList<>();
        // The observer is never removed; addAll gathers the delivered favourites, newest first.
        DBManager.getInstance().queryFavoriteRecords(4).observeForever(saved::addAll);
        waitFor(() -> !saved.isEmpty());
        // The newest favourite is the full answer that was collected.
        assertEquals(last[0], saved.get(0).content);
        // reopened, the chat keeps its saved history when a row goes before anything is sent
        ChatActivity again = start(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("TITLE", tool.title).putExtra("TEXT", tool));
        RecyclerView rows = again.findViewById(R.id.recycler_view);
        // The two opening rows plus the saved question and answer come back.
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        layout(rows);
        rows.findViewHolderForAdapterPosition(3).itemView.performLongClick();
        // Deletes the answer row from the reopened chat before anything new is sent.
        click(popup().getContentView().findViewById(R.id.del_tv));
        // The stored history still holds the question after that delete.
        assertTrue(((String) SPUtils.get("chat_data", tool.title, "[]")).contains("帮我写一段产品介绍"));
    }

    @Test
    public void favouritesCopyDeleteClear() {
        // Three favourites inserted in order, so newest first they read 收藏3, 收藏2, 收藏1.
        for (int n = 1; n <= 3; n++) {
            DBFavoriteRecords r = new DBFavoriteRecords();
            r.record = "收藏" + n;
            DBManager.getInstance().insert(r);
        }
        ChatActivity chat = start(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("TITLE", "t").putExtra("TEXT", tool(1)));
        // Tapping send with an empty input is followed by item 1 of the bottom list, which starts
        // the favourites screen.
        click(chat.findViewById(R.id.m_send_iv));
        clickItem(chat.findViewById(R.id.send_bottom_recycler), 1);
        FavoriteRecordsActivity fav = start(FavoriteRecordsActivity.class, nextStarted());
        RecyclerView list = fav.findViewById(R.id.records_list);
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_ll).performLongClick();
        click(popup().getContentView().findViewById(R.id.copy_tv));
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // The top row is the newest favourite, and the confirmed copy puts its text on the
        // clipboard.
        assertEquals("收藏3", clipboard());
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_ll).performLongClick();
        click(popup().getContentView().findViewById(R.id.del_tv));
        // After the delete, the next newest moves to the top row.
        waitFor(() -> "收藏2".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_tv)).getText().toString()));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_ll).performLongClick();
        // Delete-all is offered in the same long-press popup.
        click(popup().getContentView().findViewById(R.id.del_all_tv));
        // Delete-all must leave the adapter's data empty.
        waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    @Test
    public void searchFindsAssistantsAndCreations() {
        AggregateSearchActivity search = start(AggregateSearchActivity.class);
        EditText input = search.findViewById(R.id.search_et);
        // The results change as the text changes, with no submit: matching assistants show in
        // their list.
        input.setText("翻译");
        RecyclerView assistants = search.findViewById(R.id.private_assistant_rv);
        assertEquals(View.VISIBLE, assistants.getVisibility());
        clickItem(assistants, 0);
        Intent chat = nextStarted();
        // The first assistant match opens a chat titled with its name.
        assertEquals("翻译助手", chat.getStringExtra("TITLE"));
        input.setText("扩写");
        clickItem(search.findViewById(R.id.ai_creation_rv), 0);
        Intent form = nextStarted();
        assertEquals("Creater2Activity", screen(form));
        // The first creation match opens the template form with its promptId.
        assertEquals("11070", form.getStringExtra("promptId"));
        input.setText("没有这个词");
        // A word with no match shows the empty-result toast.
        assertEquals("结果为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creationCategoriesPage() {
        CreaterFragment page = new CreaterFragment();
        host(page);
        // The page counts as ready once its child fragment manager holds 11 fragments.
        waitFor(() -> page.getChildFragmentManager().getFragments().size() == 11);
        click(page.getView().findViewById(R.id.search_et));
        assertEquals("AggregateSearchActivity", screen(nextStarted()));
        click(page.getView().findViewById(R.id.creative_suggestion_iv));
        Intent feedback = nextStarted();
        assertEquals("FeedBackActivity", screen(feedback));
        // The feedback screen receives its title in the "key" extra.
        assertEquals("意见反馈", feedback.getStringExtra("key"));
    }

    @Test
    public void templateFormsCreate() {
        login("13108000012");
        // The form gets its title, promptId, fields and examples from the stored sort info for
        // 11080.
        SortInfo info = ContentRepository.getInstance().getSortInfo("11080");
        Creater2Activity form = start(Creater2Activity.class, new Intent(app, Creater2Activity.class).putExtra("title", info.title)
                .putExtra("promptId", info.promptId).putExtra("creaters", (Serializable) info.creaters).putExtra("examples", (Serializable) info.example));
        // The first example fills the form's fields.
        clickItem(form.findViewById(R.id.m_example_rv), 0);
        // a preset confirmed with ok is kept, not replaced by the empty custom field
        TextView size = form.findViewById(R.id.layout).findViewWithTag("2").findViewById(R.id.m_value_tv);
        // The field tagged "2" opens a dialog of presets.
        click(size);
        Dialog presets = ShadowDialog.getLatestDialog();
        ((GridView) presets.findViewById(R.id.m_table_gv)).performItemClick(null, 1, 1);
        // Confirms preset 1 from the grid.
        click(presets.findViewById(R.id.ok_tv));
        // The confirmed preset shows in the field.
        assertNotEquals("", size.getText().toString());
        click(size);
        Dialog options = ShadowDialog.getLatestDialog();
        ((GridView) options.findViewById(R.id.m_table_gv)).performItemClick(null, 2, 2);  // 自定义
        ((EditText) options.findViewById(R.id.m_input_et)).setText("150字");
        click(options.findViewById(R.id.ok_tv));
        // Create starts the result screen with a ParamsInfos under key_index.
        click(form.findViewById(R.id.m_create_tv));
        ParamsInfos params = (ParamsInfos) nextStarted().getSerializableExtra("key_index");
        // The conditions list the fields in order, with the custom text in place of the earlier
        // preset.
        assertEquals("[\"保温杯\", \"保温12小时，重量只有200克\", \"150字\"]", params.conditions.toString());
        // The polish form is run with VIP set on the account.
        setVip();
        SortInfo polish = ContentRepository.getInstance().getSortInfo("11062");
        CreaterActivity creater = start(CreaterActivity.class, new Intent(app, CreaterActivity.class).putExtra("title", polish.title)
                .putExtra("promptId", polish.promptId).putExtra("creaters", (Serializable) polish.creaters));
        ((EditText) creater.findViewById(R.id.m_input_et)).setText("这个月完成了三个项目");
        click(creater.findViewById(R.id.m_create_tv));
        params = (ParamsInfos) nextStarted().getSerializableExtra("key_index");
        // The second condition is filled although the test chose no option.
        assertEquals("[\"这个月完成了三个项目\", \"正式\"]", params.conditions.toString());
        AllCreateActivity all = start(AllCreateActivity.class);
        click(all.findViewById(R.id.m_create_tv));
        // Create with an empty input is refused with this toast.
        assertEquals("请输入您的文章需求!", ShadowToast.getTextOfLatestToast());
        ((EditText) all.findViewById(R.id.m_input_et)).setText("写一篇关于读书的短文");
        click(all.findViewById(R.id.m_create_tv));
        Intent i = nextStarted();
        // The free-form article request is marked as coming from AI创作.
        assertEquals("AI创作", i.getStringExtra("from"));
        // nothing picked: no picker's label is sent as a condition
        assertEquals(Arrays.asList("写一篇关于读书的短文", "", "", "", ""), ((ParamsInfos) i.getSerializableExtra("key_index")).conditions);
        // The result screen built from that intent must give an answer that mentions the topic.
        assertTrue(streamed(start(ResultShowActivity.class, i).findViewById(R.id.m_result_tv)).contains("读书"));
    }

    @Test
    public void aiScriptList() {
        login("13108000013");
        AIScriptActivity list = start(AIScriptActivity.class);
        // The first script type opens its detail screen.
        clickItem(list.findViewById(R.id.rv), 0);
        AIScriptDetailActivity detail = start(AIScriptDetailActivity.class, nextStarted());
        // The detail screen is titled with the chosen type.
        assertEquals("影视解说", ((TextView) detail.findViewById(R.id.m_title_tv)).getText().toString());
        ((EditText) detail.findViewById(R.id.input_et)).setText("流浪地球");
        click(detail.findViewById(R.id.generate_tv));
        ResultShowActivity result = start(ResultShowActivity.class, nextStarted());
        assertTrue(streamed(result.findViewById(R.id.m_result_tv)).contains("流浪地球"));
        // Tapping the ll view of the list screen starts a screen titled 自由编写.
        click(list.findViewById(R.id.ll));
        assertEquals("自由编写", nextStarted().getStringExtra("title"));
    }

    @Test
    public void copyTemplatesSaveText() {
        login("13108000014");
        // the copy examples that the comic screen (一键成片) has loaded are offered here too
        RecyclerView loaded = start(CartoonTweetActivity.class).findViewById(R.id.example_rv);
        // Waits until the comic screen's example adapter has been set.
        waitFor(() -> loaded.getAdapter() != null);
        AICopyWritingActivity templates = start(AICopyWritingActivity.class);
        clickItem(templates.findViewById(R.id.recycler_view), 0);
        AICopyGenerationUnifyActivity unify = start(AICopyGenerationUnifyActivity.class, nextStarted());
        RecyclerView samples = unify.findViewById(R.id.sample_recycler_view);
        // Three samples are offered.
        assertEquals(3, samples.getAdapter().getItemCount());
        clickItem(samples, 0);
        // Tapping a sample puts its example_text in the input, the same text as item 0 of the
        // comic screen's adapter.
        assertEquals(((CartoonCopySampleAdapter) loaded.getAdapter()).getItem(0).getExample_text(),
                ((EditText) unify.findViewById(R.id.input_edit_text)).getText().toString());
        ((EditText) unify.findViewById(R.id.input_edit_text)).setText("");
        click(unify.findViewById(R.id.submit_button));
        // An empty input is refused with this toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) unify.findViewById(R.id.input_edit_text)).setText("山里的狐狸");
        click(unify.findViewById(R.id.submit_button));
        // Submit starts the confirmation screen for a result, so its intent is read from the
        // for-result list.
        Intent i = shadowOf(unify).getNextStartedActivityForResult().intent;
        assertEquals(GalleryFilmConfirmationActivity.AI_WRITE_TYPE, i.getStringExtra("key_type"));
        GalleryFilmConfirmationActivity confirm = start(GalleryFilmConfirmationActivity.class, i);
        // The confirmation screen streams the written copy into its edit text.
        String text = streamed(confirm.findViewById(R.id.input_edit_text));
        assertTrue(text, text.contains("山里的狐狸"));
        click(confirm.findViewById(R.id.copy_button));
        // Copy puts the whole text on the clipboard.
        assertEquals(text, clipboard());
    }

    @Test
    public void splitArticle() {
        // The article is 23 characters: 10, then 10, then 3.
        ArticleSegmentationActivity split = start(ArticleSegmentationActivity.class);
        ((EditText) split.findViewById(R.id.et_content)).setText("一二三四五六七八九十甲乙丙丁戊己庚辛壬癸子丑卯");
        // no length yet: refused with a message
        click(split.findViewById(R.id.btn_submit));
        // Submit with no length given fails with this toast.
        assertEquals("分段失败", ShadowToast.getTextOfLatestToast());
        ((EditText) split.findViewById(R.id.et_length)).setText("10");
        click(split.findViewById(R.id.btn_submit));
        Intent i = nextStarted();
        // A length of 10 cuts the 23 characters into 10 + 10 + 3, so 3 parts.
        assertEquals(3, i.getParcelableArrayListExtra("key").size());
        ArticleSegmentationResultActivity result = start(ArticleSegmentationResultActivity.class, i);
        RecyclerView rv = result.findViewById(R.id.rv);
        layout(rv);
        // Copies the third part.
        click(rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.copy_tv));
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // The third part holds the last 3 characters.
        assertEquals("子丑卯", clipboard());
    }

    @Test
    public void assistantAndRoleLists() {
        // An assistant list of type 2.
        PrivateAssistantSortFragment sort = PrivateAssistantSortFragment.newInstance(2);
        host(sort);
        RecyclerView rv = sort.getView().findViewById(R.id.recycler_view);
        clickItem(rv, 0);
        Intent chat = nextStarted();
        assertEquals("ChatActivity", screen(chat));
        // The type given to newInstance is carried into the ToolsBean of the chat that opens.
        assertEquals(2, ((ToolsBean) chat.getParcelableExtra("TEXT")).type);
        login("13108000016");
        RoleChatFragment roles = new RoleChatFragment();
        FragmentActivity host = host(roles);
        String[] data = {null};
        // The role data is fetched here through ChatApi, and the returned JSON is handed to
        // showRoles directly.
        ChatApi.postTuiwenWithRetry(host, "1018", "{\"content\":\"secondCategoryXzy\"}", 0, new com.bl.twd.net.ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                data[0] = json;
            }
        });
        waitFor(() -> data[0] != null);
        // The roles are shown from that JSON.
        roles.showRoles(data[0]);
        clickItem(roles.getView().findViewById(R.id.right_rv), 1);
        chat = nextStarted();
        // Item 1 of the right-hand list opens a chat titled with that role's name.
        assertEquals("面试官", chat.getStringExtra("TITLE"));
        // The role's opening reply is carried as the tool's secondContent.
        assertEquals("好的请开始你的提问", ((ToolsBean) chat.getParcelableExtra("TEXT")).secondContent);
    }

    @Test
    public void pictureTweetTextEditor() {
        EditeTextActivity edit = start(EditeTextActivity.class, new Intent(app, EditeTextActivity.class).putExtra("key", "原来的文案"));
        EditText text = edit.findViewById(R.id.edit_text);
        assertEquals("原来的文案", text.getText().toString());
        RefreshEvent event = new RefreshEvent("textChange");
        event.setContent("提取到的文案");
        // A textChange event posted on the "refresh" tag replaces the editor's text.
        RxBus.get().post("refresh", event);
        // Idling the main looper lets the subscriber handle the post before the check.
        ShadowLooper.idleMainLooper();
        assertEquals("提取到的文案", text.getText().toString());
        click(edit.findViewById(R.id.generate_btn));
        // Generate starts a screen with 1 in its "key" extra.
        assertEquals(1, nextStarted().getIntExtra("key", -1));
        click(edit.findViewById(R.id.confirm_btn));
        // Confirm ends the editor with RESULT_OK and returns the current text under "key".
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("提取到的文案", shadowOf(edit).getResultIntent().getStringExtra("key"));
    }
}

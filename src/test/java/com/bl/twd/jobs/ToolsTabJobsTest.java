/*
 * Checks every list on the tools tab: each row's title, the Activity its tap opens, and the prompt
 * and template extras that writing tools receive. list starts MainActivity, switches to the tools
 * tab and returns a RecyclerView from the shown ToolsFragment2. tapItem lays that list out, checks
 * the row title, taps the row and starts the Activity named by the app's Intent.
 */
package com.bl.twd.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.AIDrawTextToImageActivity;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.activity.main.AIHelpWriteActivity;
import com.bl.twd.aiui.activity.main.CheckWordsActivity;
import com.bl.twd.aiui.activity.main.OriginalActivity;
import com.bl.twd.aiui.activity.main.SpecialCreateActivity;
import com.bl.twd.aiui.activity.tools.AudioFormatActivity;
import com.bl.twd.aiui.activity.tools.RemoveWatermarkFromLinkActivity;
import com.bl.twd.aiui.activity.tools.VideoFormatActivity;
import com.bl.twd.aiui.extract.ExtractCopyActivity;
import com.bl.twd.aiui.fragment.ToolsFragment2;
import com.bl.twd.network.bean.CreaterInfo;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

public class ToolsTabJobsTest extends AppTestBase {

    @After
    public void idle() {
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debounce open again before the looper is reset
    }

    /** The list of the tools tab, reached by its tab button. */
    private static RecyclerView list(int id) {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tools_ll).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only a ToolsFragment2 whose view is shown counts, so a fragment instance whose view
            // is not on screen is passed over.
            if (f instanceof ToolsFragment2 && f.getView().isShown()) return f.getView().findViewById(id);
        }
        throw new AssertionError("tools tab not shown");
    }

    /** Taps item pos as a user would, checks its title, and starts the screen the app asked for. */
    private static Activity tapItem(RecyclerView rv, int pos, String title, Class<? extends Activity> expected) {
        // A fixed layout pass makes the list bind holders for its first rows, without which
        // findViewHolderForAdapterPosition returns null.
        rv.measure(1080, 2000);
        rv.layout(0, 0, 1080, 2000);
        android.view.View item = rv.findViewHolderForAdapterPosition(pos).itemView;
        // Checking the title before tapping pins each position to its tool, so a reordered list
        // fails on the title, not on the target screen.
        assertEquals(title, ((TextView) item.findViewById(R.id.title_tv)).getText().toString());
        item.performClick();
        Intent next = nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    @Test
    public void aiToolsOpenTheirScreens() {
        RecyclerView rv = list(R.id.ai_tools_rv);
        tapItem(rv, 0, "AI绘画", AIDrawTextToImageActivity.class);
        tapItem(rv, 1, "文案提取", ExtractCopyActivity.class);
        tapItem(rv, 2, "去水印", RemoveWatermarkFromLinkActivity.class);
        tapItem(rv, 3, "敏感词检测", CheckWordsActivity.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void polishToolsOpenTemplatesWithTheirFields() {
        RecyclerView rv = list(R.id.text_polishing_rv);
        // A null prompt marks the row that opens OriginalActivity rather than
        // SpecialCreateActivity; only its target is checked.
        String[] prompts = {"11070", null, "11062", "219"};
        String[] titles = {"AI扩写", "AI伪原创", "AI润色", "AI缩写"};
        for (int i = 0; i < 4; i++) {
            if (prompts[i] == null) {
                tapItem(rv, i, titles[i], OriginalActivity.class);
                continue;
            }
            Intent in = tapItem(rv, i, titles[i], SpecialCreateActivity.class).getIntent();
            assertEquals(prompts[i], in.getStringExtra("promptId"));
            // SpecialCreateActivity must get isShowPlate as false, where the default true makes a
            // missing extra fail. It must also get a non-empty title and a non-empty creaters
            // list.
            assertFalse(in.getBooleanExtra("isShowPlate", true));
            assertFalse(in.getStringExtra("title").isEmpty());
            assertFalse(((List<CreaterInfo>) in.getSerializableExtra("creaters")).isEmpty());
        }
    }

    @Test
    public void formatConvertOpensAudioAndVideoConverters() {
        RecyclerView rv = list(R.id.format_convert_rv);
        tapItem(rv, 0, "音频格式转换", AudioFormatActivity.class);
        tapItem(rv, 1, "视频格式转换", VideoFormatActivity.class);
    }

    @Test
    public void helpWriteTypesOpenHelpWriteWithPrompt() {
        RecyclerView rv = list(R.id.ai_help_write_rv);
        String[] titles = {"情感语录", "恋爱指导", "励志鸡汤", "讲解文案", "影视解说", "带货文案"};
        for (int i = 0; i < titles.length; i++) {
            // Prompt ids run consecutively from 11366 by position, so row 3 expects "11369" and
            // row 5 "11371".
            assertEquals(String.valueOf(11366 + i), tapItem(rv, i, titles[i], AIHelpWriteActivity.class).getIntent().getStringExtra("promptId"));
        }
    }
}

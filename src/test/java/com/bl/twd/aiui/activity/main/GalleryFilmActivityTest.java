package com.bl.twd.aiui.activity.main;

import android.widget.EditText;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.activity.mine.VipCenterActivity1;
import com.bl.twd.aiui.fragment.MineFragment;
import com.bl.twd.anchor.AnchorManager;
import com.bl.twd.db.DBManager;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.settings.WorkVideoGenerator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GalleryFilmActivityTest extends AppTestBase {

    @Before
    public void device() {
        bindWorkService();
    }

    private static List<DBWorkInfo> works() {
        List<DBWorkInfo> got = new ArrayList<>();
        boolean[] loaded = new boolean[1];
        DBManager.getInstance().queryLatest(10).observeForever(l -> {
            got.clear();
            got.addAll(l);
            loaded[0] = true;
        });
        waitFor(() -> loaded[0]);
        return got;
    }

    private static void apply(GalleryFilmActivity a, String text) {
        ((EditText) a.findViewById(R.id.et)).setText(text);
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.tv_apply).performClick();
    }

    @Test
    public void usedUpTimeAndFlaggedWordsAreRefusedTheTaskGetsTheSpokenTextAndOnlyOneTaskRuns() {
        login("13800000031");
        GalleryFilmActivity a = start(GalleryFilmActivity.class);
        waitFor(() -> AnchorManager.getInstance().getAnchorList() != null);
        // the video time is used up (as the Mine tab last read it) and the user is no VIP: the VIP centre, no task
        MineFragment.remainVideoDuration = 0;
        apply(a, "春风\n吹绿了\uD83C\uDF38柳树");
        assertEquals(VipCenterActivity1.class.getName(), nextStarted().getComponent().getClassName());
        start(MainActivity.class);
        waitFor(() -> MineFragment.remainVideoDuration > 0);
        apply(a, "今天去赌博吧。");
        waitFor(() -> "敏感词：赌博".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(works().isEmpty());
        // the request carries the text made ready for speech (no line breaks, no emoji); the work keeps it as typed
        apply(a, "春风\n吹绿了\uD83C\uDF38柳树");
        start(MainActivity.class, nextStarted());
        DBWorkInfo w = works().get(0);
        assertEquals("春风 吹绿了柳树", w.title);
        assertEquals("春风\n吹绿了\uD83C\uDF38柳树", w.txt);
        // the Works tab has handed it to the generator: a second task is refused
        waitFor(() -> WorkVideoGenerator.getInstance().hasWork());
        apply(a, "再来一个。");
        ShadowLooper.idleMainLooper();
        assertEquals("已有正在执行的任务", ShadowToast.getTextOfLatestToast());
        assertEquals(1, works().size());
    }
}

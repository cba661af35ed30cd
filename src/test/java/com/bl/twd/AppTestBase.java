package com.bl.twd;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.bl.twd.db.DBManager;
import com.bl.twd.net.ChatApi;
import com.bl.twd.server.TestServer;
import com.bl.twd.service.MyForegroundService;
import com.bl.twd.settings.ClipboardHelper;
import com.bl.twd.settings.DBHelper;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.WorkVideoGenerator;
import com.bl.twd.utils.CommonSetting;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.fail;

/**
 * Base of the app's tests: the server stand-in runs before the app's classes load, and the helpers drive the
 * app the way a user's taps would (replies of the server arrive on OkHttp threads, hence waitFor).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() throws IOException {
        TestServer.start();
    }

    /**
     * Robolectric makes a new application for each test while the app's singletons live on in the JVM: start each
     * test signed out, with CommonSetting and the database on this application's files, no work generating from the
     * last test, and with the shared storage whose all-files access Environment.isExternalStorageManager() reports.
     */
    @Before
    public void freshAppState() throws ReflectiveOperationException {
        for (Class<?> singleton : new Class<?>[]{CommonSetting.class, WorkVideoGenerator.class, ClipboardHelper.class,
                DBHelper.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            if (instance.get(null) instanceof SQLiteOpenHelper) ((SQLiteOpenHelper) instance.get(null)).close();
            instance.set(null, null);
        }
        // ChatApi drops a request equal to the last one within 800 ms of real time: not across tests
        Field last = ChatApi.class.getDeclaredField("lastRequestParam");
        last.setAccessible(true);
        last.set(null, "");
        // the application made its DBManager before this ran, on the last test's database helper
        DBManager.init(RuntimeEnvironment.getApplication());
        ShadowEnvironment.addExternalDir("sdcard");
        UserManager.getInstance().logout();
        // ButterKnife's static click debounce, in case the last test ended before it reopened
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    /** The system hands the binder of the service that WorkVideoGenerator binds for its progress to the app. */
    protected static void bindWorkService() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyForegroundService.class),
                Robolectric.setupService(MyForegroundService.class).onBind(null));
    }

    /** Runs the main looper and the app's clock until cond holds (at most 20 s of real time). */
    protected static void waitFor(BooleanSupplier cond) {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return;
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 20 s");
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Screens of a test end with it, so that none stays registered on RxBus for the next. */
    @After
    public void destroyStarted() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        started.clear();
        // ButterKnife's click debounce is reopened by a posted runnable
        ShadowLooper.idleMainLooper();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The activity the app started last (null when none), waiting for it up to 20 s. */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs in through the server stand-in (1201 sends the code, which is the number's last six digits; 1202). */
    protected static void login(String mobile) {
        Context app = RuntimeEnvironment.getApplication();
        String[] reply = new String[1];
        ChatApi.requestStatus(app, "1201", "{\"mobile\":\"" + mobile + "\"}", r -> ChatApi.requestStatus(app, "1202",
                "{\"mobile\":\"" + mobile + "\",\"code\":\"" + mobile.substring(5) + "\"}", r2 -> reply[0] = r2));
        waitFor(() -> reply[0] != null);
        UserManager.getInstance().login(reply[0]);
    }

    /** Test-only: what a paid VIP would have; the billing stand-in never grants it. */
    protected static void setVip() {
        RuntimeEnvironment.getApplication().getSharedPreferences("common_setting", 0).edit()
                .putString("vip_status", "1").commit();
    }
}

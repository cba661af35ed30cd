package com.bl.twd.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test of its own (no *Test name, so surefire skips it): ScreenshotMain runs it. Starts the manifest's
 * launcher activity, lets it run (its server calls, its delays), starts every activity it goes on to, and writes
 * a PNG of each screen reached: the launcher's to screenshot.out, the others beside it as <Activity>.png.
 * Where a screen starts nothing, its view with id screenshot.agree (default m_sure_tv, the statement's agree) is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LauncherScreenshot {
    // How long a screen may take (real time, and as much app time) to start the next one.
    private static final long WAIT_MS = 8000;

    @Test
    @SuppressWarnings("unchecked")
    public void launchAndCapture() throws Exception {
        File out = new File(System.getProperty("screenshot.out", "target/screenshots/launcher.png")).getAbsoluteFile();
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard"); // the shared storage a device has (MainActivity asks for its all-files access)
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
        if (ri == null) throw new AssertionError("no launcher activity in the manifest");
        intent.setClassName(app, ri.activityInfo.name);
        Set<String> seen = new HashSet<>();
        while (intent != null && intent.getComponent() != null && seen.add(intent.getComponent().getClassName())) {
            String name = intent.getComponent().getClassName();
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
            ShadowLooper.idleMainLooper();
            File png = seen.size() == 1 ? out : new File(out.getParentFile(), name.substring(name.lastIndexOf('.') + 1) + ".png");
            capture(activity, png);
            intent = nextStarted(app);
            // A screen that starts nothing by itself (the statement) is answered by tapping its agree view.
            int agree = app.getResources().getIdentifier(System.getProperty("screenshot.agree", "m_sure_tv"), "id", app.getPackageName());
            View tap = agree == 0 ? null : activity.findViewById(agree);
            if (intent == null && tap != null && tap.performClick()) intent = nextStarted(app);
        }
    }

    // Runs the main looper (replies of the server arrive on other threads) and moves the clock on, until the app
    // starts an activity or WAIT_MS have passed.
    private static Intent nextStarted(Application app) throws InterruptedException {
        for (long waited = 0; waited < WAIT_MS; waited += 100) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return null;
    }

    private static void capture(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        int w = root.getWidth(), h = root.getHeight();
        if (w == 0 || h == 0) {
            android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            w = dm.widthPixels;
            h = dm.heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(0xFFFFFFFF);
        root.draw(canvas);
        png.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(png)) {
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, os)) throw new AssertionError("PNG encoding failed");
        }
        System.out.println("screenshot of " + activity.getClass().getName() + " (" + w + "x" + h + ") -> " + png);
    }
}

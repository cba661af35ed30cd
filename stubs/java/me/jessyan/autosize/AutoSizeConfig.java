// Replaces AndroidAutoSize's AutoSizeConfig: when each activity is created, scales its display density so the
// design width in dp fills the screen width (and sp with it), with the app's listener called around it.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import me.jessyan.autosize.unit.UnitsManager;

/**
 * Each activity's density comes from UnitsManager's design width here, whereas AndroidAutoSize
 * reads it from the manifest's design_width_in_dp meta-data and keeps UnitsManager's design size
 * for its sub-units; setCustomFragment ignores its argument, while in the library true turns on
 * separate adaptation for fragments.
 */
public class AutoSizeConfig {
    private static final AutoSizeConfig instance = new AutoSizeConfig();
    private final UnitsManager unitsManager = new UnitsManager();
    private onAdaptListener onAdaptListener;
    private boolean log;

    public static AutoSizeConfig getInstance() {
        return instance;
    }

    void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Dispatched from Activity.onCreate, before the subclass sets its content view.
                adapt(activity);
            }

            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    void adapt(Activity activity) {
        if (onAdaptListener != null) {
            onAdaptListener.onAdaptBefore(activity, activity);
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = unitsManager.isSupportDP() ? (float) metrics.widthPixels / unitsManager.getDesignWidth() : system.density;
        float scaledDensity = unitsManager.isSupportSP() ? density * system.scaledDensity / system.density : system.scaledDensity;
        for (DisplayMetrics m : new DisplayMetrics[]{metrics, activity.getApplication().getResources().getDisplayMetrics()}) {
            m.density = density;
            m.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
            m.scaledDensity = scaledDensity;
        }
        if (log) {
            Log.d("AutoSize", activity.getClass().getName() + " density " + density + " scaledDensity " + scaledDensity);
        }
        if (onAdaptListener != null) {
            onAdaptListener.onAdaptAfter(activity, activity);
        }
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }

    /** Fragments share their activity's adapted density here, so there is nothing extra to switch on. */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        return this;
    }

    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }
}

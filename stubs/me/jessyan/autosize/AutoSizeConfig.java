/* Stand-in for AndroidAutoSize (not served): scales every activity's display metrics to its design size. */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.unit.Subunits;
import me.jessyan.autosize.unit.UnitsManager;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * Set up by {@link InitProvider} (declared in the manifest). Each activity is adapted when it is created
 * and started: a {@link CustomAdapt} activity with its own design size, any other with the manifest's
 * meta-data design_width_in_dp / design_height_in_dp (not adapted when those are absent).
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final UnitsManager unitsManager = new UnitsManager();
    private Application application;
    private float initDensity;
    private float initScaledDensity;
    private int designWidthInDp;
    private int designHeightInDp;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    /** Once per application (a host such as Robolectric may make a new one for each run). */
    public synchronized AutoSizeConfig init(Application app) {
        if (application == app) {
            return this;
        }
        application = app;
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        initDensity = dm.density;
        initScaledDensity = dm.scaledDensity;
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                designWidthInDp = info.metaData.getInt("design_width_in_dp");
                designHeightInDp = info.metaData.getInt("design_height_in_dp");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adapt(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                adapt(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return this;
    }

    void adapt(Activity activity) {
        float sizeInDp;
        boolean baseOnWidth;
        if (activity instanceof CustomAdapt) {
            sizeInDp = ((CustomAdapt) activity).getSizeInDp();
            baseOnWidth = ((CustomAdapt) activity).isBaseOnWidth();
        } else {
            sizeInDp = designWidthInDp > 0 ? designWidthInDp : designHeightInDp;
            baseOnWidth = designWidthInDp > 0;
        }
        if (sizeInDp <= 0) {
            return;
        }
        int[] screen = ScreenUtils.getScreenSize(activity);
        float screenSize = baseOnWidth ? screen[0] : screen[1];
        float density = unitsManager.isSupportDP() ? screenSize / sizeInDp : initDensity;
        float scaledDensity = unitsManager.isSupportSP() ? density * (initScaledDensity / initDensity) : initScaledDensity;
        float xdpi;
        Subunits subunits = unitsManager.getSupportSubunits();
        if (subunits == Subunits.PT) {
            xdpi = screenSize * 72f / sizeInDp;
        } else if (subunits == Subunits.IN) {
            xdpi = screenSize / sizeInDp;
        } else if (subunits == Subunits.MM) {
            xdpi = screenSize * 25.4f / sizeInDp;
        } else {
            xdpi = -1;
        }
        apply(activity.getResources().getDisplayMetrics(), density, scaledDensity, xdpi);
        apply(application.getResources().getDisplayMetrics(), density, scaledDensity, xdpi);
    }

    private static void apply(DisplayMetrics dm, float density, float scaledDensity, float xdpi) {
        dm.density = density;
        dm.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        dm.scaledDensity = scaledDensity;
        if (xdpi > 0) {
            dm.xdpi = xdpi;
        }
    }
}

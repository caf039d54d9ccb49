package com.brarivik.hospitalonline;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as Android runs it: MyApp from the manifest, the manifest's LAUNCHER activity,
 * then every screen the app opens by itself (agreeing to a first start's consent); each screen's texts are printed and it is saved as
 * target/screens/NN-Name.png. README: mvn -q test -Dtest=StartApp
 */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertFalse("no launcher activity", launchers.isEmpty());
        Intent next = main.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
        for (int n = 1; next != null && n <= 10; n++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(type, next).setup().get();
            Screens.save(a, String.format("%02d-%s", n, type.getSimpleName()));
            next = null;
            // the screen's own timers (a countdown) may open the next one
            for (int t = 0; t < 40 && next == null && !a.isFinishing(); t++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                // a first start asks for consent: agree, as its user would
                if (Screens.dialog(a) != null && Screens.texts(a).contains("同意")) {
                    Ui.tapText(Screens.dialog(a).getWindow().getDecorView(), "同意");
                    t = 0;
                }
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }
}

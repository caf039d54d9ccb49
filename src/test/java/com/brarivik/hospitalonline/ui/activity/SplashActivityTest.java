/*
 * Checks the splash screen's two consent dialogs, the flags they store, and the auto-login request
 * that follows. launch builds and sets up the activity, then drains the main looper so the first
 * dialog is in place. click taps a dialog view and drains again. awaitRequest polls the test
 * server's request log for a path. Each test reads the request count before the step that should
 * trigger the login, so only later requests count, and the teardown destroys the ARouter instance
 * after each test.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.ui.dialog.PrivacyPolicyDialog;
import com.brarivik.hospitalonline.ui.dialog.SplashPrivacyDialog;
import com.brarivik.hospitalonline.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The splash screen's consent dialogs and the auto-login it starts. */
@RunWith(HospitalTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private static SplashActivity launch() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs whatever the activity queued on the main looper during setup, so a dialog
        // shown that way exists before the test looks for one.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Idling after the click lets the next dialog or the login it triggers be scheduled before
        // the test asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the app's request of the given path to reach the server. */
    static void awaitRequest(String path, int before) throws InterruptedException {
        // The request can reach the server after the click returns, so the log is polled: 100
        // tries 50 ms apart give about 5 seconds before failing with the requests seen since
        // before.
        List<String> seen = HospitalTestRunner.server().requests;
        for (int i = 0; i < 100; i++) {
            // Only entries from index before onward are searched. With before = 3 and five
            // entries, only entries 3 and 4 are checked, so a login from an earlier step or test
            // cannot satisfy the wait.
            if (seen.subList(before, seen.size()).contains(path)) return;
            Thread.sleep(50);
        }
        throw new AssertionError("no request for " + path + " after " + seen.subList(before, seen.size()));
    }

    @Test
    public void firstLaunchAsksForBothConsentsThenLogsInAutomatically() throws Exception {
        SplashActivity a = launch();
        Dialog policy = Screens.dialog(a);
        assertNotNull("privacy policy dialog", policy);
        // The first fragment must be the policy dialog, which shows the privacy step comes before
        // the device-info step.
        assertEquals(PrivacyPolicyDialog.class, a.getSupportFragmentManager().getFragments().get(0).getClass());
        assertFalse(SPUtils.getBoolean(a, "splash_privacy"));

        // Confirming the policy stores splash_privacy and then brings up the second dialog, which
        // is found by its class's simple name used as the tag.
        click(policy, R.id.tv_confirm);
        assertTrue(SPUtils.getBoolean(a, "splash_privacy"));
        Dialog device = Screens.dialog(a);
        assertNotNull("device-info dialog", device);
        assertTrue(a.getSupportFragmentManager().findFragmentByTag(SplashPrivacyDialog.class.getSimpleName()) != null);

        // Counted just before the last confirm, so the awaited login must be one that this confirm
        // starts.
        int before = HospitalTestRunner.server().requests.size();
        click(device, R.id.tv_confirm);
        assertTrue(SPUtils.getBoolean(a, "show_mac"));
        assertNull(Screens.dialog(a));
        awaitRequest("user/login/auto", before);
    }

    @Test
    public void withBothConsentsStoredNoDialogShows() throws Exception {
        // With both flags stored before launch, the splash shows no dialog. The count is taken
        // before launch because the login may already start during setup.
        SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "splash_privacy", true);
        SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "show_mac", true);
        int before = HospitalTestRunner.server().requests.size();
        SplashActivity a = launch();
        assertNull(Screens.dialog(a));
        awaitRequest("user/login/auto", before);
    }

    @Test
    public void cancelEntersWithoutStoring() throws Exception {
        SplashActivity a = launch();
        // Cancelling the first dialog stores nothing and shows no second dialog, yet the login
        // still has to start.
        int before = HospitalTestRunner.server().requests.size();
        click(Screens.dialog(a), R.id.tv_cancel);
        assertFalse(SPUtils.getBoolean(a, "splash_privacy"));
        assertNull(Screens.dialog(a));
        awaitRequest("user/login/auto", before);
    }
}

/*
 * Drives two routed screens with the hospital test runner. The share screen's button must start a
 * chooser that wraps an ACTION_SEND intent whose text contains the expected app name. The service
 * screen must show its title and the offline notice, and its back row must finish it. Each test
 * navigates by ARouter path and picks up the started activity with Ui.next, and the teardown calls
 * Ui.closeAll after each test.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The Me tab's share screen hands the app to the share sheet; the home tab's service screen. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void theAppIsSharedThroughTheShareSheet() throws Exception {
        ARouter.getInstance().build("/activity/share").navigation();
        ShareActivity s = Ui.next(ShareActivity.class);
        Screens.save(s, "share");
        Ui.tap(s, R.id.btn_share);
        // The share button starts the chooser itself, so the next started activity recorded on the
        // shadow is the chooser, not the send intent.
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT; unwrapping it checks what the
        // share sheet will offer.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("互联网医院"));
    }

    @Test
    public void theServiceScreenSaysTheServiceIsOffline() throws Exception {
        ARouter.getInstance().build("/activity/service").navigation();
        ServiceActivity s = Ui.next(ServiceActivity.class);
        assertTrue(Screens.texts(s).contains("在线客服"));
        // The notice is compared with the app's string resource rather than a literal, so the
        // check follows any change to that resource.
        assertTrue(Screens.texts(s).contains(s.getString(R.string.service_offline)));
        Ui.tap(s, R.id.rl_back);
        assertTrue(s.isFinishing());
    }
}

/*
 * Checks the home tab after a real login. login and host are helpers that other fragment tests
 * also use. login registers a fresh patient and signs in on the login screen, waiting until a
 * token is set and the screen finishes. host builds a plain FragmentActivity and adds the fragment
 * of a route to its content view. The test waits for the announcements and the badge, which come
 * from the server, then counts the items in the two grids, saves a screenshot and looks for two
 * grid labels.
 */
package com.brarivik.hospitalonline.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.ui.activity.LoginActivity;
import com.brarivik.hospitalonline.ui.component.MarqueeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The home tab shows the server's announcements, the unread badge and the function grids. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** Logs a fresh patient in on the login screen. */
    static void login() throws Exception {
        // A new phone number on each call keeps registrations from different tests apart.
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        LoginActivity a = Ui.start(LoginActivity.class, new Intent());
        Ui.type(a, R.id.et_phone, phone);
        Ui.type(a, R.id.et_pwd, "Abcd1234");
        Ui.tap(a, R.id.iv_agreement);
        Ui.tap(a, R.id.btn_login);
        // Login counts as done only when both hold: the token is non-empty and the login screen is
        // finishing.
        Ui.await(() -> !MyApp.token.isEmpty() && a.isFinishing());
    }

    /** Hosts the fragment of the route, as MainActivity gets it, in a plain activity. */
    static FragmentActivity host(String path) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The route returns the fragment instance itself, hence the cast.
        Fragment f = (Fragment) ARouter.getInstance().build(path).navigation();
        // commitNow attaches the fragment at once; idling afterwards runs what it queued while
        // starting.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void homeShowsAnnouncementsBadgeAndGrids() throws Exception {
        login();
        FragmentActivity a = host("/fragment/home");
        MarqueeView mv = a.findViewById(R.id.mv);
        // The announcements load from the server, so the test waits until the marquee holds two
        // views before reading the first one.
        Ui.await(() -> mv.getChildCount() == 2);
        assertEquals("春节期间门诊安排通知", ((TextView) mv.getChildAt(0)).getText().toString());
        TextView badge = a.findViewById(R.id.tv_undone_count);
        // The unread badge appears only after its count arrives, so visibility is awaited before
        // the text of 2 is checked.
        Ui.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        assertEquals(6, ((RecyclerView) a.findViewById(R.id.rv_main)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.rv_health_test)).getAdapter().getItemCount());
        Screens.save(a, "home");
        assertTrue(Screens.texts(a).contains("开药门诊"));
        assertTrue(Screens.texts(a).contains("更多设备"));
    }
}

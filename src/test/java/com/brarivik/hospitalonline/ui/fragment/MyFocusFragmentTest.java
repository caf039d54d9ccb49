/*
 * Checks the follow tab before and after a doctor is followed. After a real login, the tab hosted
 * from its route must show its empty view. The test then follows doctor 103 directly through
 * UserApi and hosts a new copy of the tab. The new copy must list that doctor's name, department
 * and the team heading, with the empty view gone.
 */
package com.brarivik.hospitalonline.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The Follow tab lists the followed doctors by department, empty until one is followed. */
@RunWith(HospitalTestRunner.class)
public class MyFocusFragmentTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void followTabListsAFollowedDoctor() throws Exception {
        HomeFragmentTest.login();
        FragmentActivity before = HomeFragmentTest.host("/fragment/my/focus");
        // Waiting for the empty view makes sure the first load has finished before the follow is
        // made.
        Ui.await(() -> before.findViewById(R.id.include_empty).getVisibility() == View.VISIBLE);

        // The follow goes straight to the API and blocks until the server answers, so it is stored
        // before the second tab loads.
        RetrofitClient.getInstance().create(UserApi.class).focusDoctor(103).blockingFirst();
        // A second host is built instead of refreshing the first, so the list comes from a new
        // load.
        FragmentActivity a = HomeFragmentTest.host("/fragment/my/focus");
        Ui.await(() -> Screens.texts(a).contains("张伟"));
        assertTrue(Screens.texts(a).contains("内分泌科"));
        assertEquals(View.GONE, a.findViewById(R.id.include_empty).getVisibility());
        assertTrue(Screens.texts(a).contains("关注团队"));
    }
}

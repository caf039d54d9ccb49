package com.brarivik.lead_ecg_module.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.lead_ecg_module.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.HospitalServer;

/** Jobs LE1-LE9: the 12-lead ECG module against the replacement server. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeadEcgTest {
    private final HospitalServer server = HospitalTestRunner.server();

    @Before
    public void setUp() throws Exception {
        SDKUtils.user_id = null;
        LeadManageActivity.user_id = null;
        LeadMainActivity.user_id = null;
        SDKUtils.login(Ui.newPhone(), null);
        Ui.await(() -> SDKUtils.user_id != null);
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** LE1: the home checks the user on the ECG platform; its reports are that user's. */
    @Test
    public void homeChecksTheUserAndOpensItsReports() throws Exception {
        LeadManageActivity home = Ui.start(LeadManageActivity.class, new Intent());
        Long id = Ui.await(() -> LeadManageActivity.user_id);
        Screens.save(home, "le1-home");
        Ui.tap(home, R.id.iv_2_report_channel);
        Intent reports = Ui.asked(LeadAssessListActivity.class);
        assertEquals(String.valueOf(id), reports.getStringExtra(LeadAssessListActivity.INTENT_USER_KEY));
        assertTrue(reports.getBooleanExtra(LeadAssessListActivity.INTENT_MAIN_USER, false));
        Ui.tap(home, R.id.iv_2_measure_channel);
        Ui.asked(LeadMainActivity.class);
        // the same platform user is the same ECG user
        LeadManageActivity.user_id = null;
        Ui.start(LeadManageActivity.class, new Intent());
        assertEquals(id, Ui.await(() -> LeadManageActivity.user_id));
    }
}

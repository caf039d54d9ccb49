package com.brarivik.fh_module.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.fh_module.R;
import com.brarivik.fh_module.ui.activity.FHBaseInfoActivity;
import com.brarivik.fh_module.ui.activity.FHMainActivity;
import com.brarivik.fh_module.utils.TestDataUtil;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Jobs FH1-FH9: the pregnancy profile, the monitor, monitoring, upload, history and detail. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FHTest {
    private String phone;

    @Before
    public void setUp() throws Exception {
        phone = Ui.newPhone();
        SDKUtils.user_id = null;
        SDKUtils.login(phone, null);
        Ui.await(() -> SDKUtils.user_id != null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** FH1, FH2: no expected date yet, so the module opens the profile form; once saved it opens the main screen. */
    @Test
    public void aMissingProfileIsFilledInBeforeTheMainScreen() throws Exception {
        FragmentActivity home = Ui.start(FragmentActivity.class, new Intent());
        FhManager.getInstance(home).startFH();
        FHBaseInfoActivity form = Ui.next(FHBaseInfoActivity.class);
        Ui.tap(form, R.id.btn_fh_commit);
        // the name comes from the account; the last period is required
        assertEquals(phone, text(form, R.id.et_fh_name));
        Ui.awaitToast("请输入最后一次月经期!");

        Ui.type(form, R.id.et_fh_name, "小雨妈妈");
        Ui.type(form, R.id.et_fh_contact_name, "张先生");
        Ui.type(form, R.id.et_fh_contact_phone, "13900000001");
        // the last period 20 weeks and 3 days ago gives the weeks and days
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_MONTH, -143);
        Ui.tap(form, R.id.tv_fh_yj);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), last.get(Calendar.DAY_OF_MONTH));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("20", text(form, R.id.et_fh_week));
        assertEquals("3", text(form, R.id.et_fh_day));
        Screens.save(form, "fh2-base-info");
        Thread.sleep(1000);
        Ui.tap(form, R.id.btn_fh_commit);
        Ui.asked(FHMainActivity.class);
        assertTrue(form.isFinishing());

        // the saved profile: 280 days after the last period, and straight to the main screen next time
        last.add(Calendar.DAY_OF_MONTH, 280);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(last.getTime()),
                TestDataUtil.getBascInfo(phone).getExpected_time());
        FhManager.getInstance(home).startFH();
        Ui.asked(FHMainActivity.class);
    }
}

/*
 * Tests the health-info form of one visit person. open seeds the account with that person, routes
 * to the form with a matching parcel and waits for the options to load. One test picks options,
 * writes a remark, scrolls to a later group, saves, and then checks the case JSON stored on the
 * server. The other test saves a blank form and expects it refused.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A visit person's health info (history, allergies, ...) filled in and saved. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EMRInfoActivityTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** The booking screen's "add health info" opens the form for its visit person. */
    private static EMRInfoActivity open() throws Exception {
        // The regular_id 31 seeded here matches the parcel below, so the saved case lands on the
        // first stored regular that the test reads back.
        ModifyPwdActivityTest.me("{regulars: [{regular_id: 31, regular_name: '王芳', regular_type: '1', regular_certid: '110101198505051220'}]}");
        Regular regular = new Regular();
        regular.setRegular_id(31);
        regular.setRegular_name("王芳");
        ARouter.getInstance().build("/activity/emr/info").withParcelable("regular_info", regular).navigation();
        EMRInfoActivity a = Ui.next(EMRInfoActivity.class);
        Ui.await(() -> Screens.texts(a).contains("高血压"));
        return a;
    }

    @Test
    public void theChosenHistoryIsSaved() throws Exception {
        EMRInfoActivity a = open();
        // the first group's "无" clears 高血压; each group without a remark needs a choice
        for (String option : new String[]{"高血压", "无", "糖尿病", "青霉素", "海鲜"}) {
            Ui.tapText(a.getWindow().getDecorView(), option);
        }
        ((EditText) a.findViewById(R.id.et_fix)).setText("偶有头晕");
        Screens.save(a, "emr-info");
        ((RecyclerView) a.findViewById(R.id.rv_emr_info)).scrollToPosition(3);
        Ui.await(() -> Screens.texts(a).contains("遗传病"));
        Ui.tapText(a.getWindow().getDecorView(), "遗传病");
        Ui.tap(a, R.id.btn_save);
        // The activity finishing marks the save as done.
        Ui.await(a::isFinishing);
        JsonObject stored = ModifyPwdActivityTest.stored("regulars").getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("case");
        String saved = stored.toString();
        assertTrue(saved.contains("糖尿病") && saved.contains("偶有头晕") && saved.contains("\"ywgm\":\"青霉素\"") && saved.contains("\"swgm\":\"海鲜\"") && saved.contains("遗传病"));
        // 高血压 was tapped and then cleared by 无, so it must be absent from the case.
        assertFalse(saved.contains("高血压"));
    }

    @Test
    public void anEmptyHistoryIsNotSaved() throws Exception {
        EMRInfoActivity a = open();
        Ui.tap(a, R.id.btn_save);
        Ui.awaitToast("请填入疾病内容");
        // A refused save leaves the form open.
        assertFalse(a.isFinishing());
    }
}

package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertTrue;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Jobs R1-R7, I1-I6: treatment orders, prescriptions and reports of a visit person. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HisDiagnosisListActivityTest {
    static final String PERSON = "{regular_id: 77, regulars: [{regular_id: 77, regular_name: '张晓明', sex: '男', is_main: '1'}]}";

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** The Me tab's prescriptions row opens the hub for the patient's own visit person. */
    static HisDiagnosisListActivity hub() throws Exception {
        Ui.tap(ModifyPwdActivityTest.me(PERSON), R.id.ll_prescription);
        return Ui.next(HisDiagnosisListActivity.class);
    }

    @Test
    public void thePrescriptionsOfTheVisitPersonAreListed() throws Exception {
        HisDiagnosisListActivity a = hub();
        Ui.await(() -> Screens.texts(a).contains("阿莫西林胶囊、复方甘草片") && Screens.texts(a).contains("* 处方须在开具后30分钟内支付, 超时自动失效"));
        Screens.save(a, "his-prescriptions");
    }
}

/*
 * Seeds an unverified patient together with the identity that uploaded card photos are read as.
 * Each test goes from the Me tab's real-name entry to an ID-card or health-card screen, then to
 * ModifyInfoActivity, where the identity is confirmed in a dialog. Success is checked on the
 * stored patient: isreal, name, the main visit person and verified_type. A typed ID number that
 * differs from the card's is refused and isreal stays "0". upload is also used by
 * RegularListActivityTest, and main lets a test go back to the Me tab after verifying.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Real-name verification by ID-card or health-card photos, the identity confirmed before it is sent. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RealNameActivityTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /**
     * Opens the photo sheet for one card side, chooses its picture option, and answers the picker
     * through PersonInfoActivityTest.pickPhoto.
     */
    static void upload(android.app.Activity a, int side, String name) throws Exception {
        Thread.sleep(1000); // the sheet's buttons take one tap a second
        Ui.tap(a, side);
        // the sheet shown last: an earlier screen's sheet stays showing here (no onResume after the picker cancels it) and
        // would open the picker with that screen's side
        Ui.await(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tv_choose_pic) != null)
                .reduce((first, last) -> last).orElse(null)).findViewById(R.id.tv_choose_pic).performClick();
        PersonInfoActivityTest.pickPhoto(a, name);
    }

    /**
     * Set by select() to the Me-tab screen so a test can return to it after verifying. Being
     * static, it holds the screen from the latest call.
     */
    private static MainActivity main;

    private static RealNameSelectActivity select() throws Exception {
        // The identity's idNum carries a 1950-01-01 birth date, which is what brings up the
        // emergency-contact section.
        Ui.tap(main = ModifyPwdActivityTest.me("{isreal: '0', patient_name: '', cert_id: '',"
                + " identity: {name: '李建国', idNum: '110101195001011234', sex: '男', nation: '汉族'}}"), R.id.rl_real_name);
        return Ui.next(RealNameSelectActivity.class);
    }

    /** An unverified patient goes from the Me tab through both card photos to the identity check. */
    private static ModifyInfoActivity modifyInfo() throws Exception {
        Ui.tap(select(), R.id.iv_idcrd);
        RealNameActivity a = Ui.next(RealNameActivity.class);
        upload(a, R.id.ig_idcard_front, "front");
        Ui.await(() -> a.findViewById(R.id.ll_emergency).isShown()); // 65 or older: an emergency contact is asked for
        upload(a, R.id.ig_idcard_back, "back");
        // Confirm shows only after both sides have been uploaded.
        Ui.await(() -> a.findViewById(R.id.btn_confirm).isShown());
        Ui.type(a, R.id.et_emergency_contact, "李明");
        Ui.type(a, R.id.et_emergency_contact_phone, "13900004444");
        Screens.save(a, "real-name");
        Ui.tap(a, R.id.btn_confirm);
        ModifyInfoActivity m = Ui.next(ModifyInfoActivity.class);
        // The next screen is prefilled with the ID number read from the card.
        assertEquals("110101195001011234", ((android.widget.TextView) m.findViewById(R.id.et_idcard)).getText().toString());
        return m;
    }

    /**
     * Saves and accepts the confirmation dialog. Callers check the outcome by toast or by stored
     * fields.
     */
    private static void confirm(ModifyInfoActivity m) throws Exception {
        Ui.tap(m, R.id.btn_confirm);
        Dialog d = Ui.await(() -> Screens.dialog(m));
        d.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void theCardsIdentityVerifiesThePatient() throws Exception {
        confirm(modifyInfo());
        Ui.awaitToast("保存成功");
        Ui.asked(RealNameSelectActivity.class);
        assertEquals("1", ModifyPwdActivityTest.stored("isreal").getAsString());
        assertEquals("李建国", ModifyPwdActivityTest.stored("patient_name").getAsString());
        // Verifying makes the first stored regular the main visit person (is_main "1").
        assertEquals("1", ModifyPwdActivityTest.stored("regulars").getAsJsonArray().get(0).getAsJsonObject().get("is_main").getAsString());
    }

    @Test
    public void theVerifiedPatientsPrescriptionsAreOfItsOwnVisitPerson() throws Exception {
        confirm(modifyInfo());
        Ui.asked(RealNameSelectActivity.class);
        // main is the Me tab from select(), still open underneath the verification screens.
        Ui.tap(main, R.id.ll_prescription);
        HisDiagnosisListActivity h = Ui.next(HisDiagnosisListActivity.class);
        Ui.await(() -> Screens.texts(h).contains("阿莫西林胶囊、复方甘草片"));
        // The diagnosis list is opened for the regular_id that verification stored.
        assertEquals(ModifyPwdActivityTest.stored("regulars").getAsJsonArray().get(0).getAsJsonObject().get("regular_id").getAsInt(),
                h.getIntent().getIntExtra("regular_id", 0));
    }

    @Test
    public void anIdentityOtherThanTheCardsIsRefused() throws Exception {
        ModifyInfoActivity m = modifyInfo();
        // Replaces the prefilled number with one that differs in its last four digits.
        Ui.type(m, R.id.et_idcard, "110101195001015678");
        confirm(m);
        Ui.awaitToast("身份信息与证件不一致");
        assertEquals("0", ModifyPwdActivityTest.stored("isreal").getAsString());
    }

    @Test
    public void theHealthCardsIdentityVerifiesThePatient() throws Exception {
        // The health-card path needs a single photo, and verified_type 2 is stored for it.
        Ui.tap(select(), R.id.iv_health);
        RealNameHealthActivity a = Ui.next(RealNameHealthActivity.class);
        upload(a, R.id.ig_health_front, "health");
        Ui.await(() -> a.findViewById(R.id.ll_emergency).isShown());
        Ui.type(a, R.id.et_emergency_contact, "李明");
        Ui.type(a, R.id.et_emergency_contact_phone, "13900004444");
        Ui.tap(a, R.id.btn_confirm);
        confirm(Ui.next(ModifyInfoActivity.class));
        Ui.awaitToast("保存成功");
        assertEquals("1", ModifyPwdActivityTest.stored("isreal").getAsString());
        assertEquals(2, ModifyPwdActivityTest.stored("verified_type").getAsInt());
    }
}

/*
 * Tests the profile screen, reached from the Me tab that ModifyPwdActivityTest.me opens with the
 * patient state seeded as JSON. The main test changes avatar, sex, birthday, fee type and
 * insurance-card photo, saves, then reads each stored field back from the server. The other two
 * tests check that insurance without a card photo is refused before anything is stored, and that
 * an unreadable card leaves the card number empty. pickPhoto answers the screen's picker request
 * and is shared with the real-name tests.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.ui.component.EasyPickerView;
import com.zyyoona7.picker.ex.YearWheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The profile (avatar, sex, birthday, fee type, insurance-card photo) edited and saved. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PersonInfoActivityTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /**
     * Returns only after the seeded patient name has rendered, so every tap a test makes acts on
     * the loaded profile.
     */
    private static PersonInfoActivity open(String state) throws Exception {
        Ui.tap(ModifyPwdActivityTest.me(state), R.id.rl_person_info);
        PersonInfoActivity a = Ui.next(PersonInfoActivity.class);
        Ui.await(() -> Screens.texts(a).contains("张晓明") ? true : null);
        return a;
    }

    /** Answers the photo picker the screen opened with a picture, as the gallery would. */
    static void pickPhoto(Activity a, String name) throws Exception {
        // Must be called after the tap that opens the picker: it waits for that started-for-result
        // intent.
        ShadowActivity.IntentForResult asked = Ui.await(() -> shadowOf(a).getNextStartedActivityForResult());
        // Writes a real 8x8 PNG into the cache dir under the given name, so the file the result
        // points to exists and decodes.
        File file = new File(a.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with a file Uri to the same request intent, which ties the result to
        // the screen's requestCode.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void theProfileIsSavedWithAvatarSexBirthdayAndInsuranceCard() throws Exception {
        // The seeded medicare_card is the number expected on screen once a card photo is picked.
        PersonInfoActivity a = open("{isreal: '0', identity: {medicare_card: 'YB3301009'}}");
        Ui.tap(a, R.id.rl_head);
        pickPhoto(a, "avatar");
        Ui.tap(a, R.id.rl_sex);
        Dialog d = Ui.await(() -> Screens.dialog(a));
        ((EasyPickerView) d.findViewById(R.id.cpv_single)).moveTo(1);
        d.findViewById(R.id.tv_confirm).performClick();
        Ui.await(() -> Screens.texts(a).contains("女"));
        Ui.tap(a, R.id.rl_birthday);
        // The birthday dialog is taken as the latest dialog shown, not through Screens.dialog.
        Dialog birthday = ShadowDialog.getLatestDialog();
        ((YearWheelView) birthday.findViewById(R.id.wv_year)).setSelectedYear(1990);
        birthday.findViewById(R.id.tv_confirm).performClick();
        Ui.await(() -> ((TextView) a.findViewById(R.id.tv_birthday)).getText().toString().startsWith("1990-"));
        // With this fee type chosen, the save stores patient_type "1", and the card row opens the
        // picker.
        Ui.tap(a, R.id.rl_medical_insurance);
        Ui.tap(a, R.id.rl_medical_card);
        pickPhoto(a, "card");
        Ui.await(() -> Screens.texts(a).contains("YB3301009"));
        Screens.save(a, "person-info");
        Ui.tap(a, R.id.btn_confirm);
        Ui.awaitToast("保存成功");
        // ModifyPwdActivityTest.stored reads one field of the saved patient from the server.
        assertEquals("女", ModifyPwdActivityTest.stored("sex").getAsString());
        assertTrue(ModifyPwdActivityTest.stored("birth_day").getAsString().startsWith("1990-"));
        assertEquals("1", ModifyPwdActivityTest.stored("patient_type").getAsString());
        assertEquals("YB3301009", ModifyPwdActivityTest.stored("medicare_card").getAsString());
        // Both photos are stored as paths containing /files/, not as the cache-dir files that were
        // picked.
        assertTrue(ModifyPwdActivityTest.stored("head_portrait").getAsString().contains("/files/"));
        assertTrue(ModifyPwdActivityTest.stored("medicare_card_image").getAsString().contains("/files/"));
    }

    @Test
    public void insuranceWithoutACardPhotoIsNotSaved() throws Exception {
        PersonInfoActivity a = open("{}");
        Ui.tap(a, R.id.rl_medical_insurance);
        Ui.tap(a, R.id.btn_confirm);
        Ui.awaitToast("医保用户需要上传医保卡照片");
        // stored gives null for a field never written, so a missing patient_type shows the save
        // never reached the server.
        assertFalse(ModifyPwdActivityTest.stored("patient_type") != null);
    }

    @Test
    public void aCardTheServerCannotReadIsRefused() throws Exception {
        PersonInfoActivity a = open("{}");
        Ui.tap(a, R.id.rl_medical_insurance);
        Ui.tap(a, R.id.rl_medical_card);
        pickPhoto(a, "card");
        Ui.awaitToast("未能识别医保卡，请重新上传");
        // The card-number field stays empty after the refused card.
        assertEquals("", ((android.widget.TextView) a.findViewById(R.id.tv_medical_card_no)).getText().toString());
    }
}

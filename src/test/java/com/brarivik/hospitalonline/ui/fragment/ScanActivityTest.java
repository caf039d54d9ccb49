/*
 * Checks the scan screen by giving it an image instead of a camera frame. hand draws a QR code of
 * the given text into a temporary PNG and names that file in the zxing.image system property, and
 * teardown clears the property. A doctor's id scanned from the follow tab follows that doctor, and
 * the tab then lists them. A URL or an unknown id shows a message and closes the scanner.
 */
package com.brarivik.hospitalonline.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.ui.activity.ScanActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** A doctor's QR code, scanned from the follow tab, follows the doctor on the server. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {

    @After
    public void tearDown() {
        Ui.closeAll();
        // Cleared so that a later scanner does not pick up this test's image.
        System.clearProperty("zxing.image");
    }

    /** What the camera would see: a QR image of the text, handed to the scanner by its setting. */
    private static void hand(String text) throws Exception {
        File f = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The code is drawn at 400 by 400 pixels with no logo. PNG is lossless whatever the
            // quality value, so the code reads back as drawn.
            CodeUtils.createImage(text, 400, 400, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("zxing.image", f.getPath());
    }

    @Test
    public void scanningADoctorsCodeFollowsTheDoctor() throws Exception {
        HomeFragmentTest.login();
        FragmentActivity a = HomeFragmentTest.host("/fragment/my/focus");
        // The empty view is awaited first, so the doctor's later appearance must come from a
        // reload after the scan.
        Ui.await(() -> a.findViewById(R.id.include_empty).getVisibility() == View.VISIBLE);
        hand("104");
        Ui.tap(a, R.id.rl_to_scan);
        ScanActivity s = Ui.next(ScanActivity.class);
        Ui.awaitToast("关注成功");
        Ui.await(s::isFinishing);
        Ui.await(() -> Screens.texts(a).contains("刘芳"));
        assertTrue(Screens.texts(a).contains("康复医学科"));
    }

    @Test
    public void aCodeOfNoKnownDoctorFollowsNobody() throws Exception {
        HomeFragmentTest.login();
        // A URL is not a doctor id, so it must be refused with a message.
        hand("https://example.com/app");
        ARouter.getInstance().build("/activity/scan").navigation();
        ScanActivity s = Ui.next(ScanActivity.class);
        Ui.awaitToast("请扫描医生的二维码");
        // The screen is already finishing once the toast has shown, so this is checked directly
        // rather than awaited.
        assertTrue(s.isFinishing());
        Screens.save(s, "scan");

        // A numeric id that the server does not know gets a different message, and the scanner
        // still closes.
        hand("999");
        ARouter.getInstance().build("/activity/scan").navigation();
        ScanActivity t = Ui.next(ScanActivity.class);
        Ui.awaitToast("医生不存在");
        Ui.await(t::isFinishing);
    }
}

/*
 * Checks the update path from the main screen. Once the test server publishes a higher version,
 * starting main opens the upgrade screen, which shows the release notes. Its confirm button then
 * downloads the package. Both consent flags and a stored last_version_code are set before each
 * test, and teardown unpublishes the version. The downloaded file is compared byte for byte with
 * the package the server serves.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.utils.FileUtils;
import com.brarivik.hospitalonline.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import server.HospitalServer;

/** The main screen's update check opens the upgrade screen, which downloads the new package. */
@RunWith(HospitalTestRunner.class)
public class UpgradeActivityTest {
    /**
     * The shared test server; this test publishes a version on it and reads its request log and
     * package bytes.
     */
    private final HospitalServer server = HospitalTestRunner.server();

    @Before
    public void setUp() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "splash_privacy", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "show_mac", true);
        // The stored code is below the 202303210 that the test publishes later.
        SPUtils.put(RuntimeEnvironment.getApplication(), "last_version_code", 202303200);
    }

    @After
    public void tearDown() {
        // other tests see the app's own version again
        server.unpublishVersion();
        Ui.closeAll();
    }

    @Test
    public void aNewerVersionOpensTheUpgradeScreenAndItsDownloadFetchesThePackage() throws Exception {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        server.store(phone, "{patient_name: '张晓明', isreal: '1'}");
        LoginActivityTest.login(phone, "Abcd1234");
        // Login only asks for main. The intent it asked with is kept and started after publishing,
        // so main's update check sees the new version.
        Intent main = Ui.asked(MainActivity.class);
        server.publishVersion("202303210", "0", "1. 新增用药提醒");
        Ui.start(MainActivity.class, main);

        UpgradeActivity u = Ui.next(UpgradeActivity.class);
        assertTrue(Screens.texts(u).contains("1. 新增用药提醒"));
        Ui.tap(u, R.id.tv_confirm_button);
        TextView confirm = u.findViewById(R.id.tv_confirm_button);
        // The download is finished when the button's text turns into the install prompt; the test
        // waits for that before reading the file.
        Ui.await(() -> "点击安装".contentEquals(confirm.getText()));
        assertTrue(server.requests.contains("download/app.apk"));
        // The package is expected under the app's root directory, with the same name as in the
        // download path.
        File apk = new File(FileUtils.getAppRootDir(u), "app.apk");
        assertArrayEquals(server.apk(), Files.readAllBytes(apk.toPath()));
    }
}

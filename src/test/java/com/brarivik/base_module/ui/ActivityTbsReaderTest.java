/*
 * Robolectric test of the report reader. It opens a PDF address from the local server under a new
 * file name, checks that the file was downloaded and shown with its title, and shares it through a
 * chooser. It then cuts the network and expects a toast.
 */
package com.brarivik.base_module.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;

import com.brarivik.base_module.utils.ToolsFileOperation;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** A module's PDF report downloaded into the reader and shared from its title bar. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityTbsReaderTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void aReportOpensAndIsSharedAsAPdf() throws Exception {
        // FileProvider keeps its roots from an earlier test's storage folder in a static cache
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // A nanoTime suffix keeps the name unique, so the file is never already on disk and has to
        // be downloaded.
        String name = "report-" + System.nanoTime() + ".pdf";
        Bundle bundle = new Bundle();
        bundle.putInt(ActivityTbsReader.ORIENTATION, 1);
        bundle.putString(ActivityTbsReader.TBS_TITLE, "睡眠报告");
        bundle.putString(ActivityTbsReader.TBS_URL, "http://127.0.0.1:" + HospitalTestRunner.server().port() + "/media/sleep.pdf");
        bundle.putString(ActivityTbsReader.TBS_FILE_NAME, name);
        // A plain FragmentActivity is started only to host the call that opens the reader.
        ActivityTbsReader.newInstance(Ui.start(FragmentActivity.class, new Intent()), bundle);
        ActivityTbsReader a = Ui.next(ActivityTbsReader.class);
        // not yet on the phone: downloaded under its file name, then opened
        Ui.await(() -> Screens.texts(a).contains(name));
        // The download lands in the app root directory under the given name and is not empty.
        assertTrue(new File(ToolsFileOperation.getAppRootDir(a), name).length() > 0);
        assertTrue(Screens.texts(a).contains("睡眠报告"));
        Screens.save(a, "tbs-reader");

        Ui.tapText(a.getWindow().getDecorView(), "分享报告");
        // Sharing opens a chooser that wraps an ACTION_SEND of type application/pdf.
        Intent chooser = Ui.await(() -> shadowOf(a).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a FileProvider content URI under the app's provider authority, not a file
        // path.
        assertEquals("com.brarivik.hospitalonline.provider", file.getAuthority());

        // the network drops while the report is shown
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity broadcast should lead the reader to show the
        // offline toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Ui.awaitToast("当前网络不可用");
    }
}

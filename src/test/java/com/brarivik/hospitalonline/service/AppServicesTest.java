/*
 * Checks that the app, as started by the test runner, starts MessageUpdateService and then
 * CheckUpgradeService. It also checks that CheckUpgradeService, once the shared server publishes a
 * version, broadcasts action_check_upgrade carrying that version as an Upgrade extra. The server
 * instance is shared across tests, so tearDown unpublishes the version.
 */
package com.brarivik.hospitalonline.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brarivik.hospitalonline.bean.Upgrade;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.HospitalServer;

/** The IM keep-alive and the background update check: the app starts both services; the check broadcasts the server's newer version. */
@RunWith(HospitalTestRunner.class)
public class AppServicesTest {
    private final HospitalServer server = HospitalTestRunner.server();

    @After
    public void tearDown() {
        server.unpublishVersion();
        Ui.closeAll();
    }

    @Test
    public void theAppStartsItsServicesAndTheUpdateCheckBroadcastsANewerVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> started = new ArrayList<>();
        // Drains the queue of started services in order; the list must hold exactly these two
        // names, in this order, and nothing else.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.add(i.getComponent().getClassName());
        assertEquals(java.util.Arrays.asList(MessageUpdateService.class.getName(), CheckUpgradeService.class.getName()), started);

        server.publishVersion("202401010", "0", "新版本");
        // Builds and starts the service directly, after publishing, so its check sees the new
        // version.
        Robolectric.buildService(CheckUpgradeService.class).create().startCommand(0, 1);
        // Polls the broadcast history until an action_check_upgrade intent turns up, and returns
        // that intent.
        Intent sent = Ui.await(() -> {
            for (Intent i : shadowOf(app).getBroadcastIntents()) if ("action_check_upgrade".equals(i.getAction())) return i;
            return null;
        });
        assertEquals("202401010", ((Upgrade) sent.getParcelableExtra("upgrade_info")).getVersion_code());
    }
}

/*
 * Checks the WeChat callback screen both ways. A login response sent through the SDK's own
 * MMessageActV2 channel makes the activity finish at once, while a plain Intent without that
 * payload leaves it running. The response is built as the SDK builds one: a SendAuth.Resp written
 * into a Bundle together with the token key.
 */
package com.brarivik.hospitalonline.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Ui;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The WeChat SDK's callback screen takes WeChat's answer and closes; other intents it leaves alone. */
@RunWith(HospitalTestRunner.class)
public class WXEntryActivityTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void aLoginAnswerFromWeChatIsHandledAndTheScreenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the SDK's success code, so the screen handles a successful authorisation
        // carrying a code.
        resp.errCode = 0;
        resp.code = "auth-code";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // as the WeChat app answers: the SDK's own message channel, checksum included
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // Sending through the SDK channel starts WXEntryActivity, which the next line picks up.
        MMessageActV2.send(app, args);
        WXEntryActivity a = Ui.next(WXEntryActivity.class);
        assertTrue(a.isFinishing());

        // An empty Intent carries no WeChat response, so this instance must stay open.
        WXEntryActivity other = Ui.start(WXEntryActivity.class, new Intent());
        assertFalse(other.isFinishing());
    }
}

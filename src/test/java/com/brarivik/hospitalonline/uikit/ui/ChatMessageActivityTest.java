/*
 * Drives one IM consultation under Robolectric from the message centre to the chat and back. The
 * test logs in, stores one appointment for the patient on the test server, and injects doctor
 * messages through doctorSays. It then opens the chat from the centre and checks the title, the
 * countdown and the medical history line. Next it checks that an empty send is refused and that a
 * typed message and a later reply both appear. Finally it finishes the chat, reopens it from the
 * centre and expects both messages again.
 */
package com.brarivik.hospitalonline.uikit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.ui.activity.MessageActivity;
import com.brarivik.hospitalonline.ui.activity.MessageActivityTest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.LocalMsgService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import server.HospitalServer;

/** An IM consultation opened from the message centre: the doctor's messages, the countdown, the record panel, sending. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ChatMessageActivityTest {
    /**
     * Shared server from the runner; store() gives the logged-in patient the appointment data the
     * screens read.
     */
    private final HospitalServer server = HospitalTestRunner.server();

    @After
    public void tearDown() {
        // Runs after each test so screens left open do not carry into the next test.
        Ui.closeAll();
    }

    /** The doctor's message as the IM server delivers it. */
    private static void doctorSays(String text) {
        // The sender doc101 and the aptId A88 match the netease_id and apt_id stored in the test,
        // so the message belongs to that consultation.
        IMMessage m = MessageBuilder.createTextMessage("doc101", SessionTypeEnum.P2P, text);
        m.setRemoteExtension(Collections.singletonMap("aptId", "A88"));
        ((LocalMsgService) NIMClient.getService(MsgService.class)).receive(m);
    }

    @Test
    public void theChatShowsTheDoctorCountsDownAndKeepsWhatIsSent() throws Exception {
        String phone = MessageActivityTest.login(server);
        // diagnose_time is in seconds: current milliseconds divided by 1000, plus 86400 (one day).
        // The countdown therefore has time left and shows the "consultation ends after" text
        // asserted below.
        server.store(phone, "{appointments: [{apt_id: 'A88', chat_type: 2, category: '3', netease_id: 'doc101', doctor_name: '王建国',"
                + " dept_name: '心血管内科', doctor_identity_desc: '主任医师', regular_id: 9, time_type: 24,"
                + " diagnose_time: " + (System.currentTimeMillis() / 1000 + 86400) + ", emr: {current_medical_history: '高血压三年'}}]}");
        // This message arrives before the chat is opened, so the chat must show it on entry, not
        // only as a live event.
        doctorSays("您好，请描述一下您的症状");
        MessageActivity centre = MessageActivityTest.open(4);
        Ui.tapText(centre.getWindow().getDecorView(), "问诊消息");
        ChatMessageActivity a = Ui.next(ChatMessageActivity.class);
        // The message list fills asynchronously, so the test waits for the text rather than
        // checking it at once.
        Ui.await(() -> Screens.texts(a).contains("您好，请描述一下您的症状"));
        assertEquals("王建国", a.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, a.rlTime.getVisibility());
        assertTrue(a.tvTime.getText().toString().endsWith("后问诊结束"));
        // The line is built from emr.current_medical_history of the stored appointment, prefixed
        // with the disease label.
        Ui.await(() -> "疾病：高血压三年".contentEquals(((TextView) a.findViewById(R.id.tv_sym)).getText()));

        // An empty send box must be refused with a toast before any text is typed.
        Ui.tap(a, R.id.buttonSendMessage);
        Ui.awaitToast("请输入消息内容");
        Ui.type(a, R.id.editTextMessage, "最近总是头晕");
        Ui.tap(a, R.id.buttonSendMessage);
        Ui.await(() -> Screens.texts(a).contains("最近总是头晕"));
        doctorSays("建议先测量一周血压");
        Ui.await(() -> Screens.texts(a).contains("建议先测量一周血压"));
        Screens.save(a, "chat");
        // what was sent is kept: the conversation opens again with it
        a.finish();
        Ui.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the centre reloads its consultations after IM contacts
            return Screens.texts(centre).contains("问诊消息");
        });
        Ui.tapText(centre.getWindow().getDecorView(), "问诊消息");
        ChatMessageActivity again = Ui.next(ChatMessageActivity.class);
        // A new activity instance shows both the sent text and the reply, so both outlive the
        // first chat screen.
        Ui.await(() -> Screens.texts(again).containsAll(java.util.Arrays.asList("最近总是头晕", "建议先测量一周血压")));
    }
}

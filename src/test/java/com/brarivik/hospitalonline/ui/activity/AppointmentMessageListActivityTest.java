/*
 * Drives the leave-a-message consultation screen under Robolectric against the shared in-process
 * HospitalServer. Each test signs in or books, seeds an appointment on the server, reaches
 * AppointmentMessageListActivity through the message centre or ARouter, and asserts on the
 * screen's views and fields. The Ui helpers wait for the next activity, toasts and dialogs, and
 * tearDown runs after every test. The cases cover the remaining-asks counter counting down until
 * the message box closes, the 60-second voice recording cap, an audio consultation booked in the
 * app, and an appointment id the server rejects.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import android.Manifest;
import android.app.Dialog;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.ui.dialog.MessageAudioDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.HospitalServer;

/** A leave-a-message consultation opened from the message centre; the asks it allows. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppointmentMessageListActivityTest {
    /**
     * The runner's server instance: tests seed patient JSON on it with store and doctor replies
     * with doctorSays.
     */
    private final HospitalServer server = HospitalTestRunner.server();

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void theConsultationShowsTheReplyAndSendsUntilNoAsksAreLeft() throws Exception {
        String phone = MessageActivityTest.login(server);
        // Seeds a category '3' appointment allowing two asks; diagnose_time is the current epoch
        // second plus 86400, so it falls 24 hours ahead.
        server.store(phone, "{appointments: [{apt_id: 'A77', chat_type: 1, category: '3', doctor_name: '王建国',"
                + " dept_name: '心血管内科', doctor_identity_desc: '主任医师', regular_id: 9, max_ask_times: 2,"
                + " diagnose_time: " + (System.currentTimeMillis() / 1000 + 86400) + "}]}");
        MessageActivity centre = MessageActivityTest.open(4);
        Ui.tapText(centre.getWindow().getDecorView(), "问诊消息");
        AppointmentMessageListActivity a = Ui.next(AppointmentMessageListActivity.class);
        // The seed holds no messages, so this reply text reaching the screen shows the list was
        // fetched from the server.
        Ui.await(() -> Screens.texts(a).contains("请按时服药，一周后复查血压"));
        // max_ask_times 2 with nothing sent yet gives 2 allowed and 2 left.
        assertEquals("本次问诊可提问2次，剩余2次", a.tvCount.getText().toString());
        assertEquals(View.GONE, a.llAudio.getVisibility()); // image-text consultation: no voice

        // An empty box must be refused with a toast before any text is typed.
        Ui.tap(a, R.id.btn_confirm);
        Ui.awaitToast("请输入留言内容");
        Ui.type(a, R.id.et_desc, "血压还是偏高，需要加药吗？");
        Thread.sleep(1500); // the send button ignores a second tap within 1 s
        Ui.tap(a, R.id.btn_confirm);
        Ui.awaitToast("留言发送成功");
        // One sent message lowers the remainder from 2 to 1, and the list then shows the text with
        // its first-message label.
        Ui.await(() -> "本次问诊可提问2次，剩余1次".equals(a.tvCount.getText().toString()));
        assertTrue(Screens.texts(a).containsAll(java.util.Arrays.asList("血压还是偏高，需要加药吗？", "第1次留言")));
        Screens.save(a, "leave-a-message");

        Ui.type(a, R.id.et_desc, "好的，谢谢医生");
        Thread.sleep(1500);
        Ui.tap(a, R.id.btn_confirm);
        // The second send uses the last ask, so the cancel bar with the used-up notice appears and
        // the message box is hidden.
        Ui.await(() -> a.findViewById(R.id.ll_cancel).getVisibility() == View.VISIBLE);
        assertEquals("本次留言次数已用完，请通过其它方式联系医生！", a.tvClose.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_message).getVisibility());
    }

    @Test
    public void aVoiceMessageStopsAtSixtySecondsAndIsSent() throws Exception {
        String phone = MessageActivityTest.login(server);
        // Category '4' seeds an audio consultation, which is why the voice entry is visible here
        // and hidden for category '3'.
        server.store(phone, "{appointments: [{apt_id: 'A77', chat_type: 1, category: '4', doctor_name: '王建国',"
                + " diagnose_time: " + (System.currentTimeMillis() / 1000 + 86400) + "}]}");
        // RECORD_AUDIO is granted on the shadowed application before the screen opens, so
        // recording can start when the panel is tapped.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MessageActivity centre = MessageActivityTest.open(4);
        Ui.tapText(centre.getWindow().getDecorView(), "问诊消息");
        AppointmentMessageListActivity a = Ui.next(AppointmentMessageListActivity.class);
        Ui.await(() -> Screens.texts(a).contains("请按时服药，一周后复查血压"));
        assertEquals(View.VISIBLE, a.llAudio.getVisibility()); // audio consultation
        a.llAudio.performClick();
        // Returns null until the latest dialog is a MessageAudioDialog, so Ui.await keeps polling
        // until the panel is showing.
        Dialog sheet = Ui.await(() -> ShadowDialog.getLatestDialog() instanceof MessageAudioDialog ? ShadowDialog.getLatestDialog() : null);
        View panel = sheet.getWindow().getDecorView();
        Ui.tapText(panel, "点击录音");
        // Moves the main looper's clock 61 s, one second past the cap, so the recorder stops on
        // its own, shows the limit toast and its timer reads 01:00.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        Ui.awaitToast("录音最长为60秒,请先发送");
        assertEquals("01:00", ((android.widget.TextView) panel.findViewById(R.id.tv_time)).getText().toString());
        Ui.tapText(panel, "完成");
        Ui.tapText(Ui.await(() -> Screens.dialog(a)).getWindow().getDecorView(), "完成"); // 确认完成录音?
        // Two entries are expected: the doctor's reply plus the new voice message at index 1,
        // whose recorded length is the capped 60 s.
        Ui.await(() -> a.messages.size() == 2);
        assertEquals(60, a.messages.get(1).getSound_keys().getTime());
        Ui.await(() -> Screens.texts(a).contains("01:00"));
    }

    @Test
    public void anAudioConsultationBookedInTheAppLeavesMessages() throws Exception {
        com.google.gson.JsonObject apt = MessageActivityTest.consult(server, R.id.ll_professor_video);
        server.doctorSays(apt.get("phone").getAsString(), apt.get("apt_id").getAsString(), "请描述一下您的症状", 0);
        MessageActivity centre = MessageActivityTest.openWith("你好，心血管内科主任医师王建国已经回复了您的音频问诊，请点击查看详细内容");
        Ui.tapText(centre.getWindow().getDecorView(), "问诊消息");
        AppointmentMessageListActivity a = Ui.next(AppointmentMessageListActivity.class);
        Ui.await(() -> Screens.texts(a).contains("请描述一下您的症状"));
        assertEquals(View.VISIBLE, a.llAudio.getVisibility());
        // the doctor's reply started the consultation's 48 hours: the message box is open
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_message).getVisibility());
        Ui.type(a, R.id.et_desc, "最近总是头晕");
        // No pause is needed before this tap because it is the first send on the screen.
        Ui.tap(a, R.id.btn_confirm);
        Ui.awaitToast("留言发送成功");
        Screens.save(a, "leave-a-message-booked-audio");
    }

    @Test
    public void aConsultationTheServerDoesNotKnowIsRefusedAndClosed() throws Exception {
        MessageActivityTest.login(server);
        // Opens the screen directly through its route with an appointment id the server does not
        // know, so the fetch fails.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/activity/appointment_message_list")
                .withString("appointment_id", "A404").withString("CATEGORY", "3").navigation();
        AppointmentMessageListActivity a = Ui.next(AppointmentMessageListActivity.class);
        Ui.awaitToast("网络原因，获取留言失败，请重新再试");
        assertTrue(a.isFinishing());
    }
}

/*
 * Tests the message centre and the chat it opens, using static helpers other tests call too. login
 * sets up a patient with one evaluation message and one answered consultation; consult books and
 * pays a consultation through the app's own booking screens; open and openWith wait for the
 * centre's lists to settle. The class-level qualifiers give every test the same screen size for
 * its saved screenshots. unread asks the comment API directly, so its checks see the server's
 * counts rather than the screen.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.CommentUnreadInfo;
import com.brarivik.hospitalonline.http.api.CommentApi;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.uikit.ui.ChatMessageActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

/** The message centre lists, opens, marks read and deletes the patient's messages. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MessageActivityTest {
    private final HospitalServer server = HospitalTestRunner.server();

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** A patient with an evaluation message and a leave-a-message consultation the doctor answered logs in. */
    public static String login(HospitalServer server) throws Exception {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        // A diagnose time one day ahead keeps the consultation open for the whole test.
        long end = System.currentTimeMillis() / 1000 + 86400;
        server.store(phone, "{patient_name: '张晓明', messages: [{information_id: 501, info_type: '2', info_str: '满意度评价',"
                + " info_title: '请对本次就诊进行评价', info_text: '<p>感谢您的就诊</p>', insert_time: 1767398400}],"
                + " appointments: [{apt_id: 'A77', chat_type: 1, category: '3', doctor_name: '王建国', dept_name: '心血管内科',"
                + " doctor_identity_desc: '主任医师', regular_id: 9, diagnose_time: " + end + "}]}");
        // The doctor's answer on A77 is what makes the consultation message appear in the centre.
        server.doctorSays(phone, "A77", "请按时服药，一周后复查血压", 0);
        LoginActivityTest.awaitMain(LoginActivityTest.login(phone, "Abcd1234"));
        return phone;
    }

    /** Opens the message centre as the home and Me tabs do, and waits for both lists. */
    public static MessageActivity open(int rows) throws Exception {
        ARouter.getInstance().build("/activity/message").navigation();
        MessageActivity a = Ui.next(MessageActivity.class);
        // Both lists share this view; rows counts items without the header, so open(4) waits for
        // five adapter items.
        RecyclerView rv = a.findViewById(R.id.rv);
        Ui.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the consultation list waits for IM contacts
            return rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() == rows + 1; // + header
        });
        return a;
    }

    /** A real-name patient books a consultation of 王建国 (the view of his row: image-text or audio) on the app's screens and pays it; the booking as the server keeps it. */
    static JsonObject consult(HospitalServer server, int kind) throws Exception {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        // One regular patient marked main, default and real, so the booking screens have a
        // real-name patient to book for.
        server.store(phone, "{patient_name: '张晓明', isreal: '1', regulars: [{regular_id: 71, regular_name: '张晓明', regular_type: '1',"
                + " is_main: '1', is_default: 1, is_real: '1', is_first: '0', regular_phone: '" + phone + "', case: {anamnesis: {}}}]}");
        LoginActivityTest.awaitMain(LoginActivityTest.login(phone, "Abcd1234"));
        ARouter.getInstance().build("/activity/professor/inquiry").withInt("dept_id", 11).navigation();
        ProfessorInquiryActivity list = Ui.next(ProfessorInquiryActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_professor);
        // Waits for both rows of the department 11 list before tapping one.
        Ui.await(() -> rv.getAdapter().getItemCount() == 2);
        // kind is the view id of the row's image-text or audio part, and picks the consultation
        // type.
        BookingTest.tapRow(rv, kind);
        BookingTest.confirm(Ui.next(ConfirmAppointmentActivity.class));
        assertTrue(server.markPaid(Ui.asked(X5WebActivity.class).getStringExtra("order_id"))); // the patient pays at the cashier
        // Reads the booking back from the server's raw map; the first appointment is the one just
        // booked. The phone is added so callers can address the server about this patient.
        JsonObject apt = new JsonParser().parse(((java.util.Map<String, ?>) server.patients).get(phone).toString())
                .getAsJsonObject().getAsJsonArray("appointments").get(0).getAsJsonObject();
        apt.addProperty("phone", phone);
        return apt;
    }

    /** Opens the message centre and waits for the text in its lists. */
    static MessageActivity openWith(String text) throws Exception {
        ARouter.getInstance().build("/activity/message").navigation();
        MessageActivity a = Ui.next(MessageActivity.class);
        Ui.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the consultation list waits for IM contacts
            return Screens.texts(a).contains(text);
        });
        return a;
    }

    @Test
    public void aTextConsultationBookedInTheAppIsAnsweredInTheIMChat() throws Exception {
        JsonObject apt = consult(server, R.id.ll_professor_text);
        server.accept(apt.get("phone").getAsString(), apt.get("apt_id").getAsString()); // the doctor takes it: its 48 hours start
        // the doctor's message, as the IM server delivers it to the patient's device
        IMMessage m = MessageBuilder.createTextMessage(apt.get("netease_id").getAsString(), SessionTypeEnum.P2P, "您好，请描述一下您的症状");
        m.setRemoteExtension(Collections.singletonMap("aptId", apt.get("apt_id").getAsString()));
        ((LocalMsgService) NIMClient.getService(MsgService.class)).receive(m);
        // The centre shows the reply notice once the IM message has been received.
        MessageActivity centre = openWith("你好，心血管内科主任医师王建国已经回复了您的图文问诊，请点击查看详细内容");
        Ui.tapText(centre.getWindow().getDecorView(), "问诊消息");
        ChatMessageActivity chat = Ui.next(ChatMessageActivity.class);
        Ui.await(() -> Screens.texts(chat).contains("您好，请描述一下您的症状"));
        // The chat shows the 48-hour limit started by the accept call above.
        assertTrue(Screens.texts(chat).toString().contains("问诊最长为48小时"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_time).getVisibility()); // the countdown runs
        Ui.type(chat, R.id.editTextMessage, "最近总是头晕");
        Ui.tap(chat, R.id.buttonSendMessage);
        Ui.await(() -> Screens.texts(chat).contains("最近总是头晕"));
        Screens.save(chat, "chat-booked-consultation");
    }

    private static CommentUnreadInfo unread() {
        // Asks the server for unread counts and blocks on the first answer.
        return RetrofitClient.getInstance().create(CommentApi.class).getUnread().blockingFirst().getData();
    }

    @Test
    public void listsMessagesAndOpensAnAnnouncement() throws Exception {
        login(server);
        MessageActivity a = open(4);
        assertTrue(Screens.texts(a).containsAll(java.util.Arrays.asList("满意度评价", "问诊消息", "系统公告",
                "你好，心血管内科主任医师王建国已经回复了您的图文问诊，请点击查看详细内容")));
        Screens.save(a, "message-centre");
        // One unread system message; opening its detail marks it read, so the count reaches 0.
        assertEquals(1, unread().getSystem_info());
        Ui.tapText(a.getWindow().getDecorView(), "请对本次就诊进行评价");
        AnnoucementActivity detail = Ui.next(AnnoucementActivity.class);
        assertTrue(Screens.texts(detail).containsAll(java.util.Arrays.asList("满意度评价", "请对本次就诊进行评价",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(1767398400000L))));
        Ui.await(() -> unread().getSystem_info() == 0);
    }

    @Test
    public void deletesSelectedAndReadsAll() throws Exception {
        login(server);
        MessageActivity a = open(4);
        View root = a.getWindow().getDecorView();
        Ui.tapText(root, "编辑");
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_delete).getVisibility());
        View delete = a.findViewById(R.id.rl_delete).findViewById(R.id.tv_delete);
        delete.performClick();
        // With nothing ticked, delete only shows a toast.
        Ui.awaitToast("请勾选要删除的消息");
        Ui.tapText(root, "请对本次就诊进行评价");
        // Ticks two rows: the evaluation message and the system announcement.
        Ui.tapText(root, "春节期间门诊安排通知");
        Thread.sleep(1500); // the delete button ignores a second tap within 1 s
        delete.performClick();
        Ui.awaitToast("删除成功");
        assertEquals(View.GONE, a.findViewById(R.id.rl_delete).getVisibility());
        assertEquals("编辑", ((android.widget.TextView) a.findViewById(R.id.tv_edit)).getText().toString());
        a.finish();
        // Two rows remain after two of four are deleted.
        MessageActivity again = open(2);
        assertTrue(Screens.texts(again).contains("问诊消息"));
        // Before read-all, one notice and one chat message are unread.
        assertEquals(1, unread().getNotice_info());
        assertEquals(1, unread().getChat_info());
        Ui.tapText(again.getWindow().getDecorView(), "全部已读");
        Ui.awaitToast("已全部标记为已读");
        CommentUnreadInfo u = unread();
        // Read-all must clear all four unread counts, so their sum is 0.
        assertEquals(0, u.getNotice_info() + u.getChat_info() + u.getSystem_info() + u.getReport_info());
    }

    @Test
    public void theListOfOneTypeShowsOnlyThatType() throws Exception {
        login(server);
        // msg_type "2" matches the info_type '2' of the evaluation message stored at login.
        ARouter.getInstance().build("/activity/message/list").withString("msg_type", "2").navigation();
        MessageListActivity a = Ui.next(MessageListActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        Ui.await(() -> rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() == 1); // no header
        java.util.List<String> texts = Screens.texts(a);
        assertTrue(texts.contains("请对本次就诊进行评价"));
        assertTrue(!texts.contains("系统公告") && !texts.contains("问诊消息"));
        Screens.save(a, "message-list-evaluation");
    }
}

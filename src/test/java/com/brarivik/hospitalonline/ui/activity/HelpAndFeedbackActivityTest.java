/*
 * Exercises help and feedback against the test server. Each test registers a fresh phone, stores
 * whether that patient is real-name verified, logs in, and opens the help screen by route. From
 * there the tests send a suggestion and read the server's reply, show that a blank or unverified
 * suggestion sends no request, page eleven entries ten at a time, and open both FAQ lists. The
 * shared server field lets tests seed records, read the request log and post replies.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.event.RefreshFeedEvent;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.ui.adapter.FeedbackAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.FeedbackEndpoints;
import server.HospitalServer;

/** Help and feedback from the Me tab: FAQ sections, a suggestion sent, its reply read. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpAndFeedbackActivityTest {
    /**
     * The runner's server, whose stored records and request log the tests read and change.
     */
    private final HospitalServer server = HospitalTestRunner.server();

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** A patient (verified or not) logs in; the help screen opens by its route, as the Me tab opens it. */
    private HelpAndFeedbackActivity help(String phone, String isreal) throws Exception {
        Ui.register(phone, "Abcd1234");
        // isreal is the stored verification flag: "1" gives a patient who can send feedback, "0"
        // one who is stopped at the real-name dialog.
        server.store(phone, "{isreal: '" + isreal + "'}");
        LoginActivity login = LoginActivityTest.login(phone, "Abcd1234");
        // Both conditions must hold before the route is opened, so the help screen loads with the
        // new patient's token.
        Ui.await(() -> !MyApp.token.isEmpty() && login.isFinishing());
        ARouter.getInstance().build("/activity/help").navigation();
        return Ui.next(HelpAndFeedbackActivity.class);
    }

    @Test
    public void aSuggestionIsSentListedAndItsReplyRead() throws Exception {
        String phone = Ui.newPhone();
        HelpAndFeedbackActivity h = help(phone, "1");
        Ui.tapText(h.getWindow().getDecorView(), "意见反馈");
        // Tapping the 意见反馈 title moves the pager to page 1; a new patient's list there starts
        // empty.
        assertEquals(1, ((ViewPager) h.findViewById(R.id.vp)).getCurrentItem());
        Ui.await(() -> Screens.texts(h).contains("暂无数据"));

        Ui.tap(h, R.id.btn_feedback);
        FeedActivity f = Ui.next(FeedActivity.class);
        Ui.type(f, R.id.et_feed, "  希望增加夜间门诊  ");
        // The count keeps the padding: 8 characters plus two leading and two trailing spaces give
        // 12 of 100.
        assertEquals("12/100字", ((android.widget.TextView) f.findViewById(R.id.tv_feed_length)).getText().toString());
        Ui.tap(f, R.id.btn_commit);
        Ui.awaitToast("提交成功");
        Ui.await(f::isFinishing);
        // The list refreshes after the commit, and the new entry reads 未回复 until the server gets a
        // reply.
        Ui.await(() -> Screens.texts(h).contains("希望增加夜间门诊") && Screens.texts(h).contains("未回复"));
        Screens.save(h, "feedback-list");

        // The reply is added on the server after the list was loaded; the detail screen fetches it
        // when it opens.
        FeedbackEndpoints.reply(server, phone, "已转交门诊部，感谢建议");
        Ui.tapText(h.getWindow().getDecorView(), "希望增加夜间门诊");
        FeedbackDetailActivity d = Ui.next(FeedbackDetailActivity.class);
        Ui.await(() -> Screens.texts(d).contains("已转交门诊部，感谢建议"));
        assertTrue(Screens.texts(d).contains("希望增加夜间门诊"));
        Screens.save(d, "feedback-detail");
    }

    @Test
    public void anEmptyOrUnverifiedSuggestionIsNotSent() throws Exception {
        help(Ui.newPhone(), "0");
        ARouter.getInstance().build("/activity/feed").navigation();
        FeedActivity f = Ui.next(FeedActivity.class);
        // Input made only of spaces counts as empty, so it is refused with a toast before any
        // request.
        Ui.type(f, R.id.et_feed, "   ");
        Ui.tap(f, R.id.btn_commit);
        Ui.awaitToast("请输入您的意见或者建议");

        Ui.type(f, R.id.et_feed, "希望增加夜间门诊");
        // Counts the commit requests so far, so the assertion below can show that the unverified
        // tap sends none.
        int sent = Collections.frequency(server.requests, "user/feedback/commit");
        Thread.sleep(1500); // the button takes one tap a second
        Ui.tap(f, R.id.btn_commit);
        Dialog d = Ui.await(() -> Screens.dialog(f));
        assertTrue(Screens.texts(f).contains(f.getString(R.string.intercept_module_text)));
        // Confirming the verification dialog asks for RealNameSelectActivity instead of sending,
        // and the feedback screen stays open.
        d.findViewById(R.id.tv_confirm).performClick();
        Ui.asked(RealNameSelectActivity.class);
        assertEquals(sent, Collections.frequency(server.requests, "user/feedback/commit"));
        assertFalse(f.isFinishing());

        // another patient's (or no) feedback is refused by the server
        Ui.start(FeedbackDetailActivity.class, new Intent().putExtra("feed_id", 1));
        // feed_id 1 does not belong to this new patient, so the server refuses it and the screen
        // shows the toast.
        Ui.awaitToast("反馈不存在");
    }

    @Test
    public void aFullPageOfFeedbackLoadsTheNextOnLoadMore() throws Exception {
        HelpAndFeedbackActivity h = help(Ui.newPhone(), "1");
        UserApi api = RetrofitClient.getInstance().create(UserApi.class);
        // Eleven suggestions go straight through the API, one more than the first page of ten.
        for (int i = 1; i <= 11; i++) api.submitDesc("建议" + i).blockingFirst();
        EventBus.getDefault().post(new RefreshFeedEvent()); // as a sent suggestion refreshes the list
        FeedbackAdapter adapter = (FeedbackAdapter) ((RecyclerView) h.findViewById(R.id.rv_feedback)).getAdapter();
        Ui.await(() -> adapter.getData().size() == 10);
        // Newest first: 建议11 heads the first page, and 建议1 is left for the second page.
        assertEquals("建议11", adapter.getData().get(0).getContent());
        ((SmartRefreshLayout) h.findViewById(R.id.rl_fresh)).autoLoadMore();
        // The main looper is advanced inside each poll so the load-more work runs; the count
        // reaches 11 once page two is appended.
        Ui.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return adapter.getData().size() == 11;
        });
        assertEquals("建议1", adapter.getData().get(10).getContent());
    }

    @Test
    public void theHelpTabOpensTheGuideAndTheFaqSections() throws Exception {
        HelpAndFeedbackActivity h = help(Ui.newPhone(), "1");
        // Advances the main looper one second before the screenshot is taken.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a frame: the tab titles settle
        Screens.save(h, "help");
        Ui.tapText(h.getWindow().getDecorView(), "使用指南");
        QuestionListActivity guide = Ui.next(QuestionListActivity.class);
        assertTrue(Screens.texts(guide).contains("使用指南"));
        // The guide holds 23 entries.
        assertEquals(23, ((RecyclerView) guide.findViewById(R.id.recycler)).getAdapter().getItemCount());

        Ui.tapText(h.getWindow().getDecorView(), "账号相关问题");
        QuestionListActivity account = Ui.next(QuestionListActivity.class);
        assertTrue(Screens.texts(account).contains("账号相关问题"));
        // The same QuestionListActivity serves both sections; for the account section only the
        // question-list view is visible.
        assertEquals(View.VISIBLE, account.findViewById(R.id.view_account_question_list).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.view_use_guide).getVisibility());
        Screens.save(account, "question-list");
    }
}

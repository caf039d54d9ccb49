/*
 * The activity and the list talk only through EventBus. tvEdit posts a MessageDeleteEvent asking
 * for the opposite of isDelete, and isDelete changes only when onMessageDelete receives such an
 * event, whoever posted it. readAll calls CommentApi.readAll and, on success only, posts a
 * MessageReadEvent and a RefreshUnreadEvent of type "2".
 */
package com.brarivik.hospitalonline.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.event.MessageDeleteEvent;
import com.brarivik.hospitalonline.bean.event.MessageReadEvent;
import com.brarivik.hospitalonline.bean.event.RefreshUnreadEvent;
import com.brarivik.hospitalonline.http.api.CommentApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.concurrent.TimeUnit;

/**
 * 消息中心: hosts the message list (/fragment/msg/list, service and consultation messages), marks
 * every message read, and switches the list in and out of multi-select delete.
 */
public class MessageActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_read_all)
    TextView tvReadAll;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    /**
     * The last delete mode reported by a MessageDeleteEvent, false until the first one arrives.
     */
    private boolean isDelete;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        // With isDelete false a tap posts true, and the flag turns true only once onMessageDelete
        // sees that event; taps within one second count once.
        RxView.clicks(tvEdit).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> EventBus.getDefault().post(new MessageDeleteEvent(!isDelete)));
        RxView.clicks(tvReadAll).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> readAll());
    }

    @Override
    protected void initData() {
        // After recreation the FragmentManager restores the list into fl_content, and this check
        // keeps a second copy from being stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            Fragment fragment = (Fragment) ARouter.getInstance().build("/fragment/msg/list").withString("msg_type", msgType()).navigation();
            // commit() is asynchronous, so the fragment attaches on a later main-thread pass, not
            // before initData returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }

    /** The kind of messages listed (the list's msg_type); null lists all of them. */
    protected String msgType() {
        return null;
    }

    private void readAll() {
        // Nothing local changes here; the list and other subscribers learn the result only from
        // the events posted on success.
        RetrofitClient.getInstance().create(CommentApi.class).readAll()
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> model) {
                        ToastUtils.showToast(MessageActivity.this, "已全部标记为已读");
                        EventBus.getDefault().post(new MessageReadEvent());
                        RefreshUnreadEvent event = new RefreshUnreadEvent();
                        event.setType("2");
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    protected void onFail(String message) {
                        // On failure no event is posted, so the list keeps its unread marks, and
                        // the message passed in is shown as is.
                        ToastUtils.showToast(MessageActivity.this, message);
                    }
                });
    }

    /** The list leaves delete mode by itself after deleting; the title bar follows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageDelete(MessageDeleteEvent event) {
        isDelete = event.isDelete();
        // For example, an event carrying true gives 取消 and a disabled read-all button, and false
        // restores 编辑 and enables it again.
        tvEdit.setText(isDelete ? "取消" : "编辑");
        // A disabled view gets no clicks, so read-all cannot be sent while messages are being
        // selected.
        tvReadAll.setEnabled(!isDelete);
    }
}

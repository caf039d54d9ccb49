/*
 * Runs a one-to-one online consultation chat for the peer in accountId. It places a
 * ChatMessageFragment in the container and passes it the intent extras plus the session values.
 * Next to the chat it runs a countdown to the consultation end through mHandler. It also loads
 * record data for the appointment into an EMRFragment in a sliding pane, which opens when an
 * avatar is clicked. The title follows user-info, contact and online-state changes. onDestroy
 * undoes the observers registered in onCreate and resets the shared session listener and the P2P
 * customization.
 */
package com.brarivik.hospitalonline.uikit.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.P2PEmrInfo;
import com.brarivik.hospitalonline.bean.event.AvChatHangEvent;
import com.brarivik.hospitalonline.http.api.EmrApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.fragment.EMRFragment;
import com.brarivik.hospitalonline.uikit.NimUIKit;
import com.brarivik.hospitalonline.uikit.NimUIKitImpl;
import com.brarivik.hospitalonline.uikit.OnlineStateChangeObserver;
import com.brarivik.hospitalonline.uikit.SessionCustomization;
import com.brarivik.hospitalonline.uikit.contact.DefaultP2PSessionCustomization;
import com.brarivik.hospitalonline.uikit.listener.SessionEventListener;
import com.brarivik.hospitalonline.uikit.utils.ContactChangedObserver;
import com.brarivik.hospitalonline.uikit.utils.UserInfoHelper;
import com.brarivik.hospitalonline.uikit.utils.UserInfoObserver;
import com.brarivik.hospitalonline.utils.SoftHideKeyBoardUtil;
import com.brarivik.hospitalonline.utils.TimeUtil;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在线问诊对话界面
 */
public class ChatMessageActivity extends BaseActivity {

    /**
     * Peer account for this session. Observers compare incoming account lists with it, and it goes
     * to the fragment under the key "account". commandObserver calls equals on it, so it must not
     * be null while notifications arrive.
     */
    @Autowired(name = "accountId")
    String accountId;

    /**
     * 锚点消息
     */
    @Autowired(name = "anchor")
    IMMessage anchor;

    /**
     * Passed unchanged to the chat fragment as "remote"; it stays false when the intent does not
     * set it.
     */
    @Autowired(name = "remote")
    boolean remote;

    /**
     * Supplies diagnose_time, category, time_type and aptId for the countdown, tips and record
     * fetch, and also receives activity results.
     */
    @Autowired(name = "session_customization")
    SessionCustomization customization;

    @BindView(R.id.message_fragment_container)
    LinearLayout container;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.rl_time)
    RelativeLayout rlTime;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.ll_tip)
    LinearLayout llTip;

    @BindView(R.id.slid)
    SlidingPaneLayout slid;

    @BindView(R.id.message_tips)
    TextView tvTips;

    /**
     * Found by id in initView and may be null, so every use checks it first.
     */
    private EMRFragment emrFragment;

    private ChatMessageFragment messageFragment;
    /**
     * Replaced as a whole on each successful fetch; only its first element is ever shown.
     */
    private List<P2PEmrInfo> p2PEmrInfoList = new ArrayList<>();
    /**
     * True between onResume and onStop; it keeps custom-notification toasts from showing while the
     * screen is not in front.
     */
    private boolean isResume = false;

    /**
     * what-codes for mHandler: START runs one countdown tick, END shows the finished text, FRESH
     * pushes records to the EMR pane.
     */
    private static int MSG_TIME_START = 1;
    private static int MSG_TIME_END = 0;
    private static int MSG_FRESH = 2;
    /**
     * Absolute deadline in epoch milliseconds, set only when the deadline is still in the future;
     * otherwise it stays 0 and no tick is posted.
     */
    private long endTime;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_chat_message_layout;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoftHideKeyBoardUtil.assistActivity(this);
        // requestBuddyInfo first puts the display name in tvTitle; displayOnlineState then
        // overwrites it with online-state text when that feature is enabled.
        requestBuddyInfo();
        displayOnlineState();
        registerObservers(true);

        parseTime(customization);
        // parseTime accepts a null customization, but this line reads time_type directly, so
        // customization must already be set here.
        tvTips.setText("1.问诊期间,医患对话次数不限\n2.问诊最长为" + customization.time_type + "小时,到期将自动结束\n3.点击个人头像,可查看本次相关病情信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    @Override
    protected void initView() {
        emrFragment = (EMRFragment) getSupportFragmentManager().findFragmentById(R.id.fg_emr);

        // throttleFirst drops further taps within one second of the first, so hideInput and finish
        // run once for a burst of taps.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    hideInput();
                    finish();
                });

        configSlid();

        // The listener is held globally by NimUIKit, so it is cleared in onDestroy to stop avatar
        // clicks from reaching a destroyed activity.
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                if (slid != null) {
                    slid.openPane();
                }
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {

            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {

            }
        });
        slid.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelOpened(View panel) {

            }

            @Override
            public void onPanelClosed(View panel) {
                // Closing the pane clears focus in the record view so that it stops holding input.
                if (emrFragment != null) {
                    emrFragment.clearFocus();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The intent must carry extras, or this bundle is null. The fragment receives the original
        // extras plus the keys added below, with the peer under "account" rather than "accountId".
        Bundle bundle = getIntent().getExtras();
        bundle.putSerializable("type", SessionTypeEnum.P2P);
        bundle.putSerializable("customization", customization);
        if (anchor != null) {
            bundle.putSerializable("anchor", anchor);
        }
        bundle.putBoolean("remote", remote);
        bundle.putString("account", accountId);

        // 会话窗口
        messageFragment = new ChatMessageFragment();
        messageFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.message_fragment_container, messageFragment);
        // Unlike commit, this does not throw if state has already been saved; the replace may then
        // be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment first, then the customization; either may be absent.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * 注册消息接收观察者
     */
    private void registerObservers(boolean register) {
        // 自定义通知消息
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);

        // 用户信息改变监听
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);

        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);

        if (NimUIKit.enableOnlineState()) {
            NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register);
        }
    }

    /**
     * Each callback recomputes the activity title for accountId regardless of which accounts
     * changed.
     */
    private ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(accountId, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(accountId, SessionTypeEnum.P2P));
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(accountId, SessionTypeEnum.P2P));
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(accountId, SessionTypeEnum.P2P));
        }


    };

    private OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // 更新标题
            if (!accounts.contains(accountId)) {
                return;
            }

            displayOnlineState();
        }
    };

    private void displayOnlineState() {
        // When online state is disabled, tvTitle keeps whatever requestBuddyInfo set.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        tvTitle.setText(NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(accountId));
    }

    /**
     * Converts diagnose_time to milliseconds and shows the countdown only when it is still ahead
     * of now and category is "3" or "4". For example, a deadline 2 hours away with category "3"
     * shows the bar and tip, stores the deadline and starts ticking at once. A past deadline or
     * category "1" hides both. A null customization changes nothing.
     */
    public void parseTime(SessionCustomization customization) {
        if (customization != null) {
            long endTime = TimeUtil.getMillsTime(customization.diagnose_time);
            if (endTime - System.currentTimeMillis() > 0 && ("3".equals(customization.category) || "4".equals(customization.category))) {
                rlTime.setVisibility(View.VISIBLE);
                llTip.setVisibility(View.VISIBLE);
                this.endTime = endTime;
                mHandler.sendEmptyMessage(MSG_TIME_START);
            } else {
                rlTime.setVisibility(View.GONE);
                llTip.setVisibility(View.GONE);
            }
        }
    }

    private void configSlid() {
        // Without an appointment id no request is made and the pane stays as laid out.
        if (customization == null || TextUtils.isEmpty(customization.aptId)) return;
        RetrofitClient.getInstance()
                .create(EmrApi.class)
                .getEmrStr(customization.aptId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<P2PEmrInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<P2PEmrInfo>> respData) {
                        // A null data payload leaves the previous list untouched and posts
                        // nothing.
                        if (respData.getData() != null) {
                            p2PEmrInfoList.clear();
                            p2PEmrInfoList.addAll(respData.getData());
                            mHandler.sendEmptyMessage(MSG_FRESH);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showLongToast(ChatMessageActivity.this, errorMsg);
                    }
                });
    }

    /**
     * Created during field setup with no looper argument, so it runs on the thread that builds the
     * activity. All countdown and refresh updates go through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TIME_START) {
                long nowTime = System.currentTimeMillis();
                // Recomputed from the clock on each tick, so a late tick does not add drift. For
                // example, 1500 ms left shows and reschedules; 500 ms left reschedules again; -500
                // ms posts END.
                int millisLeft = (int) (endTime - nowTime);
                if (tvTime != null) tvTime.setText(TimeUtil.getElapseTimeForShow(customization.time_type, millisLeft) + "后问诊结束");
                if (millisLeft > 0) {
                    // One tick per second keeps exactly one START message pending while time
                    // remains.
                    mHandler.sendEmptyMessageDelayed(MSG_TIME_START, 1000);
                } else {
                    mHandler.sendEmptyMessage(MSG_TIME_END);
                }
            } else if (msg.what == MSG_TIME_END) {
                if (tvTime != null) tvTime.setText("问诊已结束");
            } else if (msg.what == MSG_FRESH) {
                // Only the first record is shown; an empty list leaves the pane unchanged.
                if (emrFragment != null && p2PEmrInfoList.size() >= 1) {
                    emrFragment.refreshView(p2PEmrInfoList.get(0));
                }
            }
        }

    };


    private void requestBuddyInfo() {
        // The second setTitle replaces the first, so the activity title ends up as the helper's
        // name for accountId, while tvTitle shows the display name.
        setTitle(NimUIKit.displayName);
        setTitle(UserInfoHelper.getUserTitleName(accountId, SessionTypeEnum.P2P));
        if (tvTitle != null) tvTitle.setText(NimUIKit.displayName);

        if (rlBack != null)
            rlBack.setOnClickListener(v -> {
                onBackPressed();
                hideInput();
            });
    }

    private UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            // Updates for other accounts are ignored.
            if (!accounts.contains(accountId)) {
                return;
            }

            requestBuddyInfo();
        }
    };

    /**
     * Content is parsed as a JSON object. An id of 1 shows a typing hint, and any other id,
     * including a missing one (read as 0), shows the raw content. Content that fails to parse is
     * dropped without a toast.
     */
    protected void showCommandMessage(CustomNotification message) {
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            if (id == 1) {
                ToastUtils.showToast(this, "对方正在输入...");
            } else {
                ToastUtils.showToast(this, "command: " + content);
            }
        } catch (Exception ignored) {
        }

    }

    private Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Only P2P notifications whose session is this peer get through.
            if (!accountId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            showCommandMessage(message);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
        // Removes every pending tick and refresh, so the countdown does not touch views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        NimUIKit.setSessionListener(null);
        // The shared P2P customization goes back to the default so later sessions do not inherit
        // this one's settings.
        NimUIKit.setCommonP2PSessionCustomization(new DefaultP2PSessionCustomization());
    }

    /**
     * Delivered on the main thread; a hang-up event for this peer closes the chat, while events
     * for other accounts or with an empty account are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvChatHang(AvChatHangEvent event) {
        if (event == null || TextUtils.isEmpty(event.account)) return;
        if (event.account.equals(accountId)) {
            finish();
        }
    }
}

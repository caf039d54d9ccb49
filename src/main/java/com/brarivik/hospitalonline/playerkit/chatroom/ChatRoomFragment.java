/*
 * Runs a live chat room screen. init(chatRoomId) stores the room id, registers the
 * incoming-message observer, starts the enter request and then builds the Container and
 * ChatRoomMsgListPanel, in that order, so init must run after the view exists. Text typed in the
 * edit box is sent either from the keyboard's send action or from the send button. Either way it
 * becomes a chat-room text message and goes through container.proxy. This fragment's own
 * sendMessage tags the message with the sender's member type and hands it to the SDK. Both
 * successful sends and incoming messages end up in the list panel. onDestroy reverses the setup.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.uikit.Container;
import com.brarivik.hospitalonline.uikit.ModuleProxy;
import com.brarivik.hospitalonline.uikit.NimUIKit;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 聊天室消息界面
 */
public class ChatRoomFragment extends BaseFragment implements ModuleProxy {

    /**
     * Saved by initView(View) and handed to ChatRoomMsgListPanel in findViews, so the panel can
     * only be built once the layout is inflated.
     */
    private View rootView;

    /**
     * Null until init runs, which is why every lifecycle hook checks it first; later init calls
     * reload it with a new Container instead of replacing it.
     */
    protected ChatRoomMsgListPanel messageListPanel;

    /**
     * Rebuilt on each init call; it supplies the activity for toasts, the account used as message
     * sender and the proxy that sends messages.
     */
    private Container container;

    private String roomId; // 聊天室id

    /**
     * Becomes true only in the enter callback's onSuccess; both send paths refuse to send while it
     * is false.
     */
    private boolean isEnterRoom = false; // 是否进入聊天室

    /**
     * Kept so onDestroy can abort an enter request that is still in flight.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;

    @BindView(R.id.et_text)
    EditText etText;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_send)
    Button tvSend;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Only a send action that passes both checks returns true (handled); other actions and
        // rejected sends return false, leaving the editor's default handling in place.
        etText.setOnEditorActionListener((v, actionId, event) -> {
            boolean result = false;
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String msg = etText.getText().toString().trim();
                // The room check runs before the empty check, so before entry even an empty box
                // shows the "cannot send" toast.
                if (!isEnterRoom) {
                    ToastUtils.showToast(container.activity, "当前无法发送消息，请退出直播重试");
                    return false;
                }
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(container.activity, "请输入聊天内容!");
                    return false;
                }
                // 发送消息
                IMMessage message = createTextMessage(msg);
                // The input is cleared only when the proxy reports the message was accepted.
                if (container.proxy.sendMessage(message)) {
                    etText.setText("");
                }
                result = true;
            }
            return result;
        });
        // throttleFirst lets the first tap through and drops further taps for one second, so fast
        // repeated taps do not send the same text twice.
        RxView.clicks(tvSend)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    String msg = etText.getText().toString().trim();
                    if (!isEnterRoom) {
                        ToastUtils.showToast(container.activity, "当前无法发送消息，请退出直播重试");
                        return;
                    }
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(container.activity, "请输入聊天内容!");
                        return;
                    }
                    // 发送消息
                    IMMessage message = createTextMessage(msg);
                    if (container.proxy.sendMessage(message)) {
                        etText.setText("");
                    }
                });
        // Finishes the host activity, throttled like the send button; onDestroy then handles
        // leaving the room.
        RxView.clicks(ivClose)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click ->
                    Objects.requireNonNull(getActivity()).finish()
                );
    }

    /**
     * Uses container.account as the sender, so it needs the Container that init builds.
     */
    protected IMMessage createTextMessage(String msg) {
        return ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, msg);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        this.rootView = rootView;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_chat_room_layout;
    }

    /**
     * Observers are registered before the enter request starts, so messages that arrive right
     * after entry are not missed.
     */
    public void init(String chatRoomId) {
        this.roomId = chatRoomId; // 聊天室id

        registerObservers(true);  // 注册消息接收观察者
        enterRoom(); // 进入聊天室
        findViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }
    }

    /**
     * Returns true only when a panel exists and consumed the back press itself.
     */
    public boolean onBackPressed() {
        if (messageListPanel != null && messageListPanel.onBackPressed()) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregisters the same observer instance init registered, aborts a pending enter, releases
        // the panel, then reports the room as exited.
        registerObservers(false);
        if (enterRequest != null) {
            enterRequest.abort();
            enterRequest = null;
        }
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        NimUIKit.exitedChatRoom(roomId);
        super.onDestroy();
    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    /**
     * Turns off long-click handling on message items in this screen.
     */
    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }

    // 聊天室消息接收观察者
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // Null or empty batches are ignored; non-empty ones go straight to the list panel.
            if (messages != null && !messages.isEmpty()) {
                messageListPanel.onIncomingMessage(messages);
            }
        }
    };

    /**
     * Builds a new Container from the current activity and roomId each time and passes this
     * fragment in as its module proxy.
     */
    private void findViews() {
        container = new Container(getActivity(), roomId, SessionTypeEnum.ChatRoom, this);

        if (messageListPanel == null) {
            messageListPanel = new ChatRoomMsgListPanel(container, rootView);
        } else {
            messageListPanel.reload(container);
        }
    }

    /**
     * The same incomingChatRoomMsg instance is used for both register and unregister, which the
     * SDK needs to match them up.
     */
    private void registerObservers(boolean register) {
        //注册/注销聊天室内消息接收观察者
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    /**
     * 进入聊天室
     */
    private void enterRoom() {
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // Entry is reported to NimUIKit before isEnterRoom unlocks sending.
                NimUIKit.enterChatRoomSuccess(result, false);//进入聊天室成功

                isEnterRoom = true; //可以发送消息
            }

            @Override
            public void onFailed(int code) {
                // Codes 13003 and 404 get their own toasts, anything else a generic failure; in
                // every case the host activity is then finished.
                if (code == 13003) {
                    ToastUtils.showToast(ChatRoomFragment.this.getContext(), "你已被拉入黑名单，不能再进入");
                } else if (code == 404) {
                    ToastUtils.showToast(ChatRoomFragment.this.getContext(), "聊天室不存在");
                } else {
                    ToastUtils.showToast(ChatRoomFragment.this.getContext(), "加入聊天室失败");
                }
                Objects.requireNonNull(ChatRoomFragment.this.getActivity()).finish();
            }

            // Unlike onFailed, this only toasts; the screen stays open and isEnterRoom stays
            // false, so sending remains blocked.
            @Override
            public void onException(Throwable exception) {
                ToastUtils.showToast(ChatRoomFragment.this.getContext(), "加入聊天室失败");
            }
        });
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        // Only ChatRoomMessage instances are accepted; any other IMMessage type throws
        // ClassCastException here.
        ChatRoomMessage message = (ChatRoomMessage) msg;
        // Adds the sender's member type to the message before it is sent.
        ChatRoomHelper.buildMemberTypeInRemoteExt(message, roomId);

        NIMClient.getService(ChatRoomService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // The message is added to the list only after the SDK confirms the send.
                        messageListPanel.onMsgSend(message);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Codes 13004 and 13006 get their own mute toasts; other codes get a
                        // generic send failure.
                        if (code == 13004) {
                            ToastUtils.showToast(ChatRoomFragment.this.getContext(), "用户被禁言");
                        } else if (code == 13006) {
                            ToastUtils.showToast(ChatRoomFragment.this.getContext(), "全体禁言");
                        } else {
                            ToastUtils.showToast(ChatRoomFragment.this.getContext(), "消息发送失败");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showToast(ChatRoomFragment.this.getContext(), "消息发送失败！");
                    }
                });

        // Returns true as soon as the send is queued, before the SDK result is known, so callers
        // treat every send as accepted.
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        // Scrolls the message list to the newest item when the input panel expands.
        messageListPanel.scrollToBottom();
    }
}

/*
 * Shows one P2P conversation limited to a single consultation and lets the patient send text into
 * it. onViewCreated reads the account, the optional customization and the optional anchor from the
 * arguments, sets up the list and send button, registers the incoming-message observer and loads
 * history; onDestroyView unregisters the observer. History, sent messages and received messages
 * all pass through ofThisConsultation, which keeps only messages of this account carrying the
 * consultation's aptId. The kept messages land in items, which the adapter shows, and refresh
 * redraws the list and scrolls to the last row.
 */
package com.brarivik.hospitalonline.uikit.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.event.ChatMessageUpdateEvent;
import com.brarivik.hospitalonline.bean.event.ContactMsgClearEvent;
import com.brarivik.hospitalonline.uikit.NimUIKit;
import com.brarivik.hospitalonline.uikit.SessionCustomization;
import com.brarivik.hospitalonline.utils.DateUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 问诊会话的消息列表和输入框 (单聊): 只显示本次问诊 (消息扩展字段 aptId) 的消息, 发出的消息带上
 * aptId; 参数 account、customization、anchor (从它往前取历史)
 */
public class ChatMessageFragment extends Fragment {
    /**
     * Peer IM account of the conversation; it also decides which rows count as received.
     */
    private String account;
    private SessionCustomization customization;
    private IMMessage anchor;
    /**
     * The messages shown; history replaces the whole list, while sends and received messages
     * append to it.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private RecyclerView list;
    private EditText input;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_message_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Arguments must be present and hold an account; a null account fails in
        // ofThisConsultation and in the adapter.
        account = args.getString("account");
        customization = (SessionCustomization) args.getSerializable("customization");
        anchor = (IMMessage) args.getSerializable("anchor");
        list = view.findViewById(R.id.messageListView);
        input = view.findViewById(R.id.editTextMessage);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new MessageAdapter());
        view.findViewById(R.id.buttonSendMessage).setOnClickListener(v -> send());
        // Registered here and unregistered in onDestroyView with the same observer instance, so
        // the two calls must stay paired.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        loadHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // the open consultation: the message centre counts nothing of it as unread
        EventBus.getDefault().post(new ContactMsgClearEvent(aptId()));
        // Also clears the IM SDK's own unread count for this peer.
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        super.onDestroyView();
    }

    private String aptId() {
        // Null when no customization was passed, which turns the aptId filter off.
        return customization == null ? null : customization.aptId;
    }

    private boolean ofThisConsultation(IMMessage m) {
        if (!account.equals(m.getSessionId())) return false;
        Map<String, Object> ext = m.getRemoteExtension();
        // With aptId "A1", a message whose extension maps aptId to "A1" is kept and one without an
        // extension is dropped; with no aptId every message of the account is kept.
        return aptId() == null || (ext != null && aptId().equals(ext.get("aptId")));
    }

    private void loadHistory() {
        // Without an anchor, an empty message of this session at time 0 serves as the starting
        // point.
        IMMessage from = anchor != null ? anchor : MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0);
        // Fetches up to 100 messages older than the anchor; filtering may leave fewer, and
        // consultation messages beyond these 100 are not loaded.
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result == null || list == null) return;
                        // The whole list is replaced, so history is loaded once per view creation.
                        items.clear();
                        for (IMMessage m : result) {
                            if (ofThisConsultation(m)) items.add(m);
                        }
                        refresh();
                    }
                });
    }

    private void send() {
        String text = input.getText().toString().trim();
        // Whitespace-only input is rejected after trimming.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(getContext(), "请输入消息内容");
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        // The aptId tag lets ofThisConsultation keep this message when history is loaded again.
        if (aptId() != null) message.setRemoteExtension(Collections.singletonMap("aptId", aptId()));
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (list == null) return;
                // On failure the text stays in the input for another try.
                if (code != com.netease.nimlib.sdk.ResponseCode.RES_SUCCESS) {
                    ToastUtils.showToast(getContext(), "发送失败");
                    return;
                }
                input.setText(null);
                // The sent message is appended here because the observer registered in
                // onViewCreated watches received messages.
                items.add(message);
                refresh();
                // Tells other screens that the conversation changed.
                EventBus.getDefault().post(new ChatMessageUpdateEvent());
            }
        });
    }

    private final Observer<List<IMMessage>> incoming = messages -> {
        boolean added = false;
        for (IMMessage m : messages) {
            if (ofThisConsultation(m)) {
                items.add(m);
                added = true;
            }
        }
        // Unread is cleared and the list redrawn only when at least one incoming message belongs
        // to this consultation.
        if (added && list != null) {
            NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
            refresh();
        }
    };

    private void refresh() {
        list.getAdapter().notifyDataSetChanged();
        // Scrolls to the last row so the newest message stays visible.
        if (!items.isEmpty()) list.scrollToPosition(items.size() - 1);
    }

    /** One row a message: the doctor's on the left with the avatar (which opens the record panel), the patient's on the right. */
    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_message_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            IMMessage m = items.get(position);
            // A message counts as received when its sender is the peer account: received rows sit
            // left with the doctor background and left avatar, sent rows right with the patient
            // background and right avatar.
            boolean received = account.equals(m.getFromAccount());
            View v = holder.itemView;
            ((LinearLayout) v.findViewById(R.id.message_item_body)).setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
            TextView content = v.findViewById(R.id.message_item_content);
            content.setText(m.getContent());
            content.setBackgroundResource(received ? R.drawable.shape_message_doctor_bg : R.drawable.shape_message_patient_bg);
            ((TextView) v.findViewById(R.id.message_item_time)).setText(DateUtils.getMessageTime(m.getTime()));
            View avatar = v.findViewById(R.id.message_item_portrait_left);
            avatar.setVisibility(received ? View.VISIBLE : View.GONE);
            v.findViewById(R.id.message_item_portrait_right).setVisibility(received ? View.GONE : View.VISIBLE);
            avatar.setOnClickListener(a -> {
                // Does nothing unless a session listener has been set.
                if (NimUIKit.getSessionListener() != null) NimUIKit.getSessionListener().onAvatarClicked(getContext(), m);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

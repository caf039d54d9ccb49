/*
 * Base class for chat room message rows in a multi-type adapter. convert receives each message
 * with its row holder and stores the row view, context and message in fields. It then runs
 * inflate, refresh and bindHolder in that order. inflate finds the name and content text views and
 * sets the row background, refresh writes the sender name and message text, and bindHolder is the
 * hook subclasses override for extra display. Subclasses must supply getContentResId and may
 * override onItemClick and getNameText.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.uikit.adapter.BaseMultiItemFetchLoadAdapter;
import com.brarivik.hospitalonline.uikit.viewholer.BaseViewHolder;
import com.brarivik.hospitalonline.uikit.viewholer.RecyclerViewHolder;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * 聊天室消息子项基类，所有类型的消息项都继承于此，负责findView和数据设置。<p>
 * 如果需要自定义消息Item，需要在ChatRoomMsgViewHolderFactory中注册自定义的ViewHolder。
 */
public abstract class ChatRoomMsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter,BaseViewHolder,ChatRoomMessage> {
    protected ChatRoomMessage message;
    protected BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;

    public ChatRoomMsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    // ----------  to override ---------

    /**
     * 内容区域点击事件处理
     */
    protected void onItemClick() {
        // 子类可以根据需求复写这个方法
    }

    /**
     * 内容区域id
     */
    protected abstract int getContentResId();

    // ------------------ view binder & setting  -------------------
    private TextView tvName;
    private TextView tvContent;

    /**
     * 设置View的LayoutParams
     */
    protected void setLayoutParams(int width, int height, View... targets) {
        // Each target keeps its existing LayoutParams object and only its width and height change;
        // setLayoutParams re-applies it so the view lays out again. A target with null params
        // throws here.
        for (View view : targets) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * View查找
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int resId) {
        // Searches only inside the row view stored by convert, so it must not be called before
        // convert. The result is cast to whatever type the caller assigns it to.
        return (T) view.findViewById(resId);
    }

    @Override
    public void convert(BaseViewHolder holder, ChatRoomMessage data, int position, boolean isScrolling) {
        // These fields must be set before inflate and refresh, because both read view, context and
        // message.
        this.view = holder.getConvertView();
        this.context = holder.getContext();
        message = data;

        inflate();
        refresh();
        bindHolder(holder);
    }

    protected final void inflate() {
        tvName = findViewById(R.id.tv_name);
        tvContent = findViewById(R.id.tv_content);
        LinearLayout linearLayout = findViewById(R.id.ll_item);
        linearLayout.setBackground(context.getDrawable(R.drawable.shape_chat_room_item_bg));
    }

    protected final void refresh() {
        LogUtils.e("nickname : " + getNameText());
        // The colon and space are appended here, so an override of getNameText should return only
        // the bare name.
        tvName.setText(getNameText() + ": ");
        tvContent.setText(message.getContent());
    }

    // ---------------------  for sub class ------------------------

    /**
     * 显示名字
     */
    protected String getNameText() {
        return ChatRoomViewHolderHelper.getNameText(message);
    }

    /**
     * 绑定数据完成后会调用该方法，子类可以针对消息数据进行定制化显示
     */
    protected void bindHolder(BaseViewHolder holder) {
    }
}

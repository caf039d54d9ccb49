/*
 * Draws one chat message into a row. On a holder's first convert it inflates the subclass's
 * content layout into the row view, centers it for middle items, and calls inflateContentView
 * once. Every convert, including reuse with a new message, stores the row, context and message and
 * then calls bindContentView. Subclasses therefore look up views in inflateContentView and only
 * set values in bindContentView.
 */
package com.brarivik.hospitalonline.uikit.viewholer;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarivik.hospitalonline.uikit.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话消息子项基类: 把子类的内容布局 (getContentResId) 放进行视图, 查找视图 (inflateContentView)
 * 后用消息设置内容 (bindContentView); 居中项 (isMiddleItem) 横向居中显示
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {
    /**
     * Set on each convert before bindContentView, so it always holds the message being bound.
     */
    protected IMMessage message;
    protected Context context;
    protected View view;
    private View contentView;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * 内容区域布局
     */
    public abstract int getContentResId();

    /**
     * 查找内容区域的视图
     */
    public abstract void inflateContentView();

    /**
     * 用消息设置内容区域
     */
    public abstract void bindContentView();

    /**
     * 居中显示 (如提示消息), 否则按收发方向靠左或靠右
     */
    protected boolean isMiddleItem() {
        return false;
    }

    /**
     * Searches only the inflated content layout, so it works from inflateContentView on; before
     * the first convert, contentView is null.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int resId) {
        return (T) contentView.findViewById(resId);
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        view = holder.getConvertView();
        context = holder.getContext();
        message = data;
        if (contentView == null) {
            // Inflating against the row with attachToRoot false gives layout params of the row's
            // type without adding the view yet; the row view must be a ViewGroup.
            contentView = LayoutInflater.from(context).inflate(getContentResId(), (ViewGroup) view, false);
            // Gravity is set only when the params are FrameLayout ones, as a FrameLayout row
            // gives, and the item is a middle item.
            if (contentView.getLayoutParams() instanceof FrameLayout.LayoutParams && isMiddleItem()) {
                ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
            }
            ((ViewGroup) view).addView(contentView);
            inflateContentView();
        }
        // Runs on every convert, so bindContentView must reset every view it may have changed for
        // an earlier message.
        bindContentView();
    }
}

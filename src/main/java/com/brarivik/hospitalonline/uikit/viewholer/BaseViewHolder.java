/*
 * RecyclerView row holder that exposes its row view and that view's context to the message item
 * code.
 */
package com.brarivik.hospitalonline.uikit.viewholer;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 消息列表的行视图
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public View getConvertView() {
        return itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}

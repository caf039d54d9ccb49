/*
 * Turns a null text into an empty string before binding, so adapters can pass nullable bean fields
 * straight to setText.
 */
package com.brarivik.fh_module.ui.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class CommonViewHolder extends BaseViewHolder {

    public CommonViewHolder(View view) {
        super(view);
    }

    @Override
    public BaseViewHolder setText(int viewId, CharSequence text) {
        return super.setText(viewId, text == null ? "" : text);
    }

}

package com.brarivik.hospitalonline.ui.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * View holder used by the app's adapters.
 */
public class CommonViewHolder extends BaseViewHolder {

    public CommonViewHolder(View view) {
        super(view);
    }
}

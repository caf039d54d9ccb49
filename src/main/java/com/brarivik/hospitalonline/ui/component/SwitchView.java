/*
 * Extends SwitchCompat with one extra callback that runs on every click after the base
 * performClick has toggled the checked state, so the listener can read the new value from
 * isChecked.
 */
package com.brarivik.hospitalonline.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * 两态开关 (处方: 关 = 快递配送, 开 = 到院自取): 每次点击切换状态, 然后通知 OnClickCheckedListener
 */
public class SwitchView extends SwitchCompat {

    public interface OnClickCheckedListener {
        void onClick();
    }

    private OnClickCheckedListener onClickCheckedListener;

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickCheckedListener(OnClickCheckedListener listener) {
        this.onClickCheckedListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // Runs even when super reports the click unhandled; with no listener set, a click only
        // toggles.
        if (onClickCheckedListener != null) onClickCheckedListener.onClick();
        return handled;
    }
}

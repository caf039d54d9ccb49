/*
 * Adds no behaviour to SwitchCompat: both constructors pass straight through, so toggling and
 * listener calls are all the base class's.
 */
package com.brarivik.hospitalonline.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * 开关按钮: 点击切换开/关, setChecked 设置状态, 状态变化通知 OnCheckedChangeListener
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

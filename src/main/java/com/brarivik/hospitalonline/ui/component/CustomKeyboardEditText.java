package com.brarivik.hospitalonline.ui.component;

import android.content.Context;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 身份证号输入框: 只接受数字与 X
 */
public class CustomKeyboardEditText extends AppCompatEditText {

    public CustomKeyboardEditText(Context context) {
        this(context, null);
    }

    public CustomKeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
    }
}

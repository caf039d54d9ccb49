package com.brarivik.hospitalonline.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 两端对齐的名称: setAlingText 把文字的字符均匀排满整行 (字符间以空格撑开)
 */
public class AlignTextView extends AppCompatTextView {

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlingText(String text) {
        setText(text);
        setLetterSpacing(0);
        if (text.length() > 1 && getWidth() > 0) {
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - getPaint().measureText(text);
            if (free > 0) setLetterSpacing(free / text.length() / getTextSize());
        } else if (text.length() > 1) {
            post(() -> {
                if (getWidth() > 0) setAlingText(text);
            });
        }
    }
}

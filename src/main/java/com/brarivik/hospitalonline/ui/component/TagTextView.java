/*
 * Builds one spannable string: the tag padded with a space on each side and painted white on blue,
 * then a plain space and the content.
 */
package com.brarivik.hospitalonline.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text led by a small coloured tag, e.g. "专长" before a doctor's skills.
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentAndTag(String content, String tag) {
        SpannableStringBuilder sb = new SpannableStringBuilder(" " + tag + " ");
        // Both spans cover only the padded tag. SPAN_EXCLUSIVE_EXCLUSIVE keeps them off the text
        // appended next, so for the tag 专长 exactly 4 characters are coloured.
        sb.setSpan(new BackgroundColorSpan(0xFF4A71E8), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(" ").append(content);
        setText(sb);
    }
}

package com.brarivik.hospitalonline.utils.widget;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 让 TextView 中的网址可点击, 点击时在应用内网页打开 (/activity/web), 而不是交给系统浏览器
 */
public class TextViewURLOnclick {
    private final Activity activity;

    public TextViewURLOnclick(Activity activity) {
        this.activity = activity;
    }

    public void setLinkClickIntercept(TextView textView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        CharSequence text = textView.getText();
        if (!(text instanceof Spanned)) return;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            String url = span.getURL();
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ARouter.getInstance().build("/activity/web")
                            .withString("web_url", url)
                            .withString("web_title", "")
                            .navigation(activity);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }
}

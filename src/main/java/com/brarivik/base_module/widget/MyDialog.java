/*
 * A dialog with a fixed layout holding an optional title, a message, custom content, and either
 * two side buttons or one center button. The constructors only record size fractions and
 * placement. onCreate inflates the layout, wires the buttons to this listener, and sizes and
 * places the window. The setters that touch views therefore need onCreate to have run first. A
 * click on a showing dialog dismisses it and then reports LEFT, RIGHT or CENTER to the listener,
 * if one is set.
 */
package com.brarivik.base_module.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarivik.base_module.R;

public class MyDialog extends Dialog implements View.OnClickListener{

    private TextView mTitleText, mMessageText, mLeftText, mRightText, mSingleText;
    private LinearLayout mLinear;
    private View mLineOnePx;
    /**
     * Window width as a fraction of the display width, 0.9 by default.
     */
    private double width = 0.9;
    /**
     * Height fraction of the display. A value of 0 leaves the window's height attribute untouched.
     */
    private double height = 0;

    /**
     * This value is read only in onCreate, so setAttrShow affects the window only if it is called
     * before the dialog is created.
     */
    private AttributesShow attrShow = AttributesShow.CENTER;
    private ButtonClickListener clickListener;

    public MyDialog(@NonNull Context context) {
        super(context);
    }

    public MyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public MyDialog(@NonNull Context context, int themeResId, double width, double height) {
        super(context, themeResId);
        this.width = width;
        this.height = height;
    }

    public MyDialog(@NonNull Context context, int themeResId, AttributesShow attrShow) {
        super(context, themeResId);
        this.attrShow = attrShow;
    }

    public MyDialog(@NonNull Context context, int themeResId, AttributesShow attrShow, double width, double height) {
        super(context, themeResId);
        this.width = width;
        this.height = height;
        this.attrShow = attrShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_box);
        mTitleText = findViewById(R.id.title);
        mMessageText = findViewById(R.id.message);
        mLinear = findViewById(R.id.linear);

        mLeftText = findViewById(R.id.left_text);
        mRightText = findViewById(R.id.right_text);
        mSingleText = findViewById(R.id.single_text);
        mLineOnePx = findViewById(R.id.line_onepx);
        // All three buttons route to onClick, which tells them apart by view id.
        mLeftText.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mSingleText.setOnClickListener(this);

        //设置dialog大小
        WindowManager m = this.getWindow().getWindowManager();
        //获取屏幕宽、高度
        Display d = m.getDefaultDisplay();
        //获取窗口布局属性
        WindowManager.LayoutParams p = getWindow().getAttributes();
        //设置窗口宽、高为屏幕宽、高的一定比例
        p.width = (int)(d.getWidth() * width);
        // Example: on a 1920-pixel-high display with height 0.5, the window height becomes 960.
        if (height != 0) {
            p.height = (int) (d.getHeight() * height);
        }
        //应用窗口设置（是执行setAttributes(p)方法，而不是p.show()什么的）
        this.getWindow().setAttributes(p);
        p.x = 0;
        if (attrShow == AttributesShow.TOP) {
            // With a 1920-pixel display, TOP sets y to -960, CENTER sets it to 0, and BOTTOM sets
            // it to 1920. The offsets are applied by onWindowAttributesChanged below.
            p.y = -d.getHeight() / 2;
        } else if (attrShow == AttributesShow.CENTER) {
            p.y = 0;
        } else if (attrShow == AttributesShow.BOTTOM) {
            p.y = d.getHeight();
        }
        onWindowAttributesChanged(p);
    }

    public void setTitle(String title) {
        // A null or empty title changes nothing, so the title row keeps whatever visibility it
        // already has.
        if (!TextUtils.isEmpty(title)) {
            findViewById(R.id.top_linear).setVisibility(View.VISIBLE);
            findViewById(R.id.line_onepx_1).setVisibility(View.VISIBLE);
            mTitleText.setVisibility(View.VISIBLE);
            mTitleText.setText(title);
        }
    }

    public void setMessage(String message) {
        // A null or empty message changes nothing. Otherwise the same top row and separator line
        // as the title are shown.
        if (!TextUtils.isEmpty(message)) {
            findViewById(R.id.line_onepx_1).setVisibility(View.VISIBLE);
            findViewById(R.id.top_linear).setVisibility(View.VISIBLE);
            mMessageText.setVisibility(View.VISIBLE);
            mMessageText.setText(message);
        }
    }

    public void setPositiveButton() {
        setPositiveButton(null, null);
    }
    /**
     * Switches to the two-button row and hides the single button. A null or empty label keeps the
     * text that button already has.
     */
    public void setPositiveButton(String rightText, String leftText) {
        findViewById(R.id.line_onepx_1).setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_linear).setVisibility(View.VISIBLE);
        mSingleText.setVisibility(View.GONE);
        mRightText.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.VISIBLE);
        mLineOnePx.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(rightText)) {
            mRightText.setText(rightText);
        }
        if (!TextUtils.isEmpty(leftText)) {
            mLeftText.setText(leftText);
        }
    }

    public void setCenterButton() {
        setCenterButton(null);
    }

    /**
     * Switches to the single-button row, hiding both side buttons and the line between them. A
     * null or empty label keeps the current text.
     */
    public void setCenterButton(String message) {
        findViewById(R.id.bottom_linear).setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.GONE);
        mLeftText.setVisibility(View.GONE);
        mLineOnePx.setVisibility(View.GONE);
        mSingleText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            mSingleText.setText(message);
        }
    }

    /**
     * Replaces any earlier custom view, so the container holds only the latest one.
     */
    public void setCustomView(View view) {
        mLinear.removeAllViews();
        mLinear.addView(view);
        mLinear.setVisibility(View.VISIBLE);
    }

    public AttributesShow getAttrShow() {
        return attrShow;
    }

    public void setAttrShow(AttributesShow attrShow) {
        this.attrShow = attrShow;
    }

    public ButtonClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Each branch acts only while the dialog is showing, so a click arriving after dismissal
        // does not call the listener again. The dialog is dismissed before the callback runs.
        int id = v.getId();
        if (id == R.id.left_text) {
            if (isShowing()) {
                dismiss();
                if (clickListener != null) {
                    clickListener.click(ClickPosition.LEFT);
                }
            }
        } else if (id == R.id.right_text) {
            if (isShowing()) {
                dismiss();
                if (clickListener != null) {
                    clickListener.click(ClickPosition.RIGHT);
                }
            }
        } else if (id == R.id.single_text) {
            if (isShowing()) {
                dismiss();
                if (clickListener != null) {
                    clickListener.click(ClickPosition.CENTER);
                }
            }
        }
    }
}

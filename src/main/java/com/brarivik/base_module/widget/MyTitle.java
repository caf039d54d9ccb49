/*
 * A title bar view that inflates a shared title layout into itself and adjusts it from the
 * title_style XML attribute. The bar's height is the status bar height plus 128 mm converted to
 * pixels by AutoSize. Style 1 shows the right icon. Style 2 hides that icon and clears the right
 * text. Style 3 does the same as style 2 and also turns the title text and back icon black. Any
 * other value leaves the layout as inflated.
 */
package com.brarivik.base_module.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.R;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class MyTitle extends RelativeLayout{
    private View rootView;
    private int titleStyle;

    public MyTitle(Context context) {
        this(context, null);
    }

    public MyTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获得自定义属性值
        @SuppressLint("CustomViewStyleable") TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyTitle);
        // When the attribute is absent, the style defaults to 1.
        titleStyle = ta.getInt(R.styleable.MyTitle_title_style, 1);
        // The typed array is recycled right after the single read and must not be used after this
        // line.
        ta.recycle();
        // Because this view is passed as the root, the layout's views are attached as its children
        // and the returned rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_base_common_title_layout, this);

        RelativeLayout rl_root = rootView.findViewById(R.id.rl_root);
        ViewGroup.LayoutParams layoutParams = rl_root.getLayoutParams();
        // The existing layout params object is changed in place before the view is laid out, so no
        // setLayoutParams call is needed.
        layoutParams.height = ScreenUtils.getStatusBarHeight() + AutoSizeUtils.mm2px(context, 128F);
        ImageView iv_right = rootView.findViewById(R.id.iv_right);
        TextView tv_right = rootView.findViewById(R.id.tv_right);
        ImageView iv_title_back = rootView.findViewById(R.id.iv_title_back);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        switch (titleStyle) {
            case 2:
                iv_right.setVisibility(GONE);
                tv_right.setText("");
                break;
            case 3:
                iv_right.setVisibility(GONE);
                tv_right.setText("");
                tv_title.setTextColor(Color.BLACK);
                // SRC_IN paints the icon's opaque pixels black and keeps its shape and
                // transparency.
                iv_title_back.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                break;
            case 1:
                iv_right.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
}

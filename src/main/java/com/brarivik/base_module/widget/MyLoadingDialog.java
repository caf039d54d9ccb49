/*
 * A loading dialog with no title that shows an image loaded by Glide from R.drawable.img_loading,
 * plus a message text. Every constructor passes through the theme constructor, which builds the
 * content at once, so setMessage works right after construction.
 */
package com.brarivik.base_module.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarivik.base_module.R;

/**
 * 加载状态自定义控件
 */
public class MyLoadingDialog extends Dialog{

    private ImageView mIvLoading;
    private TextView mTvLoading;
    private boolean isCancelable;

    public MyLoadingDialog(Context context) {
        this(context, 0);
    }

    public MyLoadingDialog(Context context, boolean isCancelable) {
        this(context, 0);
        // initView has already run through this(context, 0) while the field was still false.
        // Cancelability is therefore applied again here after the field is set.
        this.isCancelable = isCancelable;
        setCancelable(isCancelable);
    }

    public MyLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        setCancelable(isCancelable);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_dialog_loading);
        mIvLoading = findViewById(R.id.iv_loading);
        mTvLoading = findViewById(R.id.tv_loading);
        Glide.with(context).load(Integer.valueOf(R.drawable.img_loading)).into(mIvLoading);
    }

    public void setMessage(String message) {
        mTvLoading.setText(message);
    }
}

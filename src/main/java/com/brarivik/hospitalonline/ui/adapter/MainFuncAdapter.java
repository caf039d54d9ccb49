/*
 * Renders the main-function grid items. Each row's background drawable is tinted, and its label is
 * coloured, with a palette slot chosen by the item's id; the icon and name come from the item.
 * convert binds the twelve colour fields through ButterKnife on every call. It then builds two
 * parallel six-entry arrays, so one id selects a matching background colour and text colour.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.MainFuncInfo;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

public class MainFuncAdapter extends BaseQuickAdapter<MainFuncInfo, CommonViewHolder> {

    /**
     * Slots 0 to 5 of the background palette. Each bgColorN pairs with textColorN below, so both
     * lists must keep the same length and order.
     */
    @BindColor(R.color.color_EBF5FF)
    int bgColor0;
    @BindColor(R.color.color_FFEEEE)
    int bgColor1;
    @BindColor(R.color.color_D9FBFF)
    int bgColor2;
    @BindColor(R.color.color_FFF3DC)
    int bgColor3;
    @BindColor(R.color.color_DDF8F0)
    int bgColor4;
    @BindColor(R.color.color_FFE7F8)
    int bgColor5;

    @BindColor(R.color.color_0071E2)
    int textColor0;
    @BindColor(R.color.color_FD3169)
    int textColor1;
    @BindColor(R.color.color_01CDE5)
    int textColor2;
    @BindColor(R.color.color_FF944E)
    int textColor3;
    @BindColor(R.color.green)
    int textColor4;
    @BindColor(R.color.color_FB7FD9)
    int textColor5;

    public MainFuncAdapter(int layoutResId, @Nullable List<MainFuncInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, MainFuncInfo item) {
        ButterKnife.bind(this, helper.itemView);
        // The id is used directly as an index and must lie in 0..5. For example, id 2 gives
        // background color_D9FBFF and text color_01CDE5; any other id throws
        // ArrayIndexOutOfBoundsException.
        int[] bgColors = {bgColor0, bgColor1, bgColor2, bgColor3, bgColor4, bgColor5};
        int[] textColors = {textColor0, textColor1, textColor2, textColor3, textColor4, textColor5};
        LinearLayout llBg = (LinearLayout) helper.getView(R.id.ll_func);
        // SRC_IN keeps the shape of the existing background drawable and replaces its colour with
        // the slot colour. The layout must give ll_func a background, because getBackground
        // returns null when there is none.
        Drawable bg = llBg.getBackground();
        bg.setColorFilter(bgColors[item.getId()], PorterDuff.Mode.SRC_IN);
        // A null name is shown as an empty string instead of being passed on.
        helper.setTextColor(R.id.tv_func, textColors[item.getId()])
                .setImageResource(R.id.iv_func, item.getResource())
                .setText(R.id.tv_func, item.getName()==null?"":item.getName());
    }
}

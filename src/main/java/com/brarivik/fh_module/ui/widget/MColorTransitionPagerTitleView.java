/*
 * Tab title view for the magic-indicator navigator that keeps the parent's color transition on
 * selection changes and also switches its text paint to fake bold while its tab is selected,
 * turning it back off when the tab is deselected.
 */
package com.brarivik.fh_module.ui.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * ColorTransitionPagerTitleView：颜色渐变的 IPagerTitleView，选中时文字加粗
 */
public class MColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    public MColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        this.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        this.getPaint().setFakeBoldText(false);
    }
}

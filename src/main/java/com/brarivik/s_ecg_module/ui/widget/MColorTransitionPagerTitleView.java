/*
 * Tab title for a MagicIndicator navigator that keeps the parent's colour transition between the
 * selected and unselected states, and also draws the text in fake bold while its tab is selected.
 */
package com.brarivik.s_ecg_module.ui.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    public MColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
    }
}

/*
 * Pager title that switches its text paint to fake bold when its tab is selected and back to
 * normal when deselected, after the library's own handling runs.
 */
package com.brarivik.bg_module.widget;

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

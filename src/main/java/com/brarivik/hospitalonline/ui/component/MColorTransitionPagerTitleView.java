package com.brarivik.hospitalonline.ui.component;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Title that draws its text bold while selected and normal when deselected, on top of the parent's
 * colour transition.
 */
public class MColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    public MColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Fake bold thickens the paint's strokes, so the font needs no bold face.
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
    }
}

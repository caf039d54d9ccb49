/*
 * Builds a tabbed record screen from a ViewPager that hosts three child fragments and a
 * MagicIndicator title strip above it. The strip's titles and colors come from tabNames and the
 * two color fields, which initView fills before building the navigator. ViewPagerHelper.bind makes
 * swipes move the indicator, and each title's click listener sets the pager's page, so the two
 * stay in step both ways. The strip takes its count from tabNames and the pager from the adapter's
 * titles, so both arrays must keep the same length and order.
 */
package com.brarivik.bg_module.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.ui.BaseFragment;
import com.brarivik.base_module.utils.DisplayUtil;
import com.brarivik.bg_module.R;
import com.brarivik.bg_module.widget.MColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class BGFragmentRecordDetail extends BaseFragment {

    private MagicIndicator xyRecordST;
    private ViewPager xtVP;
    private AdapterViewPagerXyRecord xtAdapter;
    private int normalColor;
    private int selectColor;
    /**
     * Index i here labels the page that getItem(i) builds, so reordering this array without
     * reordering the switch mislabels pages.
     */
    private String[] tabNames = {
            "每日变化", "餐前/餐后", "表格记录"
    };

    @Override
    public int initLayout() {
        return R.layout.bg_fragment_record_detail_layout;
    }

    @Override
    public void initView(View rootView) {
        // The title views and the indicator read these fields when the navigator asks for them, so
        // they are filled before the adapter is installed.
        selectColor = getResources().getColor(R.color.bg_bg_selector_color);
        normalColor = getResources().getColor(R.color.bg_bg_normal_color);

        xyRecordST = rootView.findViewById(R.id.fragment_xt_record_st);
        xtVP = rootView.findViewById(R.id.fragment_xt_record_vp);
        // The child fragment manager owns the page fragments, so they are tied to this fragment's
        // lifecycle and not to the activity's.
        xtAdapter = new AdapterViewPagerXyRecord(getChildFragmentManager());
        xtVP.setAdapter(xtAdapter);
        // With three pages, no page is more than two positions away from any other, so a limit of
        // 3 keeps every created page alive when switching tabs.
        xtVP.setOffscreenPageLimit(3);
        CommonNavigator commonNavigator = new CommonNavigator(SDKUtils.mContext);
        // Adjust mode spreads the titles across the strip's full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null array yields an empty strip instead of a crash.
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new MColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(selectColor);

                colorTransitionPagerTitleView.setText(tabNames[index]);
                colorTransitionPagerTitleView.setTextSize(18);
                // The lambda captures this title's index, so tapping the second title calls
                // setCurrentItem(1).
                colorTransitionPagerTitleView.setOnClickListener(view -> xtVP.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below rather than matching
                // the title text width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(selectColor);
                float lineWidth = DisplayUtil.dip2px(SDKUtils.mContext, 60);
                float lineHeight = DisplayUtil.dip2px(SDKUtils.mContext, 2);
                linePagerIndicator.setLineWidth(lineWidth);
                linePagerIndicator.setLineHeight(lineHeight);
                return linePagerIndicator;
            }
        });
        xyRecordST.setNavigator(commonNavigator);
        ViewPagerHelper.bind(xyRecordST, xtVP);
    }

    /**
     * Creates each page fragment on demand from its position; getPageTitle and getCount both read
     * titles.
     */
    private class AdapterViewPagerXyRecord extends FragmentStatePagerAdapter {
        private final String[] titles = {"每日变化", "餐前/餐后", "表格记录"};

        public AdapterViewPagerXyRecord(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0–2 throw ArrayIndexOutOfBoundsException.
            return titles[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new BGFragmentRecordDayChange();
                case 1:
                    return new BGFragmentRecordMealBeforeAfter();
                case 2:
                    return new BGFragmentRecordForm();
            }
            // Any position outside the three cases gets a blank Fragment.
            return new Fragment();
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}

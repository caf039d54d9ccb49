/*
 * Builds a two-page pager with a tab strip above it, one page for followed doctors and one for
 * followed teams. initView makes one routed list fragment per tab name and hands them to a pager
 * adapter on the child fragment manager. It then gives a MagicIndicator a navigator whose title
 * count, texts and click targets all come from the same tabNames array, and binds the indicator to
 * the pager so swipes and taps stay in step. initData loads nothing; each page fetches its own
 * list.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.ui.base.BaseFragmentPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Follow tab: followed doctors and followed teams, one FocusOnDoctorListFragment page each.
 */
public class MyFocusFragment extends BaseFragment {
    /**
     * Order matters: index 0 is the doctor page and index 1 the team page, for the fragments and
     * the titles alike.
     */
    private final String[] tabNames = {"关注医生", "关注团队"};

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_my_focus;
    }

    @Override
    protected void initView() {
        ViewPager vp = getView().findViewById(R.id.vp_focus);
        MagicIndicator magicIndicator = getView().findViewById(R.id.magic_indicator);
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabNames.length; i++) {
            // Both pages use the same route and differ only in the is_team flag, which is true for
            // index 1; the cast assumes the route resolves to a Fragment.
            fragments.add((Fragment) ARouter.getInstance().build("/fragment/doctor/focuson/list")
                    .withBoolean("is_team", i == 1).navigation());
        }
        // The child fragment manager is used because the pages live inside this fragment.
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        vp.setAdapter(adapter);

        int selectColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        int normalColor = ContextCompat.getColor(getContext(), R.color.text_color_gray);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setNormalColor(normalColor);
                title.setSelectedColor(selectColor);
                title.setText(tabNames[index]);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // index is this title's own position, so a tap selects the matching page.
                title.setOnClickListener(v -> vp.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set below rather than at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(selectColor);
                // 24 dp is converted to pixels for the current screen, e.g. 72 px at density 3.0.
                indicator.setLineWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics()));
                indicator.setLineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics()));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-change events to the indicator so the underline and
        // title colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    @Override
    protected void initData() {
    }
}

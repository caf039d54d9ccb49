/*
 * Shows the user's blood-pressure records in three swipeable pages (all, day and night) with a tab
 * strip above them. initData builds one FragmentBPRecord per page, sets its user id and day filter
 * directly on its fields, and hands the list to a pager adapter. A CommonNavigator draws one title
 * per entry in tabNames plus a line indicator. ViewPagerHelper keeps the strip in step with the
 * pager's scrolling.
 */
package com.brarivik.bp_module.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseFragment;
import com.brarivik.base_module.ui.BaseFragmentPagerAdapter;
import com.brarivik.bp_module.R;
import com.brarivik.bp_module.widget.MColorTransitionPagerTitleView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class BPActivityRecordStatistics extends BaseActivity {

    public static void startActivityRecordStatistics(Context context){
        Intent intent = new Intent(context, BPActivityRecordStatistics.class);
        context.startActivity(intent);
    }

    private MagicIndicator mMagicIndicator;
    private ViewPager mVp;
    /**
     * The order must match the order in which fragments are added to fragmentList, since a title's
     * index is the page it selects.
     */
    private String[] tabNames = {"全部","白天","夜间"};
    /**
     * Given to the adapter through setFragments, then filled with the three pages before the pager
     * receives the adapter.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private BaseFragmentPagerAdapter pagerAdapter;
    private int normalColor;
    private int selectColor;

    @Override
    public int initLayout() {
        return R.layout.activity_bp_record_statistics_layout;
    }

    @Override
    public void initView() {
        // These colours are used by every tab title and by the indicator line built in initData.
        selectColor = getResources().getColor(R.color.bg_bp_selector_color);
        normalColor = getResources().getColor(R.color.bg_bp_normal_color);

        TextView titleTV = findViewById(R.id.tv_title);
        RelativeLayout backLayout = findViewById(R.id.rl_back);
        RelativeLayout rightLayout = findViewById(R.id.rl_right);

        titleTV.setText("血压记录");
        rightLayout.setVisibility(View.GONE);

        RxView.clicks(backLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        });
    }

    @Override
    public void initData() {
        String userId = SDKUtils.user_id;

        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mVp = (ViewPager) findViewById(R.id.vp);

        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragmentList);

        // The all page sets no dayType, while the other two pass "day" and "night". All three
        // share the current SDK user id and hide their own title, since this activity shows one.
        FragmentBPRecord fragmentAll = new FragmentBPRecord();
        fragmentAll.userId = userId;
        fragmentAll.hideTitle = true;

        FragmentBPRecord fragmentDay = new FragmentBPRecord();
        fragmentDay.userId = userId;
        fragmentDay.hideTitle = true;
        fragmentDay.dayType = "day";

        FragmentBPRecord fragmentNight = new FragmentBPRecord();
        fragmentNight.userId = userId;
        fragmentNight.hideTitle = true;
        fragmentNight.dayType = "night";

        fragmentList.add(fragmentAll);
        fragmentList.add(fragmentDay);
        fragmentList.add(fragmentNight);

        mVp.setAdapter(pagerAdapter);

        // A limit of 5 is above the three pages, so each page stays loaded once created and
        // switching tabs does not rebuild it.
        mVp.setOffscreenPageLimit(5);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the strip's width instead of letting the strip
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades between normalColor and selectColor as the pager moves, and
                // tapping it jumps the pager to the same index.
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new MColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(selectColor);
                colorTransitionPagerTitleView.setText(tabNames[index]);
                colorTransitionPagerTitleView.setTextSize(18);
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    mVp.setCurrentItem(index);
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed width from R.dimen.indicator_with
                // rather than the title's width; its height comes from R.dimen.indicator_height.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(selectColor);
                float Weight =getResources().getDimensionPixelSize(R.dimen.indicator_with);
                float Height=getResources().getDimensionPixelSize(R.dimen.indicator_height);
                indicator.setLineWidth(Weight);
                indicator.setLineHeight(Height);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // Binding forwards pager scroll and selection to the indicator; title clicks drive the
        // pager through setCurrentItem above.
        ViewPagerHelper.bind(mMagicIndicator,mVp);

    }

}

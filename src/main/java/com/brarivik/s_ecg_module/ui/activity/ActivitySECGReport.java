/*
 * Shows two report lists in a swipeable pager under a tab strip, with an optional starting tab
 * chosen by the caller. initView builds the tab titles, the underline indicator and two
 * FragmentSECGReport pages, then binds the tab strip to the pager so swipes and tab taps stay in
 * step. initData then reads the report_type extra and picks the page. The tab titles and the
 * fragment list share one index order, so index 0 is both the first tab and the first page.
 * reloadNetFgData lets other code jump to the second page and refresh it.
 */
package com.brarivik.s_ecg_module.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseLazyFragment;
import com.brarivik.base_module.ui.BaseLazyFragmentPagerAdapter;
import com.brarivik.s_ecg_module.R;
import com.brarivik.s_ecg_module.ui.fragment.FragmentSECGReport;
import com.brarivik.s_ecg_module.ui.widget.MColorTransitionPagerTitleView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ActivitySECGReport extends BaseActivity {
    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private MagicIndicator mMagicIndicator;
    private ViewPager mVp;

    /**
     * Tab labels in page order. Their count sets how many tabs the navigator draws, and index i
     * labels fragment i.
     */
    private String[] tabNames = {"本地报告", "上传报告"};
    /**
     * Pages in the same order as tabNames. reloadNetFgData casts the entry at index 1 to
     * FragmentSECGReport, which holds because initView only adds that type.
     */
    private List<BaseLazyFragment> fragmentSECGReportList = new ArrayList<>();

    /**
     * Raw report_type extra. Only "0" and "1" select a specific page in initData.
     */
    private String reportType;

    /**
     * Starts the screen on the tab named by reportType: "0" for the first tab and "1" for the
     * second.
     */
    public static void newInstance(Context context, String reportType) {
        Intent intent = new Intent(context, ActivitySECGReport.class);
        intent.putExtra("report_type", reportType);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with no extra, so initData falls back to the first tab.
     */
    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, ActivitySECGReport.class));
    }

    @Override
    public int initLayout() {
        return R.layout.activity_secg_report;
    }

    @Override
    public void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mTvTitle = findViewById(R.id.tv_title);
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mVp = findViewById(R.id.vp);

        mTvTitle.setText(getTitle());
        // throttleFirst keeps only the first tap in each one-second window, so a burst of taps
        // triggers back just once.
        RxView.clicks(mRlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> ActivitySECGReport.this.onBackPressed());

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the full strip width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MColorTransitionPagerTitleView colorTransitionPagerTitleView = new MColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_tab_text_normal));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_tab_text_focus));
                colorTransitionPagerTitleView.setText(tabNames[index]);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_MM, 52);
                // Tapping a title moves the pager. ViewPagerHelper then carries the page change
                // back to the tab strip.
                colorTransitionPagerTitleView.setOnClickListener(v -> mVp.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set below rather than
                // matching the title width. The mm2px calls turn the mm values into pixels for
                // this context.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.color_tab_text_focus));
                float width = AutoSizeUtils.mm2px(ActivitySECGReport.this, 173);
                float height = AutoSizeUtils.mm2px(ActivitySECGReport.this, 6);
                float radius = AutoSizeUtils.mm2px(ActivitySECGReport.this, 3);
                indicator.setLineWidth(width);
                indicator.setLineHeight(height);
                indicator.setRoundRadius(radius);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        BaseLazyFragmentPagerAdapter fragmentPagerAdapter = new BaseLazyFragmentPagerAdapter(getSupportFragmentManager());
        fragmentPagerAdapter.setFragments(fragmentSECGReportList);
        // The argument passed to each fragment matches its index: "0" for the first page and "1"
        // for the second.
        fragmentSECGReportList.add(FragmentSECGReport.newInstance("0"));
        fragmentSECGReportList.add(FragmentSECGReport.newInstance("1"));
        mVp.setAdapter(fragmentPagerAdapter);
        // With two pages the limit works out to 2*2+1 = 5, which is above the page count, so
        // neither page is destroyed when the user swipes away from it.
        mVp.setOffscreenPageLimit(fragmentSECGReportList.size() * 2 + 1);
        // Forwards the pager's scroll and selection events to the tab strip, so the underline
        // follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mVp);
    }

    @Override
    public void initData() {
        // Needs mVp from initView, so this must run after initView. A missing or empty extra
        // selects the first page. Any value other than "0" or "1" leaves the pager where it
        // already is.
        reportType = getIntent().getStringExtra("report_type");
        if (!TextUtils.isEmpty(reportType)) {
            switch (reportType) {
                case "0":
                    mVp.setCurrentItem(0);
                    break;
                case "1":
                    mVp.setCurrentItem(1);
                    break;
            }
        } else {
            mVp.setCurrentItem(0);
        }
    }

    /**
     * Switches to the second page first, so getCurrentItem then returns 1 and the cast picks the
     * second fragment before asking it to reload.
     */
    public void reloadNetFgData() {
        mVp.setCurrentItem(1);
        FragmentSECGReport fragment = (FragmentSECGReport) fragmentSECGReportList.get(mVp.getCurrentItem());
        fragment.reLoadData();
    }
}

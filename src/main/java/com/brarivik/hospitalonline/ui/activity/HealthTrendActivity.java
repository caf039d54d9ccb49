/*
 * Hosts three record pages from separate modules, for blood pressure, blood sugar and blood
 * oxygen, in a ViewPager under a MagicIndicator tab bar. initView binds the views with
 * ButterKnife, builds the pager adapter around fragmentList, and wires the tab titles and the
 * underline. initData then adds the three fragments to fragmentList and attaches the adapter to
 * the pager. A tab's position in tabNames selects the page at that index, so the fragment order in
 * initData must match the title order.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseFragment;
import com.brarivik.base_module.ui.BaseFragmentPagerAdapter;
import com.brarivik.bg_module.ui.BGFragmentRecordDetail;
import com.brarivik.bo_module.ui.BOFragmentRecord;
import com.brarivik.bp_module.ui.FragmentBPRecord;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.MColorTransitionPagerTitleView;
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

/**
 * 描述:健康趋势
 */
public class HealthTrendActivity extends BaseActivity {

    @BindView(R.id.indicator)
    MagicIndicator indicator;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.vp)
    ViewPager vp;


    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * The tab count and titles come from here; index 0, 1 and 2 must line up with the fragments
     * added in initData.
     */
    private String[] tabNames = new String[]{"血压", "血糖", "血氧"};
    private List<BaseFragment> fragmentList = new ArrayList<>();

    /**
     * Filled by the generated binding from color resources; they are used for the selected title
     * and the underline.
     */
    @BindColor(R.color.blue_4a64ea)
    int selectColor;

    @BindColor(R.color.color_666666)
    int normalColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ARouter injects routed extras into this activity after the base onCreate has run.
        ARouter.getInstance().inject(this);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_health_trend_layout;
    }

    @Override
    public void initView() {
        // Binding happens here rather than in a base class. Every view field below is null until
        // this line runs.
        ButterKnife.bind(this);
        tvTitle.setText("健康趋势");
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragmentList);
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // In adjust mode the tab titles share the bar's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MColorTransitionPagerTitleView colorTransitionPagerTitleView = new MColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(selectColor);
                colorTransitionPagerTitleView.setText(tabNames[index]);
                colorTransitionPagerTitleView.setTextSize(18);
                // Tapping a title jumps the pager to the page with the same index.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed lineWidth rather than at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(selectColor);
                float lineWidth = getResources().getDimensionPixelSize(R.dimen.indicator_with);
                float lineHeight = getResources().getDimensionPixelSize(R.dimen.indicator_height);
                indicator.setLineWidth(lineWidth);
                indicator.setLineHeight(lineHeight);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with the pager's scroll and page changes.
        ViewPagerHelper.bind(indicator, vp);
    }

    @Override
    public void initData() {
        BaseFragment fragment_bp = new FragmentBPRecord();
        BaseFragment fragment_bg = new BGFragmentRecordDetail();
        BaseFragment fragment_bo = new BOFragmentRecord();
        fragmentList.add(fragment_bp);
        fragmentList.add(fragment_bg);
        fragmentList.add(fragment_bo);
        vp.setAdapter(pagerAdapter);
        // 3 tabs give a limit of 3 * 2 - 1 = 5. That exceeds the two other pages, so all three
        // fragments stay alive while the user switches tabs.
        vp.setOffscreenPageLimit(tabNames.length * 2 - 1);
    }

}

/*
 * Shows three order lists in a ViewPager under a tab strip, one page per payment-status filter.
 * initView builds the tab titles and line indicator from tabNames, creates one
 * /fragment/order/list fragment for each payStatus entry, and ties the strip to the pager.
 * initData then moves to the page given by index. tabNames and payStatus run in parallel, so
 * position i in each describes the same tab.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseFragmentPagerAdapter;
import com.jakewharton.rxbinding2.view.RxView;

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
import java.util.concurrent.TimeUnit;

/**
 * 订单管理: 全部 / 待支付 / 已支付 三个订单列表, index 为打开时的页
 */
public class OrderManageActivity extends BaseActivity {
    /**
     * Starting page, set from the "index" route extra, using the same positions as tabNames and
     * payStatus: 0 all, 1 unpaid, 2 paid.
     */
    int index;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindColor(R.color.colorPrimary)
    int selectColor;
    @BindColor(R.color.text_color_gray)
    int normalColor;

    private final String[] tabNames = {"全部", "待支付", "已支付"};
    /**
     * 各页的支付状态 (同 order/list 的 pay_status), null 为全部
     */
    private final String[] payStatus = {null, "00", "01"};

    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_manage;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the full width of the strip instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectColor);
                titleView.setText(tabNames[i]);
                // Tapping a title moves the pager, and the indicator follows through the
                // ViewPagerHelper binding below.
                titleView.setOnClickListener(view -> vp.setCurrentItem(i));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(selectColor);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        List<Fragment> fragments = new ArrayList<>();
        for (String status : payStatus) {
            // Builds one fragment per status through the router rather than a constructor; for the
            // first page, pay_status is sent as null.
            fragments.add((Fragment) ARouter.getInstance().build("/fragment/order/list")
                    .withString("pay_status", status).navigation());
        }
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        vp.setAdapter(adapter);
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // destroy and rebuild a page's views.
        vp.setOffscreenPageLimit(fragments.size());
        // The binding forwards pager scrolls and selections to the strip, so the indicator line
        // and title colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    @Override
    protected void initData() {
        // ViewPager clamps an index outside 0 to 2 to the nearest existing page.
        vp.setCurrentItem(index);
    }
}

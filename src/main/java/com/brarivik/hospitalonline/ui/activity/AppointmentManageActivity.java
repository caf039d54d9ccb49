/*
 * Shows an appointment screen with two tabs, whose titles come from tabNames and whose pages are
 * two fragments obtained from ARouter by path, one of them receiving the apt_type extra. initView
 * wires the tab navigator, the pager adapter and the link between them. initData then selects the
 * start page from pageIndex, which the ARouter injector fills from the "index" extra and which tab
 * clicks update. Back navigation, whether from the system or the throttled back button, posts a
 * ForceJumpEvent, opens the "/activity/main" route and finishes this activity.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.event.ForceJumpEvent;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseFragmentPagerAdapter;
import com.brarivik.hospitalonline.ui.component.MColorTransitionPagerTitleView;
import com.brarivik.hospitalonline.ui.component.NoScrollViewPager;
import com.brarivik.hospitalonline.ui.fragment.AppointmentListFragment;
import com.brarivik.hospitalonline.ui.fragment.AppointmentOfflineListFragment;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.brarivik.hospitalonline.utils.SizeUtils;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: 预约管理
 *
 */
@Route(path = "/activity/appointment")
public class AppointmentManageActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindColor(R.color.colorPrimary)
    int selectColor;
    /**
     * A fixed gray for unselected tab titles. Unlike selectColor it is not resource-bound, so it
     * is already set when the field initializers run.
     */
    int normalColor = Color.parseColor("#666666");

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @Autowired(name = "apt_type")
    String apt_type;
    /**
     * Tab order must match the fragment list built in initView: index 0 is the list fragment that
     * receives apt_type, and index 1 is the offline list.
     */
    private String[] tabNames = {"线上问诊","线下就医"};

    @BindView(R.id.vp)
    NoScrollViewPager vp;

    /**
     * Stays 0, the first tab, when no "index" extra arrives.
     */
    @Autowired(name = "index")
    int pageIndex;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_appointment_manage;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // throttleFirst passes the first click and drops further clicks for one second, so a
        // double tap cannot run the back sequence twice.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());

        vp.setNoScroll(true);

        CommonNavigator commonNavigator = new CommonNavigator(this);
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
                // The dimension resource is read in pixels and converted to sp before being used
                // as the title's text size.
                colorTransitionPagerTitleView.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.text_size_big)));
                // A tap records the tab in pageIndex and moves the pager. Here index is the
                // position captured when this title view was created.
                colorTransitionPagerTitleView.setOnClickListener(view -> {
                    pageIndex = index;
                    vp.setCurrentItem(pageIndex);
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below instead of matching the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(selectColor);
                float lineWith = getResources().getDimensionPixelSize(R.dimen.indicator_with);
                float lineHeight = getResources().getDimensionPixelSize(R.dimen.indicator_height);
                indicator.setLineWidth(lineWith);
                indicator.setLineHeight(lineHeight);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        BaseFragmentPagerAdapter baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        // ARouter returns the route's target as an Object, so these casts assume the two paths are
        // registered for these fragment classes. A different type at either path fails here with
        // ClassCastException.
        AppointmentListFragment appointmentListFragment = (AppointmentListFragment) ARouter.getInstance().build("/fragment/appointment/list").withString("apt_type",apt_type).navigation();
        AppointmentOfflineListFragment appointmentOfflineListFragment = (AppointmentOfflineListFragment) ARouter.getInstance().build("/fragment/appointment/offline/list").navigation();
        fragments.add(appointmentListFragment);
        fragments.add(appointmentOfflineListFragment);
        baseFragmentPagerAdapter.setFragments(fragments);
        vp.setAdapter(baseFragmentPagerAdapter);
        // With two fragments this gives 2 * 2 + 1 = 5, above the page count, so both pages stay
        // within the offscreen limit and are kept loaded while the other is shown.
        vp.setOffscreenPageLimit(fragments.size() * 2 + 1);
        // Links the indicator to pager scroll and selection events, so the line and title colors
        // follow setCurrentItem calls as well as clicks.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    @Override
    protected void initData() {
        LogUtils.e("test000", pageIndex + "");
        // Needs the adapter set in initView. ViewPager clamps an out-of-range index; for example,
        // an "index" extra of 5 with two pages shows page 1.
        vp.setCurrentItem(pageIndex);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. Then ForceJumpEvent(true) goes to EventBus subscribers
        // before the main route is opened and this activity is finished.
        super.onBackPressed();
        EventBus.getDefault().post(new ForceJumpEvent(true));
        ARouter.getInstance().build("/activity/main").navigation();
        finish();
    }
}

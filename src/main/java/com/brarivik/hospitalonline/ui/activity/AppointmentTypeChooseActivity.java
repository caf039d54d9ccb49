/*
 * Shows a two-tab booking screen with a department list page and a doctor list page in a pager,
 * and a MagicIndicator tab bar above it. Values from the launch intent decide which tab opens
 * first and are passed to both fragments as route arguments. initView builds the tabs, the
 * fragments and the adapter. initData then selects the tab, so it relies on the adapter already
 * being set.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseFragmentPagerAdapter;
import com.brarivik.hospitalonline.ui.component.DeptViewPager;
import com.brarivik.hospitalonline.ui.component.MColorTransitionPagerTitleView;
import com.brarivik.hospitalonline.ui.fragment.AppointmentDeptListFragment;
import com.brarivik.hospitalonline.ui.fragment.AppointmentDoctorListFragment;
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

public class AppointmentTypeChooseActivity extends BaseActivity {

    /**
     * These fields are package-private so the generated injector in this package can assign the
     * launch values directly. pageIndex 0 is the department tab and 1 is the doctor tab.
     */
    int pageIndex;
    String apt_id;
    String deptLimit;
    int dept_id;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp)
    DeptViewPager vp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    /**
     * These colors are for the selected and unselected tab titles and the indicator line, and the
     * view binding fills them.
     */
    @BindColor(R.color.colorPrimary)
    int selectColor;
    @BindColor(R.color.color_666666)
    int normalColor;

    /**
     * Tab order must match the fragment list order below: index 0 is the specialist clinic tab and
     * index 1 is the expert booking tab.
     */
    private String[] tabNames = {"专科门诊","专家预约"};

    @Override
    protected int getContentLayout() {
        return R.layout.activity_appointment_type_choose;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // throttleFirst handles only the first click in each one-second window, so a quick double
        // tap calls finish once.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MColorTransitionPagerTitleView colorTransitionPagerTitleView = new MColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(selectColor);
                colorTransitionPagerTitleView.setText(tabNames[index]);
                colorTransitionPagerTitleView.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.text_size_big)));
                // Tapping a title records its index and moves the pager, which keeps pageIndex in
                // step with the chosen tab.
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    pageIndex = index;
                    vp.setCurrentItem(pageIndex);
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width from the dimension resource
                // rather than at the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(selectColor);
                float indicatorWidth = getResources().getDimensionPixelSize(R.dimen.indicator_with);
                float indicatorHeight = getResources().getDimensionPixelSize(R.dimen.indicator_height);
                indicator.setLineWidth(indicatorWidth);
                indicator.setLineHeight(indicatorHeight);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();

        // Each route builds its fragment with the given values as arguments. The department page
        // gets dept_id and dept_limit, and the doctor page gets dept_id and appointment_id.
        AppointmentDeptListFragment deptListFragment = (AppointmentDeptListFragment) ARouter.getInstance().build("/fragment/appointment/dept/list")
                .withInt("dept_id", dept_id)
                .withString("dept_limit",deptLimit)
                .navigation();
        AppointmentDoctorListFragment doctorListFragment = (AppointmentDoctorListFragment) ARouter.getInstance().build("/fragment/appointment/doctor/list")
                .withInt("dept_id",dept_id)
                .withString("appointment_id",apt_id)
                .navigation();

        fragments.add(deptListFragment);
        fragments.add(doctorListFragment);

        adapter.setFragments(fragments);
        vp.setAdapter(adapter);
        // With two fragments the limit is 2*2+1 = 5, which keeps both pages alive while switching
        // tabs.
        vp.setOffscreenPageLimit(fragments.size()*2+1);

        // This links the pager's scroll and selection events to the tab bar so the indicator
        // follows the page.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    @Override
    protected void initData() {
        // The pager opens on the tab from the "index" extra, so 1 selects the doctor list. Without
        // that extra the field stays 0 and the department list is shown.
        vp.setCurrentItem(pageIndex);
        vp.setNoScroll(true);
    }
}

/*
 * Shows two swipeable pages of regular-item lists, one per tab, under a tab strip. initView builds
 * the strip from tabNames and creates one RegularFragment per tab through the router, each with
 * its own regular_type argument. It hands them to a pager adapter and then binds strip and pager
 * so that swiping and tapping stay in step. Tab index i pairs with fragmentList index i, so
 * tabNames and the fragment order must stay aligned.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.ui.adapter.RegularListAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseFragmentPagerAdapter;
import com.brarivik.hospitalonline.ui.component.MColorTransitionPagerTitleView;
import com.brarivik.hospitalonline.ui.fragment.RegularFragment;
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

public class RegularListActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Filled in by the view binding from the colorPrimary resource, so it must not be private. It
     * colors both the selected tab text and the indicator line.
     */
    @BindColor(R.color.colorPrimary)
    int selectColor;
    private RegularListAdapter regularListAdapter;

    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);

    private List<Regular> regularList = new ArrayList<>();
    /**
     * Text color for unselected tabs, while selectColor is used for the selected one.
     */
    int normalColor = Color.parseColor("#666666");
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Tab labels for adult and child. Index 0 pairs with the fragment built with regular_type "1"
     * and index 1 with "2".
     */
    private String[] tabNames = new String[]{"成人", "儿童"};


    @Override
    protected int getContentLayout() {
        return R.layout.activity_regular_list;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {

        tvTitle.setText(getTitle());
        // throttleFirst drops any further taps within one second of the first, so a double tap
        // cannot call finish twice.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());

        //顶部部分
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting the
        // strip scroll.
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

                // The dimension resource is read in pixels while setTextSize takes sp, hence the
                // conversion.
                colorTransitionPagerTitleView.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.text_size_big)));
                // Tapping a title only moves the pager; the strip follows through the
                // ViewPagerHelper binding set up below.
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    vp.setCurrentItem(index);
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below rather than matching
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(selectColor);
                float lineWidth = getResources().getDimensionPixelSize(R.dimen.indicator_with);
                float lineHeight = getResources().getDimensionPixelSize(R.dimen.indicator_height);
                indicator.setLineWidth(lineWidth);
                indicator.setLineHeight(lineHeight);
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        BaseFragmentPagerAdapter fragmentAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());

        // The cast assumes this router path resolves to a RegularFragment. The regular_type
        // argument is the only thing that tells the two pages apart.
        RegularFragment fragment1 = (RegularFragment) ARouter.getInstance().build("/fragment/regular")
                .withString("regular_type", "1")
                .navigation();
        RegularFragment fragment2 = (RegularFragment) ARouter.getInstance().build("/fragment/regular")
                .withString("regular_type", "2")
                .navigation();

        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentAdapter.setFragments(fragmentList);
        vp.setAdapter(fragmentAdapter);
        // With two fragments this gives 2 * 2 + 1 = 5, which is more than the page count, so
        // neither page is torn down when the user swipes away from it.
        vp.setOffscreenPageLimit(fragmentList.size() * 2 + 1);

        // Must run after both the navigator and the pager adapter are set, so that indicator
        // position and page selection start in sync.
        ViewPagerHelper.bind(magicIndicator, vp);

    }


    @Override
    protected void initData() {

    }
}

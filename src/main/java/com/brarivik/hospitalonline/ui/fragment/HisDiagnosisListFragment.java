/*
 * Shows a four-tab strip over a container, with one child HisDiagnosisFragment per tab built
 * through the "/fragment/his/diagnosis" route, passing the tab index as type_id plus this
 * fragment's regular_id and check_type. initView builds the navigator and indicator, and initData
 * builds fragmentList and shows the first child. No ViewPager is involved: a tab click swaps the
 * child fragment itself and then pushes the selected index into the MagicIndicator by hand. The
 * click handler and setTabsClick both read fragmentList, so initData must have run before any tab
 * is tapped.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.content.Context;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseLazyFragment;
import com.brarivik.hospitalonline.ui.component.MColorTransitionPagerTitleView;
import com.brarivik.hospitalonline.utils.RxUtils;
import com.brarivik.hospitalonline.utils.SizeUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class HisDiagnosisListFragment extends BaseLazyFragment {
    /**
     * Set by the generated ARouter injector, so it is not private, and forwarded unchanged to
     * every child fragment.
     */
    int regular_id;

    String checkType;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    /**
     * Array position is the type_id each child receives, so reordering the labels changes which
     * list every tab shows.
     */
    private String[] tabNames = {"全部", "待支付", "已支付", "取消/退款"};

    int normalColor = Color.parseColor("#666666");
    /**
     * Filled by the ViewBinding at bind time, so it is still 0 if the adapter reads it before
     * binding.
     */
    @BindColor(R.color.colorPrimary)
    int selectColor;

    private List<Fragment> fragmentList;
    private Disposable disposable;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_his_diagnosis_list;
    }

    @Override
    protected void initView() {
        commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles across the full width, which is what lets getTitleWeight
        // size them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // The fourth label is the longest, so it gets 1.5 times the share of width given
                // to the others.
                if (index == 3) {
                    return 1.5f;
                }
                return super.getTitleWeight(context, index);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ColorTransitionPagerTitleView titleView = new MColorTransitionPagerTitleView(context);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectColor);
                titleView.setText(tabNames[i]);
                // The dimension is read in pixels but setTextSize(float) expects sp, hence the
                // conversion.
                titleView.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.text_size_big)));
                titleView.setOnClickListener(view -> {
                    // Tabs are disabled right away and re-enabled by the one-second timer in
                    // setTabsClick, so rapid taps cannot stack fragment replacements.
                    setTabsClick(false);
                    getBaseActivity().closeLoadingDialog();
                    // commitAllowingStateLoss lets the swap go through even after the fragment's
                    // state has been saved, instead of throwing.
                    HisDiagnosisListFragment.this.getChildFragmentManager().beginTransaction().replace(R.id.fl_container, fragmentList.get(i)).commitAllowingStateLoss();
                    // With no pager attached, the indicator only moves if it is told the page and
                    // a zero scroll offset directly.
                    magicIndicator.onPageSelected(i);
                    magicIndicator.onPageScrolled(i, 0, 0);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed lineWidth rather than the title's
                // width.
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
    }

    /**
     * Loops over fragmentList.size(), which must match the title count, and casts each title view.
     * Each call, with either flag, also starts a one-second timer whose callback calls
     * setTabsClick(true) and overwrites the disposable field.
     */
    public void setTabsClick(boolean enable) {
        for (int i = 0; i < fragmentList.size(); i++) {
            ColorTransitionPagerTitleView mColorTransitionPagerTitleView = (ColorTransitionPagerTitleView) commonNavigator.getPagerTitleView(i);
            mColorTransitionPagerTitleView.setClickable(enable);
        }
        disposable = Observable.timer(1, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(aLong -> {
                    setTabsClick(true);
                    if (!disposable.isDisposed()) disposable.dispose();
                });
    }

    @Override
    protected void initData() {
        fragmentList = new ArrayList<>();
        for (int i = 0; i < tabNames.length; i++) {
            // Tab i gets type_id i; for example, the third tab asks its child for type_id 2 with
            // the same regular_id and check_type.
            HisDiagnosisFragment fragment = (HisDiagnosisFragment) ARouter.getInstance().build("/fragment/his/diagnosis").withInt("type_id", i).withInt("regular_id", regular_id).withString("check_type", checkType).navigation();
            fragmentList.add(fragment);
        }
        // Shows the first tab's child on load, matching the indicator's starting position.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, fragmentList.get(0)).commitAllowingStateLoss();
    }

    @Override
    protected void lazyInitBusiness() {
        List<HisDiagnosisFragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tabNames.length; i++) {
            HisDiagnosisFragment fragment = (HisDiagnosisFragment) ARouter.getInstance().build("/fragment/his/diagnosis").withInt("type_id", i).withInt("regular_id", regular_id).withString("check_type", checkType).navigation();
            fragmentList.add(fragment);
        }
    }
}

/*
 * Shows three tabs over the fl_container frame, each backed by a HisPrescriptionFragment built
 * through ARouter with its tab index as type_id and this fragment's regular_id. initView builds
 * the CommonNavigator whose title views and line indicator draw the tabs. initData fills
 * fragmentList and shows tab 0. A tab click swaps the container's child to the matching fragment
 * and moves the indicator by hand. setTabsClick blocks tab clicks for a second after each click,
 * sharing disposable with its timer.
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

public class HisPrescriptionListFragment extends BaseLazyFragment {

    int regular_id;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindColor(R.color.colorPrimary)
    int selectColor;

    private CommonNavigator commonNavigator;//导航指示器

    /**
     * The tab count comes from this array, and its order fixes each child's type_id, with index 0
     * meaning unfiltered.
     */
    private String[] tabNames = new String[]{"全部", "待支付", "已支付"};
    private List<Fragment> fragmentList;
    /**
     * Title color for unselected tabs; selectColor, set by the view binding, is used for the
     * selected one.
     */
    int normalColor = Color.parseColor("#666666");
    /**
     * Holds the latest re-enable timer and is checked inside that timer's own callback.
     */
    private Disposable disposable;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_his_diagnosis_list;
    }

    @Override
    protected void initView() {
        commonNavigator = new CommonNavigator(getContext());
        // Adjust mode makes the tabs share the bar's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MColorTransitionPagerTitleView pagerTitleView = new MColorTransitionPagerTitleView(context);
                pagerTitleView.setNormalColor(normalColor);
                pagerTitleView.setSelectedColor(selectColor);
                pagerTitleView.setText(tabNames[index]);
                // The dimension comes back in pixels and is converted because setTextSize takes
                // sp.
                int txt_size = getResources().getDimensionPixelSize(R.dimen.text_size_big);
                pagerTitleView.setTextSize(SizeUtils.px2sp(txt_size));
                pagerTitleView.setOnClickListener(v -> {
                    setTabsClick(false);
                    // Closes the activity's loading dialog, which a child's list request may have
                    // opened, before swapping children.
                    getBaseActivity().closeLoadingDialog();
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.fl_container, fragmentList.get(index))
                            .commitAllowingStateLoss();
                    // No ViewPager drives the indicator, so the selection and a zero scroll offset
                    // are pushed by hand to move the line under the tapped tab.
                    magicIndicator.onPageSelected(index);
                    magicIndicator.onPageScrolled(index, 0, 0);
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width from indicator_with rather than
                // at the title's width.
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
     * Walks fragmentList.size() title views, which equals tabNames.length, so this must run only
     * after initData or lazyInitBusiness has built the list.
     */
    public void setTabsClick(boolean isEnable) {
        for (int index = 0; index < fragmentList.size(); index++) {
            ColorTransitionPagerTitleView titleView = (ColorTransitionPagerTitleView) commonNavigator.getPagerTitleView(index);
            titleView.setClickable(isEnable);
        }
        // The timer fires once after one second and re-enables the tabs; bindUntilEvent drops it
        // if the fragment is destroyed first.
        disposable = Observable.timer(1, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(aLong -> {
                    setTabsClick(true);
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                });
    }

    @Override
    protected void initData() {
        // Each child gets its arguments through ARouter, so its type_id and regular_id are fixed
        // when it is created.
        fragmentList = new ArrayList<>();
        for (int index = 0; index < tabNames.length; index++) {
            HisPrescriptionFragment hisPrescriptionFragment = (HisPrescriptionFragment) ARouter.getInstance()
                    .build("/fragment/his/prescription")
                    .withInt("type_id", index)
                    .withInt("regular_id", regular_id)
                    .navigation();
            fragmentList.add(hisPrescriptionFragment);
        }
        // Tab 0 is shown first; commitAllowingStateLoss lets the commit go through even after
        // state has been saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragmentList.get(0))
                .commitAllowingStateLoss();
    }

    @Override
    protected void lazyInitBusiness() {
        // Rebuilds fragmentList with new child instances for the same three tabs, without
        // attaching any of them to the container.
        fragmentList = new ArrayList<>();
        for (int index = 0; index < tabNames.length; index++) {
            HisPrescriptionFragment hisPrescriptionFragment = (HisPrescriptionFragment) ARouter.getInstance()
                    .build("/fragment/his/prescription")
                    .withInt("type_id", index)
                    .withInt("regular_id", regular_id)
                    .navigation();
            fragmentList.add(hisPrescriptionFragment);
        }
    }
}

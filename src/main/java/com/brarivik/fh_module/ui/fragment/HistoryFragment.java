/*
 * Shows monitoring history in three tabs, each a HistoryListFragment in a ViewPager linked to a
 * MagicIndicator title bar. initView builds the titles and the indicator, creates one list
 * fragment per tab name, binds the pager to the indicator, then loads every tab through
 * dealDateList. The fragment registers on the default EventBus in initView and unregisters in
 * onDestroy, and each RefreshHisEvent reloads all three tabs on the main thread.
 */
package com.brarivik.fh_module.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brarivik.base_module.ui.BaseFragment;
import com.brarivik.base_module.ui.BaseFragmentPagerAdapter;
import com.brarivik.fh_module.R;
import com.brarivik.fh_module.event.RefreshHisEvent;
import com.brarivik.fh_module.ui.widget.MColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryFragment extends BaseFragment {

    private MagicIndicator mMagicIndicator;
    private ViewPager mFragmentTxHistoryViewpager;
    /**
     * Tab titles are 全部监测 (all monitoring), 正常判断 (normal reading) and 异常判断 (abnormal reading);
     * their order matches the filters set in dealDateList.
     */
    private String[] tabNames = new String[]{"全部监测", "正常判断", "异常判断"};
    private List<BaseFragment> fragments = new ArrayList<>();
    private BaseFragmentPagerAdapter fragmentPagerAdapter;

    @Override
    public int initLayout() {
        return R.layout.fragment_fh_history;
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        mMagicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        mFragmentTxHistoryViewpager = (ViewPager) view.findViewById(R.id.fragment_tx_history_viewpager);

        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MColorTransitionPagerTitleView clipPagerTitleView = new MColorTransitionPagerTitleView(context);
                clipPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                clipPagerTitleView.setSelectedColor(Color.parseColor("#ff6699"));
                clipPagerTitleView.setText(tabNames[index]);
                clipPagerTitleView.setTextSize(18);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFragmentTxHistoryViewpager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(Color.parseColor("#f21659"));
                float indicatorWidth = getResources().getDimensionPixelSize(R.dimen.indicator_with);
                float indicatorHeight = getResources().getDimensionPixelSize(R.dimen.indicator_height);
                indicator.setLineWidth(indicatorWidth);
                indicator.setLineHeight(indicatorHeight);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Creates one list fragment per tab name; dealDateList reads indexes 0 to 2, so the tab
        // count and this loop must stay at three.
        for (int i = 0; i < tabNames.length; i++) {
            HistoryListFragment fragment = new HistoryListFragment();
            fragments.add(fragment);
        }
        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager());
        fragmentPagerAdapter.setFragments(fragments);
        // For three pages the limit is 7, which is above the page count, so the pager keeps every
        // tab alive and refreshes reach tabs that are off screen.
        mFragmentTxHistoryViewpager.setOffscreenPageLimit(fragments.size() * 2 + 1);
        mFragmentTxHistoryViewpager.setAdapter(fragmentPagerAdapter);
        ViewPagerHelper.bind(mMagicIndicator, mFragmentTxHistoryViewpager);
        dealDateList();

    }

    /**
     * Tab 0 gets null (no filter), tab 1 gets "1" and tab 2 gets "0", matching the all, normal and
     * abnormal titles; each call stores its filter and requests that list.
     */
    private void dealDateList() {
        ((HistoryListFragment) fragments.get(0)).refreshList(null);
        ((HistoryListFragment) fragments.get(1)).refreshList("1");
        ((HistoryListFragment) fragments.get(2)).refreshList("0");
    }

    /**
     * EventBus calls this on the main thread; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshHisEvent event) {
        if (event != null) {
            dealDateList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

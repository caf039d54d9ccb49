/*
 * Hosts four HistoryFragment pages in a ViewPager, one per record kind, under a tab indicator, and
 * lets the user step the shown month backward and forward. Every page starts with the current
 * month in yyyy-MM form. A calendar holds the shown month. Each step moves it by one, updates the
 * header text and posts a MonthUpdateEvent that all pages use to reload. Stepping forward is
 * ignored while the shown month is at or after the starting month, so only past months can be
 * reached.
 */
package com.brarivik.kidney_dialysis_module.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseFragment;
import com.brarivik.base_module.ui.BaseFragmentPagerAdapter;
import com.brarivik.base_module.utils.DisplayUtil;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.event.MonthUpdateEvent;
import com.brarivik.kidney_dialysis_module.utils.DateStringUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

import org.greenrobot.eventbus.EventBus;

public class HistoryListActivity extends BaseActivity {

    /**
     * Tab labels for dialysis volume, urine volume, weight and blood pressure. Their order must
     * match the fragment types 1 to 4 added in initView, since tab index i selects page i.
     */
    private String[] tabNames = {"透析量", "尿量", "体重", "血压"};
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Month format used for the header, the first fragment arguments and the parsed starting
     * calendar.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
    private TextView tvCurrent;
    private String month;
    /**
     * Holds the shown month; the next and previous handlers change it in place.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Calendar time of the starting month, the bound that forward steps are compared against.
     */
    private long nowTime;
    private TextView tvNext;
    /**
     * True while a next-month click must be ignored; initMonth recomputes it after every step.
     */
    private boolean notNet;
    private int selectColor;
    private int normalColor;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, HistoryListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_history_list_layout;
    }

    @Override
    public void initView() {
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvLast = findViewById(R.id.tv_last);
        tvCurrent = findViewById(R.id.tv_current);
        tvNext = findViewById(R.id.tv_next);

        MagicIndicator indicator = findViewById(R.id.indicator);
        ViewPager viewPager = findViewById(R.id.viewpager);

        month = dateFormat.format(new Date(System.currentTimeMillis()));
        tvCurrent.setText(month);

        // The formatted string carries only year and month, so the calendar and nowTime are based
        // on the month rather than the current instant.
        calendar.setTime(DateStringUtils.getDate(month, "yyyy-MM"));
        nowTime = calendar.getTimeInMillis();
        // The screen opens on the current month, so forward stepping starts disabled and its label
        // starts grey.
        notNet = true;
        tvNext.setTextColor(getResources().getColor(R.color.kidney_color_66666));
        selectColor = getResources().getColor(R.color.kidney_color_4b7aea);
        normalColor = getResources().getColor(R.color.kidney_color_66666);

        tvTitle.setText(getTitle());
        // Types 1 to 4 line up with tabNames indexes 0 to 3.
        fragments.add(HistoryFragment.newInstance(1, month));
        fragments.add(HistoryFragment.newInstance(2, month));
        fragments.add(HistoryFragment.newInstance(3, month));
        fragments.add(HistoryFragment.newInstance(4, month));
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter (getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator (SDKUtils.mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectColor);
                titleView.setText(tabNames[index]);
                titleView.setTextSize(18);
                // Tapping a title moves the pager to the page with the same index.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 60dp by 2dp size set below instead
                // of the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(selectColor);
                float with = DisplayUtil.dip2px(SDKUtils.mContext,60);
                float height = DisplayUtil.dip2px(SDKUtils.mContext,2);
                indicator.setLineWidth(with);
                indicator.setLineHeight(height);
                return indicator;
            }
        });
        // A limit equal to the page count, 4 here, keeps every fragment alive. Every page
        // therefore stays registered on EventBus and reloads on each month change, not only the
        // visible one.
        viewPager.setOffscreenPageLimit(fragments.size());
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);

        //下个月
        RxView.clicks(tvNext)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // throttleFirst drops further clicks for one second after each accepted one.
                    // Forward steps are ignored while notNet is set.
                    if (notNet){
                        return;
                    }
                    // Calendar is lenient by default, so the month rolls over into the year. Index
                    // 11 plus 1 becomes index 0 of the next year, and in the previous handler
                    // index 0 minus 1 becomes index 11 of the year before.
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
                    initMonth();
                });

        //上个月
        RxView.clicks(tvLast)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Backward steps have no lower limit.
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                    initMonth();
                });

        //退出Activity
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> finish());
    }

    private void initMonth() {
        long time = calendar.getTimeInMillis();
        // Any month before the starting one gives time less than nowTime, so notNet turns false
        // and the next label turns blue.
        notNet = time >= nowTime;
        LogUtil.e("initMonth "+time +" ; "+nowTime);
        tvNext.setTextColor(getResources().getColor(notNet ? R.color.kidney_color_66666 : R.color.text_blue));
        String text = DateStringUtils.getDateString(calendar.getTimeInMillis(), "yyyy-MM");

        //通过EventBus通知月份变更
        MonthUpdateEvent monthUpdateEvent = new MonthUpdateEvent();
        monthUpdateEvent.setMonth(text);
        EventBus.getDefault().post(monthUpdateEvent);
        tvCurrent.setText(text);
    }

    @Override
    public void initData() {

    }
}

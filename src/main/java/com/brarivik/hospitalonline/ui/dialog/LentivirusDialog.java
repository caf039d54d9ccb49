/*
 * Shows a full-width dialog pinned to the bottom of the screen, with two swipeable pages of
 * outpatient lists (one for today and one for the next day) under a tab strip. onCreateView
 * inflates the layout, binds the views and styles the window. onViewCreated then builds the date
 * keys and tab labels, feeds the labels to a CommonNavigator adapter, creates one
 * OutPatientListFragment per date through ARouter, and links the tab strip to the ViewPager. Both
 * fragments receive the doctor id, team flag and confirm source stored by setDoctorId, so that
 * call has to come before the view is created.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseFragmentPagerAdapter;
import com.brarivik.hospitalonline.ui.fragment.OutPatientListFragment;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class LentivirusDialog extends DialogFragment {
    private View rootView;
    private Unbinder unbinder;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.indicator_container)
    MagicIndicator magicIndicator;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    int doctorId;

    boolean isTeam;

    private String confirmFrom;

    String arrange_day;

    int paxzDoctorId;

    boolean fromScan;

    boolean hideArrange;

    /**
     * Produces the compact day key that each list fragment receives as arrange_day: a four-digit
     * year, then a two-digit month and a two-digit day, with no separators.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    /**
     * Formats only the month-and-day part of each tab title; the day word is prepended separately.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日");

    /**
     * Parallel arrays indexed by page: tabNames[i] is the title and arrange_days[i] is the date
     * key for page i. Both are filled in onViewCreated before any adapter reads them.
     */
    private String[] tabNames, arrange_days;

    @BindColor(R.color.colorPrimary)
    int selectColor;

    /**
     * Colour of unselected titles; selected titles and the indicator line use selectColor, which
     * is bound from colorPrimary.
     */
    int normalColor = Color.parseColor("#666666");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The window's content view is passed as parent with attachToRoot false, so the root's
        // layout params are resolved without adding the view there; the dialog attaches the
        // returned view itself.
        rootView = inflater.inflate(R.layout.view_lentivirus_time_layout, (ViewGroup) window.findViewById(android.R.id.content), false);
        unbinder = ButterKnife.bind(this, rootView);
        // Taps outside the dialog do not close it; the close icon is the in-layout way to dismiss.
        getDialog().setCanceledOnTouchOutside(false);
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Makes the dialog span the full screen width, take its height from the content and sit at
        // the bottom edge.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // calls dismiss once.
        RxView.clicks(ivClose)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> dismiss());

        Calendar today = Calendar.getInstance();
        String today_date = sdf.format(today.getTime());
        String today_name = "今天" + sdf1.format(today.getTime());
        // The same Calendar is moved forward one day. add rolls over month and year ends, so the
        // last day of a month becomes the first day of the next.
        today.add(Calendar.DATE, 1);
        String tomorrow_date = sdf.format(today.getTime());
        tabNames = new String[]{today_name, "明天" + sdf1.format(today.getTime())};
        arrange_days = new String[]{today_date, tomorrow_date};
        // arrange_day starts as today's key, matching page 0.
        arrange_day = arrange_days[0];

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two titles evenly over the strip's full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // tabNames is assigned before setAdapter, so the count here is 2; the null check
                // covers a read before that assignment.
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(selectColor);
                colorTransitionPagerTitleView.setText(tabNames[index]);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // Each title captures its own index, so tapping a title jumps to its page.
                colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed lentivirus_indicator_width instead of
                // following the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(selectColor);
                float width = getContext().getResources().getDimensionPixelSize(R.dimen.lentivirus_indicator_width);
                float height = getContext().getResources().getDimensionPixelSize(R.dimen.indicator_height);
                indicator.setLineWidth(width);
                indicator.setLineHeight(height);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager());
        List<Fragment> list = new ArrayList<>();
        // Both pages use the same route and differ only in arrange_day. The cast assumes the route
        // resolves to an OutPatientListFragment.
        OutPatientListFragment listFragment1 = (OutPatientListFragment) ARouter.getInstance().build("/fragment/outpatient/list")
                .withInt("doctor_id", doctorId)
                .withString("arrange_day", arrange_days[0])
                .withString("confirm_from", confirmFrom)
                .withBoolean("is_team", isTeam)
                .navigation();
        list.add(listFragment1);

        OutPatientListFragment listFragment2 = (OutPatientListFragment) ARouter.getInstance().build("/fragment/outpatient/list")
                .withInt("doctor_id", doctorId)
                .withString("arrange_day", arrange_days[1])
                .withString("confirm_from", confirmFrom)
                .withBoolean("is_team", isTeam)
                .navigation();
        list.add(listFragment2);
        adapter.setFragments(list);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (2), so both list fragments stay alive and switching
        // tabs does not rebuild either one.
        viewPager.setOffscreenPageLimit(list.size());
        // Forwards the pager's scroll and selection events to the indicator, so the line and title
        // colours follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(0);

    }

    /**
     * Stores values that are read only in onViewCreated; calling this after the view exists does
     * not change the fragments already built.
     */
    public void setDoctorId(int doctorId, boolean isTeam, String confirmFrom) {
        this.doctorId = doctorId;
        this.isTeam = isTeam;
        this.confirmFrom = confirmFrom;
    }

}

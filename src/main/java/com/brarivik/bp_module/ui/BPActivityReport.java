/*
 * Shows a blood pressure report screen: a ViewPager with three BPFragmentReport pages (numbered 1,
 * 2 and 3) linked to a MagicIndicator tab strip, and a service package area below it. initView
 * builds the tabs and wires the clicks. Each onResume calls getServicePkg, which hides the pay
 * button and the remaining-service notice while the request runs. refreshPkg then shows one of
 * them, chosen by the returned package type. The pay button opens ActivityServiceChoose with the
 * argument "2".
 */
package com.brarivik.bp_module.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.ActivityServiceChoose;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseLazyFragment;
import com.brarivik.base_module.ui.BaseLazyFragmentPagerAdapter;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.bp_module.R;
import com.brarivik.bp_module.api.BPApi;
import com.brarivik.bp_module.bean.BPServicePkgInfo;
import com.brarivik.bp_module.widget.MColorTransitionPagerTitleView;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class BPActivityReport extends BaseActivity{

    /**
     * Tab labels; index i names the fragment added i-th in initView, and the array length sets the
     * navigator's tab count.
     */
    private String[] tabNames = {"3日报告", "7日报告", "30日报告"};
    private int normalColor = Color.parseColor("#666666");
    /**
     * Read from resources in initView, which must happen before the navigator builds its title
     * views and indicator.
     */
    private int selectColor;
    private BaseLazyFragmentPagerAdapter pagerAdapter;
    /**
     * Handed to pagerAdapter before it is filled, so pages come from the list as it stands after
     * the three adds.
     */
    private List<BaseLazyFragment> fragmentList = new ArrayList<>();
    private BPApi bpApi = RetrofitClient.getInstance().create(BPApi.class);
    private Button mBtnPay;
    private TextView mTvRemainCount;
    private TextView mTvRemainTime;
    private LinearLayout mLlNoticeRemain;

    /**
     * Starts the report screen with no extras.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, BPActivityReport.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.bp_activity_report_layout;
    }

    @Override
    public void initView() {
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        RelativeLayout rlRight = findViewById(R.id.rl_right);
        tvTitle.setText("血压报告");
        rlRight.setVisibility(View.GONE);

        // Must run before commonNavigator.setAdapter, since getTitleView and getIndicator both
        // read selectColor.
        selectColor = getResources().getColor(R.color.bg_bp_selector_color);
        // throttleFirst acts on the first click and drops further clicks within one second, so a
        // double tap calls finish once.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());

        MagicIndicator mMagicIndicator = findViewById(R.id.magic_indicator);
        ViewPager vp = findViewById(R.id.vp);
        pagerAdapter = new BaseLazyFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragmentList);
        // Page numbers 1–3 follow tabNames order, so tab index 0 shows page 1, and so on.
        fragmentList.add(BPFragmentReport.newInstance(1,tabNames[0]));
        fragmentList.add(BPFragmentReport.newInstance(2,tabNames[1]));
        fragmentList.add(BPFragmentReport.newInstance(3,tabNames[2]));
        vp.setAdapter(pagerAdapter);
        // The limit of 5 exceeds the two neighbours a three-page pager can have, so all pages stay
        // in memory once created.
        vp.setOffscreenPageLimit(5);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode lays the three titles across the navigator's full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new MColorTransitionPagerTitleView(context);

                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(selectColor);
                colorTransitionPagerTitleView.setText(tabNames[index]);
                colorTransitionPagerTitleView.setTextSize(18);

                // Tapping a title moves the pager; the bind call below keeps the indicator in step
                // with swipes.
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    vp.setCurrentItem(index);
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed lineWidth below, not at the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(selectColor);
                float lineWidth = BPActivityReport.this.getResources().getDimensionPixelSize(R.dimen.indicator_with);
                float lineHeight = BPActivityReport.this.getResources().getDimensionPixelSize(R.dimen.indicator_height);
                indicator.setLineWidth(lineWidth);
                indicator.setLineHeight(lineHeight);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, vp);

        mBtnPay = findViewById(R.id.btn_pay);
        mTvRemainCount = findViewById(R.id.tv_remain_count);
        mTvRemainTime = findViewById(R.id.tv_remain_time);
        mLlNoticeRemain = findViewById(R.id.ll_notice_remain);
        // Throttled like the back button; "2" is the argument passed to the service choice screen.
        RxView.clicks(mBtnPay).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> ActivityServiceChoose.newInstance(this,"2"));
    }

    @Override
    public void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen, for example from the service choice
        // screen, reloads the package state.
        getServicePkg();
    }

    private void getServicePkg() {
        // bindToLifecycle disposes the request with the activity, so callbacks do not touch views
        // after it is gone.
        bpApi
                .getServicePkg(SDKUtils.user_id)
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> {
                    // Both areas start hidden; if the request fails, returns null data or an
                    // unknown type, they stay hidden.
                    mBtnPay.setVisibility(View.GONE);
                    mLlNoticeRemain.setVisibility(View.GONE);
                })
                .subscribe(new DataHttpResultObserver<BPServicePkgInfo>() {
                    @Override
                    protected void onSuccess(BaseDataModel<BPServicePkgInfo> model) {
                        BPServicePkgInfo servicePkgInfo = model.getData();
                        // With null data refreshPkg is skipped and both areas remain hidden.
                        if(servicePkgInfo!=null){
                            refreshPkg(servicePkgInfo);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        // Only a toast is shown on failure; the pay button and notice stay hidden.
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }

    /**
     * Picks the visible area by package type: 1 shows the remaining count and date range, 2 shows
     * only the pay button, and 3 shows a notice asking for the device to be returned. Any other
     * type leaves the hidden state set before the request.
     */
    private void refreshPkg(BPServicePkgInfo servicePkgInfo){
        int type = servicePkgInfo.getType_();
        switch (type){
            case 1:
                mBtnPay.setVisibility(View.GONE);
                mLlNoticeRemain.setVisibility(View.VISIBLE);
                // Needed because a type 3 result on an earlier resume sets this view to GONE.
                mTvRemainCount.setVisibility(View.VISIBLE);
                // Concatenates the service count into the label, so a count of 5 gives the label
                // text with "5" between the prefix and "次".
                mTvRemainCount.setText("套餐剩余"+servicePkgInfo.getService_times()+"次");
                // Builds start time, "至", end time, then the remaining day count.
                mTvRemainTime.setText(servicePkgInfo.getStart_time()+"至"+servicePkgInfo.getEnd_time()+"剩余"+servicePkgInfo.getService_day()+"天");
                break;
            case 2:
                mBtnPay.setVisibility(View.VISIBLE);
                mLlNoticeRemain.setVisibility(View.GONE);
                break;
            case 3:
                mBtnPay.setVisibility(View.GONE);
                mLlNoticeRemain.setVisibility(View.VISIBLE);
                mTvRemainCount.setVisibility(View.GONE);
                // Reuses the time text view for the notice while the count view is hidden.
                mTvRemainTime.setText("您有未归还的设备,请先将设备归还");
                break;
        }
    }
}

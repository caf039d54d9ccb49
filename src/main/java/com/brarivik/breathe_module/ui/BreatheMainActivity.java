/*
 * Fetches a range of daily breath records ending yesterday and shows one selected day at a time in
 * a header plus three chart pages. The header holds the AHI value, usage hours and mask
 * percentage. mainPosition is the shared index into mList. The left and right arrows, the bar taps
 * reported through setListener, and the three tab rows all read or change it. Each change calls
 * updateView for the header and, except for bar taps, currentItem on the fragments. The three
 * fragments must receive the same list so that one index names the same record everywhere.
 */
package com.brarivik.breathe_module.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseFragment;
import com.brarivik.base_module.ui.BaseFragmentPagerAdapter;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.breathe_module.R;
import com.brarivik.breathe_module.api.BreatheAPI;
import com.brarivik.breathe_module.bean.BreathListBean;
import com.brarivik.breathe_module.bean.onHighlightSelectListener;
import com.brarivik.breathe_module.util.BreatheUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 呼吸主页面
 */
public class BreatheMainActivity extends BaseActivity implements onHighlightSelectListener {

    /**
     * Order gives the pager indexes: AHI is page 0, usage is page 1, mask fit is page 2. The tab
     * clicks rely on this order in setCurrentItem.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private TextView tvWeek;
    private ViewPager viewPager;
    private BreatheAHIFragment ahiFragment;
    private BreatheUseFragment useFragment;
    private BreatheFixedFragment fixedFragment;
    private ImageView ivCurrentLeft;
    private ImageView ivCurrentRight;

    private TextView tvAhiTitle;
    private TextView tvAhi;
    private ImageView ivAhi;
    private TextView tvUseTitle;
    private TextView tvUse;
    private TextView tvUseHouse;
    private ImageView ivUse;
    private TextView tvFixedTitle;
    private TextView tvFixed;
    private ImageView ivFixed;
    private BreatheAPI mApi = RetrofitClient.getInstance().create(BreatheAPI.class);

    private List<BreathListBean> mList;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, BreatheMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Field initializers run top to bottom, so dateFormat and normalTime must stay declared above
     * normalTimeStr, which uses both.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 查询前一天的数据
     */

    private long normalTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
    /**
     * normalTime is exactly 24 hours before the activity was created. This string shows in the
     * date label and is the input to the weekday label.
     */
    private String normalTimeStr = dateFormat.format(new Date(normalTime));


    /**
     * Index of the shown record in mList. It starts at the last record once data loads and is
     * clamped by the arrow handlers.
     */
    private int mainPosition;

    @Override
    public int initLayout() {
        return R.layout.activity_breathe_main_layout;
    }

    @Override
    public void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        ImageView ivRight = (ImageView) findViewById(R.id.iv_right);
        RelativeLayout rlRight = (RelativeLayout) findViewById(R.id.rl_right);
        tvTitle.setText("呼吸监测");
        ivRight.setVisibility(View.GONE);
        tvRight.setText("生成报告");

        tvWeek = (TextView) findViewById(R.id.tv_week);
        tvWeek.setText(BreatheUtils.getWeek(normalTimeStr));
        TextView tvDate = (TextView) findViewById(R.id.tv_date);
        tvDate.setText(normalTimeStr);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        RelativeLayout rlAhi = (RelativeLayout) findViewById(R.id.rl_ahi);
        tvAhi = (TextView) findViewById(R.id.tv_ahi);
        tvAhiTitle = (TextView) findViewById(R.id.tv_ahi_title);
        ivAhi = (ImageView) findViewById(R.id.iv_ahi);
        RelativeLayout rlUse = (RelativeLayout) findViewById(R.id.rl_use);
        tvUseTitle = (TextView) findViewById(R.id.tv_use_title);
        tvUse = (TextView) findViewById(R.id.tv_use);
        tvUseHouse = (TextView) findViewById(R.id.tv_use_house);
        ivUse = (ImageView) findViewById(R.id.iv_use);
        RelativeLayout rlFixed = (RelativeLayout) findViewById(R.id.rl_fixed);
        tvFixedTitle = (TextView) findViewById(R.id.tv_fixed_title);
        tvFixed = (TextView) findViewById(R.id.tv_fixed);
        ivFixed = (ImageView) findViewById(R.id.iv_fixed);

        ivCurrentLeft = (ImageView) findViewById(R.id.iv_current_left);
        ivCurrentRight = (ImageView) findViewById(R.id.iv_current_right);


        ahiFragment = BreatheAHIFragment.newInstance();
        useFragment = BreatheUseFragment.newInstance();
        fixedFragment = BreatheFixedFragment.newInstance();
        fragments.add(ahiFragment);
        fragments.add(useFragment);
        fragments.add(fixedFragment);

        ahiFragment.setListener(this);
        useFragment.setListener(this);
        fixedFragment.setListener(this);

        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // With three pages and a limit of 3, every fragment stays created. This matters because
        // each data push and currentItem call reaches all three charts, not just the visible one.
        viewPager.setOffscreenPageLimit(3);


        // The AHI tab starts selected to match the pager's first page.
        selectAhi(true);

        RxView.clicks(ivCurrentLeft)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // The arrows do nothing until a non-empty list has loaded, which also keeps mList.get
            // from running on an empty list.
            if (mList == null || mList.isEmpty()) {
                return;
            }
            mainPosition--;
            // Clamps at the first record; for example, pressing left at 0 gives -1, which max
            // turns back into 0.
            mainPosition = Math.max(0, mainPosition);
            updateView(mList.get(mainPosition));
            ahiFragment.currentItem(mainPosition);
            useFragment.currentItem(mainPosition);
            fixedFragment.currentItem(mainPosition);

        });
        RxView.clicks(ivCurrentRight)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (mList == null || mList.isEmpty()) {
                return;
            }
            mainPosition++;
            // Clamps at the last record; for example, with 7 records, pressing right at 6 gives 7,
            // which min turns back into 6.
            mainPosition = Math.min(mList.size() - 1, mainPosition);
            updateView(mList.get(mainPosition));
            ahiFragment.currentItem(mainPosition);
            useFragment.currentItem(mainPosition);
            fixedFragment.currentItem(mainPosition);
        });


        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        });


        RxView.clicks(rlRight)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            BreatheReportActivity.newInstance(BreatheMainActivity.this);
        });
        // Each tab updates the three header highlights, re-syncs its own fragment to mainPosition,
        // then switches the page. Only the chosen fragment is re-highlighted here.
        RxView.clicks(rlAhi).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            selectAhi(true);
            selectUse(false);
            selectFixed(false);
            ahiFragment.currentItem(mainPosition);
            viewPager.setCurrentItem(0);
        });
        RxView.clicks(rlUse).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            selectAhi(false);
            selectUse(true);
            selectFixed(false);
            useFragment.currentItem(mainPosition);
            viewPager.setCurrentItem(1);

        });
        RxView.clicks(rlFixed).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            selectAhi(false);
            selectUse(false);
            selectFixed(true);
            fixedFragment.currentItem(mainPosition);
            viewPager.setCurrentItem(2);

        });

    }

    @Override
    public void initData() {
        // The end date is normalTime formatted as yyyy-MM-dd, and the start date comes from
        // BreatheUtils.getOldDate with -6 from the same time. bindToLifecycle ties the request to
        // the activity's lifecycle.
        mApi.getBreathInfo(BreatheUtils.getOldDate(-6,normalTime), dateFormat.format(
                Long.valueOf(normalTime)))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<List<BreathListBean>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<BreathListBean>> response) {
                        mList = response.getData();
                        if (mList != null && mList.size() > 0) {
                            // Starts on the newest record, the last in the list. For example, 7
                            // records give mainPosition 6. The header is filled before the list is
                            // handed to the three fragments.
                            mainPosition = mList.size()-1;
                            updateView(mList.get(mList.size()-1));

                            ahiFragment.setBreatheListBean(mList);
                            useFragment.setBreatheListBean(mList);
                            fixedFragment.setBreatheListBean(mList);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }
                });

    }

    /**
     * Fills the header for one record. The usage text is the converted hour string followed by a
     * fixed unit. The RelativeSizeSpan doubles only the number part: if s has 3 characters, the
     * span covers 0 to 3 and the unit keeps its normal size.
     */
    private void updateView(BreathListBean breathListBean) {
        tvAhi.setText(String.valueOf(breathListBean.getAHI()));
        String s = BreatheUtils.miunteToHouser(breathListBean.getUsageMinutes());

        SpannableString spannableString = new SpannableString(s + "小时");
        spannableString.setSpan(new RelativeSizeSpan(2f), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvUse.setText(spannableString);
        tvFixed.setText(breathListBean.getMaskFixed() + "%");
    }

    /**
     * The select methods each toggle a header block's selected state and show or hide its
     * indicator image. Tab clicks call all three so that only one block is marked.
     */
    private void selectAhi(boolean b) {
        tvAhiTitle.setSelected(b);
        tvAhi.setSelected(b);
        ivAhi.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void selectUse(boolean b) {
        tvUseTitle.setSelected(b);
        tvUse.setSelected(b);
        tvUseHouse.setSelected(b);
        ivUse.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void selectFixed(boolean b) {
        tvFixedTitle.setSelected(b);
        tvFixed.setSelected(b);
        ivFixed.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the fragments when a bar is tapped. It stores the index so the arrows continue
     * from there, and it refreshes the header only when that index exists in mList.
     */
    @Override
    public void setListener(int position) {
        mainPosition = position;
        if (mList != null && mList.size() > position) {
            updateView(mList.get(position));
        }
    }

}

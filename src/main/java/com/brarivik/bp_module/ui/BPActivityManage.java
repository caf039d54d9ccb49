/*
 * Shows one user's blood-pressure summary screen. It fetches a record-count summary from the
 * server for SDKUtils.user_id, then fills six circular gauges with a percentage and an arc, six
 * count labels, and a latest-reading panel with a status marker. initData shows a progress dialog
 * before the request, and the observer's onFinish closes it. The refresh button sets isRefresh so
 * that onFinish can show a toast. The activity registers with EventBus in initView and unregisters
 * in onDestroy, and each UpdateMeasureEvent re-runs the same query.
 */
package com.brarivik.bp_module.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseDialogFragment;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.Utils;
import com.brarivik.base_module.widget.HaiWaiURoundCircle;
import com.brarivik.bp_module.R;
import com.brarivik.bp_module.api.BPApi;
import com.brarivik.bp_module.bean.BPRecordCountInfo;
import com.brarivik.bp_module.event.UpdateMeasureEvent;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gauges (the *C fields) and count labels (the *TimesTV fields) come in six matching pairs. Each
 * pair keeps one fixed arc colour in both updateBPView and onFail, so any new category needs an
 * entry in both places.
 */
public class BPActivityManage extends BaseActivity {
    private RelativeLayout bpRlBack;
    private TextView lastestRecordStatusTV = null;
    private TextView lastestRecordResultTV = null;
    private TextView lastestRecordTimeTV = null;
    private LinearLayout llStatus;
    private TextView mTvLastStatus;
    private TextView mTvLastInfo;

    private TextView xyDateTV = null;
    private TextView xyStandardBtn = null;
    private HaiWaiURoundCircle xyNormalC = null;

    private HaiWaiURoundCircle xyLowC = null;
    private HaiWaiURoundCircle xyOneC = null;
    private HaiWaiURoundCircle xyTwoC = null;
    private HaiWaiURoundCircle xyThreeC = null;
    private HaiWaiURoundCircle xyDcssqC = null;

    private TextView xyNormalTimesTV = null;
    private TextView xyLowTimesTv = null;
    private TextView xyOneTimesTV = null;
    private TextView xyTwoTimesTV = null;
    private TextView xyThreeTimesTV = null;
    private TextView xyDcssqTimesTV = null;

    /**
     * Set to true only by the refresh button. It is cleared either in onFail or after the toast in
     * onFinish, so loads started by initData or by an event never produce the toast.
     */
    private boolean isRefresh = false;
    /**
     * Created once, when the activity instance is constructed, and reused by every query.
     */
    private BPApi mApi = RetrofitClient.getInstance().create(BPApi.class);


    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so callers are expected to pass an Activity context.
     */
    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, BPActivityManage.class));
    }

    @Override
    public int initLayout() {
        return R.layout.activity_bp_manage_layout;
    }

    @Override
    public void initView() {
        // Must be paired with the unregister in onDestroy. EventBus throws if the same subscriber
        // registers twice, so initView should run only once per instance.
        EventBus.getDefault().register(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tvRight = findViewById(R.id.tv_right);
        RelativeLayout rlRight = findViewById(R.id.rl_right);
        tv_title.setText("血压管理");
        tvRight.setText("刷新");

        bpRlBack = (RelativeLayout) findViewById(R.id.rl_back);

        lastestRecordStatusTV = (TextView) findViewById(R.id.bp_tv_frequency);
        lastestRecordResultTV = (TextView) findViewById(R.id.bp_tv_data);
        lastestRecordTimeTV = (TextView) findViewById(R.id.bp_tv_measure_time);
        llStatus = findViewById(R.id.bp_ll_status);

        xyDateTV = (TextView) findViewById(R.id.bp_activity_xy_manage_xy_date_tv);
        xyStandardBtn = (TextView) findViewById(R.id.bp_activity_xy_manage_xy_standard_btn);
        xyLowC = (HaiWaiURoundCircle) findViewById(R.id.bp_activity_xy_manage_xy_low_c);
        xyNormalC = (HaiWaiURoundCircle) findViewById(R.id.bp_activity_xy_manage_xy_normal_c);
        xyOneC = (HaiWaiURoundCircle) findViewById(R.id.bp_activity_xy_manage_xy_one_c);
        xyTwoC = (HaiWaiURoundCircle) findViewById(R.id.bp_activity_xy_manage_xy_two_c);
        xyThreeC = (HaiWaiURoundCircle) findViewById(R.id.bp_activity_xy_manage_xy_three_c);
        xyDcssqC = (HaiWaiURoundCircle) findViewById(R.id.bp_activity_xy_manage_xy_dcssq_c);

        xyLowTimesTv = (TextView) findViewById(R.id.bp_activity_xy_manage_xy_low_times_tv);
        xyNormalTimesTV = (TextView) findViewById(R.id.bp_activity_xy_manage_xy_normal_times_tv);
        xyOneTimesTV = (TextView) findViewById(R.id.bp_activity_xy_manage_xy_one_times_tv);
        xyTwoTimesTV = (TextView) findViewById(R.id.bp_activity_xy_manage_xy_two_times_tv);
        xyThreeTimesTV = (TextView) findViewById(R.id.bp_activity_xy_manage_xy_three_times_tv);
        xyDcssqTimesTV = (TextView) findViewById(R.id.bp_activity_xy_manage_xy_dcssq_times_tv);

        mTvLastStatus = findViewById(R.id.bp_tv_last_status);
        mTvLastInfo = findViewById(R.id.bp_tv_last_info);
        LinearLayout bpActivityXyManageAutoMeasureBtn = (LinearLayout) findViewById(R.id.bp_activity_xy_manage_auto_measure_tv);
        LinearLayout bpActivityXyManageManualMeasureBtn = (LinearLayout) findViewById(R.id.bp_activity_xy_manage_manual_measure_tv);
        LinearLayout bpActivityXyRecodeTactivityTv = (LinearLayout) findViewById(R.id.activity_xy_manage_xy_record_tv);
        LinearLayout bpActivityXyReportTv = (LinearLayout) findViewById(R.id.activity_xy_manage_xy_report_tv);

        // throttleFirst lets only the first tap in each one-second window through. This keeps a
        // double tap from launching the same screen twice.
        RxView.clicks(bpRlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        RxView.clicks(xyStandardBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> showXyStandardTipFragment());
        RxView.clicks(bpActivityXyManageAutoMeasureBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> BPActivityMeasureAuto.newInstance(this));
        RxView.clicks(bpActivityXyManageManualMeasureBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> BPActivityMeasureManual.newInstance(this));
        RxView.clicks(bpActivityXyRecodeTactivityTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> BPActivityRecordStatistics.startActivityRecordStatistics(this));
        RxView.clicks(bpActivityXyReportTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> BPActivityReport.newInstance(this));
        // The refresh path reuses initData, so it also shows the progress dialog. isRefresh is set
        // before the request starts, so onFinish can see it.
        RxView.clicks(rlRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            isRefresh = true;
            initData();
        });
    }

    @Override
    public void initData() {
        // The dialog shown here is closed in the query's onFinish.
        showProgressDialog();
        queryXyRecordCount();
    }

    /**
     * Shared by initData and the EventBus handler. Only initData shows the progress dialog first,
     * but closeProgressDialog runs in onFinish on both paths.
     */
    private void queryXyRecordCount() {
        // bindToLifecycle ties the request to the activity lifecycle, so results are not delivered
        // to views of a finished screen.
        mApi.queryMobileUser(SDKUtils.user_id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<BPRecordCountInfo>() {
                    @Override
                    protected void onSuccess(BaseResultModel<BPRecordCountInfo> resultModel) {
                        // Passes the payload straight to updateBPView with no null check on the
                        // result object.
                        updateBPView(resultModel.getResultObject());
                    }

                    // Resets the titles, arcs and texts to zero placeholders.
                    @Override
                    protected void onFail(String message) {
                        // Clearing the flag here means that, if onFinish follows a failure, no
                        // success toast appears.
                        isRefresh = false;
                        xyDateTV.setText("起始日期：暂无");
                        mTvLastInfo.setText("暂无记录");
                        mTvLastStatus.setText("暂无");
                        xyNormalC.setTitle("0.0%");
                        xyLowC.setTitle("0.0%");
                        xyOneC.setTitle("0.0%");
                        xyTwoC.setTitle("0.0%");
                        xyThreeC.setTitle("0.0%");
                        xyDcssqC.setTitle("0.0%");
                        xyNormalC.setArc(0, 0xFF44E8CA);
                        xyLowC.setArc(0, 0xFF38C3F4);
                        xyOneC.setArc(0, 0xFFFDEC28);
                        xyTwoC.setArc(0, 0xFFFDCA04);
                        xyThreeC.setArc(0, 0xFFFF9429);
                        xyDcssqC.setArc(0, 0xFFFF5453);
                        xyNormalTimesTV.setText("0次");
                        xyLowTimesTv.setText("0次");
                        xyOneTimesTV.setText("0次");
                        xyTwoTimesTV.setText("0次");
                        xyThreeTimesTV.setText("0次");
                        xyDcssqTimesTV.setText("0次");
                        // These placeholders match the no-last-record branch of updateBPView.
                        lastestRecordStatusTV.setText("-次/分钟");
                        lastestRecordResultTV.setText("-/-");
                        lastestRecordTimeTV.setText("-月-日");
                    }

                    @Override
                    public void onFinish() {
                        // Runs on completion whether the call succeeded or failed, so closing the
                        // dialog here covers both outcomes.
                        super.onFinish();
                        closeProgressDialog();
                        if (isRefresh) {
                            ToastUtils.showToast("刷新成功!");
                            isRefresh = false;
                        }
                    }
                });
    }

    /**
     * A null percent becomes "0.0", so the title reads "0.0%" and the arc is 0. A null count
     * becomes "0". Each gauge also gets the same light background colour behind its arc.
     */
    private void updateBPView(BPRecordCountInfo info) {
        xyDateTV.setText(info.getCountTime());
        this.xyNormalC.setTitle(((info.getNormalPercent() == null ? "0.0" : info.getNormalPercent()) + "%"));
        this.xyNormalC.setArc(computeArcAngle(info.getNormalPercent() == null ? "0.0" : info.getNormalPercent()), 0xFF44E8CA);
        this.xyNormalC.setBgColor(0xFFF5F5F5);

        this.xyLowC.setTitle(((info.getLowPercent() == null ? "0.0" : info.getLowPercent()) + "%"));
        this.xyLowC.setArc(computeArcAngle(info.getLowPercent() == null ? "0.0" : info.getLowPercent()), 0xFF38C3F4);
        this.xyLowC.setBgColor(0xFFF5F5F5);

        this.xyOneC.setTitle(((info.getOnehighPercent() == null ? "0.0" : info.getOnehighPercent()) + "%"));
        this.xyOneC.setArc(computeArcAngle(info.getOnehighPercent() == null ? "0.0" : info.getOnehighPercent()), 0xFFFDEC28);
        this.xyOneC.setBgColor(0xFFF5F5F5);

        this.xyTwoC.setTitle(((info.getTwohighPercent() == null ? "0.0" : info.getTwohighPercent()) + "%"));
        this.xyTwoC.setArc(computeArcAngle(info.getTwohighPercent() == null ? "0.0" : info.getTwohighPercent()), 0xFFFDCA04);
        this.xyTwoC.setBgColor(0xFFF5F5F5);

        this.xyThreeC.setTitle(((info.getThreehignPercent() == null ? "0.0" : info.getThreehignPercent()) + "%"));
        this.xyThreeC.setArc(computeArcAngle(info.getThreehignPercent() == null ? "0.0" : info.getThreehignPercent()), 0xFFFF9429);
        this.xyThreeC.setBgColor(0xFFF5F5F5);

        this.xyDcssqC.setTitle(((info.getDcssqPercent() == null ? "0.0" : info.getDcssqPercent()) + "%"));
        this.xyDcssqC.setArc(computeArcAngle(info.getDcssqPercent() == null ? "0.0" : info.getDcssqPercent()), 0xFFFF5453);
        this.xyDcssqC.setBgColor(0xFFF5F5F5);

        this.xyNormalTimesTV.setText((info.getNormalCount() == null ? "0" : info.getNormalCount()) + "次");
        this.xyLowTimesTv.setText((info.getLowCount() == null ? "0" : info.getLowCount()) + "次");
        this.xyOneTimesTV.setText((info.getOnehighCount() == null ? "0" : info.getOnehighCount()) + "次");
        this.xyTwoTimesTV.setText((info.getTwohighCount() == null ? "0" : info.getTwohighCount()) + "次");
        this.xyThreeTimesTV.setText((info.getThreehignCount() == null ? "0" : info.getThreehignCount()) + "次");
        this.xyDcssqTimesTV.setText((info.getDcssqCount() == null ? "0" : info.getDcssqCount()) + "次");

        // The pattern gives year-month-day text. It is built on each call, because
        // SimpleDateFormat is not thread-safe and should not be shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        // When a last record exists, its getXyStandard() result is dereferenced without a check,
        // so that record must carry a standard.
        if (info.getLastXyRecord() != null) {
            this.lastestRecordStatusTV.setText(info.getLastXyRecord().getXlResult() + "次/分钟");
            this.lastestRecordResultTV.setText(info.getLastXyRecord().getSsyResult() + "/" + info.getLastXyRecord().getSzyResult());
            // getMeasureTime is used as epoch milliseconds for Date(long) and is formatted in the
            // device's default time zone.
            this.lastestRecordTimeTV.setText(sdf.format(new Date(info.getLastXyRecord().getMeasureTime())));
            mTvLastStatus.setText(info.getLastXyRecord().getXyStandard().getName());
            mTvLastInfo.setText(info.getLastXyRecord().getXyStandard().getDescription());
            // The standard's name string is matched exactly against the six status names below to
            // choose which marker to show.
            String bpStatus = info.getLastXyRecord().getXyStandard().getName();
            // All six markers are hidden first, so at most one stays shown. llStatus must have at
            // least six children. INVISIBLE, unlike GONE, keeps each marker's space so the row
            // does not shift. A name matching none of the cases leaves every marker hidden.
            for (int i = 0; i < 6; i++) {
                llStatus.getChildAt(i).setVisibility(View.INVISIBLE);
            }
            if ("低血压".equals(bpStatus)) {
                // Each marker child is expected to be a RelativeLayout whose first child is an
                // ImageView. The tint matches the colour of the corresponding gauge arc.
                RelativeLayout l = (RelativeLayout) llStatus.getChildAt(0);
                l.setVisibility(View.VISIBLE);
                ((ImageView) l.getChildAt(0)).setColorFilter(Color.parseColor("#38C3F4"));
            } else if ("正常血压".equals(bpStatus)) {
                RelativeLayout l = (RelativeLayout) llStatus.getChildAt(1);
                l.setVisibility(View.VISIBLE);
                ((ImageView) l.getChildAt(0)).setColorFilter(Color.parseColor("#44E8CA"));
            } else if ("1级高血压(轻度)".equals(bpStatus)) {
                RelativeLayout l = (RelativeLayout) llStatus.getChildAt(2);
                l.setVisibility(View.VISIBLE);
                ((ImageView) l.getChildAt(0)).setColorFilter(Color.parseColor("#FDEC28"));
            } else if ("2级高血压".equals(bpStatus)) {
                RelativeLayout l = (RelativeLayout) llStatus.getChildAt(3);
                l.setVisibility(View.VISIBLE);
                ((ImageView) l.getChildAt(0)).setColorFilter(Color.parseColor("#FDCA04"));
            } else if ("3级高血压(重度)".equals(bpStatus)) {
                RelativeLayout l = (RelativeLayout) llStatus.getChildAt(4);
                l.setVisibility(View.VISIBLE);
                ((ImageView) l.getChildAt(0)).setColorFilter(Color.parseColor("#FF9429"));
            } else if ("单纯收缩期高血压".equals(bpStatus)) {
                RelativeLayout l = (RelativeLayout) llStatus.getChildAt(5);
                l.setVisibility(View.VISIBLE);
                ((ImageView) l.getChildAt(0)).setColorFilter(Color.parseColor("#FF5453"));
            }

        } else {
            // This branch does not touch mTvLastStatus, mTvLastInfo or the llStatus markers, so
            // they keep whatever an earlier call set.
            this.lastestRecordStatusTV.setText("-次/分钟");
            this.lastestRecordResultTV.setText("-/-");
            this.lastestRecordTimeTV.setText("-月-日");
        }
    }

    /**
     * Maps a percentage string to degrees of a full circle. For example, "25.5" gives 25.5 / 100 *
     * 360 = 91.8, and the int cast truncates it to 91. "100" gives 360. A null or empty string
     * returns 0 without parsing.
     */
    private int computeArcAngle(String percent) {
        int angle = 0;
        if (!TextUtils.isEmpty(percent)) {
            float per = Utils.str2Float(percent);
            // The division happens in float before scaling, so fractional percentages keep their
            // precision until the final cast.
            angle = (int) (per / 100 * 360);
        }
        return angle;
    }

    /**
     * Shows the standards guide as a dialog fragment. Confirm dismisses it, and cancel does
     * nothing in this listener.
     */
    public void showXyStandardTipFragment() {
        BPFragmentFunctionTipGuide.builder().showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {

            }
        });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread. That is required because
     * queryXyRecordCount ends up updating views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMeasure(UpdateMeasureEvent event) {
        // A null event is ignored, and any non-null UpdateMeasureEvent triggers a full re-query
        // without a progress dialog.
        if (event != null) {
            queryXyRecordCount();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering stops further events from reaching this activity after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a user's blood-glucose summary: rings and counts for low, normal and high readings, and
 * the latest reading with a marker placed along a range bar. initView binds the views, registers
 * with EventBus and wires throttled click handlers. initData shows a progress dialog and starts
 * two independent requests, getRecordCount and getRecordLast, whose callbacks fill the views. The
 * isRefresh flag is shared between the refresh button and the count request's callbacks. An
 * UpdateManageEvent received on the main thread runs the same reload, and the EventBus
 * registration made in initView is undone in onDestroy.
 */
package com.brarivik.bg_module.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseDialogFragment;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.widget.HaiWaiURoundCircle;
import com.brarivik.bg_module.R;
import com.brarivik.bg_module.api.BGApi;
import com.brarivik.bg_module.bean.BGRecord;
import com.brarivik.bg_module.bean.BGRecordCount;
import com.brarivik.bg_module.event.UpdateManageEvent;
import com.jakewharton.rxbinding2.view.RxView;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 血糖管理首页
 */

public class BGActivityManage extends BaseActivity {
    private RelativeLayout bpRlBack;

    /**
     * Starts this screen from the given context with no extras.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, BGActivityManage.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.bg_activity_manage_layout;
    }

    /**
     * Latest-reading views, filled by setLastStatusInfo.
     */
    private TextView lastestRecordStatusTV = null;
    private TextView lastestRecordResultTV = null;
    private TextView lastestRecordTimeTV = null;

    /**
     * Summary views, filled by setCountsInfo or reset to zeros by getRecordCount's failure
     * callback.
     */
    private TextView bgDateTV = null;
    private TextView bgStandardBtn = null;
    private HaiWaiURoundCircle bgLowC = null;
    private HaiWaiURoundCircle bgLightC = null;
    private HaiWaiURoundCircle bgHighC = null;
    private TextView bgLowTimesTV = null;
    private TextView bgLightTimesTv = null;
    private TextView bgHighTimesTV = null;

    @Override
    public void initView() {
        // Must come before any event can arrive so updateManage can trigger a reload; unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvRight = findViewById(R.id.tv_right);
        RelativeLayout lytRight = findViewById(R.id.rl_right);
        tvTitle.setText("血糖管理");
        tvRight.setText("刷新");
        bpRlBack = findViewById(R.id.rl_back);
        lastestRecordStatusTV = findViewById(R.id.bg_tv_frequency);
        lastestRecordResultTV = findViewById(R.id.bg_activity_xueyang_manage_sp0_result_tv);
        lastestRecordTimeTV = findViewById(R.id.bg_tv_measure_time);
        bgDateTV = findViewById(R.id.bg_activity_xy_manage_xy_date_tv);
        bgStandardBtn = findViewById(R.id.bg_activity_xy_manage_xy_standard_btn);
        bgLowC = findViewById(R.id.bg_activity_xy_manage_xy_low_c);
        bgLightC = findViewById(R.id.bg_activity_xy_manage_xy_normal_c);
        bgHighC = findViewById(R.id.bg_activity_xy_manage_xy_high_c);
        bgLowTimesTV = findViewById(R.id.bp_activity_xy_manage_xy_low_times_tv);
        bgLightTimesTv = findViewById(R.id.bg_activity_xy_manage_xy_normal_times_tv);
        bgHighTimesTV = findViewById(R.id.bg_activity_xy_manage_xy_high_times_tv);
        mTvLastStatus = findViewById(R.id.bg_tv_last_status);
        mTvLastInfo = findViewById(R.id.bg_tv_last_info);
        mLytLow = findViewById(R.id.lyt_low);
        mLytNormal = findViewById(R.id.lyt_normal);
        mLytHigh = findViewById(R.id.lyt_high);
        mImgLow = findViewById(R.id.img_low);
        mImgNormal = findViewById(R.id.img_normal);
        mImgHigh = findViewById(R.id.img_high);
        RelativeLayout autoMeasureLyt = findViewById(R.id.bg_activity_xy_manage_auto_measure_tv);
        RelativeLayout manualMeasureLyt = findViewById(R.id.bg_activity_xy_manage_manual_measure_tv);
        RelativeLayout xyRecordLyt = findViewById(R.id.bg_activity_xy_manage_xy_record_tv);
        // throttleFirst keeps only the first tap in each one-second window, so a double tap cannot
        // open two screens or start two refreshes.
        RxView.clicks(bpRlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        RxView.clicks(bgStandardBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> showXyStandardTipFragment());
        RxView.clicks(autoMeasureLyt).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            ToastUtils.showToast("正在建设中...");
        });
        RxView.clicks(manualMeasureLyt).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            BGActivityMeasureManual.newInstance(BGActivityManage.this);
        });
        RxView.clicks(xyRecordLyt).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            BGActivityRecordDetail.newInstance(BGActivityManage.this);
        });
        RxView.clicks(lytRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Set before initData so the count request's success callback shows the refresh toast;
            // the count request's callbacks clear it.
            isRefresh = true;
            initData();
        });
    }

    /**
     * The two requests run concurrently. The dialog is closed by the latest-record success path or
     * by either failure callback, so a successful count request alone does not close it.
     */
    @Override
    public void initData() {
        showProgressDialog();
        getRecordCount();
        getRecordLast();
    }

    /**
     * Created once at field initialisation and shared by both requests.
     */
    private BGApi mApi = RetrofitClient.getInstance().create(BGApi.class);

    /**
     * Cancel dismisses the guide dialog; confirm does nothing.
     */
    public void showXyStandardTipFragment() {
        BGFragmentFunctionTipGuide fragment = BGFragmentFunctionTipGuide.builder();
        fragment.showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick(Dialog dialog) {

            }
        });
    }

    /**
     * A null result leaves every summary view as it was.
     */
    private void setCountsInfo(BGRecordCount countsInfo) {
        if (countsInfo != null) {
            int count = countsInfo.getLow() + countsInfo.getHigh() + countsInfo.getNormal();
            double lowPercent = 0, normalPercent = 0, heightPercent = 0;
            // With no readings, all three percentages stay 0 and the rings show 0.0%.
            if (count != 0) {
                lowPercent = div(countsInfo.getLow(), count, 3);
                normalPercent = div(countsInfo.getNormal(), count, 3);
                // High is derived as 1 minus the other two, so the three shares add up to exactly
                // 100%; for example, counts 1/1/1 give 0.333, 0.333 and 1 - 0.666 = 0.334, shown
                // as 33.3%, 33.3% and 33.4%.
                heightPercent = new BigDecimal(Double.toString(1)).subtract(new BigDecimal(Double.toString(lowPercent + normalPercent))).doubleValue();
            }
            // Locale.US forces a '.' decimal separator, so computeArcAngle's Float.parseFloat can
            // read the string; a comma locale would produce "33,3", which parseFloat rejects.
            String xyLowPercentStr = String.format(Locale.US, "%.1f", lowPercent * 100);
            String xyNormalPercentStr = String.format(Locale.US, "%.1f", normalPercent * 100);
            String xyHighPercentStr = String.format(Locale.US, "%.1f", heightPercent * 100);
            // A null count time shows the placeholder range instead.
            bgDateTV.setText("起始日期：" + (countsInfo.getCountTime() == null ? "暂无 - 暂无" : countsInfo.getCountTime()));
            bgLowC.setTitle((TextUtils.isEmpty(xyLowPercentStr) ? "0.0" : xyLowPercentStr) + "%");
            bgLowC.setArc(computeArcAngle(TextUtils.isEmpty(xyLowPercentStr) ? "0.0" : xyLowPercentStr), 0xFFFDCA04);
            bgLowC.setBgColor(0xFFF5F5F5);
            bgLightC.setTitle((TextUtils.isEmpty(xyNormalPercentStr) ? "0.0" : xyNormalPercentStr) + "%");
            bgLightC.setArc(computeArcAngle(TextUtils.isEmpty(xyNormalPercentStr) ? "0.0" : xyNormalPercentStr), 0xFF44E8CA);
            bgLightC.setBgColor(0xFFF5F5F5);
            bgHighC.setTitle((TextUtils.isEmpty(xyHighPercentStr) ? "0.0" : xyHighPercentStr) + "%");
            bgHighC.setArc(computeArcAngle(TextUtils.isEmpty(xyHighPercentStr) ? "0.0" : xyHighPercentStr), 0xFFFF5453);
            bgHighC.setBgColor(0xFFF5F5F5);
            bgLowTimesTV.setText(countsInfo.getLow() + "次");
            bgLightTimesTv.setText(countsInfo.getNormal() + "次");
            bgHighTimesTV.setText(countsInfo.getHigh() + "次");
        }
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */

    public double div(double v1, double v2, int scale) {
        // A negative scale is rejected before any division.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString makes 0.1 become exactly 0.1 rather than its binary
        // expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds half up at the given scale, so 2/3 at scale 3 gives 0.667; a zero divisor throws
        // ArithmeticException, which is why setCountsInfo checks count first.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private RelativeLayout mLytLow;
    private RelativeLayout mLytNormal;
    private RelativeLayout mLytHigh;

    private ImageView mImgLow;
    private ImageView mImgNormal;
    private ImageView mImgHigh;

    private TextView mTvLastStatus;
    private TextView mTvLastInfo;

    /**
     * A null record shows placeholder texts; both paths close the progress dialog.
     */
    private void setLastStatusInfo(BGRecord lastStatusInfo) {
        if (lastStatusInfo != null) {
            lastestRecordStatusTV.setText(lastStatusInfo.obtainXtStatus());
            lastestRecordResultTV.setText(lastStatusInfo.getXtzResult());
            lastestRecordTimeTV.setText(lastStatusInfo.getMeasureTime());
            mTvLastStatus.setText(lastStatusInfo.getStatusStr());
            mTvLastStatus.setTextColor(lastStatusInfo.getStatusStrColor());
            calculationLastRecordPoint(lastStatusInfo);
        } else {
            lastestRecordStatusTV.setText("无");
            lastestRecordResultTV.setText("0.0");
            lastestRecordTimeTV.setText("-月-日");
            mTvLastStatus.setText("暂无记录");
        }
        closeProgressDialog();
    }

    /**
     * The v3 label depends on meal timing: 11.1 after a meal within 2h, 7.8 after a meal beyond
     * that, and 6.1 otherwise.
     */
    private void calculationLastRecordPoint(BGRecord lastStatusInfo) {
        TextView txtV3 = findViewById(R.id.v3);
        if (lastStatusInfo.isAfterMeal()) {
            if (lastStatusInfo.isWithin2h()) {
                txtV3.setText("11.1");
            } else {
                txtV3.setText("7.8");
            }
        } else {
            txtV3.setText("6.1");
        }

        // Only the bar matching the status string ("low", "normal" or "high") is made visible; its
        // marker image is the one moved below.
        RelativeLayout mLytActive = null;
        ImageView mImgActive = null;
        if ("low".equals(lastStatusInfo.getXtStatus())) {
            mLytHigh.setVisibility(View.INVISIBLE);
            mLytNormal.setVisibility(View.INVISIBLE);
            mLytLow.setVisibility(View.VISIBLE);
            mLytActive = mLytLow;
            mImgActive = mImgLow;
        } else if ("normal".equals(lastStatusInfo.getXtStatus())) {
            mLytHigh.setVisibility(View.INVISIBLE);
            mLytNormal.setVisibility(View.VISIBLE);
            mLytLow.setVisibility(View.INVISIBLE);
            mLytActive = mLytNormal;
            mImgActive = mImgNormal;
        } else if ("high".equals(lastStatusInfo.getXtStatus())) {
            mLytHigh.setVisibility(View.VISIBLE);
            mLytNormal.setVisibility(View.INVISIBLE);
            mLytLow.setVisibility(View.INVISIBLE);
            mLytActive = mLytHigh;
            mImgActive = mImgHigh;
        }

        // pert is used as a fraction of the active bar's width.
        float pert = lastStatusInfo.calculationPercent();
        // getWidth is 0 until the bar has been laid out, in which case the margin works out to 0.
        int linWidth = mLytActive.getWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImgActive.getLayoutParams();
        // On the low bar, values below half are shifted right by 0.05 of the width.
        if (mLytActive == mLytLow && pert < 0.5f) {
            pert += 0.05f;
        }
        // On the high bar, values above half are shifted left by 0.15; for example, 0.9 becomes
        // 0.75, a 300px margin on a 400px bar.
        if (mLytActive == mLytHigh && pert > 0.5f) {
            pert -= 0.15f;
        }
        int left = (int) (linWidth * pert);
        // Above 0.95 the marker is pinned to the right edge instead of using a margin; for
        // example, 0.97 on the normal bar is aligned right.
        if (pert > 0.95) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, 0, 0, 0);
        } else {
            // The same params object is reused on every call, so a right-align rule left from an
            // earlier record would otherwise override the new margin.
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(left, 0, 0, 0);
        }
        mImgActive.setLayoutParams(params);
    }

    /**
     * Set only by the refresh button and cleared by either count callback, so event-triggered
     * reloads show no toast.
     */
    private boolean isRefresh = false;

    /**
     * Requests the counts for SDKUtils.user_id. Success fills the rings, and failure resets them
     * to zero and closes the dialog.
     */
    public void getRecordCount() {
        mApi.getRecordCount(SDKUtils.user_id).compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers()).
                subscribe(new DataHttpResultObserver<BGRecordCount>() {
                    @Override
                    protected void onSuccess(BaseDataModel<BGRecordCount> baseModel) {
                        BGRecordCount countsInfo = baseModel.getData();
                        setCountsInfo(countsInfo);
                        if (isRefresh) {
                            ToastUtils.showToast("刷新成功");
                        }
                        // Cleared after use so a later non-refresh reload does not repeat the
                        // success toast.
                        isRefresh = false;
                    }

                    @Override
                    protected void onFail(String failMessage) {
                        ToastUtils.showToast(failMessage);
                        // Resets every summary view to an empty state, mirroring what
                        // setCountsInfo shows for zero readings.
                        bgDateTV.setText("起始日期：暂无—暂无");
                        bgLightC.setTitle("0.0%");
                        bgLowC.setTitle("0.0%");
                        bgHighC.setTitle("0.0%");
                        bgLowC.setArc(0, 0xFFFDCA04);
                        bgLightC.setArc(0, 0xFF44E8CA);
                        bgHighC.setArc(0, 0xFFFF5453);
                        bgLowTimesTV.setText("0次");
                        bgLightTimesTv.setText("0次");
                        bgHighTimesTV.setText("0次");
                        isRefresh = false;
                        closeProgressDialog();
                    }
                });
    }

    /**
     * Success passes the data, which may be null, to setLastStatusInfo, and that call closes the
     * progress dialog.
     */
    public void getRecordLast() {
        mApi.getRecordLast(SDKUtils.user_id).compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers()).
                subscribe(new DataHttpResultObserver<BGRecord>() {
                    @Override
                    protected void onSuccess(BaseDataModel<BGRecord> baseModel) {
                        BGRecord lastStatusInfo = baseModel.getData();
                        setLastStatusInfo(lastStatusInfo);
                    }

                    @Override
                    protected void onFail(String failMessage) {
                        ToastUtils.showToast(failMessage);
                        setLastStatusInfo(null);
                        closeProgressDialog();
                    }
                });
    }

    /**
     * Converts a percentage string to whole degrees, truncating; for example, "50.0" gives 180 and
     * "33.3" gives 119.88, which becomes 119. A non-numeric string throws NumberFormatException.
     */
    private int computeArcAngle(String angle) {
        if (!TextUtils.isEmpty(angle)) {
            return (int) (Float.parseFloat(angle) / 100 * 360);
        } else {
            return 0;
        }
    }


    /**
     * Delivered on the main thread because initData shows a dialog and its callbacks update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateManage(UpdateManageEvent event) {
        if (event != null) {
            initData();
        }
    }

    /**
     * Pairs with the registration in initView, so events stop reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

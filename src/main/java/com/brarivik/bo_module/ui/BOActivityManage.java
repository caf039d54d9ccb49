/*
 * Shows the user's latest pulse and percentage reading and a three-way breakdown of past readings
 * by result code, each drawn as a percentage ring with a count. initData requests a summary for
 * SDKUtils.user_id and hands the result to updateView, or fills placeholders when the request
 * fails. The refresh button and every ManualUpdateEvent from EventBus call initData again. The
 * EventBus registration made in initView is removed in onDestroy.
 */
package com.brarivik.bo_module.ui;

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
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseDialogFragment;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.widget.HaiWaiURoundCircle;
import com.brarivik.bo_module.R;
import com.brarivik.bo_module.api.BOApi;
import com.brarivik.bo_module.bean.BOCountListBean;
import com.brarivik.bo_module.bean.BOLastRecord;
import com.brarivik.bo_module.event.ManualUpdateEvent;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.SimpleDateFormat;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BOActivityManage extends BaseActivity {


    /**
     * Built once when the activity is instantiated and reused for every reload.
     */
    private BOApi mApi = RetrofitClient.getInstance().create(BOApi.class);
    private TextView mTvLastXlInfo;
    private TextView mTvLastXueyangInfo;
    private TextView mTvLastXueyangRate;
    private TextView mTvLastTime;
    private TextView mTvLastStatus;
    private TextView mTvLastInfo;
    private LinearLayout mLlStatus;
    private TextView mTvStartEndTime;
    private TextView mActivityManageStandardBtn;
    private HaiWaiURoundCircle mActivityManageLowC;
    private TextView mActivityManageLowTimesTv;
    private HaiWaiURoundCircle mActivityManageNormalC;
    private TextView mActivityManageNormalTimesTv;
    private HaiWaiURoundCircle mActivityManageFlatC;
    private TextView mActivityManageFlatTimes;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, BOActivityManage.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.bo_activity_manage_layout;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy so events stop reaching this activity after it
        // is destroyed.
        EventBus.getDefault().register(this);

        TextView tvTitle = findViewById(R.id.tv_title);
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        RelativeLayout rlRight = findViewById(R.id.rl_right);
        tvTitle.setText("血氧管理");

        mTvLastXlInfo = findViewById(R.id.bo_tv_last_xl_info);
        mTvLastXueyangInfo = findViewById(R.id.bo_tv_last_xueyang_info);
        mTvLastXueyangRate = findViewById(R.id.bo_tv_last_xueyang_rate);
        mTvLastTime = findViewById(R.id.bo_tv_last_time);
        mTvLastStatus = findViewById(R.id.bo_tv_last_status);
        mTvLastInfo = findViewById(R.id.bo_tv_last_info);
        mLlStatus = findViewById(R.id.ll_status);
        mTvStartEndTime = findViewById(R.id.bo_tv_start_end_time);

        mActivityManageStandardBtn = findViewById(R.id.bo_activity_bo_manage_standard_btn);
        mActivityManageLowC = findViewById(R.id.bo_activity_manage_low_c);
        mActivityManageLowTimesTv = findViewById(R.id.bo_activity_manage_low_times_tv);
        mActivityManageNormalC = findViewById(R.id.bo_activity_manage_normal_c);
        mActivityManageNormalTimesTv = findViewById(R.id.bo_activity_manage_normal_times_tv);
        mActivityManageFlatC = findViewById(R.id.bo_activity_manage_flat_c);
        mActivityManageFlatTimes = findViewById(R.id.bo_activity_manage_flat_times_tv);

        RelativeLayout bo_activity_xy_manage_auto_measure_tv = findViewById(R.id.bo_activity_xy_manage_auto_measure_tv);
        RelativeLayout bo_activity_xy_manage_manual_measure_tv = findViewById(R.id.bo_activity_xy_manage_manual_measure_tv);
        RelativeLayout bo_activity_manage_xy_record_tv = findViewById(R.id.bo_activity_manage_xy_record_tv);

        // throttleFirst drops further taps within one second of the first, so a quick double tap
        // opens only one screen.
        RxView.clicks(bo_activity_xy_manage_auto_measure_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            BOActivityMeasureAuto.newInstance(this);
        });
        RxView.clicks(bo_activity_xy_manage_manual_measure_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            BOActivityMeasureManual.newInstance(this);
        });
        RxView.clicks(bo_activity_manage_xy_record_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            BOActivityRecordList.newInstance(this);
        });

        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());

        // isRefresh is set before initData so that its onFinish can tell a user-triggered refresh
        // from the initial or event-driven load.
        RxView.clicks(rlRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            isRefresh = true;
            initData();
        });

        // Only the cancel callback dismisses the guide dialog; the confirm callback does nothing.
        RxView.clicks(mActivityManageStandardBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            //弹出健康说明书
            BOFragmentFunctionTipGuide.builder()
                    .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                        @Override
                        public void onCancelClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirmClick(Dialog dialog) {
                        }
                    });
        });
    }

    @Override
    public void initData() {
        // Closed again in the observer's onFinish.
        showProgressDialog();
        mApi.getRecordNumber(SDKUtils.user_id)
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new DataHttpResultObserver<BOLastRecord>() {
                    // Each initData call creates a new observer, so this flag covers only the
                    // current request.
                    private boolean mSucceeded = false;

                    @Override
                    protected void onSuccess(BaseDataModel<BOLastRecord> dataModel) {
                        mSucceeded = true;
                        updateView(dataModel.getData());
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Placeholder zeros for every field. Unlike the null-data branch of
                        // updateView, this also sets all three ring arcs to zero.
                        mTvLastXueyangInfo.setText("0 bpm");
                        mTvLastXueyangRate.setText("0%");
                        mTvLastTime.setText("-月-日");
                        mTvStartEndTime.setText("起始日期：暂无—暂无");
                        mActivityManageNormalC.setTitle("0.0%");
                        mActivityManageLowC.setTitle("0.0%");
                        mActivityManageFlatC.setTitle("0.0%");
                        mActivityManageLowC.setArc(0, 0xFFFF5453);
                        mActivityManageFlatC.setArc(0, 0xFFFDCA04);
                        mActivityManageNormalC.setArc(0, 0xFF44E8CA);
                        mActivityManageNormalTimesTv.setText("0次");
                        mActivityManageLowTimesTv.setText("0次");
                        mActivityManageFlatTimes.setText("0次");
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure. The progress dialog closes either way.
                        // isRefresh is cleared even when the refresh failed, but the toast shows
                        // only on success.
                        super.onFinish();
                        closeProgressDialog();
                        if (isRefresh) {
                            if (mSucceeded) {
                                ToastUtils.showToast("刷新成功");
                            }
                            isRefresh = false;
                        }
                    }
                });
    }


    /**
     * True only between a refresh-button tap and the end of the request it starts.
     */
    private boolean isRefresh = false;

    /**
     * Pattern used to read dates from the response. sdfTime reformats the upload time for display.
     */
    private SimpleDateFormat sdfResp = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy年MM月dd日");

    private void updateView(BOLastRecord bean) {
        // Any exception here, from parsing, a null nested object or a non-integer value, stops the
        // rest of the update silently. Views already set keep their new values.
        try {
            if (bean != null) {
                // Parsing and reformatting with the same pattern keeps only the leading
                // year-month-day. DateFormat.parse ignores trailing text, so a value that also
                // carries a time of day loses that part.
                String startDate = sdfResp.format(Objects.requireNonNull(sdfResp.parse(bean.getCountTime().getStartTime())));
                String endDate = sdfResp.format(Objects.requireNonNull(sdfResp.parse(bean.getCountTime().getEndTime())));

                String date = "起始日期：" + startDate + " - " + endDate;
                mTvStartEndTime.setText(date);
                mTvLastXueyangInfo.setText(bean.getNearData().getBpm() + " bpm");
                mTvLastXueyangRate.setText(bean.getNearData().getBlooddata() + "%");
                mTvLastTime.setText(sdfTime.format(sdfResp.parse(bean.getNearData().getUploadtime())));

                // Sums the counts of every entry, including result codes other than 1 to 3, to
                // form the denominator for the rates.
                int totalSize = 0;
                for (int i = 0; i < bean.getCountList().size(); i++) {
                    totalSize += bean.getCountList().get(i).getCount();
                }

                // Everything is reset to zero first so that a result code missing from the list
                // shows 0 instead of a value left from an earlier load.
                mActivityManageNormalC.setTitle("0.0%");
                mActivityManageFlatC.setTitle("0.0%");
                mActivityManageLowC.setTitle("0.0%");

                mActivityManageLowC.setBgColor(0xFFF5F5F5);
                mActivityManageFlatC.setBgColor(0xFFF5F5F5);
                mActivityManageNormalC.setBgColor(0xFFF5F5F5);

                mActivityManageLowC.setArc(0, 0xFFFF5453);
                mActivityManageFlatC.setArc(0, 0xFFFDCA04);
                mActivityManageNormalC.setArc(0, 0xFF44E8CA);
                mActivityManageLowTimesTv.setText("0次");
                mActivityManageFlatTimes.setText("0次");
                mActivityManageNormalTimesTv.setText("0次");

                float normalRate = 0f;
                float lowRate = 0f;
                float flatRate = 0f;

                for (int i = 0; i < bean.getCountList().size(); i++) {
                    BOCountListBean countBean = bean.getCountList().get(i);
                    if ("1".equals(countBean.getBloodResult())) {
                        mActivityManageLowTimesTv.setText(countBean.getCount() + "次");
                        // Yields a percentage with one decimal. For a count of 1 out of 3: 100 /
                        // 3f = 33.333, times 10 is 333.33, which rounds to 333, and 333 / 10 gives
                        // 33.3. If all counts are zero, 0 / 0f is NaN, and Math.round returns 0.
                        lowRate = (float) Math.round(countBean.getCount() * 100 / (float) totalSize * 10) / 10;
                        mActivityManageLowC.setTitle(lowRate + "%");
                        mActivityManageLowC.setArc(computeArcAngle(String.valueOf(lowRate)), 0xFFFF5453);
                    } else if ("2".equals(countBean.getBloodResult())) {
                        mActivityManageFlatTimes.setText(countBean.getCount() + "次");
                        flatRate = (float) Math.round(countBean.getCount() * 100 / (float) totalSize * 10) / 10;
                        mActivityManageFlatC.setTitle(flatRate + "%");
                        mActivityManageFlatC.setArc(computeArcAngle(String.valueOf(flatRate)), 0xFFFDCA04);
                    } else if ("3".equals(countBean.getBloodResult())) {
                        mActivityManageNormalTimesTv.setText(countBean.getCount() + "次");
                        // The third share is computed as 100 minus the other two, so the three
                        // rings add up to 100. For example, 33.3 and 16.7 give 50.0. This only
                        // works if entries for codes 1 and 2 come before code 3 in the list;
                        // otherwise their rates are still 0 at this point.
                        normalRate = (float) Math.round((100 - lowRate - flatRate) * 10) / 10;
                        mActivityManageNormalC.setTitle(normalRate + "%");
                        mActivityManageNormalC.setArc(computeArcAngle(String.valueOf(normalRate)), 0xFF44E8CA);
                    }
                }

                // Hides all three status markers so that at most one is visible after the checks
                // below. Child 0 is for 95 and above, child 1 for 90 to 94, and child 2 for below
                // 90.
                for (int i = 0; i < 3; i++) {
                    mLlStatus.getChildAt(i).setVisibility(View.INVISIBLE);
                }
                // A value that is not a plain integer throws NumberFormatException, which is
                // caught below, and all three markers stay hidden.
                if (Integer.parseInt(bean.getNearData().getBlooddata()) >= 95) {
                    RelativeLayout child = (RelativeLayout) mLlStatus.getChildAt(0);
                    child.setVisibility(View.VISIBLE);
                    ((ImageView) child.getChildAt(0)).setColorFilter(Color.parseColor("#44E8CA"));
                    mTvLastStatus.setText("正常");
                } else if (Integer.parseInt(bean.getNearData().getBlooddata()) < 90) {
                    RelativeLayout child = (RelativeLayout) mLlStatus.getChildAt(2);
                    child.setVisibility(View.VISIBLE);
                    ((ImageView) child.getChildAt(0)).setColorFilter(Color.parseColor("#ff5453"));
                    mTvLastStatus.setText("低");
                } else if (Integer.parseInt(bean.getNearData().getBlooddata()) >= 90 && Integer.parseInt(bean.getNearData().getBlooddata()) < 95) {
                    RelativeLayout child = (RelativeLayout) mLlStatus.getChildAt(1);
                    child.setVisibility(View.VISIBLE);
                    ((ImageView) child.getChildAt(0)).setColorFilter(Color.parseColor("#fdca04"));
                    mTvLastStatus.setText("偏低");
                }
            } else {
                // With no data, only the texts are reset. Ring arcs and backgrounds keep whatever
                // an earlier load drew.
                mTvLastXueyangInfo.setText("0 bpm");
                mTvLastXueyangRate.setText("0%");
                mTvLastTime.setText("-月-日");
                mTvStartEndTime.setText("起始日期：暂无—暂无");
                mActivityManageNormalC.setTitle("0.0%");
                mActivityManageLowC.setTitle("0.0%");
                mActivityManageFlatC.setTitle("0.0%");
                mActivityManageNormalTimesTv.setText("0次");
                mActivityManageLowTimesTv.setText("0次");
                mActivityManageFlatTimes.setText("0次");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Converts a percentage to degrees and truncates the result. For example, 33.3 gives 33.3 /
     * 100 × 360 = 119.88, which becomes 119. The callers pass String.valueOf of a float, which is
     * never empty, so the 0 fallback is reached only for an empty or null argument.
     */
    private int computeArcAngle(String number) {
        if (!TextUtils.isEmpty(number)) {
            return (int) (Float.parseFloat(number) / 100 * 360);
        }
        return 0;
    }

    /**
     * MAIN thread mode makes EventBus deliver on the UI thread, so initData can touch views and
     * show the dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateManage(ManualUpdateEvent event) {
        if (event != null) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so no further ManualUpdateEvent triggers a reload.
        EventBus.getDefault().unregister(this);
    }
}

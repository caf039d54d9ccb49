/*
 * Lets the user enter a blood-pressure reading by hand and upload it. Three horizontal scales
 * (systolic, diastolic and heart rate) report their position through scroll listeners into the
 * highVal, lowVal and heartVal fields and their text views. The arrow buttons step those same
 * fields by one and push them back to the scales. A date picker, started for result, fills the
 * time text view. On confirm, commitData checks that time, builds an upload request from the three
 * fields and posts it, then opens the detail screen for the saved record and broadcasts an
 * UpdateMeasureEvent.
 */
package com.brarivik.bp_module.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.ActivityDateTime;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.base_module.widget.HorizontalScaleScrollView;
import com.brarivik.bp_module.R;
import com.brarivik.bp_module.api.BPApi;
import com.brarivik.bp_module.bean.BPModelUserXyRecord;
import com.brarivik.bp_module.bean.BPUploadRecordRequest;
import com.brarivik.bp_module.event.UpdateMeasureEvent;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BPActivityMeasureManual extends BaseActivity implements View.OnClickListener {

    //收缩压
    private TextView xyHighValTV;
    //舒张压
    private TextView xyLowValTV;
    //心率
    private TextView heartValTV;
    //收缩压
    private HorizontalScaleScrollView highScaleScrollView;
    //舒张压
    private HorizontalScaleScrollView lowScaleScrollView;
    //心率
    private HorizontalScaleScrollView heartScaleScrollView;
    //收缩压
    private ImageView highLeftIV;
    //收缩压
    private ImageView highRightIV;
    //舒张压
    private ImageView lowLeftIV;
    //舒张压
    private ImageView lowRightIV;
    //心率
    private ImageView heartLeftIV;
    //心率
    private ImageView heartRightIV;

    private Button confirmBtn;

    private TextView dateTV;

    private LinearLayout selectDateLL;

    /**
     * Retrofit proxy for the blood-pressure endpoints, created once per activity instance.
     */
    private BPApi mApi = RetrofitClient.getInstance().create(BPApi.class);

    /*收缩压*/
    private int highVal;
    /*舒张压*/
    private int lowVal;
    /*心率*/
    private int heartVal;

    /**
     * Starts this screen from any Context; no extras are passed, so each launch starts with the
     * default scale positions set in initView.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, BPActivityMeasureManual.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_measure_manual_layout;
    }

    @Override
    public void initView() {
        TextView titleTV = findViewById(R.id.tv_title);
        RelativeLayout rightLayout = findViewById(R.id.rl_right);
        RelativeLayout backLayout = findViewById(R.id.rl_back);

        titleTV.setText("手动录入血压");
        rightLayout.setVisibility(View.GONE);

        xyHighValTV = findViewById(R.id.fragment_xy_measure_manual_xy_high_val);
        xyLowValTV = findViewById(R.id.fragment_xy_measure_manual_xy_low_val);
        heartValTV = findViewById(R.id.fragment_xy_measure_manual_heart_val);

        highScaleScrollView = findViewById(R.id.fragment_xy_measure_manual_high_horizontalScale);
        lowScaleScrollView = findViewById(R.id.fragment_xy_measure_manual_low_horizontalScale);
        heartScaleScrollView = findViewById(R.id.fragment_xy_measure_manual_heart_horizontalScale);

        highLeftIV = findViewById(R.id.fragment_xy_measure_manual_high_left);
        highRightIV = findViewById(R.id.fragment_xy_measure_manual_high_right);

        lowLeftIV = findViewById(R.id.fragment_xy_measure_manual_low_left);
        lowRightIV = findViewById(R.id.fragment_xy_measure_manual_low_right);

        heartLeftIV = findViewById(R.id.fragment_xy_measure_manual_heart_left);
        heartRightIV = findViewById(R.id.fragment_xy_measure_manual_heart_right);

        confirmBtn = findViewById(R.id.fragment_xy_measure_manual_confirm_btn);
        dateTV = findViewById(R.id.fragment_xy_measure_manual_time);
        selectDateLL = findViewById(R.id.fragment_xy_measure_manual_select_date);

        // Each scale reports its position as a number, truncated to int; that int becomes the
        // value commitData uploads, so the field holds whatever the scale last reported.
        highScaleScrollView.setOnScrollListener(cur -> {
            highVal = (int) cur;
            xyHighValTV.setText("" + highVal);
        });
        lowScaleScrollView.setOnScrollListener(cur -> {
            lowVal = (int) cur;
            xyLowValTV.setText("" + lowVal);
        });
        heartScaleScrollView.setOnScrollListener(cur -> {
            heartVal = (int) cur;
            heartValTV.setText("" + heartVal);
        });

        // The starting positions 120, 80 and 60 are set after a 100 ms pause on a worker thread
        // and handed to the UI thread with runOnUiThread, because views may only be changed there.
        // An interrupted sleep is printed and the defaults are still applied.
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                highScaleScrollView.setCurScale(120);
                lowScaleScrollView.setCurScale(80);
                heartScaleScrollView.setCurScale(60);
            });
        }).start();

        // throttleFirst lets through only the first click in each one-second window, so a quick
        // double tap on confirm sends one upload rather than two.
        RxView.clicks(confirmBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            commitData();
        });

        RxView.clicks(selectDateLL).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            toSelectDate();
        });

        RxView.clicks(backLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        });

        // The six arrow buttons share one listener; onClick tells them apart by view id.
        highLeftIV.setOnClickListener(this);
        highRightIV.setOnClickListener(this);
        lowLeftIV.setOnClickListener(this);
        lowRightIV.setOnClickListener(this);
        heartLeftIV.setOnClickListener(this);
        heartRightIV.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Each arrow changes its field by one and then moves the matching scale to the new value.
        // For example, with highVal at 120 a tap on the high-left arrow gives 119 and scrolls the
        // systolic scale there. Ids not listed fall through with no effect.
        int id = v.getId();
        if (id == R.id.fragment_xy_measure_manual_high_left) {
            highVal--;
            highScaleScrollView.setCurScale(highVal);

        } else if (id == R.id.fragment_xy_measure_manual_high_right) {
            highVal++;
            highScaleScrollView.setCurScale(highVal);
        } else if (id == R.id.fragment_xy_measure_manual_low_left) {
            lowVal--;
            lowScaleScrollView.setCurScale(lowVal);
        } else if (id == R.id.fragment_xy_measure_manual_low_right) {
            lowVal++;
            lowScaleScrollView.setCurScale(lowVal);
        } else if (id == R.id.fragment_xy_measure_manual_heart_left) {
            heartVal--;
            heartScaleScrollView.setCurScale(heartVal);
        } else if (id == R.id.fragment_xy_measure_manual_heart_right) {
            heartVal++;
            heartScaleScrollView.setCurScale(heartVal);
        }

    }


    /**
     * 提交手动记录
     */
    private void commitData() {
        // An empty time text means no time has been picked yet, so nothing is sent.
        if ("".equals(dateTV.getText().toString())) {
            ToastUtils.showToast("请选择记录时间");
            return;
        }
        // The picked time carries no seconds, so ":00" is appended to fit the "yyyy-MM-dd
        // HH:mm:ss" pattern; the same padded string is sent as measureTime below. A time later
        // than now is rejected before any request is made.
        Date date = ToolsTimeFormat.convertStringToDate("yyyy-MM-dd HH:mm:ss", dateTV.getText().toString() + ":00");
        if (Long.valueOf(date.getTime()) > System.currentTimeMillis()) {
            ToastUtils.showToast("选择的测量时间不能大于当前时间!");
            return;
        }
        // The loading view stays until onFinish below restores the content, whether the upload
        // succeeds or fails.
        mLoadingAndRetryManager.showLoading();

        BPUploadRecordRequest data = new BPUploadRecordRequest();
        data.setUserId(SDKUtils.user_id);
        data.setMeasureWay("SD");
        data.setMeasureTime(dateTV.getText().toString() + ":00");
        data.setMeasureDevice("");
        // The three readings are sent as decimal strings built from the int fields, e.g. heartVal
        // 60 becomes "60".
        data.setXlResult(heartVal + "");
        data.setSzyResult(lowVal + "");
        data.setSsyResult(highVal + "");

        // bindToLifecycle ties the request to this activity's lifecycle and applySchedulers sets
        // its threads. On success the server's message is shown, the detail screen opens with the
        // id of the returned record, and UpdateMeasureEvent subscribers learn that a new reading
        // exists.
        mApi.manualRecord(data)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<BPModelUserXyRecord>() {
                    @Override
                    protected void onSuccess(BaseResultModel<BPModelUserXyRecord> model) {
                        ToastUtils.showToast(model.getResultMessage());
                        BPActivityRecordDetail.toActivityBPRecordDetail(BPActivityMeasureManual.this,
                                model.getResultObject().getId());
                        EventBus.getDefault().post(new UpdateMeasureEvent());
                    }

                    @Override
                    protected void onFail(String ss) {
                        ToastUtils.showToast(ss);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mLoadingAndRetryManager.showContent();
                    }
                });
    }

    /**
     * 选择日期
     */
    private void toSelectDate() {
        // Request code 100 must match the check in onActivityResult, which is how the picked time
        // gets back to dateTV.
        Intent intent = new Intent(BPActivityMeasureManual.this, ActivityDateTime.class);
        startActivityForResult(intent, 100, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result for request 100 with RESULT_OK and a non-null Intent updates the time; a
        // cancelled picker leaves the previous text as it was. The "date" extra is shown as-is,
        // and commitData later pads it with seconds.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                String date = data.getStringExtra("date");
                dateTV.setText(date);
            }
        }
    }
}

/*
 * Serves as the entry menu of the dialysis module and holds no state of its own; each tile or
 * header link opens another screen. The tiles lead to device binding, the dialysis, urine and
 * weight record screens, and the blood pressure module's manual measurement screen. The right
 * header link opens HistoryListActivity. Every click stream is throttled, so a second tap within
 * one second is ignored and a double tap cannot open the same screen twice.
 */
package com.brarivik.kidney_dialysis_module.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.bp_module.ui.BPActivityMeasureManual;
import com.brarivik.kidney_dialysis_module.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class KidneyManageActivity extends BaseActivity {
    private LinearLayout mIvKidneyRecord;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, KidneyManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_kidney_manage;
    }

    @Override
    public void initView() {
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvRight = findViewById(R.id.tv_right);
        LinearLayout ivKidneyDevice = findViewById(R.id.iv_kidney_device);
        mIvKidneyRecord = findViewById(R.id.iv_kidney_record);
        LinearLayout ivUrineRecord = findViewById(R.id.iv_urine_record);
        LinearLayout ivWeightRecord = findViewById(R.id.iv_weight_record);
        LinearLayout ivPressureRecord = findViewById(R.id.iv_pressure_record);

        // Makes the header's right text visible and labels it as the history entry.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("历史记录");

        tvTitle.setText(getTitle());

        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        RxView.clicks(ivKidneyDevice)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    KidneyDeviceActivity.newInstance(this);
                });
        RxView.clicks(mIvKidneyRecord)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    KidneyRecordActivity.newInstance(this);
                });
        RxView.clicks(ivUrineRecord)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    KidneyUrineActivity.newInstance(this);

                });
        RxView.clicks(ivWeightRecord)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    KidneyWeightActivity.newInstance(this);

                });
        RxView.clicks(tvRight)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    HistoryListActivity.newInstance(this);
                });
        // The blood pressure tile opens the manual measurement screen of the blood pressure module
        // rather than a screen in this module.
        RxView.clicks(ivPressureRecord)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    BPActivityMeasureManual.newInstance(this);
                });
    }

    @Override
    public void initData() {
    }
}

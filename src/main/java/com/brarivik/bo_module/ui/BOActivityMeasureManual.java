/*
 * Screen for entering a blood oxygen reading and a pulse rate by hand. Two scales, each with minus
 * and plus buttons, hold the values in boVal and pulseVal. A picker activity fills tvSelectTime
 * through onActivityResult. On submit, handleCommit checks the values and the time, then
 * uploadRecord sends them. A successful upload posts ManualUpdateEvent and opens
 * BOActivityRecordDetail with recordBean.
 */
package com.brarivik.bo_module.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.brarivik.base_module.ui.ActivityDateTime;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.base_module.widget.HorizontalScaleScrollView;
import com.brarivik.bo_module.R;
import com.brarivik.bo_module.api.BOApi;
import com.brarivik.bo_module.bean.BOAddRecord;
import com.brarivik.bo_module.bean.BOUserRecordBean;
import com.brarivik.bo_module.event.ManualUpdateEvent;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BOActivityMeasureManual extends BaseActivity {

    public static void newInstance(Context context){
        Intent intent = new Intent(context,BOActivityMeasureManual.class);
        context.startActivity(intent);
    }

    /**
     * Upper limits of the two scales; the plus buttons stop at these, and handleCommit checks the
     * same numbers, written there as literals.
     */
    private int boMaxVal = 100;
    private int pulseMaxVal = 200;

    /**
     * Current readings in whole units, written by the scroll listeners and the minus/plus buttons
     * and read by handleCommit; both start at 0.
     */
    private int boVal, pulseVal;

    private BOApi mApi = RetrofitClient.getInstance().create(BOApi.class);
    private TextView tvSelectTime;
    /**
     * Its handleMessage adds nothing, so it only serves to post the delayed initial scale
     * positions in initView.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Filled in by handleCommit and uploadRecord, then passed whole to the detail screen after a
     * successful upload.
     */
    private BOUserRecordBean recordBean = new BOUserRecordBean();


    @Override
    public int initLayout() {
        return R.layout.activity_bo_manual_layout;
    }

    @Override
    public void initData() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        RelativeLayout rlRight = findViewById(R.id.rl_right);
        tvTitle.setText("手动录入血氧");
        rlRight.setVisibility(View.GONE);

        TextView tvBo = findViewById(R.id.tv_bo);
        ImageView ivBoMinus = findViewById(R.id.iv_bo_minus);
        ImageView ivBoAdd = findViewById(R.id.iv_bo_add);
        HorizontalScaleScrollView boScale = findViewById(R.id.bo_scale);
        TextView tvPulse = findViewById(R.id.tv_pulse);
        ImageView ivPulseMinus = findViewById(R.id.iv_pulse_minus);
        ImageView ivPulseAdd = findViewById(R.id.iv_pulse_add);
        HorizontalScaleScrollView pulseScale = findViewById(R.id.pulse_scale);
        LinearLayout llBoSelectTime = findViewById(R.id.ll_bo_select_time);
        tvSelectTime = findViewById(R.id.tv_bo_select_time);
        TextView tvBoSubmit = findViewById(R.id.tv_bo_submit);


        // 血氧
        boScale.setmMin(0);
        boScale.setmMax(boMaxVal);
        // 脉搏
        pulseScale.setmMin(0);
        pulseScale.setmMax(pulseMaxVal);

        // The starting positions 95 and 70 are applied 100 ms after initView, on the UI thread,
        // rather than while the views are being set up.
        mHandler.postDelayed(() -> runOnUiThread(() -> {
            boScale.setCurScale(95f);
            pulseScale.setCurScale(70f);
        }),100L);

        // The float position is truncated, so 96.7 becomes 96, and that int is what gets
        // submitted.
        boScale.setOnScrollListener(f -> {
            boVal = (int)f;
            tvBo.setText(boVal+"");
        });


        pulseScale.setOnScrollListener(f -> {
            pulseVal = (int)f;
            tvPulse.setText(pulseVal+"");
        });

        // 返回
        RxView.clicks(rlBack)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> finish());

        // 选择时间
        RxView.clicks(llBoSelectTime)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Request code 100 must match the check in onActivityResult, which reads the
                    // chosen value from the "date" extra.
                    startActivityForResult(new Intent(BOActivityMeasureManual.this, ActivityDateTime.class),100,null);}
                );

        // 血氧--
        RxView.clicks(ivBoMinus)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe( o-> {
                    // Clamped at 0; with the one-second throttle, repeated taps change the value
                    // by at most one per second.
                    if(boVal > 0){
                        boVal --;
                        boScale.setCurScale(boVal);
                    }
                });

        // 血氧++
        RxView.clicks(ivBoAdd)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe( o-> {
                    // Stops at boMaxVal, so this button never takes the value past 100.
                    if(boVal < boMaxVal){
                        boVal ++;
                        boScale.setCurScale(boVal);
                    }
                });



        // 脉搏--
        RxView.clicks(ivPulseMinus)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe( o-> {
                    if(pulseVal > 0){
                        pulseVal --;
                        pulseScale.setCurScale(pulseVal);
                    }
                });

        // 脉搏++
        RxView.clicks(ivPulseAdd)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe( o-> {
                    if(pulseVal < pulseMaxVal){
                        pulseVal ++;
                        pulseScale.setCurScale(pulseVal);
                    }
                });

        // 提交
        RxView.clicks(tvBoSubmit)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> handleCommit());

    }

    private void handleCommit(){
        // Checks run in order; the first failure shows a toast and returns without uploading.
        if(boVal > 100 || boVal < 0){
            ToastUtils.showToast("请输入正确的血氧值!");
            return;
        }

        if(pulseVal >200 || pulseVal < 0){
            ToastUtils.showToast("请输入正确的脉搏率!");
            return;
        }

        // Empty means no time has been picked yet, since only onActivityResult writes
        // tvSelectTime.
        if("".equals(tvSelectTime.getText().toString())){
            ToastUtils.showToast("请选择日期");
            return;
        }

        // The picked text carries no seconds, so ":00" is appended to fit the yyyy-MM-dd HH:mm:ss
        // pattern; a text ending in 08:30 becomes 08:30:00.
        String time = tvSelectTime.getText().toString()+":00";
        Long datetime = ToolsTimeFormat.convertStringToDate("yyyy-MM-dd HH:mm:ss",time).getTime();
        if(datetime > System.currentTimeMillis()){
            ToastUtils.showToast("选择的测量时间不能大于当前时间!");
            return;
        }

        // The stored time keeps the appended seconds and is what the detail screen shows.
        recordBean.setUploadtime(time);
        uploadRecord(String.valueOf(boVal), String.valueOf(pulseVal), datetime);
    }

    /**
     * The parameters shadow the int fields: here they are decimal strings, and time is the
     * measurement time in epoch milliseconds. The request also sends the current time in
     * milliseconds as a string and the constant "0", and is bound to the activity lifecycle.
     */
    private void uploadRecord(String boVal, String pulseVal, Long time){
        recordBean.setBpm(pulseVal);
        recordBean.setBloodData(boVal);
        // 提交测量结果
        mApi.addRecord(SDKUtils.user_id,boVal,pulseVal,time,System.currentTimeMillis()+"","0")
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<BOAddRecord>() {
                    @Override
                    protected void onSuccess(BaseDataModel<BOAddRecord> data) {
                        // Subscribers to ManualUpdateEvent are notified, then the detail screen
                        // opens; this activity is not finished, so it stays beneath it.
                        EventBus.getDefault().post(new ManualUpdateEvent());
                        BOActivityRecordDetail.newInstance(BOActivityMeasureManual.this,recordBean);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // The form keeps its values after a failure, so the user can submit again.
                        ToastUtils.showToast(msg);
                    }
                });

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 100 that carries data changes the time text; a
        // cancelled pick leaves the previous text.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("date");
                tvSelectTime.setText(result);
            }
        }
    }

}

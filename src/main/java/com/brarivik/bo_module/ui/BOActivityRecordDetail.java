/*
 * Shows one blood oxygen record passed in as a serialized BOUserRecordBean: initView binds the
 * views and the back button, and initData copies the bean's values into them and picks a status
 * label, icon and advice text from the oxygen value.
 */
package com.brarivik.bo_module.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.bo_module.R;
import com.brarivik.bo_module.bean.BOUserRecordBean;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class BOActivityRecordDetail extends BaseActivity {

    /**
     * Extra key shared by newInstance and initData; the bean travels in the Intent as a
     * Serializable.
     */
    private static final String RECORD_DETAIL_KEY = "record_detail";

    public static void newInstance(Context context, BOUserRecordBean bean){
        Intent intent = new Intent(context,BOActivityRecordDetail.class);
        intent.putExtra(RECORD_DETAIL_KEY,bean);
        context.startActivity(intent);
    }


    private String bo;
    private String bpm;
    private String time;
    private int sp0;


    private TextView tvTime,tvBo,tvPulse,tvStatus,tvInfo,tvSub;
    private ImageView ivStatus;


    @Override
    public int initLayout() {
        return R.layout.activity_bo_record_detail_layout;
    }

    @Override
    public void initData() {
        // Needs initView to have run first, because the text and image fields are assigned there.
        // If the extra is missing, the strings stay null and sp0 stays 0, which falls into the low
        // branch.
        BOUserRecordBean bean = (BOUserRecordBean) getIntent().getSerializableExtra(RECORD_DETAIL_KEY);
        if(bean != null){
            bo = String.valueOf(bean.getSpO());
            bpm = String.valueOf(bean.getPr());
            time = bean.getUploadtime();
            sp0 = bean.getSpO();
        }

        tvBo.setText(bo);
        tvPulse.setText(bpm);
        tvTime.setText("测量时间: "+time);
        String txt = "";
        String info = "";
        // Bands by sp0: 90 to 94 is slightly low, below 90 is low, and 95 and above is normal, so
        // 92 gives slightly low and 95 gives normal. Both low bands load the same icon; the normal
        // band loads none, leaving ivStatus as the layout sets it.
        if(90 <= sp0 && sp0 < 95){
            tvStatus.setText("偏低");
            Glide.with(BOActivityRecordDetail.this)
                    .load(R.drawable.icon_xt_high)
                    .into(ivStatus);
            txt = "血氧偏低";
            info = "您的血氧值正处于偏低状态，请您保持正常的生活作息，定期测量血氧。";
        }else if(sp0 < 90){
            tvStatus.setText("低");
            Glide.with(BOActivityRecordDetail.this)
                    .load(R.drawable.icon_xt_high)
                    .into(ivStatus);
            txt = "血氧低";
            info = "您的血氧值正处于低状态，请您及时就医！";
        }else{
            tvStatus.setText("正常");
            txt = "血氧正常";
            info = "您的血氧值正处于正常状态，请保持当前的生活作息，定期测量血氧";
        }
        tvSub.setText(txt);
        tvInfo.setText(info);

    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        RelativeLayout rlRight = findViewById(R.id.rl_right);
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        tvTitle.setText("血氧记录");
        rlRight.setVisibility(View.GONE);

        tvTime = findViewById(R.id.tv_datetime);
        tvBo = findViewById(R.id.tv_bo);
        tvPulse = findViewById(R.id.tv_pulse);
        ivStatus = findViewById(R.id.img_status);
        tvStatus = findViewById(R.id.tv_status);
        tvInfo = findViewById(R.id.tv_info);
        tvSub = findViewById(R.id.tv_sub);

        // 返回
        RxView.clicks(rlBack)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> finish());

    }
}

/*
 * Screen that hosts BOFragmentRecord in the frame container under a title bar with a back button;
 * the record list itself lives in that fragment.
 */
package com.brarivik.bo_module.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.bo_module.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class BOActivityRecordList extends BaseActivity {

    public static void newInstance(Context context){
        context.startActivity(new Intent(context, BOActivityRecordList.class));
    }


    @Override
    public int initLayout() {
        return R.layout.activity_bo_record_list_layout;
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


        tvTitle.setText("血氧记录");
        rlRight.setVisibility(View.GONE);

        // 返回
        RxView.clicks(rlBack)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> finish());


        // After the activity is recreated, the fragment manager restores the earlier fragment into
        // the frame, so a new one is added only when the frame is empty, which avoids stacking two
        // copies.
        if (getSupportFragmentManager().findFragmentById(R.id.frame) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame,new BOFragmentRecord()).commit();
        }
    }

}

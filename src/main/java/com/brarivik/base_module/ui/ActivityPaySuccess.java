/*
 * Shows the amount of a finished payment, read from the PaxzPayResult parcel that newInstance
 * stores under pay_result, followed by 元. The back area and the to-list area both just finish the
 * activity, each throttled so further taps within one second of a handled tap are ignored. When
 * the activity is destroyed it calls the static refreshListener, if one is set, so another screen
 * can refresh.
 */
package com.brarivik.base_module.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.R;
import com.brarivik.base_module.bean.PaxzPayResult;
import com.brarivik.base_module.listener.RefreshListener;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 支付成功页面
 */
public class ActivityPaySuccess extends BaseActivity {

    private LinearLayout mLlToList;
    private TextView mTvPay;
    /**
     * Static, so it keeps whatever object was assigned until it is replaced; onDestroy calls it on
     * every destruction of this activity.
     */
    public static RefreshListener refreshListener;

    public static void newInstance(Context context, PaxzPayResult paxzPayResult) {
        Intent intent = new Intent(context, ActivityPaySuccess.class);
        intent.putExtra("pay_result", paxzPayResult);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.base_activity_pay_success;
    }

    @Override
    public void initView() {
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        mTvPay = findViewById(R.id.tv_pay);
        mLlToList = findViewById(R.id.ll_to_list);

        tvTitle.setText(getTitle());
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        RxView.clicks(mLlToList)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initData() {
        PaxzPayResult paxzPayResult = getIntent().getParcelableExtra("pay_result");
        mTvPay.setText(paxzPayResult.getPay_values() + "元");
    }

    @Override
    protected void onDestroy() {
        if (refreshListener != null) {
            refreshListener.refreshView();
        }
        super.onDestroy();
    }
}

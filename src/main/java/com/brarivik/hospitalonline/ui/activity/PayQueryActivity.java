/*
 * Polls the server for an order's payment status while a loading dialog is shown, then opens a
 * success screen or gives up. newInstance packs the order ID, appointment ID and order form type
 * into the Intent, and onCreate reads them back before starting an RxJava interval. Each tick of
 * that interval calls getPayResult on the main thread. Replies are judged against queryCount,
 * which onFinish raises after each request. A paid status ends the polling at once, while an
 * unpaid or failed reply ends it only once queryCount has reached 2. Each ending path cancels the
 * dialog, disposes the interval and finishes the activity, and onDestroy also disposes the
 * interval.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.PayResult;
import com.brarivik.hospitalonline.bean.event.PaySuccessEvent;
import com.brarivik.hospitalonline.http.api.OrderApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.dialog.BrarivikProgressDialog;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果查询界面
 */
public class PayQueryActivity extends RxAppCompatActivity {

    /**
     * One OrderApi per activity, built from the shared Retrofit client and reused by every poll.
     */
    private OrderApi mOrderApi = RetrofitClient.getInstance().create(OrderApi.class);
    String orderId;
    String aptId;
    String orderForm;
    String orderType;
    int prescriptionId;

    /**
     * Handle of the polling interval, kept so that the paid branch, both give-up branches and
     * onDestroy can stop further ticks.
     */
    private Disposable subscribe;
    private BrarivikProgressDialog loadingDialog;

    /**
     * Number of pay-status requests whose onFinish has run; the unpaid and failure branches close
     * the screen only when it is at least 2.
     */
    private volatile int queryCount = 0;

    /**
     * 页面跳转
     *
     * @param context       上下文
     * @param orderId       订单ID
     * @param appointmentId 预约ID
     * @param orderFormType 订单类型
     */
    public static void newInstance(Context context, String orderId,
                                   String appointmentId, String orderFormType) {
        // These extra keys must match the getStringExtra keys in onCreate, or the polled order and
        // appointment IDs would be null.
        Intent intent = new Intent(context, PayQueryActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("appointment_id", appointmentId);
        intent.putExtra("order_form", orderFormType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_query_layout);
        loadingDialog = new BrarivikProgressDialog(this, true);
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.setMessage("正在加载中...");
        loadingDialog.show();
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        aptId = intent.getStringExtra("appointment_id");
        orderForm = intent.getStringExtra("order_form");
        // Polling starts only after the extras are read, because the first tick fires immediately
        // and getPayResult sends orderId and aptId.
        startGetPayResult();
    }

    private void startGetPayResult() {
        // Ticks come at 0, 5 and 10 seconds, and a tick at 15 races the 15-second timer that stops
        // the interval. The timer stops new ticks but does not cancel requests that are already
        // sent.
        subscribe = Observable.interval(0, 5, TimeUnit.SECONDS).takeUntil(Observable.timer(15, TimeUnit.SECONDS))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    LogUtils.i("查询支付结果");
                    getPayResult();
                });
    }

    private void getPayResult() {
        mOrderApi.getPayResult(orderId, aptId).compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<PayResult>() {
                    @Override
                    protected void onSuccess(BaseCallModel<PayResult> baseCallModel) {
                        if (baseCallModel.getData().isPay_status()) {
                            ToastUtils.showToast(PayQueryActivity.this, "支付成功");
                            // An empty order form means an appointment payment and opens the
                            // appointment success page with the appointment ID. Form "4" opens no
                            // page and only posts a PaySuccessEvent for the order. Any other form
                            // opens the his success page and passes the form on.
                            if (!TextUtils.isEmpty(orderForm)) {
                                if ("4".equals(orderForm)) {
                                    EventBus.getDefault().post(new PaySuccessEvent(orderId));
                                } else {
                                    ARouter.getInstance().build("/activity/his/success")
                                            .withString("order_id", orderId)
                                            .withString("order_form", orderForm).navigation();
                                }
                            } else {
                                ARouter.getInstance().build("/activity/appointment/success")
                                        .withString("order_id", orderId)
                                        .withString("appointment_id", aptId).navigation();
                            }
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.cancel();
                            }
                            // Disposing before finish keeps a later tick from sending another
                            // query once the result is known.
                            if (subscribe != null && !subscribe.isDisposed()) {
                                subscribe.dispose();
                            }
                            PayQueryActivity.this.finish();
                        } else if(queryCount >= 2){
                            // Reached only when the reply says unpaid and queryCount is at least
                            // 2. With fewer finished requests nothing happens here, and the next
                            // tick queries again.
                            ToastUtils.showToast(PayQueryActivity.this, "未查询到支付状态,请稍后再试");
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.cancel();
                            }
                            if (subscribe != null && !subscribe.isDisposed()) {
                                subscribe.dispose();
                            }
                            PayQueryActivity.this.finish();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // A failed request is handled the same way: while queryCount is below 2 it
                        // is ignored and the next tick retries.
                        if(queryCount >= 2){
                            ToastUtils.showToast(PayQueryActivity.this, "未查询到支付状态,请稍后再试");
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.cancel();
                            }
                            if (subscribe != null && !subscribe.isDisposed()) {
                                subscribe.dispose();
                            }
                            PayQueryActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Counting here rather than in onSuccess or onFail makes unpaid replies
                        // and failures share one counter toward the limit of 2.
                        queryCount++;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the interval if the user leaves before a result, so no further tick calls
        // getPayResult on a destroyed activity.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        super.onDestroy();
    }

}

/*
 * Lists appointment expense orders for one month, and tapping a row opens that appointment's
 * detail page. The month comes from the launch intent, and one request loads the orders when the
 * page opens. That request shows a loading dialog on subscribe and closes it on completion or
 * error. orderList is shared between the adapter and the response handler, so it is updated in
 * place rather than replaced.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Order;
import com.brarivik.hospitalonline.bean.OrderList;
import com.brarivik.hospitalonline.http.api.OrderApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.MyConsumer;
import com.brarivik.hospitalonline.http.config.ResponseThrowable;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.ui.adapter.AptExpenseListAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.RxUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AptExpenseListActivity extends BaseActivity {
    /**
     * The generated injector fills this from the "month" extra, and it is passed unchanged to the
     * expense request.
     */
    String month;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    /**
     * Built when the activity is constructed, from the RetrofitClient instance.
     */
    private OrderApi mOrderApi = RetrofitClient.getInstance().create(OrderApi.class);
    /**
     * The adapter holds this same list instance, so its contents are replaced with clear and
     * addAll and then the adapter is notified.
     */
    private List<Order> orderList = new ArrayList<>();
    private AptExpenseListAdapter aptExpenseListAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_apt_expense_list;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // Only the first back tap per second is handled, so finish runs once on a double tap.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this));
        aptExpenseListAdapter = new AptExpenseListAdapter(R.layout.item_apt_expense_content, orderList);
        aptExpenseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes orderList directly because the adapter was built on that list.
                Order order = orderList.get(position);
                ARouter.getInstance().build("/activity/appointment/detail")
                        .withString("appointment_id", order.getApt_id())
                        .navigation();
            }
        });
        rv.setAdapter(aptExpenseListAdapter);
    }

    @Override
    protected void initData() {
        getExpenseList();
    }

    private void getExpenseList() {
        // Only month varies here, and the other arguments are fixed. The request is bound to the
        // activity lifecycle and then passes through the project's scheduler and error
        // transformers. The loading dialog is shown on subscribe.
        mOrderApi.getExpenseList("01", "whole_month", "01", month, 1, 1000)
                .compose(this.<BaseCallModel<OrderList>>bindToLifecycle())
                .compose(RxUtils.<OrderList>schedulersTransformer())
                .compose(RxUtils.<OrderList>exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .subscribe(new MyConsumer<OrderList>() {
                               @Override
                               public void acceptData(OrderList orderList) throws Exception {
                                   // An empty row list shows a "no records" toast and keeps the
                                   // previous rows, while a non-empty one replaces them. If the
                                   // response or its rows are null, neither branch runs and
                                   // nothing changes.
                                   if (orderList != null && orderList.getRows() != null && orderList.getRows().size() == 0) {
                                       ToastUtils.showToast(AptExpenseListActivity.this, "暂无记录");
                                   } else if (orderList != null && orderList.getRows() != null && orderList.getRows().size() > 0) {
                                       // The outer field is named explicitly here because the
                                       // parameter orderList shadows it.
                                       AptExpenseListActivity.this.orderList.clear();
                                       AptExpenseListActivity.this.orderList.addAll(orderList.getRows());
                                       aptExpenseListAdapter.notifyDataSetChanged();
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Server errors wrapped as ResponseThrowable show their own message, and
                        // any other error shows its exception message.
                        Logger.d(throwable);
                        if (throwable instanceof ResponseThrowable) {
                            ToastUtils.showToast(AptExpenseListActivity.this, ((ResponseThrowable) throwable).message);
                        } else {
                            ToastUtils.showToast(AptExpenseListActivity.this, throwable.getMessage());
                        }
                        // The error path must close the dialog itself, because the completion
                        // action does not run after an error.
                        closeLoadingDialog();
                    }
                }

                , new Action() {
                    @Override
                    public void run() throws Exception {
                        // Closes the dialog once a successful response completes.
                        closeLoadingDialog();
                    }
                });
    }
}

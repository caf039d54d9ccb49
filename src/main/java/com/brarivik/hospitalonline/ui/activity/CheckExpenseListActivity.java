/*
 * Loads one month's orders using a different first request code from the appointment expense list,
 * and shows them with the same row adapter. Unlike that list, its rows have no click handler.
 * Loading runs once when the page opens. A loading dialog is shown on subscribe and closed on
 * completion or error.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 检查费: 传入月份 (month, yyyy-MM) 的已支付检查订单, 与挂号费同一行布局. The back control closes
 * the page.
 */
public class CheckExpenseListActivity extends BaseActivity {
    /**
     * Read only as the month argument of the request.
     */
    String month;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    private OrderApi mOrderApi = RetrofitClient.getInstance().create(OrderApi.class);
    /**
     * The adapter shares this list, so each update clears and refills it in place before notifying
     * the adapter.
     */
    private List<Order> orderList = new ArrayList<>();
    private AptExpenseListAdapter aptExpenseListAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_check_expense_list;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // Only the first back tap per second is handled, so a double tap finishes the page once.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this));
        // Reuses the appointment expense adapter and row layout, so both lists render orders the
        // same way.
        aptExpenseListAdapter = new AptExpenseListAdapter(R.layout.item_apt_expense_content, orderList);
        rv.setAdapter(aptExpenseListAdapter);
    }

    @Override
    protected void initData() {
        getAddressList();
    }

    private void getAddressList() {
        // The first argument "03" differs from the "01" the appointment list sends, and the other
        // fixed values are the same, with only month varying. The request is bound to the activity
        // lifecycle and then passes through the scheduler and error transformers.
        mOrderApi.getExpenseList("03", "whole_month", "01", month, 1, 1000)
                .compose(this.<BaseCallModel<OrderList>>bindToLifecycle())
                .compose(RxUtils.<OrderList>schedulersTransformer())
                .compose(RxUtils.<OrderList>exceptionTransformer())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new MyConsumer<OrderList>() {
                    @Override
                    public void acceptData(OrderList data) throws Exception {
                        // A null response, null rows or an empty list all show the "no records"
                        // toast and keep the previous rows. Otherwise the rows replace the list.
                        if (data == null || data.getRows() == null || data.getRows().isEmpty()) {
                            ToastUtils.showToast(CheckExpenseListActivity.this, "暂无记录");
                        } else {
                            orderList.clear();
                            orderList.addAll(data.getRows());
                            aptExpenseListAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A ResponseThrowable shows its own message field, and any other error
                        // shows its exception message. The dialog is closed here because
                        // completion does not follow an error.
                        ToastUtils.showToast(CheckExpenseListActivity.this, throwable instanceof ResponseThrowable
                                ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                        closeLoadingDialog();
                    }
                }, this::closeLoadingDialog);
    }
}

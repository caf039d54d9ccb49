/*
 * Shows the user's orders in a paged, pull-to-refresh list filtered by order type and pay status.
 * getOrderList requests page number page with rows orders per page and appends the returned rows
 * to orderList, which the adapter displays directly. It advances page only when rows came back,
 * and refresh resets to page 1 and empties the list first. Pull-to-refresh, load-more and a
 * PaySuccessEvent all lead into these two methods, and tapping an order whose pay status is "00"
 * opens the pay page with its ids.
 */
package com.brarivik.hospitalonline.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Order;
import com.brarivik.hospitalonline.bean.OrderList;
import com.brarivik.hospitalonline.bean.event.PaySuccessEvent;
import com.brarivik.hospitalonline.http.api.OrderApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.DateStringUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表: order/list 按订单类型 order_type 与支付状态 pay_status 分页; 点待支付的订单去支付
 */
public class OrderListFragment extends BaseFragment {
    /**
     * Both filters are set from the route arguments by the autowired injector and sent unchanged
     * with every request.
     */
    String payStatus;
    String orderType;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private OrderApi mOrderApi = RetrofitClient.getInstance().create(OrderApi.class);
    private List<Order> orderList = new ArrayList<>();
    private BaseQuickAdapter<Order, CommonViewHolder> adapter;
    /**
     * The 1-based page to request next; it counts only pages that actually returned rows.
     */
    private int page = 1;
    private int rows = 10;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds orderList itself, so changes to that list show after
        // notifyDataSetChanged.
        adapter = new BaseQuickAdapter<Order, CommonViewHolder>(R.layout.item_order_list, orderList) {
            @Override
            protected void convert(CommonViewHolder helper, Order item) {
                // Null names show as empty text and an insert_time of 0 as a blank time; any other
                // time goes through getMillsTime and is shown as year-month-day hour:minute.
                helper.setText(R.id.tv_order_type, DataUtils.getOrderTypeStr(item.getOrder_type()))
                        .setText(R.id.tv_order_status, DataUtils.getPayStatusStr(item.getPay_status()))
                        .setText(R.id.tv_order_name, item.getOrder_str() == null ? "" : item.getOrder_str())
                        .setText(R.id.tv_regular_name, item.getRegular_name() == null ? "" : item.getRegular_name())
                        .setText(R.id.tv_order_time, item.getInsert_time() == 0 ? ""
                                : DateStringUtils.getDateString(DataUtils.getMillsTime(item.getInsert_time()), "yyyy-MM-dd HH:mm"))
                        .setText(R.id.tv_order_fee, "￥" + DataUtils.getMoney(item.getPay_value()));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            Order order = orderList.get(position);
            // Taps on orders with any other pay status do nothing.
            if ("00".equals(order.getPay_status())) {
                ARouter.getInstance().build("/activity/pay")
                        .withString("order_id", order.getOrder_id())
                        .withString("appointment_id", order.getApt_id())
                        .withString("order_type", order.getOrder_type())
                        .navigation();
            }
        });
        rv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_list_empty, rv);
        refreshLayout.setOnRefreshListener(layout -> refresh());
        refreshLayout.setOnLoadMoreListener(layout -> getOrderList());
    }

    @Override
    protected void initData() {
        getOrderList();
    }

    private void refresh() {
        page = 1;
        orderList.clear();
        // Notifying before the request keeps the list from drawing rows that were just cleared.
        adapter.notifyDataSetChanged();
        getOrderList();
    }

    private void getOrderList() {
        mOrderApi.getOrderList(orderType, payStatus, page, rows)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<OrderList>() {
                    @Override
                    protected void onSuccess(BaseCallModel<OrderList> response) {
                        // An empty or null page leaves page unchanged, so the next load-more asks
                        // for the same page again.
                        if (response.getData().getRows() != null && !response.getData().getRows().isEmpty()) {
                            orderList.addAll(response.getData().getRows());
                            page++;
                        }
                        // Load-more stays on while fewer orders are held than the server total:
                        // with total 25 and rows 10 it is on after 10 and 20 orders and off after
                        // 25.
                        refreshLayout.setEnableLoadMore(orderList.size() < response.getData().getTotal());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }

                    @Override
                    public void onFinish() {
                        // Both spinners are stopped because this one request path serves refresh
                        // and load-more alike.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 支付页关闭 (支付、取消或返回) 后重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(PaySuccessEvent event) {
        // Starts again from page 1, so an order's new pay status replaces its old row.
        refresh();
    }
}

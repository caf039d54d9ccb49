/*
 * Shows the user's invoices as a paged list from UserApi and lets the user act on each row.
 * Pull-to-refresh and load-more both call getInvoiceList, which shares the page counter and the
 * invoiceBaseInfoList backing list with the adapter. Tapping a row calls setInvoice. For an
 * unissued invoice (status 0) that requests one, refreshes the row through refreshItem and opens
 * the returned URL in the web page. For an issued invoice (status 1) it opens the stored URL. The
 * QR button opens the QR page with the invoice code.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.InvoiceBaseInfo;
import com.brarivik.hospitalonline.bean.ListResp;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.InvoiceAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InvoiceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rv_invoice)
    RecyclerView rvInvoice;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private InvoiceAdapter invoiceAdapter;
    /**
     * Number of the next page to request; it starts at 1, advances only when a response is
     * accepted, and refresh sets it back to 1.
     */
    private int page = 1;
    /**
     * Page size sent with every list request.
     */
    private int rows = 10;
    /**
     * Shared with the adapter through setNewData; click positions from the adapter index straight
     * into this list.
     */
    private List<InvoiceBaseInfo> invoiceBaseInfoList = new ArrayList<>();
    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);

    @Override
    protected int getContentLayout() {
        return R.layout.activity_invoice;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // throttleFirst lets only the first back tap in each one-second window through, so a quick
        // double tap cannot call finish twice.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());

        rvInvoice.setLayoutManager(new LinearLayoutManager(this));
        invoiceAdapter = new InvoiceAdapter(R.layout.item_invoice);
        invoiceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Positions past the end of the list, such as a tap on a row that no longer exists,
            // are ignored.
            if (position < invoiceBaseInfoList.size()) {
                switch (view.getId()) {
                    case R.id.ll_content:
                        setInvoice(invoiceBaseInfoList.get(position), position);
                        break;
                    case R.id.btn_2_qr_code:
                        ARouter.getInstance()
                                .build("/activity/qrCode")
                                .withString("qr_code_string", invoiceBaseInfoList.get(position).getInvoice_code())
                                .navigation();
                        break;
                }
            }
        });
        invoiceAdapter.bindToRecyclerView(rvInvoice);
        // The empty layout is shown whenever the adapter holds no rows, including after an
        // accepted page that is empty.
        invoiceAdapter.setEmptyView(R.layout.view_list_empty, rvInvoice);

        // A refresh starts over from page 1, and the first page that arrives replaces the rows
        // fetched earlier, so they are not appended a second time.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getInvoiceList();
        });
        // Load-more keeps the current page value, so it asks for the page after the last accepted
        // one.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getInvoiceList());
    }

    @Override
    protected void initData() {
        // The list stays hidden behind the loading dialog until the first request finishes;
        // onFinish makes it visible on success or failure.
        rvInvoice.setVisibility(View.INVISIBLE);
        showLoadingDialog();
        getInvoiceList();
    }

    private void getInvoiceList() {
        // bindToLifecycle ends the request with the activity's lifecycle, so callbacks do not
        // touch views after it goes away.
        userApi.getInvoiceList(page, rows)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<ListResp<InvoiceBaseInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<ListResp<InvoiceBaseInfo>> baseCallModel) {
                        List<InvoiceBaseInfo> list = baseCallModel.getData().getRows();
                        // A page is accepted only when rows are present and not more than the
                        // reported total. If a page is rejected, the list and page stay as they
                        // were, but the adapter is still refreshed below. For example, with a
                        // total of 25: pages 1 and 2 bring the list to 10 and then 20, and page 3
                        // returns 5 rows, reaching 25.
                        if (list != null && list.size() <= baseCallModel.getData().getTotal()) {
                            if (page == 1) {
                                invoiceBaseInfoList.clear();
                            }
                            invoiceBaseInfoList.addAll(list);
                            // Re-enabled on every accepted page, so a refresh after reaching the
                            // end allows paging again.
                            refreshLayout.setEnableLoadMore(true);
                            page++;
                        }
                        // Paging stops only when the row count equals the total exactly; in the
                        // example, 25 == 25 turns load-more off.
                        if (invoiceBaseInfoList.size() == baseCallModel.getData().getTotal()) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        invoiceAdapter.setNewData(invoiceBaseInfoList);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(InvoiceActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (rvInvoice.getVisibility() == View.INVISIBLE) {
                            rvInvoice.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void setInvoice(InvoiceBaseInfo invoiceBaseInfo, int position) {
        // Status 0 requests a new invoice and status 1 opens the stored one; any other status does
        // nothing.
        switch (invoiceBaseInfo.getInvoice_status()) {
            case 0:
                // The loading dialog appears at subscription and is closed in onFinish on either
                // outcome.
                userApi.invoice(invoiceBaseInfo.getOrder_id())
                        .compose(bindToLifecycle())
                        .compose(SchedulersUtils.applySchedulers())
                        .doOnSubscribe(disposable -> showLoadingDialog("申请中..."))
                        .subscribe(new HttpResultObserver<String>() {
                            @Override
                            protected void onSuccess(BaseCallModel<String> baseCallModel) {
                                // The row is re-fetched before the web page opens, so the list
                                // shows the new status on return.
                                refreshItem(invoiceBaseInfo.getOrder_id(), position);
                                ARouter.getInstance()
                                        .build("/activity/web")
                                        .withInt("web_type", 0)
                                        .withString("web_url", baseCallModel.getData())
                                        .navigation();
                            }

                            @Override
                            protected void onFail(String message) {
                                ToastUtils.showToast(InvoiceActivity.this, message);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                closeLoadingDialog();
                            }
                        });
                break;
            case 1:
                // An issued invoice with an empty URL does nothing when tapped.
                if (!TextUtils.isEmpty(invoiceBaseInfo.getInvoice_url())) {
                    ARouter.getInstance()
                            .build("/activity/web")
                            .withInt("web_type", 0)
                            .withString("web_url", invoiceBaseInfo.getInvoice_url())
                            .navigation();
                }
                break;
        }
    }

    /**
     * Replaces one row with the server's current copy of the invoice for orderId.
     */
    private void refreshItem(String orderId, int position) {
        // bindUntilEvent(DESTROY) keeps this request alive while the web page covers the activity;
        // bindToLifecycle could end it when the activity pauses.
        userApi.getInvoice(orderId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<InvoiceBaseInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<InvoiceBaseInfo> baseCallModel) {
                        // Uses the position captured at tap time; if the list was reloaded
                        // meanwhile, the row now at that index is overwritten.
                        invoiceBaseInfoList.set(position, baseCallModel.getData());
                        invoiceAdapter.notifyItemChanged(position);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(InvoiceActivity.this, message);
                    }
                });
    }
}

/*
 * Shows prescriptions ten at a time in a pull-to-refresh list and opens the detail screen for a
 * tapped row. Refresh resets to page one and clears the list, while load-more asks for the current
 * page. Both go through getPrescriptionList, whose success handler appends rows, advances page and
 * turns load-more on or off. The list object is shared with the adapter, so it is only ever
 * changed in place.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.ListResp;
import com.brarivik.hospitalonline.bean.Prescription;
import com.brarivik.hospitalonline.constant.RouteConstant;
import com.brarivik.hospitalonline.http.api.PrescriptionApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.PrescriptionListAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 我的处方: prescription/list 分页列出处方, 点击一行打开处方详情
 */
public class PrescriptionListActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    @BindView(R.id.rv)
    RecyclerView rv;

    private PrescriptionApi prescriptionApi = RetrofitClient.getInstance().create(PrescriptionApi.class);
    /**
     * The same list instance the adapter shows. It is cleared and appended to but never replaced,
     * so the adapter and the click handler's position lookup stay in step.
     */
    private List<Prescription> prescriptionList = new ArrayList<>();
    private PrescriptionListAdapter prescriptionListAdapter;
    /**
     * Page number of the next request, starting at 1; rows is the page size sent with it.
     */
    private int page = 1;
    private int rows = 10;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_prescription_list;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // throttleFirst drops repeated taps within one second of the first.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        prescriptionListAdapter = new PrescriptionListAdapter(R.layout.item_prescription, prescriptionList);
        // The tapped row's prescription_id is passed under RouteConstant.PRESCRIPTION_ID to the
        // detail route.
        prescriptionListAdapter.setOnItemClickListener((adapter, view, position) ->
                ARouter.getInstance().build("/activity/prescription/detail")
                        .withInt(RouteConstant.PRESCRIPTION_ID, prescriptionList.get(position).getPrescription_id())
                        .navigation());
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(prescriptionListAdapter);
        prescriptionListAdapter.setEmptyView(R.layout.view_list_empty, rv);
        slRefresh.setOnRefreshListener(refreshLayout -> freshData());
        slRefresh.setOnLoadMoreListener(refreshLayout -> getPrescriptionList());
    }

    @Override
    protected void initData() {
        freshData();
    }

    /**
     * Resetting page and clearing before the request makes the response become the whole list
     * rather than being appended to old rows.
     */
    private void freshData() {
        page = 1;
        prescriptionList.clear();
        getPrescriptionList();
    }

    private void getPrescriptionList() {
        prescriptionApi.getPrescriptionList(page, rows)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<ListResp<Prescription>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<ListResp<Prescription>> model) {
                        // A null body or null rows adds nothing. With no body, more is false and
                        // load-more is switched off.
                        List<Prescription> data = model.getData() == null ? null : model.getData().getRows();
                        if (data != null) {
                            prescriptionList.addAll(data);
                        }
                        // more pages while fewer rows are shown than the server holds
                        boolean more = model.getData() != null && prescriptionList.size() < model.getData().getTotal();
                        // Example with total 23 and ten rows per page: after 10 and then 20 rows
                        // are shown, page advances to 2 and then 3; at 23 rows page stays put and
                        // load-more is disabled.
                        if (more) {
                            page++;
                        }
                        slRefresh.setEnableLoadMore(more);
                        prescriptionListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(PrescriptionListActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The null check covers a response arriving after the views were unbound.
                        // Both spinners are stopped because either a refresh or a load-more may
                        // have started this request.
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadMore();
                        }
                    }
                });
    }
}

/*
 * Shows a paged list of report items fetched for one report type and the current user, with
 * pull-to-refresh and load-more. The arguments stored by newInstance are read in lazyInitBusiness
 * just before the first fetch. The refresh listener, the fetch callbacks and the event handler all
 * share page and mList. A RefreshItemEvent re-fetches one item by id and replaces it in place; if
 * that request fails or returns no data, the list reloads from page one. The fragment is
 * registered on the default EventBus from onCreate until onDestroy, which is what lets refreshItem
 * receive events.
 */
package com.brarivik.bp_module.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseLazyFragment;
import com.brarivik.bp_module.R;
import com.brarivik.bp_module.api.BPApi;
import com.brarivik.bp_module.bean.BPReportItemInfo;
import com.brarivik.bp_module.event.RefreshItemEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BPFragmentReport extends BaseLazyFragment {
    /**
     * Bundle keys under which newInstance stores the arguments that lazyInitBusiness reads back.
     */
    private static String REPORT_TYPE = "reportType";
    private static String REPORT_NAME = "reportName";
    private int reportType;
    private String reportName;
    /**
     * page is 1-based, and row is both the page size sent to the server and the threshold for
     * allowing another load-more.
     */
    private int page = 1, row = 20;
    private BPReportAdapter reportAdapter;
    /**
     * Holds every page loaded so far, and the adapter is handed this same list on each success.
     */
    private List<BPReportItemInfo> mList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private BPApi mApi = RetrofitClient.getInstance().create(BPApi.class);

    /**
     * The values travel through the fragment's arguments bundle rather than fields, so they are
     * available to lazyInitBusiness whenever it runs.
     */
    public static BaseLazyFragment newInstance(int reportType, String reportName) {
        BPFragmentReport fragmentReport = new BPFragmentReport();
        Bundle bundle = new Bundle();
        bundle.putInt(REPORT_TYPE, reportType);
        bundle.putString(REPORT_NAME, reportName);
        fragmentReport.setArguments(bundle);
        return fragmentReport;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public int initLayout() {
        return R.layout.bp_fragment_report_layout;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        refreshLayout = view.findViewById(R.id.refresh);
        // The empty view is displayed by the adapter whenever it holds no items.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.bp_view_report_empty_layout, null);
        reportAdapter = new BPReportAdapter(R.layout.bp_view_reprot_item_layout);
        reportAdapter.setEmptyView(emptyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(reportAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; onFail rolls it back if the request
                // fails.
                page += 1;
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onSuccess clear mList instead of appending.
                page = 1;
                initData();
            }
        });

        reportAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Clicks at positions beyond the loaded items are ignored.
            if (mList != null && mList.size() > position) {
                BPReportItemInfo info = mList.get(position);
                String timerange = info.getStart_date() + "-" + info.getEnd_date();
                BPActivityReportDetail.newInstance(getContext(), reportName, timerange, info.getId());
            }
        });
    }

    @Override
    protected void lazyInitBusiness() {
        // If no arguments were set, reportType stays 0 and reportName stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            reportType = bundle.getInt(REPORT_TYPE);
            reportName = bundle.getString(REPORT_NAME);
        }
        initData();
    }

    private void initData() {
        // Requests page number page with row items for reportType and the current user; the two
        // compose calls apply the base module's lifecycle binding and thread scheduling before the
        // observer is called.
        mApi.getReportList(reportType, page, row, SDKUtils.user_id)
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<List<BPReportItemInfo>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<BPReportItemInfo>> res) {
                        // Page 1 replaces the list, and any later page is appended to it.
                        if (page == 1) {
                            mList.clear();
                        }
                        if (res.getData() != null) {
                            mList.addAll(res.getData());
                        }
                        reportAdapter.setNewData(mList);
                        // Load-more stays enabled only when a full page arrived: with row 20, a
                        // page of 20 keeps it on, while 13 items or null data turn it off.
                        refreshLayout.setEnableLoadMore(res.getData() != null && res.getData().size() >= row ? true : false);
                    }

                    @Override
                    protected void onFail(String message) {
                        // A failed load-more undoes the increment, so the retry asks for the same
                        // page: a failure on page 3 sets page back to 2, and the next load-more
                        // requests 3 again.
                        if (page > 1) {
                            page -= 1;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both indicators are stopped whichever one started the request.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshItem(RefreshItemEvent refreshItemEvent) {
        // Every item is checked, and each id match starts its own detail request.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == refreshItemEvent.getId()) {
                queryReportItem(refreshItemEvent.getId(), i);
            }
        }
    }

    /**
     * 查询血压报告详情
     *
     * @param id  血压报告id
     * @param pos 报告列表中的下标
     */
    private void queryReportItem(int id, int pos) {
        mApi.getReportItem(id)
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<BPReportItemInfo>() {
                    @Override
                    protected void onSuccess(BaseDataModel<BPReportItemInfo> res) {
                        BPReportItemInfo info = res.getData();
                        if (info != null) {
                            // The returned item replaces the one at the index found in
                            // refreshItem.
                            mList.set(pos, info);
                            reportAdapter.notifyDataSetChanged();
                        } else {
                            page = 1;
                            // Missing data triggers a full reload from page 1; lazyInitBusiness
                            // re-reads the arguments before fetching.
                            lazyInitBusiness();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        page = 1;
                        lazyInitBusiness();
                    }
                });
    }
}

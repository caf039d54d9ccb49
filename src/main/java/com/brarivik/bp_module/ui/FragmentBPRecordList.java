/*
 * Shows a paged list of blood-pressure records for one range key (dateType) and opens a detail
 * screen when an item is tapped. onVisible builds the date range and requests page pageNo of size
 * pageSize. A first-page reply replaces mList, later pages are appended, and load-more stays
 * enabled only while pages come back full. Pull-to-refresh and becoming visible to the user reset
 * pageNo to 1, load-more increments it, and a failure rolls the increment back.
 */
package com.brarivik.bp_module.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseFragment;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.bp_module.R;
import com.brarivik.bp_module.api.BPApi;
import com.brarivik.bp_module.bean.BPRecordListBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentBPRecordList extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    public String userId = null;
    // d:当天,w:最近一周,mon:最近一月,y:最近一年
    public String dateType = null;
    /**
     * Passed unchanged to getRecordList; FragmentBPRecord sets this field and dateType when it
     * creates the page.
     */
    public String dayType = null;

    private BPApi mApi = RetrofitClient.getInstance().create(BPApi.class);

    private BPRecordListAdapter listAdapter;

    /**
     * A 1-based page number shared by onVisible and its callbacks; the callbacks read the field
     * when the reply arrives, not the value that was sent.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    /**
     * Holds the rows accumulated across pages, and the adapter is handed this same list on every
     * success.
     */
    private List<BPRecordListBase> mList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.fragment_bp_record_list_layout;
    }

    @Override
    public void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);

        listAdapter = new BPRecordListAdapter(R.layout.bp_record_list_item_layout);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_layout, null, false);
        listAdapter.setEmptyView(emptyView);

        recyclerView.setLayoutManager(new LinearLayoutManager(SDKUtils.mContext));
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener((adapter, view1, position) -> {
            List<BPRecordListBase> dataList = adapter.getData();
            // The bounds and null checks skip clicks that have no matching record.
            if (dataList.size() > position) {
                BPRecordListBase base = dataList.get(position);
                if (base != null) {
                    BPActivityRecordDetail.toActivityBPRecordDetail(getContext(), (long) base.getId());
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page; if that fails, onFail steps pageNo back so the next
                // load-more retries the same page.
                pageNo = pageNo + 1;
                onVisible();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                onVisible();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the pager reports this page as visible, the list reloads from the first
        // page.
        if (getUserVisibleHint()) {
            //相当于Fragment的onResume
            pageNo = 1;
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads with the current pageNo without resetting it.
            onVisible();
        }
    }

    protected void onVisible() {
        // Without a range key no request is sent.
        if (TextUtils.isEmpty(dateType)) {
            return;
        }

        Date date = new Date(System.currentTimeMillis());

        // The range always ends today, and startDate follows the same mapping as
        // FragmentBPRecord.getChartData.
        String time = ToolsTimeFormat.getToday(date);
        String startDate = ToolsTimeFormat.getToday(date);
        switch (dateType) {
            case "d":
                startDate = ToolsTimeFormat.getToday(date);
                break;
            case "w":
                startDate = ToolsTimeFormat.getBeforeWeekDay(date);
                break;
            case "mon":
                startDate = ToolsTimeFormat.getBeforeMonthDay(date);
                break;
            case "y":
                startDate = ToolsTimeFormat.getBeforeYearDay(date);
                break;
        }

        mApi.getRecordList(SDKUtils.user_id, SDKUtils.user_id, startDate, time, dayType, pageNo, pageSize)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<List<BPRecordListBase>>() {
                    @Override
                    protected void onSuccess(BaseResultModel<List<BPRecordListBase>> result) {
                        List<BPRecordListBase> data = result.getResultObject();
                        // Clearing on page 1 makes refresh and re-showing replace the list instead
                        // of appending to it.
                        if (pageNo == 1) {
                            mList.clear();
                        }

                        if (data != null) {
                            mList.addAll(data);
                            // A full page means more rows may exist: with a pageSize of 20, 20
                            // rows keep load-more on and 12 turn it off. A null page leaves the
                            // setting as it was.
                            refreshLayout.setEnableLoadMore(data.size() >= pageSize);
                        }

                        listAdapter.setNewData(mList);
                    }

                    @Override
                    protected void onFail(String message) {
                        // Undoes the increment from onLoadMore; page 1 is never stepped below 1.
                        if (pageNo > 1) {
                            pageNo = pageNo - 1;
                        }
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops both the load-more and refresh indicators once the request ends.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }
}

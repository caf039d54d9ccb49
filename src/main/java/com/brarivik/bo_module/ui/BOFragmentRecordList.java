/*
 * Shows a paged list of blood-oxygen records for one period code and opens a detail screen when a
 * row is tapped. The period code arrives through newInstance's arguments and is read in
 * lazyInitBusiness before the first query. Each page request shows a progress dialog, appends
 * results to one growing list and turns load-more on or off from the server's total.
 */
package com.brarivik.bo_module.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseLazyFragment;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.bo_module.R;
import com.brarivik.bo_module.api.BOApi;
import com.brarivik.bo_module.bean.BOUserRecordBean;
import com.brarivik.bo_module.bean.RecordItemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BOFragmentRecordList extends BaseLazyFragment {

    private String dateType;
    private SmartRefreshLayout refresh;
    private BORecordItemAdapter itemAdapter;
    private BOApi mApi = RetrofitClient.getInstance().create(BOApi.class);
    /**
     * Page numbering starts at 1; the load-more listener increments it before each request, and a
     * failed request rolls it back.
     */
    private int pageOn = 1;
    private int rows = 20;
    /**
     * Holds every loaded page; results are only ever appended and the adapter is reset to this
     * list on each success.
     */
    private List<RecordItemBean> mList = new ArrayList<>();

    /**
     * The code is stored under "dateType" and read back in lazyInitBusiness; without it the query
     * sends a null period.
     */
    public static BOFragmentRecordList newInstance(String dateType) {
        BOFragmentRecordList fragment = new BOFragmentRecordList();
        Bundle args = new Bundle();
        args.putString("dateType", dateType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_bo_record_list_layout;
    }

    @Override
    public void initView(View view) {
        refresh = view.findViewById(R.id.refresh);
        // Pull-to-refresh is disabled, so paging only moves forward through load-more.
        refresh.setEnableRefresh(false);
        RecyclerView recycler = view.findViewById(R.id.recycler);
        itemAdapter = new BORecordItemAdapter(R.layout.view_record_item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        refresh.setOnLoadMoreListener(refreshLayout -> {
            pageOn += 1;
            queryRecord();
        });
        itemAdapter.setOnItemClickListener((adapter, view1, position) -> {
            List<RecordItemBean> data = adapter.getData();
            // The size check skips a click whose position is not in the current data.
            if (data.size() > position) {
                RecordItemBean itemBean = data.get(position);

                BOUserRecordBean recordBean = new BOUserRecordBean();
                recordBean.setBpm(itemBean.getBpm());
                recordBean.setBloodData(itemBean.getBlooddata());
                recordBean.setUploadtime(itemBean.getUploadtime());
                BOActivityRecordDetail.newInstance(getContext(), recordBean);

            }
        });

        // The empty view is set before the adapter is attached, so an empty result shows it rather
        // than a blank list.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.bo_view_empty_layout, null, false);
        itemAdapter.setEmptyView(emptyView);

        recycler.setAdapter(itemAdapter);
    }

    /**
     * The period code is read here rather than in initView, so it is set right before the first
     * query runs.
     */
    @Override
    protected void lazyInitBusiness() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            dateType = arguments.getString("dateType");
        }
        queryRecord();
    }

    /**
     * Fetches page pageOn of rows records for the current period and appends it to the list.
     */
    private void queryRecord() {

        ((BaseActivity) Objects.requireNonNull(getActivity())).showProgressDialog();
        mApi.queryRecordList(SDKUtils.user_id, dateType, pageOn, rows)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<List<RecordItemBean>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<RecordItemBean>> listBaseDataModel) {
                        List<RecordItemBean> data = listBaseDataModel.getData();

                        mList.addAll(data);
                        // Load-more stays on while fewer records are held than the total; with a
                        // total of 45, pages of 20 give 20 and 40 (more), then 45 (stop).
                        refresh.setEnableLoadMore(mList.size() < listBaseDataModel.getTotal());
                        itemAdapter.setNewData(mList);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Stepping back the page number means the next load-more asks for the same
                        // page again; page 1 is never decremented.
                        if (pageOn > 1) {
                            pageOn -= 1;
                        }
                        ToastUtils.showToast(msg);
                    }

                    // Runs after success or failure, ending any pending refresh or load-more
                    // animation and closing the dialog opened in queryRecord.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        ((BaseActivity) Objects.requireNonNull(getActivity())).closeProgressDialog();
                    }
                });
    }

}

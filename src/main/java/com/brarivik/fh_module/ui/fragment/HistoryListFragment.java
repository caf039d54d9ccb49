/*
 * Shows one filtered list of monitoring records with pull-to-refresh and opens the detail screen
 * for a tapped row. The parent tab fragment sets the filter through refreshList, which stores it
 * so later pulls reuse it. getHistoryList then fetches records for the patient found by the
 * signed-in user's phone and replaces the rows in place. listData is the adapter's backing list,
 * so it must be changed in place and not reassigned.
 */
package com.brarivik.fh_module.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseFragment;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.fh_module.R;
import com.brarivik.fh_module.api.FHApi;
import com.brarivik.fh_module.bean.FHTXListBean;
import com.brarivik.fh_module.bean.FHUserInfo;
import com.brarivik.fh_module.ui.activity.FHDetailActivity;
import com.brarivik.fh_module.ui.adapter.FHHistoryListAdapter;
import com.brarivik.fh_module.utils.TestDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class HistoryListFragment extends BaseFragment {

    private RecyclerView mRvTxHistoryList;
    private SmartRefreshLayout mRefreshLayout;
    private ArrayList<FHTXListBean.ListData> listData = new ArrayList<>();
    private FHHistoryListAdapter fhHistoryListAdapter;
    private FHApi fhApi = RetrofitClient.getInstance().create(FHApi.class);
    /**
     * Filter sent as the last request argument: null, "1" or "0", as set by the parent.
     */
    private String isNormal;

    @Override
    public int initLayout() {
        return R.layout.fragment_fh_history_list;
    }

    @Override
    public void initView(View view) {
        mRvTxHistoryList = (RecyclerView) view.findViewById(R.id.rv_tx_history_list);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRvTxHistoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        fhHistoryListAdapter = new FHHistoryListAdapter(R.layout.item_fh_history, listData);
        // Checks the position against listData before use; the record's data_record_id goes to the
        // detail screen under data_id.
        fhHistoryListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (listData.size() > position) {
                Bundle bundle = new Bundle();
                bundle.putInt("data_id", listData.get(position).data_record_id);
                FHDetailActivity.newInstance(getContext(), bundle);
            }
        });
        // The adapter shows this layout while listData is empty.
        fhHistoryListAdapter.setEmptyView(R.layout.view_fh_no_record, mRvTxHistoryList);
        mRvTxHistoryList.setAdapter(fhHistoryListAdapter);
        // Load-more is off, so the only reload paths are pull-to-refresh and refreshList.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshList(isNormal));
    }

    public void refreshList(String isNormal) {
        this.isNormal = isNormal;
        getHistoryList();
    }

    /**
     * Does nothing when no basic info is found for the phone. Otherwise it sends the patient id as
     * text, "0" and the current filter.
     */
    private void getHistoryList() {
        FHUserInfo basicInfo = TestDataUtil.getBascInfo(SDKUtils.modelUser.getMobilePhone());
        if (basicInfo != null) {
            fhApi.getHistoryInfo(String.valueOf(basicInfo.getPatient_id()), "0", isNormal)
                    .compose(bindToLifecycle()).compose(SchedulersUtils.applySchedulers())
                    .subscribe(new DataHttpResultObserver<FHTXListBean>() {
                        @Override
                        protected void onSuccess(BaseDataModel<FHTXListBean> model) {
                            // A null body keeps the old rows and a non-null one replaces all of
                            // them; the adapter is notified in both cases.
                            FHTXListBean data = model.getData();
                            if (data != null) {
                                listData.clear();
                                listData.addAll(data.data_record_list);
                            }
                            fhHistoryListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void onFail(String errorMsg) {
                            ToastUtils.showToast(errorMsg);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // The parent can call refreshList before this fragment's initView, so
                            // the layout may still be null here.
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }
                        }
                    });
        }
    }


}

/*
 * Shows the current user's reports (SDKUtils.user_id) as a paged list of ten per page and opens a
 * tapped report's file in ActivityTbsReader. initData loads page 1. Pull-to-refresh empties the
 * list, resets page to 1 and reloads, and load-more asks for the current page. page and
 * breatheReportItemList are shared by these paths: each successful response appends its items, and
 * page advances only while more items remain on the server.
 */
package com.brarivik.breathe_module.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.ActivityTbsReader;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.breathe_module.R;
import com.brarivik.breathe_module.api.BreatheAPI;
import com.brarivik.breathe_module.bean.BreatheReportItem;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BreatheReportListActivity extends BaseActivity {

    private SmartRefreshLayout mRlRefresh;
    private RecyclerView mRvReport;
    private BreatheReportAdapter breatheReportAdapter;
    private List<BreatheReportItem> breatheReportItemList = new ArrayList<>();
    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, BreatheReportListActivity.class));
    }

    @Override
    public int initLayout() {
        return R.layout.activity_breathe_report_list;
    }

    private BreatheAPI breatheAPI = RetrofitClient.getInstance().create(BreatheAPI.class);

    @Override
    public void initView() {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        RelativeLayout rlRight = (RelativeLayout) findViewById(R.id.rl_right);
        textView.setText(getTitle());
        rlRight.setVisibility(View.GONE);
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        mRvReport = (RecyclerView) findViewById(R.id.rv_report);
        mRlRefresh = (SmartRefreshLayout) findViewById(R.id.rl_refresh);
        mRvReport.setLayoutManager(new LinearLayoutManager(this));
        breatheReportAdapter = new BreatheReportAdapter(R.layout.item_breathe_report_view);
        // position indexes breatheReportItemList, which is the same list given to setNewData, so
        // rows and items stay aligned.
        breatheReportAdapter.setOnItemClickListener((adapter, view, position) -> {
            BreatheReportItem item = breatheReportItemList.get(position);
            if (!TextUtils.isEmpty(item.getFile_url())) {
                Bundle bundle = new Bundle();
                bundle.putString("tbs_url", item.getFile_url());
                bundle.putString("tbs_title", textView.getText().toString());
                // The file name is breathe, then the user id, a dash and the item's file key, so
                // each user's copy of a report gets its own name.
                bundle.putString("tbs_file_name", "breathe" + SDKUtils.user_id + "-" + item.getFile_key());
                bundle.putInt("orientation", 1);
                ActivityTbsReader.newInstance(this, bundle);
            } else {
                ToastUtils.showToast("暂无报告");
            }
        });
        breatheReportAdapter.bindToRecyclerView(mRvReport);
        breatheReportAdapter.setEmptyView(R.layout.view_list_empty, mRvReport);
        // The list is emptied and the adapter notified before the request, so old rows vanish at
        // once and the page-1 response replaces them rather than adding to them.
        mRlRefresh.setOnRefreshListener(refreshLayout -> {
            breatheReportItemList.clear();
            breatheReportAdapter.notifyDataSetChanged();
            page = 1;
            getReportList();
        });
        mRlRefresh.setOnLoadMoreListener(refreshLayout -> {
            getReportList();
        });
    }

    @Override
    public void initData() {
        getReportList();
    }

    /**
     * page is the next page to request; rows is the page size sent with every request.
     */
    private int page = 1, rows = 10;

    private void getReportList() {
        breatheAPI.getReportList(SDKUtils.user_id, page, rows)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable1 -> showProgressDialog())
                .subscribe(new DataHttpResultObserver<List<BreatheReportItem>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<BreatheReportItem>> dataModel) {
                        // Example with a total of 25: page 1 gives 0+10 < 25, so page becomes 2;
                        // page 2 gives 10+10 < 25, so page becomes 3; page 3 gives 20+5 >= 25, so
                        // load-more is switched off.
                        if (dataModel.getData() != null) {
                            // Compares the count loaded so far, including this response, with
                            // the reported total. Load-more stays enabled and the page advances
                            // only while fewer items are loaded.
                            if (breatheReportItemList.size() + dataModel.getData().size() >= dataModel.getTotal()) {
                                mRlRefresh.setEnableLoadMore(false);
                            } else {
                                mRlRefresh.setEnableLoadMore(true);
                                page++;
                            }
                            breatheReportItemList.addAll(dataModel.getData());
                        }
                        // The same list object is passed each time, so the adapter always shows
                        // every item loaded so far.
                        breatheReportAdapter.setNewData(breatheReportItemList);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    // Stops both the refresh and the load-more indicators, since either gesture
                    // may have started this request, and closes the dialog opened in
                    // doOnSubscribe.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mRlRefresh.finishLoadMore();
                        mRlRefresh.finishRefresh();
                        closeProgressDialog();
                    }
                });
    }
}

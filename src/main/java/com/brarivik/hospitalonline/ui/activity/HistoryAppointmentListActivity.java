/*
 * Lists the user's past appointments in pages of ten, shown in a RecyclerView inside a
 * pull-to-refresh layout. The adapter shares appointmentList with this activity, so every change
 * is followed by notifyDataSetChanged. Pull-to-refresh resets page to 1 and empties the list.
 * Load-more reuses the current page. Each response appends its rows and advances page. When the
 * list size equals the server's total, load-more is switched off. Tapping a row opens the
 * appointment detail route with that record's apt_id.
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
import com.brarivik.hospitalonline.bean.AppointmentRecord;
import com.brarivik.hospitalonline.bean.ListResp;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.config.MyConsumer;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.ui.adapter.HistoryAppointmentListAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.RxUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryAppointmentListActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private HistoryAppointmentListAdapter appointmentListAdapter;
    /**
     * The next page to request, starting at 1. It advances only after a non-empty response, so a
     * failed or empty load retries the same page.
     */
    int page = 1;
    int rows = 10;

    private AppointmentApi mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);
    /**
     * Owned by this activity and passed by reference to the adapter. Clear and addAll must be
     * followed by notifyDataSetChanged.
     */
    private List<AppointmentRecord> appointmentList = new ArrayList<>();

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_history_appointment_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });

        appointmentListAdapter = new HistoryAppointmentListAdapter(R.layout.item_history_appointment_list, appointmentList);
        appointmentListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes appointmentList directly, which holds because the adapter
                // was built on this same list.
                AppointmentRecord item = appointmentList.get(position);
                ARouter.getInstance().build("/activity/appointment/detail").withString("appointment_id", item.getApt_id()).navigation();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(appointmentListAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page and list are reset before the fetch so that the first page replaces the old
                // rows rather than being appended to them.
                page = 1;
                appointmentList.clear();
                appointmentListAdapter.notifyDataSetChanged();
                getAppointmentList();
            }
        });
        // Automatic loading at the bottom is disabled, so further pages load only on the user's
        // load-more gesture.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getAppointmentList();
            }
        });

    }

    @Override
    protected void initData() {
        showLoadingDialog("加载中...");
        getAppointmentList();
    }

    private void getAppointmentList() {
        // The type code "03" and the page size rows are sent as is. The loading dialog and the
        // refresh indicators are closed in both the error and completion callbacks.
        mAppointmentApi.getAptList("03", page, rows)
                .compose(bindToLifecycle())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new MyConsumer<ListResp<AppointmentRecord>>() {

                               @Override
                               public void acceptData(ListResp<AppointmentRecord> resultResponse) throws Exception {
                                   // Rows are appended and page advanced only for a non-empty
                                   // batch. Example with rows 10 and total 23: after page 1 the
                                   // size is 10 and page is 2, after page 2 the size is 20 and
                                   // page is 3, after page 3 the size is 23.
                                   if (resultResponse != null && resultResponse.getRows() != null && resultResponse.getRows().size() > 0) {
                                       page++;
                                       appointmentList.addAll(resultResponse.getRows());
                                       appointmentListAdapter.notifyDataSetChanged();
                                   }
                                   //客户端实现当数据请求完毕后setEnableLoadMore(false)，禁止再次加载，避免不断调用接口
                                   if (resultResponse != null && appointmentList.size() == resultResponse.getTotal()) {
                                       refreshLayout.setEnableLoadMore(false);
                                       ToastUtils.showToast(HistoryAppointmentListActivity.this,"所有就诊记录已经加载完毕");
                                   }else{
                                       refreshLayout.setEnableLoadMore(true);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            // On error, page is left unchanged, so the next load-more requests the
                            // same page again.
                            Logger.d(throwable);
                            closeLoadingDialog();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }, new Action() {
                            @Override
                            public void run() throws Exception {
                                closeLoadingDialog();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        });
    }

}

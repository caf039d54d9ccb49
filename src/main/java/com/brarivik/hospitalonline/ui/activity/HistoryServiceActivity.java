/*
 * Shows a paged list of past appointment records and lets the user reopen one of them. initData
 * hides the list, shows a loading dialog and fetches page 1 through getAptMsgList. Pull-to-refresh
 * resets aptMsgPage to 1 and load-more increments it, and both go through that same request, which
 * writes into messageList, the list the adapter was built over. Tapping a row calls
 * getAppointment, which goes on to checkAppointment only when the appointment info comes back
 * non-empty. checkAppointment then opens either the appointment message list or a chat with the
 * doctor, depending on the returned code. Every request is tied to the activity lifecycle through
 * bindToLifecycle.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Appointment;
import com.brarivik.hospitalonline.bean.AppointmentRecord;
import com.brarivik.hospitalonline.bean.ListResp;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.HistoryServiceItemAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.NeteaseUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 历史服务记录页面
 */
public class HistoryServiceActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    /**
     * The adapter is constructed over this same instance, so getAptMsgList changes it in place and
     * then calls notifyDataSetChanged instead of handing the adapter a new list. Row clicks index
     * into it by position.
     */
    private List<AppointmentRecord> messageList = new ArrayList<>();
    /**
     * Holds the last requested page, starting at 1. Load-more raises it before the request and
     * onFail lowers it again, so after a failed load of page 3 it is back to 2 and the next
     * load-more asks for page 3 again.
     */
    private int aptMsgPage = 1;
    private AppointmentApi appointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);
    private HistoryServiceItemAdapter itemAdapter;

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_common_list_layout;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        itemAdapter = new HistoryServiceItemAdapter(R.layout.view_history_service_item_layout, messageList);
        // Inflated with no parent; the adapter shows it in place of rows while messageList is
        // empty.
        View view = LayoutInflater.from(this).inflate(R.layout.view_no_msg, null);
        itemAdapter.setEmptyView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter.bindToRecyclerView(recyclerView);
        // The content ignores touches while a refresh or load-more runs, so a row cannot be tapped
        // while messageList is being cleared or extended.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so that getAptMsgList asks for the next page.
                aptMsgPage++;
                getAptMsgList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess clear messageList before adding the fresh
                // rows.
                aptMsgPage = 1;
                getAptMsgList();
            }
        });
        // The position i is used directly as an index into messageList, because that list is what
        // the adapter displays.
        itemAdapter.setOnItemClickListener((adapter, view1, i) -> {
            AppointmentRecord record = messageList.get(i);
            getAppointment(record);
        });
        // throttleFirst ignores further back taps for one second after the first one, so finish is
        // not called repeatedly.
        RxView.clicks(rlBack)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> finish());
    }

    @Override
    protected void initData() {
        // Kept hidden until the first load ends; onFinish in getAptMsgList makes it visible again.
        recyclerView.setVisibility(View.INVISIBLE);
        showLoadingDialog();
        getAptMsgList();
    }

    /**
     * Fetches the appointment info for the record's apt_id. The info itself is not read; the only
     * check is whether the returned list is non-empty, and that decides whether checkAppointment
     * runs. A failure shows a toast and stops there. No loading dialog is shown for this call.
     */
    private void getAppointment(AppointmentRecord record) {
        appointmentApi.getAppointmentInfo(record.getApt_id())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<Appointment>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Appointment>> model) {
                        List<Appointment> list = model.getData();
                        if(list != null && list.size() > 0){
                            checkAppointment(record);
                        }
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        ToastUtils.showToast(HistoryServiceActivity.this, "获取问诊信息失败");
                    }
                });
    }

    /**
     * Sends the record's apt_id to the server and acts on the integer that comes back. A value of
     * 1 opens the appointment message list route with the appointment id and category. A value of
     * 2 opens a peer-to-peer chat with the record's doctor. Any other value does nothing. The
     * dialog shown first is closed in onFinish.
     */
    private void checkAppointment(AppointmentRecord record) {
        showLoadingDialog();
        appointmentApi.checkAppointment(record.getApt_id())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Integer>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Integer> model) {
                        if (model.getData() == 1) {
                            ARouter.getInstance().build("/activity/appointment_message_list")
                                    .withString("appointment_id", record.getApt_id())
                                    .withString("CATEGORY", record.getCategory())
                                    .navigation();
                        } else if (model.getData() == 2) {
                            // An empty P2P message stamped with the diagnose time is passed to the
                            // chat screen along with the record's fields. The diagnose time is
                            // also passed divided by 1000; for example, 1500000000000 becomes
                            // 1500000000.
                            IMMessage message = MessageBuilder.createEmptyMessage(record.getDoctor_netease_id(), SessionTypeEnum.P2P, record.getDiagnose_time());
                            NeteaseUtils.toChatActivity(record.getDoctor_netease_id(), record.getDoctor_name(),
                                    String.valueOf(record.getRegular_id()), record.getCategory(), record.getDiagnose_time() / 1000L,
                                    record.getApt_id(),
                                    record.getDiagnose_start_time(),
                                    true,
                                    message);
                        }
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        ToastUtils.showToast(HistoryServiceActivity.this, "该预约单异常");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Requests page aptMsgPage with a page size of 50. Page 1 replaces the contents of
     * messageList, and later pages append to it.
     */
    private void getAptMsgList() {
        appointmentApi.getAptList("03", aptMsgPage, 50)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<ListResp<AppointmentRecord>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<ListResp<AppointmentRecord>> model) {
                        int total = model.getData().getTotal();
                        ListResp<AppointmentRecord> resp = model.getData();
                        if (aptMsgPage == 1) messageList.clear();
                        messageList.addAll(resp.getRows());
                        // Load-more stays enabled only while fewer rows are held than the server's
                        // total. For example, with a total of 120: page 1 holds 50, so it stays
                        // on; page 2 holds 100, so it stays on; page 3 holds 120, so it is turned
                        // off.
                        refreshLayout.setEnableLoadMore(messageList.size() < total);
                        itemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        // Only pages after the first are rolled back, so aptMsgPage never drops
                        // below 1.
                        if (aptMsgPage > 1) aptMsgPage--;
                        ToastUtils.showToast(HistoryServiceActivity.this, errMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Guards against the bound view field having been cleared to null by
                        // unbinding.
                        if(refreshLayout != null) {
                            // Both are finished because this one callback serves refresh and
                            // load-more alike, and nothing records which of the two started it.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        closeLoadingDialog();
                        // Undoes the hiding done in initData once the first load has ended.
                        if(recyclerView.getVisibility() == View.INVISIBLE) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}

/*
 * Shows a paged, pull-to-refresh list of appointment records and opens a detail screen when a row
 * is tapped. lazyInitBusiness hides the list, shows a loading dialog and fetches page 1. Refresh
 * and load-more call the same fetch, which appends rows to appointmentList, advances page and
 * turns load-more on or off by comparing the list size with the server total. The two fetch
 * methods differ only in endpoint, chosen by whether apt_type is set. EventBus events for a
 * changed appointment or a paid order re-fetch one record and replace it in place.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.AppointmentRecord;
import com.brarivik.hospitalonline.bean.ListResp;
import com.brarivik.hospitalonline.bean.event.PaySuccessEvent;
import com.brarivik.hospitalonline.bean.event.RefreshAptListEvent;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.AppointmentListAdapter;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.base.BaseLazyFragment;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointmentListFragment extends BaseLazyFragment {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Next page to request, starting at 1. It advances only after a response that carries rows,
     * and refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Page size sent with every list request.
     */
    private int rows = 10;
    private AppointmentApi mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);
    /**
     * When non-empty, apt_type selects the type-based list endpoint; otherwise aptStatus filters
     * the status-based one. Neither field is assigned in this class.
     */
    String apt_type;
    String aptStatus;
    /**
     * Handed to the adapter at construction. The fetches mutate it in place and then notify the
     * adapter rather than replacing it.
     */
    private List<AppointmentRecord> appointmentList = new ArrayList<>();
    private AppointmentListAdapter appointmentListAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_appointment_list;
    }

    @Override
    protected void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        appointmentListAdapter = new AppointmentListAdapter(R.layout.item_appointment_list, appointmentList);
        // The bounds check skips positions outside appointmentList. The tapped record's apt_id and
        // doctor_id are passed to the detail route.
        appointmentListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (appointmentList.size() > position) {
                AppointmentRecord aptBean = appointmentList.get(position);
                ARouter.getInstance().build("/activity/appointment/detail").withString("appointment_id", aptBean.getApt_id())
                        .withInt("doctor_id", aptBean.getDoctor_id()).navigation();
            }
        });
        rv.setAdapter(appointmentListAdapter);
        // The adapter shows this view while appointmentList is empty, such as before the first
        // page arrives or after a refresh clears it.
        appointmentListAdapter.setEmptyView(R.layout.view_list_empty, rv);

        refreshLayout.setOnRefreshListener((refreshlayout) -> {
            // Page and rows are reset before fetching so page 1 is appended to an empty list
            // instead of being added after the rows already shown.
            page = 1;
            appointmentList.clear();
            appointmentListAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(apt_type)){
                getAppointmentList(apt_type);
            } else {
                getAppointmentList();
            }
        });
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(true);
        // Load-more is not triggered automatically when the list scrolls to its end; the user must
        // pull up.
        refreshLayout.setEnableAutoLoadMore(false);
        // Load-more does not reset page, so the fetch requests the next page and appends it.
        refreshLayout.setOnLoadMoreListener((refreshLayout1) -> {
            if (!TextUtils.isEmpty(apt_type)){
                getAppointmentList(apt_type);
            } else {
                getAppointmentList();
            }
        });
    }

    private void showCancelDialog(String aptId) {
        NoticeDialog.builder().setNotice("您确定要取消此次预约吗")
                .showDialog(getFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });



    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitBusiness() {
        // The list stays hidden until the first response finishes; onFinish makes it visible again
        // and closes the loading dialog opened here.
        rv.setVisibility(View.INVISIBLE);
        getBaseActivity().showLoadingDialog("加载中...");
        if (!TextUtils.isEmpty(apt_type)){
            getAppointmentList(apt_type);
        } else {
            getAppointmentList();
        }
    }

    /**
     * Fetches the current page filtered by aptStatus and appends it. The first load, refresh and
     * load-more all use it, so onFinish ends both the refresh and the load-more indicators.
     */
    private void getAppointmentList() {
        mAppointmentApi.getAptList(aptStatus, page, rows).compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<ListResp<AppointmentRecord>>() {

                    @Override
                    protected void onSuccess(BaseCallModel<ListResp<AppointmentRecord>> model) {
                        ListResp<AppointmentRecord> data = model.getData();
                        // Empty or missing rows leave page unchanged, so a later load-more asks
                        // for the same page again.
                        if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                            page += 1;
                            appointmentList.addAll(data.getRows());
                            appointmentListAdapter.notifyDataSetChanged();
                        }
                        // Load-more is disabled once everything is loaded. Example: with total 23
                        // and rows 10, three loads give sizes 10, 20 and 23; at 23 load-more turns
                        // off and page is 4. With total 0 and no rows, 0 equals 0, so the toast
                        // also appears for an empty result. Null data leaves load-more enabled.
                        if (data != null && appointmentList.size() == data.getTotal()) {
                            refreshLayout.setEnableLoadMore(false);
                            ToastUtils.showToast(getContext(), "所有预约已经加载完毕");
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        LogUtils.d(message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Unbinding the view binding sets refreshLayout to null, and this check
                        // tolerates that.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }

                        getBaseActivity().closeLoadingDialog();
                        // Undoes the hiding done in lazyInitBusiness. Later fetches find the list
                        // visible and leave it alone.
                        if (rv.getVisibility() == View.INVISIBLE) {
                            rv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Same paging and completion flow as the status-based fetch, but it requests by appointment
     * type through getApptList.
     */
    private void getAppointmentList(String aptType) {
        mAppointmentApi.getApptList(aptType, page, rows).compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<ListResp<AppointmentRecord>>() {

                    @Override
                    protected void onSuccess(BaseCallModel<ListResp<AppointmentRecord>> model) {
                        ListResp<AppointmentRecord> data = model.getData();
                        if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                            page += 1;
                            appointmentList.addAll(data.getRows());
                            appointmentListAdapter.notifyDataSetChanged();
                        }
                        if (data != null && appointmentList.size() == data.getTotal()) {
                            refreshLayout.setEnableLoadMore(false);
                            ToastUtils.showToast(getContext(), "所有预约已经加载完毕");
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        LogUtils.d(message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }

                        getBaseActivity().closeLoadingDialog();
                        if (rv.getVisibility() == View.INVISIBLE) {
                            rv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Runs on the main thread when an appointment changes. Each row whose apt_id matches the
     * event's id is re-fetched on its own, without reloading the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshApt(RefreshAptListEvent refreshAptListEvent) {
        for (int i = 0; i < appointmentList.size(); i++) {
            AppointmentRecord aptBean = appointmentList.get(i);
            if (aptBean.getApt_id().equals(refreshAptListEvent.getAptId())) {
                getAptNewState(aptBean.getApt_id(), i);
            }
        }
    }

    /**
     * Rows are matched by order_id and then re-fetched by their apt_id, so a paid order updates
     * its appointment row in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(PaySuccessEvent paySuccess) {
        for (int i = 0; i < appointmentList.size(); i++) {
            AppointmentRecord aptBean = appointmentList.get(i);
            if (aptBean.getOrder_id().equals(paySuccess.getOrderId())) {
                getAptNewState(aptBean.getApt_id(), i);
            }
        }
    }

    /**
     * position is the row index at the time of the request. On success, the record at that index
     * is replaced by the server's copy and only that row is redrawn. A failure shows the server
     * message as a toast.
     */
    private void getAptNewState(String aptId, int position) {
        mAppointmentApi.getAptNewStatus(aptId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<AppointmentRecord>() {

                    @Override
                    protected void onSuccess(BaseCallModel<AppointmentRecord> model) {
                        AppointmentRecord newApt = model.getData();
                        appointmentList.set(position, newApt);
                        appointmentListAdapter.notifyItemChanged(position);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(getContext(), message);
                    }
                });
    }
}

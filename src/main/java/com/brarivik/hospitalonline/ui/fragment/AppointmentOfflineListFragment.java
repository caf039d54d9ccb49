/*
 * Shows a paged, pull-to-refresh list of offline appointment entries, with a pay button on each
 * row. lazyInitBusiness, refresh, load-more and the events all call getOfflineAptList, which
 * appends to aptOfflineItemInfoList, advances page and checks the server total. Tapping pay shows
 * a notice; confirming it calls checkPay, which fetches payment info for the order and opens the
 * web route with it. A refresh event, or a payment for an order in the list, clears the list and
 * reloads it from page 1.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.AptOfflineItemInfo;
import com.brarivik.hospitalonline.bean.HisPayBean;
import com.brarivik.hospitalonline.bean.ListResp;
import com.brarivik.hospitalonline.bean.event.PaySuccessEvent;
import com.brarivik.hospitalonline.bean.event.RefreshOfflineAptEvent;
import com.brarivik.hospitalonline.http.api.OfflineAppointmentApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.AptOfflineAdapter;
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

public class AppointmentOfflineListFragment extends BaseLazyFragment {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Next page to request. It advances only when a response carries rows, and refresh, freshList
     * and paySuccess reset it to 1.
     */
    private int page = 1;
    private int rows = 10;
    /**
     * Adapter data. The pay handler and paySuccess read it; the fetch and the reset paths mutate
     * it in place.
     */
    List<AptOfflineItemInfo> aptOfflineItemInfoList = new ArrayList<>();
    private AptOfflineAdapter aptOfflineAdapter;
    //门诊预约api
    private OfflineAppointmentApi offlineAppointmentApi = RetrofitClient.getInstance().create(OfflineAppointmentApi.class);


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_appointment_list;
    }

    @Override
    protected void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        aptOfflineAdapter = new AptOfflineAdapter(R.layout.item_apt_offline, aptOfflineItemInfoList);
        aptOfflineAdapter.setEmptyView(R.layout.view_list_empty, rv);
        // Only clicks on the pay button, at positions inside the list, lead to the notice.
        aptOfflineAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (aptOfflineItemInfoList.size() > position) {
                if (view.getId() == R.id.btn_pay) {
                    // The notice has only a confirm button, so the cancel callback is left empty.
                    NoticeDialog.builder()
                            .hideCancel()
                            .setNotice("支付须知")
                            .setContentStr("您预约线下本院区/东院区门诊医生号源，请确认信息后缴费，如需退号请到线下本院区收费窗口办理！")
                            .setBtnStr("我知道了", "")
                            .showDialog(getChildFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                    // The order id is read from the list when the user confirms,
                                    // not when the button is tapped.
                                    checkPay(aptOfflineItemInfoList.get(position).getOrder_id());
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }
                            });
                }
            }
        });
        aptOfflineAdapter.bindToRecyclerView(rv);
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(true);
        // Page and rows are cleared first so page 1 is appended to an empty list instead of after
        // the old rows.
        refreshLayout.setOnRefreshListener((refreshlayout) -> {
            page = 1;
            aptOfflineItemInfoList.clear();
            aptOfflineAdapter.notifyDataSetChanged();
            getOfflineAptList();
        });
        // Load-more keeps page, so the next page is fetched and appended.
        refreshLayout.setOnLoadMoreListener((refreshLayout1) -> getOfflineAptList());
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitBusiness() {
        // The list stays hidden until the first response finishes; onFinish shows it and closes
        // the loading dialog.
        rv.setVisibility(View.INVISIBLE);
        getBaseActivity().showLoadingDialog("加载中...");

        getOfflineAptList();
    }

    private void getOfflineAptList() {
        offlineAppointmentApi.getOfflineAptList(page, rows).compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<ListResp<AptOfflineItemInfo>>() {

                    @Override
                    protected void onSuccess(BaseCallModel<ListResp<AptOfflineItemInfo>> model) {
                        ListResp<AptOfflineItemInfo> data = model.getData();
                        // Only a non-empty page advances page; an empty or missing page leaves it
                        // for the next attempt.
                        if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                            page += 1;
                            aptOfflineItemInfoList.addAll(data.getRows());
                            aptOfflineAdapter.notifyDataSetChanged();
                        }
                        // When the appended size reaches the server total, load-more turns off and
                        // a toast says everything is loaded. For example, total 15 with rows 10
                        // stops after the second page, at sizes 10 then 15. Null data keeps
                        // load-more on.
                        if (data != null && aptOfflineItemInfoList.size() == data.getTotal()) {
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
                        // Ends both indicators because this fetch serves both refresh and
                        // load-more. The null check covers a refreshLayout cleared by unbind.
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
     * Asks the server for payment info on orderId while a loading dialog shows. Only a response
     * with data navigates to the web route, passing the order id and the returned info as
     * his_info. A failure shows the message as a toast.
     */
    final void checkPay(String orderId) {
        getBaseActivity().showLoadingDialog();
        offlineAppointmentApi.checkPay(orderId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<HisPayBean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<HisPayBean> model) {
                        if (model.getData() != null) {
                            ARouter.getInstance().build("/activity/web")
                                    .withInt("web_type", 1)
                                    .withString("order_id", orderId)
                                    .withString("order_form", "4")
                                    .withParcelable("his_info", model.getData())
                                    .navigation();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(getContext(), message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the dialog opened at the start of checkPay.
                        getBaseActivity().closeLoadingDialog();
                    }
                });
    }

    /**
     * 刷新线下预约列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshList(RefreshOfflineAptEvent event) {
        // Same reset as pull-to-refresh, triggered on the main thread by a RefreshOfflineAptEvent.
        page = 1;
        aptOfflineItemInfoList.clear();
        aptOfflineAdapter.notifyDataSetChanged();
        getOfflineAptList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(PaySuccessEvent paySuccess) {
        // Reloads the whole list when the paid order is in it, and ignores orders that are not.
        // The return stops at the first match, so duplicate matches cause a single reload.
        for (int i = 0; i < aptOfflineItemInfoList.size(); i++) {
            if (aptOfflineItemInfoList.get(i).getOrder_id().equals(paySuccess.getOrderId())) {
                page = 1;
                aptOfflineItemInfoList.clear();
                aptOfflineAdapter.notifyDataSetChanged();
                getOfflineAptList();
                return;
            }
        }
    }
}

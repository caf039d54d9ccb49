/*
 * Shows a paged list of prescriptions for the current regular_id, optionally filtered by type,
 * with a separate list of rule tips beneath it. initData calls freshData, which resets the page
 * and the rows and then starts getPrescriptionList. Pull-to-refresh, load-more and three EventBus
 * handlers all feed that same path, and every reload shares the page counter and
 * prescriptionListInfoList with the adapter. Row buttons either preview the prescription PDF or
 * fetch pay info and route to a web payment screen or a detail screen. With regular_id 0 nothing
 * is requested and the refresh controls end at once.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HisHealthPayInfo;
import com.brarivik.hospitalonline.bean.HisPrescriptionInfo;
import com.brarivik.hospitalonline.bean.PrescriptionListInfo;
import com.brarivik.hospitalonline.bean.RuleInfo;
import com.brarivik.hospitalonline.bean.event.CheckPayEvent;
import com.brarivik.hospitalonline.bean.event.PaySuccessEvent;
import com.brarivik.hospitalonline.bean.event.RegularChangeEvent;
import com.brarivik.hospitalonline.http.api.HospitalApi;
import com.brarivik.hospitalonline.http.api.PrescriptionApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.HisPrescriptionListAdapter;
import com.brarivik.hospitalonline.ui.adapter.HisRuleAdapter;
import com.brarivik.hospitalonline.ui.base.BaseLazyFragment;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HisPrescriptionFragment extends BaseLazyFragment {

    @BindView(R.id.rv_inspection)
    RecyclerView rvInspection;
    @BindView(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    /**
     * Type filter taken from the "type_id" argument; 0 means no filter, and other values are sent
     * as text.
     */
    int type;
    /**
     * Id the list belongs to, from the "regular_id" argument or a RegularChangeEvent; list
     * requests start only when it is nonzero.
     */
    int regular_id;
    @BindView(R.id.rv_tip)
    RecyclerView rvTip;

    /**
     * The adapter is built over this same list, so changes made here show after
     * notifyDataSetChanged.
     */
    private List<PrescriptionListInfo> prescriptionListInfoList = new ArrayList<>();
    private HisPrescriptionListAdapter hisPrescriptionListAdapter;
    private HisRuleAdapter ruleAdapter;
    /**
     * Next page to request, counted from 1; it moves forward only when a full page comes back.
     */
    private int page = 1;
    /**
     * Page size, also used as the threshold for deciding whether another page may exist.
     */
    private int rows = 10;
    private PrescriptionApi prescriptionApi;
    private HospitalApi hospitalApi;

    /**
     * Both API services are created in the constructor, so they exist before any lifecycle
     * callback issues a request.
     */
    public HisPrescriptionFragment() {
        prescriptionApi = RetrofitClient.getInstance().create(PrescriptionApi.class);
        hospitalApi = RetrofitClient.getInstance().create(HospitalApi.class);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_inspection;
    }

    @Override
    protected void initView() {
        // Child clicks look the row up by adapter position in prescriptionListInfoList and act on
        // its order number.
        hisPrescriptionListAdapter = new HisPrescriptionListAdapter(R.layout.item_prescription_list, prescriptionListInfoList);
        hisPrescriptionListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PrescriptionListInfo prescriptionListInfo = prescriptionListInfoList.get(position);
            switch (view.getId()) {
                // Pay button: fetch the pay details first, then route according to what comes
                // back.
                case R.id.btn_pay:
                    getHealthPay(prescriptionListInfo.getOrderno());
                    break;
                // Check button: fetch the prescription PDF address and preview it as a network
                // image.
                case R.id.btn_check:
                    getPrescriptionPdf(prescriptionListInfo.getOrderno());
                    break;
                default:
                    break;
            }
        });
        rvInspection.setLayoutManager(new LinearLayoutManager(getContext()));
        rvInspection.setAdapter(hisPrescriptionListAdapter);
        // The adapter shows this view while the list holds no rows, for example right after
        // freshData clears it.
        hisPrescriptionListAdapter.setEmptyView(R.layout.view_list_empty, rvInspection);
        // Pull-to-refresh reloads without hiding the list.
        slRefresh.setOnRefreshListener(refreshLayout -> {
            freshData(false);
            // With no regular_id, freshData starts no request, so nothing else would stop the
            // spinner.
            if (regular_id == 0) {
                refreshLayout.finishRefresh();
            }
        });
        slRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Requests the next page without clearing, because page already points past the last
            // full page.
            if (regular_id != 0) {
                getPrescriptionList();
            } else {
                refreshLayout.finishLoadMore();
            }
        });
        // Rule tips use a second adapter and list, filled independently by getRules.
        ruleAdapter = new HisRuleAdapter(R.layout.view_his_rule_item_text_layout);
        rvTip.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTip.setAdapter(ruleAdapter);
    }

    @Override
    protected void initData() {
        // Passing true hides the list until the reload ends; getRules runs alongside it and does
        // not depend on regular_id.
        freshData(true);
        getRules();
    }

    @Override
    protected void lazyInitBusiness() {
    }

    /**
     * isFresh only decides whether the view is hidden; page and the rows are reset either way.
     */
    private void freshData(boolean isFresh) {
        if (regular_id != 0) {
            page = 1;
            prescriptionListInfoList.clear();
            // The adapter is notified right after clearing so it never shows rows the list no
            // longer holds.
            hisPrescriptionListAdapter.notifyDataSetChanged();
            if (isFresh) {
                rvInspection.setVisibility(View.INVISIBLE);
            }
            getPrescriptionList();
        }
    }

    /**
     * Every argument is sent as a string. page_str captures the page at call time, so a reply
     * stays tied to the page it asked for.
     */
    private void getPrescriptionList() {
        String regular_id_str = String.valueOf(regular_id);
        // Type 0 (the first tab) sends null so the list is not filtered by type; type 2, for
        // example, sends "2".
        String type_id_str = type == 0 ? null : String.valueOf(type);
        String page_str = String.valueOf(page);
        String rows_str = String.valueOf(rows);
        prescriptionApi.getPrescriptionList(regular_id_str, type_id_str, page_str, rows_str)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> {
                    // The loading dialog appears only when both this fragment and its parent
                    // report being visible, so tabs that are off screen reload silently.
                    if (getParentFragment() != null && getParentFragment().getUserVisibleHint() &&
                            getUserVisibleHint()) {
                        if (getBaseActivity() != null) {
                            getBaseActivity().showLoadingDialog();
                        }
                    }
                })
                .subscribe(new HttpResultObserver<List<PrescriptionListInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<PrescriptionListInfo>> model) {
                        // Load-more is enabled only after a full page. With rows 10, a first reply
                        // of 10 sets page to 2 and keeps load-more on; a next reply of 4 turns it
                        // off and leaves page at 2.
                        if (model.getData() == null || model.getData().size() == 0) {
                            if (slRefresh != null) {
                                slRefresh.setEnableLoadMore(false);
                            }
                        } else if (model.getData().size() >= rows) {
                            // Derived from page_str rather than page, so a reply advances from the
                            // page it actually requested.
                            page = Integer.parseInt(page_str) + 1;
                            if (slRefresh != null) {
                                slRefresh.setEnableLoadMore(true);
                            }
                        } else {
                            if (slRefresh != null) {
                                slRefresh.setEnableLoadMore(false);
                            }
                        }
                        // Appending lets load-more extend the list. A refresh relies on the
                        // earlier clear and on this one, so that two overlapping reloads
                        // (PaySuccessEvent comes twice) list each row once.
                        if ("1".equals(page_str)) prescriptionListInfoList.clear();
                        if (model.getData() != null) {
                            prescriptionListInfoList.addAll(model.getData());
                        }
                        hisPrescriptionListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String message) {
                        // Errors are toasted under the same visibility test used for the loading
                        // dialog.
                        if (getParentFragment() != null && getParentFragment().getUserVisibleHint() &&
                                getUserVisibleHint()) {
                            ToastUtils.showToast(getContext(), message);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Ends both the refresh and the load-more animations, because this
                        // observer serves both gestures.
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadMore();
                        }
                        // Closed under the same visibility test that opened it.
                        if (getParentFragment() != null && getParentFragment().getUserVisibleHint() &&
                                getUserVisibleHint()) {
                            if (getBaseActivity() != null) {
                                getBaseActivity().closeLoadingDialog();
                            }
                        }
                        // Undoes the hiding done by freshData(true).
                        if (rvInspection != null && rvInspection.getVisibility() == View.INVISIBLE) {
                            rvInspection.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * No loading dialog is shown here. An empty or null address is ignored, and failures are
     * toasted without any visibility test.
     */
    private void getPrescriptionPdf(String orderno) {
        prescriptionApi.getPrescriptionPdf(orderno)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> model) {
                        String data = model.getData();
                        if (!TextUtils.isEmpty(data)) {
                            ImageUtils.previewNetPhoto(getBaseActivity(), data);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(getContext(), message);
                    }
                });
    }

    /**
     * Unlike the list request, this shows and closes the loading dialog with no visibility test,
     * since it starts only from a row tap.
     */
    private void getHealthPay(String orderNum) {
        prescriptionApi.getPrescriptionInfo(orderNum)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> getBaseActivity().showLoadingDialog())
                .subscribe(new HttpResultObserver<HisPrescriptionInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<HisPrescriptionInfo> model) {
                        HisPrescriptionInfo hisPrescriptionInfo = model.getData();
                        // When pay info is present, opens the web screen with web_type 1,
                        // order_form "3" and the pay info as a parcelable; otherwise opens the
                        // detail screen by order number.
                        if (hisPrescriptionInfo.getHisHealthPayInfo() != null) {
                            HisHealthPayInfo payInfo = hisPrescriptionInfo.getHisHealthPayInfo();
                            ARouter.getInstance().build("/activity/web")
                                    .withInt("web_type", 1)
                                    .withString("order_form", "3")
                                    .withParcelable("his_health_pay_info", payInfo)
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/activity/his/prescription/detail")
                                    .withString("order_no", orderNum)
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
                        getBaseActivity().closeLoadingDialog();
                    }
                });
    }

    /**
     * "6" is passed to getRules as is; an empty or failed reply hides the tip list rather than
     * leaving it blank.
     */
    private void getRules() {
        hospitalApi.getRules("6")
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<RuleInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<RuleInfo>> model) {
                        if (model.getData() == null || model.getData().size() == 0) {
                            rvTip.setVisibility(View.GONE);
                        } else {
                            ruleAdapter.setNewData(model.getData());
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        rvTip.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Reloads without hiding the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(PaySuccessEvent paySuccessEvent) {
        freshData(false);
    }

    /**
     * Stores the new regular_id before reloading, because freshData reads it to decide whether to
     * request at all; a change to 0 leaves the old rows in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRegular(RegularChangeEvent regularChangeEvent) {
        regular_id = regularChangeEvent.getRegular_id();
        freshData(true);
    }

    /**
     * Full reload with the list hidden, following the same path as initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkSuccess(CheckPayEvent checkPayEvent) {
        freshData(true);
    }
}

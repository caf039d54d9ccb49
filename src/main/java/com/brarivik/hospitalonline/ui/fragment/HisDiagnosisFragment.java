/*
 * Lists a patient's examination and test orders page by page, with rule tips beneath, and starts
 * the detail, consent and payment flows from taps on a row. regular_id (the patient) and type (a
 * filter, 0 for none) come from the arguments and from RegularChangeEvent. Every reload goes
 * through freshData, which resets page and index and calls getDiagnosisList; its observer appends
 * rows and enables load-more only after a full page. index keeps the tapped row so that later
 * EventBus events act on the same order. Payment runs getPayInfo, then checkPay, then a web page,
 * unless the server first points to a pending prescription.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.CheckPayRequest;
import com.brarivik.hospitalonline.bean.DiagnosisAgreeInfoItem;
import com.brarivik.hospitalonline.bean.DiagnosisAgreeParam;
import com.brarivik.hospitalonline.bean.DiagnosisInfo;
import com.brarivik.hospitalonline.bean.HisPayBean;
import com.brarivik.hospitalonline.bean.HisPayInfo;
import com.brarivik.hospitalonline.bean.RuleInfo;
import com.brarivik.hospitalonline.bean.event.CheckPayEvent;
import com.brarivik.hospitalonline.bean.event.DiagnosisAgreeEvent;
import com.brarivik.hospitalonline.bean.event.PaySuccessEvent;
import com.brarivik.hospitalonline.bean.event.RegularChangeEvent;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.api.HospitalApi;
import com.brarivik.hospitalonline.http.api.InspectionApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.DiagnosisAdapter;
import com.brarivik.hospitalonline.ui.adapter.HisRuleAdapter;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.base.BaseLazyFragment;
import com.brarivik.hospitalonline.ui.dialog.CheckPayDialog;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 检验检查
 */
public class HisDiagnosisFragment extends BaseLazyFragment {

    /**
     * 0 means no filter: getDiagnosisList then sends null as disease, and only with 0 does an
     * empty result raise the no-orders toast. refreshAgree also ignores events whose type_id
     * differs from this value.
     */
    @Autowired(name = "type_id")
    int type;
    /**
     * Patient id, sent as patient_id. With 0, freshData and load-more send no request, and the
     * refresh listener stops the spinner itself.
     */
    @Autowired(name = "regular_id")
    int regular_id;
    @Autowired(name = "check_type")
    String checkType;

    @BindView(R.id.rv_inspection)
    RecyclerView rvInspection;
    @BindView(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    @BindView(R.id.rv_tip)
    RecyclerView rvTip;

    /**
     * Holds the rows by adapter position: click and event handlers read them with get(i) or
     * get(index). The list is cleared and refilled in place, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<DiagnosisInfo> diagnosisInfoList = new ArrayList<>();
    private DiagnosisAdapter diagnosisAdapter;
    private HisRuleAdapter ruleAdapter;

    /**
     * page is the next page to ask for and moves on only after a full page of rows arrives. rows
     * is the page size. index is the last tapped row, or -1 when none was tapped since the last
     * reload.
     */
    private int page = 1, rows = 10, index = -1;

    private InspectionApi inspectionApi = RetrofitClient.getInstance().create(InspectionApi.class);
    private AppointmentApi mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);
    private HospitalApi hospitalApi = RetrofitClient.getInstance().create(HospitalApi.class);


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_inspection;
    }


    @Override
    protected void initView() {

        diagnosisAdapter = new DiagnosisAdapter(R.layout.item_diagnosis, diagnosisInfoList);
        // Clicks on a row's child views land here. A row whose is_sign is "0" first opens the
        // consent dialog. The dialog gets view_id so that refreshAgree can later run the detail or
        // pay action that matches the clicked view.
        diagnosisAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            // Saved before branching, because refreshAgree, paySuccess and getAgreeCheckInfo use
            // it after this handler returns.
            index = i;
            String sign = diagnosisInfoList.get(i).getIs_sign();
            if (!TextUtils.isEmpty(sign) && "0".equals(sign)) {
                // Copied into an ArrayList because withParcelableArrayList takes that type.
                ArrayList<DiagnosisAgreeInfoItem> list = new ArrayList<>(diagnosisInfoList.get(i).getAgree_info());
                ARouter.getInstance().build("/dialog/his/diagnosis/agree")
                        .withInt("type_id", type)
                        .withInt("regular_id", regular_id)
                        .withString("order_no", diagnosisInfoList.get(i).getOrderno())
                        .withInt("view_id", view.getId())
                        .withParcelableArrayList("agree_list", list)
                        .navigation();
            } else {
                switch (view.getId()) {
                    case R.id.rl_diagnosis:
                        // Detail uses the row's own regular_id, not this fragment's field.
                        ARouter.getInstance().build("/activity/his/diagnosis/detail")
                                .withString("check_type", checkType)
                                .withInt("regular_id", diagnosisInfoList.get(i).getRegular_id())
                                .withString("order_no", diagnosisInfoList.get(i).getOrderno())
                                .navigation();
                        break;
                    case R.id.btn_pay:
                        getPayInfo(diagnosisInfoList.get(i));
                        break;
                    default:
                        break;
                }
            }
        });

        rvInspection.setLayoutManager(new LinearLayoutManager(getContext()));
        diagnosisAdapter.bindToRecyclerView(rvInspection);
        diagnosisAdapter.setEmptyView(R.layout.view_list_empty, rvInspection);

        // With regular_id 0, freshData does nothing, so the refresh spinner is stopped here;
        // otherwise getDiagnosisList's onFinish stops it.
        slRefresh.setOnRefreshListener(refreshLayout -> {
            freshData(false);
            if (regular_id == 0) {
                slRefresh.finishRefresh();
            }
        });

        slRefresh.setOnLoadMoreListener(refreshLayout -> {
            if (regular_id != 0) {
                // Asks for the page number stored in page, which the last full response has
                // already advanced.
                getDiagnosisList();
            } else {
                slRefresh.finishLoadMore();
            }
        });

        ruleAdapter = new HisRuleAdapter(R.layout.view_his_rule_item_text_layout);
        rvTip.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTip.setAdapter(ruleAdapter);
    }


    @Override
    protected void initData() {
        // Also called from the CheckPayDialog confirm button, so that path reloads the rules as
        // well as the list and hides the list until the answer arrives.
        freshData(true);
        getRules();
    }

    @Override
    protected void lazyInitBusiness() {
    }

    /**
     * Clears the rows and the selection, then loads page 1. The adapter is notified of the clear
     * at once. With isFirst the list stays hidden until onFinish shows it again.
     */
    private void freshData(boolean isFirst) {
        if (regular_id != 0) {
            // The old rows' positions are gone, so a saved index would point at the wrong order.
            index = -1;
            page = 1;
            diagnosisInfoList.clear();
            diagnosisAdapter.notifyDataSetChanged();
            if (isFirst) {
                rvInspection.setVisibility(View.INVISIBLE);
            }
            getDiagnosisList();
        }
    }

    //刷新常用就诊人切换数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRegular(RegularChangeEvent event) {
        // The new patient replaces the argument value for all later requests.
        regular_id = event.getRegular_id();
        freshData(true);
    }

    //刷新告知书部分内容展示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAgree(DiagnosisAgreeEvent event) {
        // Events with another type_id are ignored. index -1 means no row was tapped since the last
        // reload, so there is no order to continue.
        if (type != event.getType_id() || index == -1) return;
        // Repeats the click handler's switch for the row saved in index, using the view id that
        // came back in the event.
        switch (event.getView_id()) {
            case R.id.rl_diagnosis:
                ARouter.getInstance().build("/activity/his/diagnosis/detail")
                        .withString("check_type", checkType)
                        .withInt("regular_id", diagnosisInfoList.get(index).getRegular_id())
                        .withString("order_no", diagnosisInfoList.get(index).getOrderno())
                        .navigation();
                break;
            case R.id.btn_pay:
                getPayInfo(diagnosisInfoList.get(index));
                break;
            default:
                break;
        }
    }


    /**
     * Asks the server whether this order is tied to a prescription that still needs delivery
     * details. If so, the user is offered that prescription order; otherwise checkPay starts the
     * payment.
     */
    private void getPayInfo(DiagnosisInfo diagnosisInfo) {
        inspectionApi.getHisPayInfo(diagnosisInfo.getOrderno())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<HisPayInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<HisPayInfo> response) {
                        HisPayInfo orderInfo = response.getData();
                        // A null data object counts as no pending prescription and goes straight
                        // to checkPay.
                        if (orderInfo != null && orderInfo.isTo_prescription_detail()) {
                            NoticeDialog.builder()
                                    .setBtnStr("继续", "取消")
                                    .setNotice("系统检测到您有待支付的处方订单,请前往填写配送地址")
                                    .showDialog(getChildFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            // response.getData() is the same object as orderInfo,
                                            // which was already checked as non-null.
                                            ARouter.getInstance().build("/activity/his/prescription/detail")
                                                    .withString("order_no", response.getData().getOrder_no())
                                                    .navigation();
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            checkPay(diagnosisInfo);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(getContext(), message);
                    }
                });
    }

    private void getDiagnosisList() {
        // Local page and rows shadow the fields as strings. The local page is the number this
        // request asked for, and the callbacks below read it rather than the field.
        String patient_id, disease, page = String.valueOf(this.page),
                rows = String.valueOf(this.rows);
        patient_id = String.valueOf(regular_id);
        disease = type == 0 ? null : String.valueOf(this.type);
        inspectionApi.getDiagnosisList(patient_id, disease, page, rows, checkType)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> {
                    //父fragment与当前fragment都可见时才显示加载框
                    if (getParentFragment() != null &&
                            getParentFragment().getUserVisibleHint() &&
                            getUserVisibleHint() &&
                            getBaseActivity() != null) {
                        getBaseActivity().showLoadingDialog();
                    }
                })
                .subscribe(new HttpResultObserver<List<DiagnosisInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<DiagnosisInfo>> response) {
                        if (response.getData() == null || response.getData().size() == 0) {
                            // The no-orders toast fires only for the unfiltered list, and only
                            // when this fragment and its parent are both visible.
                            if (getParentFragment() != null &&
                                    HisDiagnosisFragment.this.type == 0 &&
                                    getParentFragment().getUserVisibleHint() &&
                                    getUserVisibleHint()) {
                                ToastUtils.showToast(getContext(), "当前就诊人无诊疗订单,请切换其他就诊人");
                            }
                            if (slRefresh != null) {
                                // No rows means no further page, so load-more is turned off.
                                slRefresh.setEnableLoadMore(false);
                            }
                        } else if (response.getData().size() >= HisDiagnosisFragment.this.rows) {
                            HisDiagnosisFragment.this.page = Integer.parseInt(page) + 1;
                            if (slRefresh != null) {
                                slRefresh.setEnableLoadMore(true);
                            }
                        } else {
                            if (slRefresh != null) {
                                slRefresh.setEnableLoadMore(false);
                            }
                        }
                        // Rows are appended here. freshData clears them and so does an answer of
                        // page 1, so two overlapping reloads (PaySuccessEvent comes twice) list
                        // each row once.
                        if ("1".equals(page)) diagnosisInfoList.clear();
                        // The empty branch above also lets a null list through, so it is checked
                        // again before adding.
                        if (response.getData() != null) {
                            diagnosisInfoList.addAll(response.getData());
                        }
                        diagnosisAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String message) {
                        // Errors are shown only when this fragment and its parent are both
                        // visible, so a hidden fragment stays silent.
                        if (getParentFragment() != null &&
                                getParentFragment().getUserVisibleHint() &&
                                getUserVisibleHint()) {
                            ToastUtils.showToast(getContext(), message);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure. It ends both the refresh and load-more
                        // animations, whichever one started the request.
                        super.onFinish();
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadMore();
                        }
                        //父fragment与当前fragment都可见时才关闭加载框
                        if (getParentFragment() != null &&
                                getParentFragment().getUserVisibleHint() &&
                                getUserVisibleHint() &&
                                getBaseActivity() != null) {
                            getBaseActivity().closeLoadingDialog();
                        }
                        // Undoes the hiding done by freshData(true), after success or failure
                        // alike.
                        if (rvInspection != null && rvInspection.getVisibility() == View.INVISIBLE) {
                            rvInspection.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Posts the order's card, order number, adm, sum and patient id with pay mode ALIPAY. The
     * loading dialog shown here is closed in onFinish whatever the result.
     */
    private void checkPay(DiagnosisInfo orderInfo) {
        getBaseActivity().showLoadingDialog();
        CheckPayRequest request = new CheckPayRequest();
        request.setCardno(orderInfo.getHis_patientcard());
        request.setOrderno(orderInfo.getOrderno());
        request.setAdm(orderInfo.getAdm());
        request.setPaymodecode("ALIPAY");
        request.setOrdersum(orderInfo.getOrdersum());
        request.setPatientid(orderInfo.getHis_patientid());
        mAppointmentApi.checkPay(request)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<HisPayBean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<HisPayBean> response) {
                        // A message containing the confirmation phrase is handled before the data.
                        // The user is shown CheckPayDialog, and confirming reloads the rules and
                        // the list through initData.
                        if (!TextUtils.isEmpty(response.getMsg()) && response.getMsg().contains("请确认")) {
                            CheckPayDialog.builder()
                                    .showDialog(getChildFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            initData();
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {

                                        }
                                    });
                        } else if (response.getData() != null) {
                            // Otherwise a non-null HisPayBean opens the web page with web_type 1
                            // and order_form "1", passing the bean as his_info together with the
                            // order id.
                            ARouter.getInstance().build("/activity/web")
                                    .withInt("web_type", 1)
                                    .withString("order_id", orderInfo.getOrder_id())
                                    .withString("order_form", "1")
                                    .withParcelable("his_info", response.getData())
                                    .navigation();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(getBaseActivity(), message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getBaseActivity().closeLoadingDialog();
                    }
                });
    }


    /**
     * If the tapped row still awaits consent, the consent check follows only that order's own
     * payment. The event is dropped for other order ids and when either fragment is hidden. Any
     * other case, including no tapped row, reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(PaySuccessEvent event) {
        if (index != -1 &&
                !TextUtils.isEmpty(diagnosisInfoList.get(index).getIs_sign()) &&
                diagnosisInfoList.get(index).getIs_sign().equals("0")) {
            if (!event.getOrderId().equals(diagnosisInfoList.get(index).getOrder_id())) return;
            if (getParentFragment() != null &&
                    getParentFragment().getUserVisibleHint() &&
                    getUserVisibleHint()) {
                getAgreeCheckInfo();
            }
        } else {
            freshData(false);
        }
    }


    private void getAgreeCheckInfo() {
        List<String> list = new ArrayList<>();
        // Collects the type of every consent item of the tapped row. The request sends these types
        // with the patient and the order number.
        for (DiagnosisAgreeInfoItem agreeInfoItem : diagnosisInfoList.get(index).getAgree_info()) {
            list.add(agreeInfoItem.getType());
        }
        DiagnosisAgreeParam param = new DiagnosisAgreeParam();
        param.setRegular_id(String.valueOf(regular_id));
        param.setOrder_no(diagnosisInfoList.get(index).getOrderno());
        param.setInfo_type_list(list);

        inspectionApi.getAgreeCheckInfo(param)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> response) {
                        // After the server records the consent check, the list is reloaded so the
                        // row's sign state is fetched anew.
                        freshData(false);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(getContext(), message);
                    }
                });
    }

    private void getRules() {
        // Loads tip rules with the fixed argument "7" into rvTip. An empty answer or a failure
        // hides rvTip instead.
        hospitalApi.getRules("7")
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<RuleInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<RuleInfo>> response) {
                        if (response.getData() == null || response.getData().size() == 0) {
                            rvTip.setVisibility(View.GONE);
                        } else ruleAdapter.setNewData(response.getData());
                    }

                    @Override
                    protected void onFail(String msg) {
                        rvTip.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Any CheckPayEvent reloads the list from page 1 and hides it until the answer arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkSuccess(CheckPayEvent event) {
        freshData(true);
    }

}

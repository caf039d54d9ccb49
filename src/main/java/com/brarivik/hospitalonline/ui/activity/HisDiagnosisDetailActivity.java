/*
 * Shows one examination order: a header with patient and order data, a list of check items, and
 * pay, cancel and refund controls whose visibility follows the order's status code. initData
 * resets the bottom controls and the list, then getDiagnosisDetail fetches the record using
 * checkType, order_no and regular_id. A successful fetch stores diagnosisDetail, which checkPay,
 * cancelOrder and the refund dialog read afterwards, so those actions expect a completed load.
 * Paying first calls getHisPayInfo to check for a pending prescription order; if there is none,
 * checkPay either asks for confirmation or opens the web payment page. Cancelling, refunding,
 * countdown expiry and a matching PaySuccessEvent all reload through initData, and the first three
 * also post a RegularChangeEvent carrying regular_id.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.CheckPayRequest;
import com.brarivik.hospitalonline.bean.DiagnosisDetail;
import com.brarivik.hospitalonline.bean.HisPayBean;
import com.brarivik.hospitalonline.bean.HisPayInfo;
import com.brarivik.hospitalonline.bean.event.PaySuccessEvent;
import com.brarivik.hospitalonline.bean.event.RegularChangeEvent;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.api.InspectionApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.DiagnosisDetailAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.component.MyCountdownView;
import com.brarivik.hospitalonline.ui.dialog.ApplyFARefundDialog2;
import com.brarivik.hospitalonline.ui.dialog.CheckPayDialog;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HisDiagnosisDetailActivity extends BaseActivity {

    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.rv_diagnosis_detail)
    RecyclerView rvDiagnosisDetail;
    @BindView(R.id.rl_btn_refund)
    RelativeLayout rlBtnRefund;
    @BindView(R.id.tv_order_fee)
    TextView tvOrderFee;
    @BindView(R.id.rl_btn_pay)
    RelativeLayout rlBtnPay;
    @BindView(R.id.ll_remaining_time)
    LinearLayout llRemainingTime;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.cdv_remaining_time)
    MyCountdownView cdvRemainingTime;
    @BindView(R.id.tv_refund_fee)
    TextView tvRefundFee;

    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_refund)
    TextView btnRefund;

    @BindView(R.id.btn_pay)
    TextView btnPay;
    /**
     * These views belong to the adapter's header layout, not the activity layout, so initView
     * looks them up in the inflated header instead of binding them.
     */
    private TextView tvName, tvSexAge, tvDept, tvDoctorName, tvOrderTime, tvOderNo, tvCardNo, tvRemark;
    private LinearLayout llRemark;

    /**
     * Created once in initView and reused for every refund tap.
     */
    private ApplyFARefundDialog2 applyFARefundDialog;

    /**
     * Stays null until the first successful getDiagnosisDetail; checkPay, cancelOrder and the
     * refund commit callback dereference it without checking.
     */
    private DiagnosisDetail diagnosisDetail;
    /**
     * The adapter holds this exact list instance, so reloads clear and refill it in place;
     * assigning a new list would disconnect it from the adapter.
     */
    private List<DiagnosisDetail.CheckListBean> diagnosisDetailList = new ArrayList<>();
    private DiagnosisDetailAdapter diagnosisDetailAdapter;
    private InspectionApi inspectionApi = RetrofitClient.getInstance().create(InspectionApi.class);
    private AppointmentApi mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);

    /**
     * Together with order_no and regular_id, this is package-visible so the injector can write it
     * from the Intent extras. All three are sent with the detail request and with the navigations
     * below.
     */
    String checkType;
    String order_no;

    int regular_id;

    /**
     * Formats the order's receive time using the device's default locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    @Override
    protected int getContentLayout() {
        return R.layout.activity_his_diagnosis_detail;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        // The top background height is the status bar height plus 621 mm-based units, which
        // AutoSizeUtils converts to pixels.
        rlTopBg.getLayoutParams().height = ScreenUtils.getStatusBarHeight() + AutoSizeUtils.mm2px(this, 621);
        tvTitle.setText(getTitle());

        initApplyFARefundDialog();

        // throttleFirst(1, SECONDS) accepts the first tap and drops further taps for one second,
        // so a double tap triggers the action only once. The other buttons use the same pattern.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> onBackPressed());

        diagnosisDetailAdapter = new DiagnosisDetailAdapter(R.layout.item_diagnosis_detail, diagnosisDetailList);
        View headerView = View.inflate(this, R.layout.view_diagnosis_detail_header, null);
        tvName = headerView.findViewById(R.id.tv_name);
        tvSexAge = headerView.findViewById(R.id.tv_sex_age);
        tvDept = headerView.findViewById(R.id.tv_dept);
        tvDoctorName = headerView.findViewById(R.id.tv_doctor_name);
        tvOrderTime = headerView.findViewById(R.id.tv_order_time);
        tvOderNo = headerView.findViewById(R.id.tv_order_no);
        tvCardNo = headerView.findViewById(R.id.tv_card_no);
        llRemark = headerView.findViewById(R.id.ll_remark);
        tvRemark = headerView.findViewById(R.id.tv_remark);

        diagnosisDetailAdapter.addHeaderView(headerView);
        // Only taps on the item row's rl_diagnosis_detail child are handled. They open the
        // inspection detail with the order identifiers and the tapped item's code.
        diagnosisDetailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.rl_diagnosis_detail) {
                ARouter.getInstance().build("/activity/his/inspection/detail")
                        .withInt("regular_id", regular_id)
                        .withString("order_no", order_no)
                        .withString("item_code",diagnosisDetailList.get(position).getItem_code())
                        .navigation();
            }
        });
        rvDiagnosisDetail.setLayoutManager(new LinearLayoutManager(this));
        rvDiagnosisDetail.setAdapter(diagnosisDetailAdapter);

        RxView.clicks(btnPay).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> getPayInfo());

        RxView.clicks(btnRefund).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    // The dialog exists because initApplyFARefundDialog ran earlier in initView;
                    // the showing check prevents opening it a second time.
                    if (applyFARefundDialog != null && !applyFARefundDialog.isShowing()) {
                        applyFARefundDialog.show();
                    }
                });


        RxView.clicks(btnCancel).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    // Asks for confirmation first; the dialog is dismissed before cancelOrder
                    // sends its request.
                    NoticeDialog.builder().setNotice("您确定是否取消订单")
                            .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                    cancelOrder();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                });

    }

    @Override
    protected void initData() {
        // Clearing the list before a reload stops refetched items from being appended after the
        // old ones.
        if (diagnosisDetailList.size() != 0) {
            diagnosisDetailList.clear();
        }
        // The bottom controls start hidden, and updateHeader shows again only the ones the status
        // needs. tvOrderFee and tvTip are not reset here; only statuses 11 to 14 change them.
        rlBtnPay.setVisibility(View.GONE);
        tvRefundFee.setVisibility(View.GONE);
        llRemainingTime.setVisibility(View.GONE);
        rlBtnRefund.setVisibility(View.GONE);
        getDiagnosisDetail();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish after the default back handling.
        finish();
    }

    /**
     * Fills the header and bottom bar from the order info. Null text fields become empty strings,
     * and amounts get a ¥ prefix; for example, an ordersum of "25.00" displays as "¥25.00", while
     * null displays as "".
     */
    private void updateHeader(DiagnosisDetail.RegularInfoBean regularInfoBean) {
        String status = regularInfoBean.getStatus_str() == null ? "" : regularInfoBean.getStatus_str();
        String orderFee = regularInfoBean.getOrdersum() == null ? "" : "¥" + regularInfoBean.getOrdersum();
        String refundFee = regularInfoBean.getCancel_value() == null ? "" : "¥" + regularInfoBean.getCancel_value();


        // If the status is null or empty, the switch is skipped. An unrecognised code matches no
        // case. In both situations, only the initData defaults and the common updates after the
        // switch apply.
        String regular_status = regularInfoBean.getStatus();
        if (!TextUtils.isEmpty(regular_status)) {
            switch (regular_status) {

                case "0":
                case "10":
                    // unpaid: show the pay button and countdown until the order expires
                    tvRefundFee.setVisibility(View.GONE);
                    // DataUtils.getMillsTime converts overdue_time to milliseconds. The pay bar
                    // and countdown appear only while that moment is still in the future;
                    // otherwise they are hidden and the countdown is stopped.
                    if (DataUtils.getMillsTime(regularInfoBean.getOverdue_time()) > System.currentTimeMillis()) {
                        rlBtnPay.setVisibility(View.VISIBLE);
                        // INVISIBLE hides the cancel button but keeps its space in the layout. It
                        // is hidden when mb_item is empty or "0".
                        if (TextUtils.isEmpty(regularInfoBean.getMb_item()) || "0".equals(regularInfoBean.getMb_item())) {
                            btnCancel.setVisibility(View.INVISIBLE);
                        } else {
                            btnCancel.setVisibility(View.VISIBLE);
                        }
                        llRemainingTime.setVisibility(View.VISIBLE);
                        cdvRemainingTime.start(regularInfoBean.getOverdue_time());
                        // When the countdown reaches zero, updateStatus is sent for order_no. On
                        // success the screen reloads and a RegularChangeEvent is posted; on
                        // failure a toast shows the server message.
                        cdvRemainingTime.setOnCountdownEndListener(cv -> {
                            mAppointmentApi.updateStatus(null, order_no)
                                    .compose(bindToLifecycle())
                                    .compose(SchedulersUtils.applySchedulers())
                                    .subscribe(new HttpResultObserver() {
                                        @Override
                                        protected void onSuccess(BaseCallModel baseCallModel) {
                                            initData();
                                            EventBus.getDefault().post(new RegularChangeEvent(regular_id));
                                        }

                                        @Override
                                        protected void onFail(String msg) {
                                            ToastUtils.showToast(HisDiagnosisDetailActivity.this, msg);
                                        }
                                    });
                        });
                    } else {
                        rlBtnPay.setVisibility(View.GONE);
                        llRemainingTime.setVisibility(View.GONE);
                        cdvRemainingTime.stop();
                    }
                    break;
                // Statuses 8 and 9 show the refunded amount, built from cancel_value with the same
                // ¥ rule used for the order fee.
                case "8":
                case "9":
                    tvRefundFee.setVisibility(View.VISIBLE);
                    tvRefundFee.setText("已退款金额\r\r" + refundFee);
                    break;
                // Statuses 11 through 14 hide the order total and show a fixed message for that
                // status in tvTip instead.
                case "11":
                    tvOrderFee.setVisibility(View.GONE);
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText("您的退费申请已通过审核，请前往线下办理");
                    break;
                case "12":
                    tvOrderFee.setVisibility(View.GONE);
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText("您的退费申请已提交，请等待医生审核");
                    break;
                case "13":
                    tvOrderFee.setVisibility(View.GONE);
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText("退费已办理成功，相关款项将在1~3个工作日沿原账户路径退回，请注意查收");
                    break;
                case "14":
                    tvOrderFee.setVisibility(View.GONE);
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText("您的订单已取消");
                    break;
            }
        }
        // These run for every status after the switch. The order fee text is set even when the
        // status hid the view.
        tvPayStatus.setText(status);
        tvOrderFee.setText("订单总额\r\r" + orderFee);
        // Any nonzero can_refund shows the refund bar, overriding the GONE set in initData.
        rlBtnRefund.setVisibility(regularInfoBean.getCan_refund() == 0 ? View.GONE : View.VISIBLE);

        String name = regularInfoBean.getRegular_name() == null ? "" : regularInfoBean.getRegular_name();
        // A null sex blanks the whole field, age included. Otherwise it reads "sex / age岁"; for
        // example, sex "F" and age 30 give "F / 30岁".
        String sex_age = regularInfoBean.getSex() == null ? "" : regularInfoBean.getSex() + " / " + regularInfoBean.getAge() + "岁";
        String dept_name = regularInfoBean.getDept_name() == null ? "" : regularInfoBean.getDept_name();
        String doctor_name = regularInfoBean.getDoctor_name() == null ? "" : regularInfoBean.getDoctor_name();
        // A receive_time of 0 leaves the field empty; any other value is converted to milliseconds
        // and formatted with sdf.
        String order_time = regularInfoBean.getReceive_time() == 0 ? "" : sdf.format(DataUtils.getMillsTime(regularInfoBean.getReceive_time()));
        // This local variable hides the order_no field, so the header shows the server's orderno
        // rather than the value from the Intent.
        String order_no = regularInfoBean.getOrderno() == null ? "" : regularInfoBean.getOrderno();
        String card_no = regularInfoBean.getHis_patientcard() == null ? "" : regularInfoBean.getHis_patientcard();

        tvName.setText(name);
        tvSexAge.setText(sex_age);
        tvDept.setText(dept_name);
        tvDoctorName.setText(doctor_name);
        tvOrderTime.setText(order_time);
        tvOderNo.setText(order_no);
        tvCardNo.setText(card_no);

        // The remark row is shown only when the remark is non-empty; otherwise it is removed from
        // the layout.
        if (!TextUtils.isEmpty(regularInfoBean.getRemark())) {
            llRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(regularInfoBean.getRemark());
        } else {
            llRemark.setVisibility(View.GONE);
        }


    }


    /**
     * The loading dialog opens when the request is subscribed and closes in onFinish. On success,
     * the response is stored, the header is filled, and the check items are appended to the list
     * the adapter already holds.
     */
    private void getDiagnosisDetail() {
        inspectionApi.getDiagnosisDetail(checkType, order_no, String.valueOf(regular_id))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.<BaseCallModel<DiagnosisDetail>>applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<DiagnosisDetail>() {
                    @Override
                    protected void onSuccess(BaseCallModel<DiagnosisDetail> baseCallModel) {
                        diagnosisDetail = baseCallModel.getData();
                        updateHeader(diagnosisDetail.getRegular_info());
                        diagnosisDetailList.addAll(diagnosisDetail.getCheck_list());
                        // The adapter is notified after addAll because it reads the shared list
                        // directly.
                        diagnosisDetailAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(HisDiagnosisDetailActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Asks the server whether a prescription order is waiting for payment. If so, the user can go
     * to that prescription's detail page, using the order number returned by the server. If the
     * data is null or the flag is false, payment continues to checkPay.
     */
    private void getPayInfo() {
        inspectionApi.getHisPayInfo(order_no)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<HisPayInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<HisPayInfo> baseCallModel) {
                        final HisPayInfo data = baseCallModel.getData();
                        if (data != null && data.isTo_prescription_detail()) {
                            NoticeDialog.builder().setBtnStr("继续", "取消").setNotice("系统检测到您有待支付的处方订单,请前往填写配送地址")
                                    .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            ARouter.getInstance().build("/activity/his/prescription/detail")
                                                    .withString("order_no", baseCallModel.getData().getOrder_no())
                                                    .navigation();
                                            dialog.dismiss();
                                            // Closes this screen after navigating to the
                                            // prescription page; choosing cancel only dismisses
                                            // the dialog.
                                            finish();
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            checkPay();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(HisDiagnosisDetailActivity.this, msg);
                    }
                });

    }

    /**
     * Builds the payment check from the loaded order info, with the pay mode fixed to "ALIPAY". It
     * runs only after getPayInfo succeeds, and the loading dialog is shown immediately rather than
     * on subscribe.
     */
    private void checkPay() {
        showLoadingDialog();

        CheckPayRequest request = new CheckPayRequest();
        request.setCardno(diagnosisDetail.getRegular_info().getHis_patientcard());
        request.setOrderno(diagnosisDetail.getRegular_info().getOrderno());
        request.setAdm(diagnosisDetail.getRegular_info().getAdm());
        request.setPaymodecode("ALIPAY");
        request.setOrdersum(diagnosisDetail.getRegular_info().getOrdersum());
        request.setPatientid(diagnosisDetail.getRegular_info().getHis_patientid());


        mAppointmentApi.checkPay(request)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.<BaseCallModel<HisPayBean>>applySchedulers())
                .subscribe(new HttpResultObserver<HisPayBean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<HisPayBean> baseCallModel) {
                        // A server message containing "请确认" opens CheckPayDialog instead of
                        // paying, and confirming it reloads the order.
                        if (!TextUtils.isEmpty(baseCallModel.getMsg()) && baseCallModel.getMsg().contains("请确认")) {
                            CheckPayDialog.builder().showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    initData();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }
                            });
                        } else if (baseCallModel.getData() != null) {
                            ARouter.getInstance().build("/activity/web")
                                    .withInt("web_type", 1)
                                    .withString("order_id", diagnosisDetail.getRegular_info().getOrder_id())
                                    .withString("order_form", "1")
                                    .withParcelable("his_info", baseCallModel.getData())
                                    .navigation();
                            finish();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(HisDiagnosisDetailActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Cancels using order_id from the loaded order info, not the order_no extra. On success it
     * shows the server message, reloads and posts a RegularChangeEvent.
     */
    final void cancelOrder() {
        inspectionApi.cancelOrder(diagnosisDetail.getRegular_info().getOrder_id())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog("提交中..."))
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel baseCallModel) {
                        ToastUtils.showToast(HisDiagnosisDetailActivity.this, baseCallModel.getMsg());
                        initData();
                        EventBus.getDefault().post(new RegularChangeEvent(regular_id));
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(HisDiagnosisDetailActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }


    private void initApplyFARefundDialog() {
        applyFARefundDialog = new ApplyFARefundDialog2(this);
        // On commit, the listener closes the dialog and sends the refund request with the chosen
        // reason and remark for the loaded order's id.
        applyFARefundDialog.setOnCommitListener((reason, remark) -> {
            applyFARefundDialog.dismiss();
            requestRefund(diagnosisDetail.getRegular_info().getOrder_id(), reason, remark);
        });
    }

    /**
     * The first API argument is sent as null. Success dismisses the dialog again, shows the server
     * message, reloads and posts a RegularChangeEvent.
     */
    private void requestRefund(String order_id, String reason, String remark) {

        mAppointmentApi.requestRefund(null, reason, remark, order_id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog("提交中..."))
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel baseCallModel) {
                        applyFARefundDialog.dismiss();
                        ToastUtils.showToast(HisDiagnosisDetailActivity.this, baseCallModel.getMsg());
                        initData();
                        EventBus.getDefault().post(new RegularChangeEvent(regular_id));
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(HisDiagnosisDetailActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });

    }


    /**
     * Runs on the main thread. It reloads only when the event's order id equals the loaded order's
     * id, so events arriving before the first load are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(PaySuccessEvent event) {
        if (diagnosisDetail != null && event.getOrderId().equals(diagnosisDetail.getRegular_info().getOrder_id()))
            initData();
    }
}

/*
 * Screen where the user enters a shipping address for a hospital prescription order and then
 * either pays or just submits it. One shared PrescriptionAddress object is built from the injected
 * order and kept up to date by the text-change subscriptions and the area picker. The pay button
 * checks its fields in a fixed order and then posts it through addShippingAddress. When the save
 * succeeds, point_type "1" opens a pay notice dialog whose commit triggers a payment check, and
 * point_type "2" opens the success page. The payment check either asks the user to confirm,
 * posting a CheckPayEvent, or opens the web payment page with the returned data.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Address;
import com.brarivik.hospitalonline.bean.CheckPayRequest;
import com.brarivik.hospitalonline.bean.HisPayBean;
import com.brarivik.hospitalonline.bean.PrescriptionAddress;
import com.brarivik.hospitalonline.bean.PrescriptionListInfo;
import com.brarivik.hospitalonline.bean.event.CheckPayEvent;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.dialog.CheckPayDialog;
import com.brarivik.hospitalonline.ui.dialog.HisPrescriptionPayDialog;
import com.brarivik.hospitalonline.ui.dialog.ZonesPickerDialog;
import com.brarivik.hospitalonline.utils.KeyboardUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能介绍：填写处方收货地址
 */
public class HisPrescriptionAddressActivity extends BaseActivity {

    /**
     * These view fields are assigned by the generated view binding from the layout IDs, so they
     * are null until binding runs and null again after unbind.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_zip)
    EditText etZip;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.btn_pay)
    TextView btnPay;

    /**
     * Filled from the launching intent by the generated Autowired injector. initView, initAddress
     * and initHisPayNoticeDialog all dereference it, so the activity must be started with this
     * extra.
     */
    @Autowired(name = "prescriptionListInfo")
    PrescriptionListInfo prescriptionListInfo;

    private ZonesPickerDialog zonesPickerDialog;
    /**
     * Copied from the order's point_type. "1" sends a successful save to the pay notice dialog and
     * "2" to the success page. Any other or empty value leaves the button label unchanged and does
     * nothing after a save.
     */
    private String pointType;
    /**
     * Request body sent by commitAddress. It is created in initAddress, and every text field
     * stores trimmed input into it, so validation and the request see values without surrounding
     * spaces.
     */
    private PrescriptionAddress prescriptionAddress;
    /**
     * Created once in initHisPayNoticeDialog and reused; it is shown only after a successful save
     * when pointType is "1".
     */
    private HisPrescriptionPayDialog hisPrescriptionPayDialog;
    /**
     * True while an address save request is in flight.
     */
    private boolean committingAddress;

    /**
     * Both API clients are created when the activity object is constructed, so they exist before
     * any view callback runs.
     */
    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);
    private AppointmentApi mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);


    @Override
    protected int getContentLayout() {
        return R.layout.activity_his_prescription_address;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initData() {

    }

    /**
     * Order matters here. initAddress must create prescriptionAddress before the textChanges
     * subscriptions, because RxBinding emits each field's current text as soon as it subscribes,
     * and those callbacks write into the address object.
     */
    @Override
    protected void initView() {
        initAddress();
        tvTitle.setText(getTitle());
        createZonesChooseDialog();
        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap on back calls onBackPressed once.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onBackPressed();
                    }
                });
        // The same one-second throttle keeps a fast double tap from showing the picker fragment
        // twice; the null check covers a picker that has not been created.
        RxView.clicks(tvArea)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (zonesPickerDialog != null) {
                            zonesPickerDialog.show(getSupportFragmentManager(), null);
                        }
                    }
                });
        // Each edit stores trimmed text, so typing "  Li " saves "Li", and a name of only spaces
        // becomes empty and fails validation.
        RxTextView.textChanges(etName)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence s) throws Exception {
                        prescriptionAddress.setReceive_name(s.toString().trim());
                    }
                });
        RxTextView.textChanges(etPhone)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence s) throws Exception {
                        prescriptionAddress.setPhone(s.toString().trim());
                    }
                });
        RxTextView.textChanges(etZip)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence s) throws Exception {
                        prescriptionAddress.setPostal_code(s.toString().trim());
                    }
                });
        RxTextView.textChanges(etDetailAddress)
                .subscribe(s -> prescriptionAddress.setDetail_address(s.toString().trim()));
        // This click is not throttled; repeated taps during a save are dropped by the
        // committingAddress guard in commitAddress. The checks run top to bottom and stop at the
        // first failure with a toast, moving focus to the failing field where there is one.
        RxView.clicks(btnPay)
                .subscribe(o -> {
                    if (prescriptionAddress == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(prescriptionAddress.getReceive_name())) {
                        ToastUtils.showToast(HisPrescriptionAddressActivity.this, "请输入收货人姓名");
                        etName.requestFocus();
                        return;
                    }
                    // Only the length is checked: a 10-character value fails, and any 11-character
                    // value passes, whether or not it is all digits.
                    if (TextUtils.isEmpty(prescriptionAddress.getPhone()) || prescriptionAddress.getPhone().length() != 11) {
                        ToastUtils.showToast(HisPrescriptionAddressActivity.this, "请输入正确的电话号码");
                        etPhone.requestFocus();
                        return;
                    }
                    // The three names are set only by the area picker's confirm callback, so this
                    // fails until an area is chosen; no focus moves because the area is a
                    // TextView, not an input.
                    if (TextUtils.isEmpty(prescriptionAddress.getProvince_name())
                            || TextUtils.isEmpty(prescriptionAddress.getCity_name())
                            || TextUtils.isEmpty(prescriptionAddress.getDistrict_name())) {
                        ToastUtils.showToast(HisPrescriptionAddressActivity.this, "请选择地区");
                        return;
                    }
                    // The postal code must be exactly 6 characters after trimming; "10001" with 5
                    // characters is rejected.
                    if (TextUtils.isEmpty(prescriptionAddress.getPostal_code()) || prescriptionAddress.getPostal_code().length() != 6) {
                        ToastUtils.showToast(HisPrescriptionAddressActivity.this, "请输入正确邮政编码");
                        etZip.requestFocus();
                        return;
                    }
                    if (TextUtils.isEmpty(prescriptionAddress.getDetail_address())) {
                        ToastUtils.showToast(HisPrescriptionAddressActivity.this, "请输入详细地址");
                        etDetailAddress.requestFocus();
                        return;
                    }
                    commitAddress();
                });
        // The label and amount are joined by a carriage return; a null order sum shows the label
        // alone rather than the text "null".
        tvPay.setText("订单总额\r" + (prescriptionListInfo.getOrdersum() == null ? "" : prescriptionListInfo.getOrdersum()));
        initHisPayNoticeDialog();
    }

    /**
     * Besides the back arrow, this also runs from the payment confirm dialog. It hides the soft
     * keyboard after the default back handling and then finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KeyboardUtils.hideSoftInput(this);
        finish();
    }

    /**
     * Links the new address to the order through its order number and sets the pay button label
     * from point_type before any input arrives.
     */
    private void initAddress() {
        prescriptionAddress = new PrescriptionAddress();
        prescriptionAddress.setOrder_no(prescriptionListInfo.getOrderno());
        pointType = prescriptionListInfo.getPoint_type();
        if (!TextUtils.isEmpty(pointType)) {
            switch (pointType) {
                case "1":
                    btnPay.setText("去支付");
                    break;
                case "2":
                    btnPay.setText("提交");
                    break;
            }
        }
    }

    /**
     * The picker's confirm callback copies the chosen province, city and district into the
     * request. Each area's numeric ID becomes a string code, and its name is copied as is. The
     * Address object is built only so that getZonesStr can format the text shown in tvArea, and it
     * uses the district ID as the zone ID.
     */
    private void createZonesChooseDialog() {
        zonesPickerDialog = new ZonesPickerDialog();
        zonesPickerDialog.setOnZonesPickerDialogClickListener(new ZonesPickerDialog.OnZonesPickerDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog, Address.ZonesBean.AreaBean province, Address.ZonesBean.AreaBean city, Address.ZonesBean.AreaBean area) {
                Address address = new Address();
                address.setZone_id(area.getId());
                Address.ZonesBean zonesBean = new Address.ZonesBean();
                zonesBean.setProvince(province);
                zonesBean.setCity(city);
                zonesBean.setArea(area);
                address.setZones(zonesBean);

                // For example, a province with ID 11 and name "A" sets province_code "11" and
                // province_name "A".
                prescriptionAddress.setProvince_code(String.valueOf(province.getId()));
                prescriptionAddress.setProvince_name(province.getName());
                prescriptionAddress.setCity_code(String.valueOf(city.getId()));
                prescriptionAddress.setCity_name(city.getName());
                prescriptionAddress.setDistrict_code(String.valueOf(area.getId()));
                prescriptionAddress.setDistrict_name(area.getName());

                tvArea.setText(address.getZonesStr());
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The flag stops a second save request while one is pending and is cleared in onFinish, so the
     * user can tap again after a failed save.
     */
    private void commitAddress() {
        if (committingAddress) {
            return;
        }
        committingAddress = true;
        // The request is tied to the activity lifecycle and run on the shared schedulers before
        // anyone subscribes. The posted body is the live prescriptionAddress object.
        userApi.addShippingAddress(prescriptionAddress)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel model) {
                        // What happens after a successful save depends on pointType. For any value
                        // other than "1" or "2", nothing visible happens and the user stays on the
                        // form.
                        if (!TextUtils.isEmpty(pointType)) {
                            switch (pointType) {
                                case "1":
                                    // The isShowing check keeps a second success from stacking the
                                    // same dialog again.
                                    if (hisPrescriptionPayDialog != null && !hisPrescriptionPayDialog.isShowing()) {
                                        hisPrescriptionPayDialog.show();
                                    }
                                    break;
                                case "2":
                                    ARouter.getInstance().build("/activity/his/success")
                                            .withString("order_form", "3")
                                            .navigation();
                                    // Finishing after navigation removes this form from the back
                                    // stack, so going back from the success page skips it.
                                    finish();
                                    break;
                            }
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtils.showToast(HisPrescriptionAddressActivity.this, error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        committingAddress = false;
                    }
                });
    }

    /**
     * The dialog is created for this order's number. Its commit action dismisses it first and then
     * starts checkPay with the same injected order.
     */
    private void initHisPayNoticeDialog() {
        hisPrescriptionPayDialog = new HisPrescriptionPayDialog(this, prescriptionListInfo.getOrderno());
        hisPrescriptionPayDialog.setOnCommitListener(() -> {
            hisPrescriptionPayDialog.dismiss();
            //验证His处方状态
            checkPay(prescriptionListInfo);
        });
    }

    /**
     * Builds the payment check from the order fields, with the payment mode fixed to "ALIPAY". The
     * loading dialog shown here is closed in onFinish, whichever way the request ends.
     */
    private void checkPay(PrescriptionListInfo prescriptionListInfo) {
        showLoadingDialog();
        CheckPayRequest checkPayRequest = new CheckPayRequest();
        checkPayRequest.setCardno(prescriptionListInfo.getHis_patientcard());
        checkPayRequest.setOrderno(prescriptionListInfo.getOrderno());
        checkPayRequest.setAdm(prescriptionListInfo.getAdm());
        checkPayRequest.setPaymodecode("ALIPAY");
        checkPayRequest.setOrdersum(prescriptionListInfo.getOrdersum());
        checkPayRequest.setPatientid(prescriptionListInfo.getHis_patientid());
        mAppointmentApi.checkPay(checkPayRequest)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<HisPayBean>() {

                    @Override
                    protected void onSuccess(BaseCallModel<HisPayBean> model) {
                        // A message containing "请确认" opens a confirmation dialog instead of going
                        // to payment. Confirming posts CheckPayEvent for other screens, leaves
                        // this page and dismisses the dialog; cancel runs no code here.
                        if (!TextUtils.isEmpty(model.getMsg()) && model.getMsg().contains("请确认")) {
                            CheckPayDialog.builder().showDialog(getSupportFragmentManager(),
                                    new BaseDialogFragment.OnDialogClickListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            EventBus.getDefault().post(new CheckPayEvent());
                                            onBackPressed();
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                        }
                                    });
                        } else {
                            // Otherwise the web page opens only when data came back, carrying the
                            // order ID, order_form "2" and the returned HisPayBean as "his_info".
                            // With null data the user stays here once loading closes.
                            if (model.getData() != null) {
                                ARouter.getInstance().build("/activity/web")
                                        .withInt("web_type", 1)
                                        .withString("order_id", prescriptionListInfo.getOrder_id())
                                        .withString("order_form", "2")
                                        .withParcelable("his_info", model.getData())
                                        .navigation();
                                finish();
                            }
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtils.showToast(HisPrescriptionAddressActivity.this, error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }
}

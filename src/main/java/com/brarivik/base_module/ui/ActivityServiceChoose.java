/*
 * Lists the service packages offered for a device type, lets the user pick one, and then starts
 * payment for it. initData fetches packages with getServicePkg, dealData orders them into the list
 * backing the adapter, and a row tap records selectServiceInfo. Confirm calls getUserType, which
 * either shows the fee-type dialog (saveFee, then getPayInfo) or goes straight to getPayInfo. The
 * pay-info answer picks one of three paths: check payment status and open the success page, open
 * the web payment page, or warn about an unhandled order and offer to pay or cancel it. Every
 * request is bound to the activity lifecycle and runs through SchedulersUtils.
 */
package com.brarivik.base_module.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.base_module.R;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.bean.PaxzPayInfo;
import com.brarivik.base_module.bean.PaxzPayResult;
import com.brarivik.base_module.bean.PaxzServiceInfo;
import com.brarivik.base_module.bean.PaxzServicePackage;
import com.brarivik.base_module.bean.UserTypeInfo;
import com.brarivik.base_module.http.BaseApi;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.listener.RefreshListener;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.widget.NoticeDialog;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 用户服务选择
 */
public class ActivityServiceChoose extends BaseActivity {

    private TextView mTvNotice;
    private Button mBtnConfirm;
    private RecyclerView mRv;
    private ServiceChooseAdapter serviceChooseAdapter;
    /**
     * Backing list for the adapter and the index space for row clicks; dealData refills it in
     * place rather than replacing the object.
     */
    private List<PaxzServiceInfo> paxzServiceInfoList = new ArrayList<>();
    /**
     * Null until a row is tapped; confirm refuses to continue while it is null, and getPayInfo
     * reads its package id.
     */
    private PaxzServiceInfo selectServiceInfo;
    private BaseApi baseApi = RetrofitClient.getInstance().create(BaseApi.class);
    /**
     * Read from the device_type extra in initData; it is also sent with the pay-info request.
     */
    private String deviceType;
    public static RefreshListener listener;

    public static void newInstance(Context context, String deviceType) {
        Intent intent = new Intent(context, ActivityServiceChoose.class);
        intent.putExtra("device_type", deviceType);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.base_activity_service_choose;
    }

    @Override
    public void initView() {
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        mRv = findViewById(R.id.rv);
        mTvNotice = findViewById(R.id.tv_notice);
        mBtnConfirm = findViewById(R.id.btn_confirm);

        tvTitle.setText(getTitle());
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());

        serviceChooseAdapter = new ServiceChooseAdapter(R.layout.item_service_layout);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(serviceChooseAdapter);
        // Single selection: the tapped position is stored and flagged, every other row is
        // unflagged, then the whole list is redrawn. Tapping row 2 of 4 leaves only index 2
        // checked.
        serviceChooseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ll_service_content) {
                selectServiceInfo = paxzServiceInfoList.get(position);
                for (int i = 0; i < paxzServiceInfoList.size(); i++) {
                    if (position == i) {
                        paxzServiceInfoList.get(i).setCheck(true);
                    } else {
                        paxzServiceInfoList.get(i).setCheck(false);
                    }
                }
                serviceChooseAdapter.notifyDataSetChanged();
            }
        });

        // throttleFirst drops further taps for one second after a handled one, so a double tap
        // starts only one user-type request.
        RxView.clicks(mBtnConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (selectServiceInfo != null) {
                        getUserType();
                    } else {
                        ToastUtils.showToast("请选择套餐");
                    }
                });
    }

    @Override
    public void initData() {
        deviceType = getIntent().getStringExtra("device_type");
        // isEmpty is true for null or an empty string; in that case no package request is made and
        // the list stays empty.
        if (!TextUtils.isEmpty(deviceType)) {
            getServicePkg();
        }
    }

    /**
     * Each button passes its own fee-type code to saveFee along with the dialog, so saveFee can
     * close it.
     */
    private void showFeeSelect() {
        PaySelectDialog.builder()
                .showDialog(getSupportFragmentManager(), new PaySelectDialog.OnDialogClickListener() {
                    @Override
                    public void onNormalClick(Dialog dialog) {
                        saveFee("01", dialog);
                    }

                    @Override
                    public void onHealthClick(Dialog dialog) {
                        saveFee("WHA01", dialog);
                    }
                });
    }

    /**
     * Posts the chosen fee type for the current user. Both result callbacks are empty; closing the
     * dialog and moving on to getPayInfo happen in onFinish, so the flow continues without
     * checking the save outcome.
     */
    private void saveFee(String feeType, Dialog dialog) {
        baseApi.saveFee(SDKUtils.user_id, feeType)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseDataModel<String> model) {

                    }

                    @Override
                    protected void onFail(String msg) {

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialog.dismiss();
                        getPayInfo();
                    }
                });
    }

    private void getUserType() {
        baseApi.getUserType(SDKUtils.user_id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<UserTypeInfo>() {
                    @Override
                    protected void onSuccess(BaseDataModel<UserTypeInfo> model) {
                        String fee_type_code = model.getData().getFee_type_code();
                        // A missing code or the code 01 leads to the fee-type dialog; any other
                        // code skips the dialog and requests pay info directly.
                        if (TextUtils.isEmpty(fee_type_code) || fee_type_code.equals("01")){
                            showFeeSelect();
                        }else {
                            getPayInfo();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    private void getServicePkg() {
        baseApi.getServicePackage(deviceType)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<PaxzServicePackage>() {
                    @Override
                    protected void onSuccess(BaseDataModel<PaxzServicePackage> model) {
                        // The tips text is set first; the package list is processed only when the
                        // server returned one.
                        mTvNotice.setText(model.getData().getTips());
                        if (model.getData().getPackage_list() != null) {
                            dealData(model.getData().getPackage_list());
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Puts packages with service_type 0 first and 1 second, keeping server order within each
     * group; other types are dropped. The first item of each non-empty group is flagged to show
     * its service name. Types 1,0,1,0 become 0,0,1,1, with flags on the first and third items.
     */
    private void dealData(List<PaxzServiceInfo> paxzServiceInfoList) {
        List<PaxzServiceInfo> doctorList = new ArrayList<>();
        List<PaxzServiceInfo> deviceList = new ArrayList<>();
        for (PaxzServiceInfo paxzServiceInfo : paxzServiceInfoList) {
            switch (paxzServiceInfo.getService_type()) {
                case 0:
                    doctorList.add(paxzServiceInfo);
                    break;
                case 1:
                    deviceList.add(paxzServiceInfo);
                    break;
            }
        }
        if (doctorList.size() != 0) {
            doctorList.get(0).setShowServiceName(true);
        }
        if (deviceList.size() != 0) {
            deviceList.get(0).setShowServiceName(true);
        }
        // The parameter shadows the field, so this. is needed to refill the adapter's list rather
        // than the incoming one.
        this.paxzServiceInfoList.clear();
        this.paxzServiceInfoList.addAll(doctorList);
        this.paxzServiceInfoList.addAll(deviceList);
        serviceChooseAdapter.setNewData(this.paxzServiceInfoList);
    }

    /**
     * Requests the payment decision for the selected package, user and device type;
     * selectServiceInfo must be non-null here, which the confirm check ensures before either path
     * reaches this call.
     */
    private void getPayInfo() {
        baseApi.getPayInfo(selectServiceInfo.getPackage_id(), SDKUtils.user_id, deviceType)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> {
                    // The progress dialog opens on subscribe and is closed in onFinish.
                    showProgressDialog("提交中...");
                })
                .subscribe(new DataHttpResultObserver<PaxzPayInfo>() {
                    @Override
                    protected void onSuccess(BaseDataModel<PaxzPayInfo> model) {
                        PaxzPayInfo data = model.getData();
                        // choice arrives as a string; 0, 1 and 2 map to the three branches below,
                        // while any other value, null data or an empty choice leads to no action.
                        if (data != null && !TextUtils.isEmpty(data.getChoice())) {
                            int choice = -1;
                            switch (data.getChoice()) {
                                case "0":
                                    choice = 0;
                                    break;
                                case "1":
                                    choice = 1;
                                    break;
                                case "2":
                                    choice = 2;
                                    break;
                            }
                            switch (choice) {
                                case 0: //查询支付状态
                                    noPay(model.getData());
                                    break;
                                case 1: //跳转支付页面
                                    // Opens the web page in payment mode with the pay info as a
                                    // parcel, then finishes, so back does not return to this
                                    // screen.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("web_type", ActivityX5Web.TYPE_PAY);
                                    bundle.putParcelable("pay_info", data);
                                    ActivityX5Web.newInstance(ActivityServiceChoose.this, bundle);
                                    finish();
                                    break;
                                case 2: //存在未处理订单
                                    // Confirm follows the same route as choice 1; cancel keeps
                                    // this screen open and cancels the pending order, after which
                                    // the user can press confirm again.
                                    NoticeDialog.builder()
                                            .setNotice("您有未处理的诊疗订单，请先支付或取消该订单！")
                                            .setBtnStr("去支付", "取消订单")
                                            .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("web_type", ActivityX5Web.TYPE_PAY);
                                                    bundle.putParcelable("pay_info", data);
                                                    ActivityX5Web.newInstance(ActivityServiceChoose.this, bundle);
                                                    finish();
                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                    cancel(data);
                                                }
                                            });
                                    break;
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgressDialog();
                    }
                });
    }

    /**
     * Checks the order's payment status; only a reported paid status opens the success page and
     * closes this screen, otherwise the screen stays as it is, and request failures are toasted.
     */
    private void noPay(PaxzPayInfo info) {
        baseApi.getPayStatus(info.getOrder_id())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<PaxzPayResult>() {
                    @Override
                    protected void onSuccess(BaseDataModel<PaxzPayResult> model) {
                        if (model.getData() != null && model.getData().isPay_status()) {
                            ActivityPaySuccess.newInstance(ActivityServiceChoose.this, model.getData());
                            finish();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Cancels the pending order behind a progress dialog and toasts the server message; the
     * selection and list are left unchanged.
     */
    private void cancel(PaxzPayInfo info) {
        baseApi.cancelOrder(info.getOrder_id())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> {
                    showProgressDialog("提交中...");
                })
                .subscribe(new DataHttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseDataModel model) {
                        ToastUtils.showToast(model.getMsg());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgressDialog();
                    }
                });
    }
}

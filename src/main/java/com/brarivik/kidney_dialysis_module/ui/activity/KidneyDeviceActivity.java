/*
 * Lets the user bind a dialysis device number to the current user or remove the binding, and shows
 * an explanatory notice. initData hides both panels, then loads the bound number and the notice in
 * parallel. A non-empty number shows the bound panel; an empty one shows the input panel. hasBind
 * and deviceName are shared by the click handlers, bindDevice and the panel switches, and are set
 * from the server's answer or the typed input. Binding and unbinding use one request that differs
 * only in its third argument: null to bind, "1" to unbind.
 */
package com.brarivik.kidney_dialysis_module.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.api.KidneyApi;
import com.brarivik.kidney_dialysis_module.bean.KidneyNoticeInfo;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class KidneyDeviceActivity extends BaseActivity {
    private EditText mEdDevice;
    private TextView mTvNoticeTitle;
    private TextView mTvNoticeContent;
    private Button mBtnUnConfirm;
    private Button mBtnConfirm;
    private LinearLayout mLlUnbind;
    private TextView mTvNotice;
    private Button mBtnUnBind;
    private RelativeLayout mRlBind;

    /**
     * Retrofit service for the device number, the bind and unbind request, and the notice.
     */
    private KidneyApi kidneyApi = RetrofitClient.getInstance().create(KidneyApi.class);
    /**
     * Whether a device is bound. It decides which button acts, so a click on the panel that does
     * not fit the current state does nothing.
     */
    private boolean hasBind;
    /**
     * Device number sent with bind and unbind requests and shown in the bound panel's text.
     */
    private String deviceName;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, KidneyDeviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_kidney_device;
    }

    @Override
    public void initView() {
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());

        mEdDevice = findViewById(R.id.ed_device);
        mTvNoticeTitle = findViewById(R.id.tv_notice_title);
        mTvNoticeContent = findViewById(R.id.tv_notice_content);
        mBtnUnConfirm = findViewById(R.id.btn_un_confirm);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mLlUnbind = findViewById(R.id.ll_unbind);
        mTvNotice = findViewById(R.id.tv_notice);
        mBtnUnBind = findViewById(R.id.btn_un_bind);
        mRlBind = findViewById(R.id.rl_bind);

        // Unbind sends the currently bound number with flag "1" and runs only while hasBind is
        // true.
        RxView.clicks(mBtnUnBind)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (hasBind) {
                        bindDevice("1");
                    }
                });
        RxView.clicks(mBtnConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (!hasBind) {
                        // The input is trimmed, so a number made only of spaces counts as empty
                        // and is answered with a prompt to enter the device number.
                        deviceName = mEdDevice.getText().toString().trim();
                        if (TextUtils.isEmpty(deviceName)) {
                            ToastUtils.showToast("请输入设备编号");
                            return;
                        }
                        // A null flag makes this a bind request for the typed number.
                        bindDevice(null);
                    }
                });
        // The cancel button only closes the screen.
        RxView.clicks(mBtnUnConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(view -> finish());
    }

    @Override
    public void initData() {
        // Both panels stay hidden until loadDevice answers. If it fails they remain hidden and
        // only the error is shown.
        mLlUnbind.setVisibility(View.GONE);
        mRlBind.setVisibility(View.GONE);
        loadDevice();
        getNotice();
    }

    //加载当前绑定的设备号
    private void loadDevice() {
        // A progress dialog opens on subscribe and closes in onFinish. A null or empty number from
        // the server means no device is bound.
        kidneyApi.getDialysisDeviceNo(SDKUtils.user_id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribe(new DataHttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseDataModel<String> model) {
                        hasBind = !TextUtils.isEmpty(model.getData());
                        if (hasBind) {
                            deviceName = model.getData();
                            showBindView();
                        } else {
                            showUnbindView();
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtils.showToast(error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgressDialog();
                    }
                });
    }

    private void showUnbindView() {
        mLlUnbind.setVisibility(View.VISIBLE);
        mRlBind.setVisibility(View.GONE);
        // Clears the input so a previous number is not left in the field after unbinding.
        mEdDevice.setText("");
    }

    private void showBindView() {
        mLlUnbind.setVisibility(View.GONE);
        mRlBind.setVisibility(View.VISIBLE);
        mTvNotice.setText("您已绑定设备：" + deviceName);
    }

    /**
     * unBind is null to bind deviceName and "1" to unbind it. On success hasBind follows the flag,
     * the matching panel is shown and the server message is displayed. A failure leaves hasBind
     * and the panels unchanged.
     */
    private void bindDevice(String unBind) {
        kidneyApi.bindDialysisDevice(SDKUtils.user_id, deviceName, unBind)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribe(new DataHttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseDataModel model) {
                        hasBind = (unBind == null);
                        if (hasBind) {
                            showBindView();
                        } else {
                            showUnbindView();
                        }

                        ToastUtils.showToast(model.getMsg());
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtils.showToast(error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgressDialog();
                    }
                });
    }

    /**
     * 获取说明
     */
    private void getNotice() {

        // The notice loads without a progress dialog, and a failure is only logged, so the screen
        // works without it. A null body leaves the notice texts as they are.
        kidneyApi.getNotice()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<KidneyNoticeInfo>() {
                    @Override
                    protected void onSuccess(BaseDataModel<KidneyNoticeInfo> model) {
                        KidneyNoticeInfo bean = model.getData();
                        if (bean != null) {
                            mTvNoticeTitle.setText(bean.getTitle());
                            mTvNoticeContent.setText(bean.getContent());
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        LogUtil.d(error);
                    }
                });
    }
}

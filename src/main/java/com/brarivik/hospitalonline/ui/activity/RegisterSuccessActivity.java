/*
 * Shows the account that was just registered and signs it in with one tap. initView reads the
 * user_phone and user_pwd extras and wires throttled back and login clicks. The static login sends
 * the request and, on success, stores the patient, its id, the phone and the token before handing
 * over to the device-platform login. The loading dialog is closed either by the failure callback
 * or by onLogin when a LoginEvent arrives on the main thread, and the page finishes only when that
 * event reports success.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.event.LoginEvent;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.CookieCacheHelper;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.brarivik.hospitalonline.utils.Utils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册成功页: 用刚注册的手机号和密码 (user_phone / user_pwd) 直接登录; 返回回到登录页.
 * 登录结果 LoginEvent 由下面的登录页转到首页, 这里成功后只关闭自己.
 */
public class RegisterSuccessActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Both are read once in initView; getStringExtra gives null when the launching intent lacks
     * the extra.
     */
    private String phone;
    private String pwd;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_register_success;
    }

    @Override
    protected int getPageLevel() {
        // Marks a second-level page; BaseActivity returns 0 for pages that do not override this.
        return 2;
    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("user_phone");
        pwd = getIntent().getStringExtra("user_pwd");
        tvTitle.setText("注册成功");
        tvPhone.setText("账号 " + phone + " 注册成功");
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap cannot close the page twice or start two login requests.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        RxView.clicks(btnLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> login());
    }

    @Override
    protected void initData() {
    }

    private void login() {
        login(this, phone, pwd);
    }

    /**
     * 用手机号和密码登录: 保存患者、token 和 cookie, 再登录设备平台 (结果以 LoginEvent 发出); 新用户设置密码后也用它
     */
    static void login(BaseActivity activity, String phone, String pwd) {
        // The password is hashed with Utils.getSHA before it is sent. bindToLifecycle drops the
        // subscription when the activity's lifecycle ends, so callbacks do not reach a destroyed
        // page. doOnSubscribe shows the dialog as the request starts.
        RetrofitClient.getInstance().create(UserApi.class).login(phone, Utils.getSHA(pwd), 1)
                .compose(activity.bindToLifecycle())
                .compose(SchedulersUtils.<BaseCallModel<Patient>>applySchedulers())
                .doOnSubscribe(d -> activity.showLoadingDialog("登录中..."))
                .subscribe(new HttpResultObserver<Patient>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Patient> response) {
                        Patient patient = response.getData();
                        // The patient record saved below keeps the password as passed in, not the
                        // hashed form sent to the server.
                        patient.setLogin_passwd(pwd);
                        SPUtils.put(activity.getApplication(), "patient_id", patient.getPatient_id());
                        SPUtils.put(activity.getApplication(), "phone", phone);
                        DBUtils.savePatient(patient);
                        // With an empty or null token, MyApp.token and the cookies are left as
                        // they were.
                        if (!TextUtils.isEmpty(patient.getToken())) {
                            MyApp.token = patient.getToken();
                            new CookieCacheHelper(activity).setCookies(patient.getToken());
                        }
                        // The dialog stays open after this call; it is closed in onLogin when the
                        // result event comes back.
                        PaxzUtils.loginPaxz(activity, patient);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Only the failure path closes the dialog here; on success it is left for
                        // onLogin to close.
                        activity.closeLoadingDialog();
                        ToastUtils.showToast(activity, msg);
                    }
                });
    }

    /**
     * Delivered on the main thread because BaseActivity registers every page with EventBus. The
     * dialog closes on either outcome, but after a failed event the page stays open so the user
     * can tap login again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        closeLoadingDialog();
        if (event.isSuccess()) {
            finish();
        }
    }
}

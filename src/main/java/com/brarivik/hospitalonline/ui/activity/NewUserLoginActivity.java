/*
 * Lets a newly registered user replace the initial password passed in the intent, then logs in
 * with the new one. initView reads the phone and initial password extras and wires throttled back
 * and confirm clicks. Confirm checks the new password's format and its repetition, and then setPwd
 * calls modifyPwd with SHA digests of the old and new passwords. On success
 * RegisterSuccessActivity.login starts the login. onLogin, subscribed for LoginEvent on the main
 * thread, closes the loading dialog and finishes this page when the login succeeded.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.text.InputFilter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.event.LoginEvent;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.PassWordFilters;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.brarivik.hospitalonline.utils.Utils;
import com.jakewharton.rxbinding2.view.RxView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新用户首次短信登录: 服务端已按手机号建好账号, 初始密码 user_pwd. 用户在此设置自己的密码
 * (由初始密码改成新密码) 后用新密码登录. 登录结果 LoginEvent 由下面的登录页转到首页.
 */
public class NewUserLoginActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_pwd)
    MaterialEditText etPwd;
    @BindView(R.id.et_pwd_confirm)
    MaterialEditText etPwdConfirm;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private String phone;
    /**
     * Initial password from the user_pwd extra; only its SHA digest is sent, as the old password
     * in modifyPwd.
     */
    private String initPwd;
    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);

    @Override
    protected int getContentLayout() {
        return R.layout.activity_new_user_login;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("user_phone");
        initPwd = getIntent().getStringExtra("user_pwd");
        tvTitle.setText("设置密码");
        tvPhone.setText("欢迎新用户 " + phone + "，请设置登录密码");
        // Both fields get the same PassWordFilters input filter, which replaces any filters the
        // layout set on them.
        etPwd.setFilters(new InputFilter[]{new PassWordFilters()});
        etPwdConfirm.setFilters(new InputFilter[]{new PassWordFilters()});
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        // throttleFirst drops further taps for one second after the first, so a double tap sends
        // one request.
        RxView.clicks(btnConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            String pwd = etPwd.getText().toString().trim();
            if (!Utils.verifyPassWord(pwd)) {
                ToastUtils.showToast(this, "密码必须长度8-16位且包含数字大小字母");
            } else if (!pwd.equals(etPwdConfirm.getText().toString().trim())) {
                ToastUtils.showToast(this, "两次密码输入不一致");
            } else {
                setPwd(pwd);
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void setPwd(String pwd) {
        // Both passwords are hashed with Utils.getSHA before sending. The loading dialog opens on
        // subscribe and stays up on success, because the LoginEvent handler closes it.
        mUserApi.modifyPwd(Utils.getSHA(initPwd), Utils.getSHA(pwd))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.<BaseCallModel<Boolean>>applySchedulers())
                .doOnSubscribe(d -> showLoadingDialog("登录中..."))
                .subscribe(new HttpResultObserver<Boolean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Boolean> response) {
                        // pwd is the plain new password captured in the click handler; it is used
                        // with the phone number to log in.
                        RegisterSuccessActivity.login(NewUserLoginActivity.this, phone, pwd);
                    }

                    @Override
                    protected void onFail(String msg) {
                        closeLoadingDialog();
                        ToastUtils.showToast(NewUserLoginActivity.this, msg);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // The dialog is closed on every LoginEvent, but the page finishes only on success, so
        // after a failed login the user stays here and can retry.
        closeLoadingDialog();
        if (event.isSuccess()) {
            finish();
        }
    }
}

/*
 * Shows the page reached after a successful reset. The title comes from the activity's own title,
 * and both the back control and the back-to-login control finish the activity, each ignoring
 * repeat taps within one second.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * desc   : 忘记密码成功页面
 */
public class ForgetPwdSuccessActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back_to_login)
    RelativeLayout rlBackToLogin;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_forget_pwd_success;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });
        // Finishing returns to whatever lies beneath, since the reset form finished itself after
        // opening this page.
        RxView.clicks(rlBackToLogin)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }
}

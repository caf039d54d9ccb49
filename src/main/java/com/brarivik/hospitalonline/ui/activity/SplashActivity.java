/*
 * Shows the launch screen and guides the user through up to two consent dialogs. It then runs an
 * auto-login request alongside a three-second countdown that decides where to go next. The consent
 * flags are stored through SPUtils under splash_privacy and show_mac. initData reads them to pick
 * the first step, and every dialog path ends in startIn. The login callback stores the patient and
 * sets isAutoLoginSuccess; on its last tick the countdown reads that flag and the local patient
 * record to open the main or login screen.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.dialog.PrivacyPolicyDialog;
import com.brarivik.hospitalonline.ui.dialog.SplashPrivacyDialog;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.brarivik.hospitalonline.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.ScreenUtils;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_count)
    TextView tvCount;


    /**
     * Set only by a successful auto-login that returns data. It is read on the countdown's last
     * tick, so a reply that arrives after that tick does not change where the app goes.
     */
    private boolean isAutoLoginSuccess;
    /**
     * Holds the countdown subscription so onLogout can stop it before it navigates.
     */
    private Disposable disposable;

    private UserApi mUserApi = RetrofitClient.getInstance()
            .create(UserApi.class);
    @Override
    protected int getContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        // Top padding equal to the status bar height keeps the content below the status bar.
        rlRoot.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
    }

    @Override
    protected void initData() {
        // Both flags true goes straight in. Consent given but show_mac not yet stored shows only
        // the second dialog. No consent shows the first dialog.
        boolean agreementStatus = SPUtils.getBoolean(this, "splash_privacy");
        boolean looked = SPUtils.getBoolean(this, "show_mac");
        if (agreementStatus){
            if (looked){
                startIn();
            }else {
                showPrivacy();
            }
        }else {
            showDialog();
        }
    }

    private void showDialog(){
        PrivacyPolicyDialog.builder().showDialog(getSupportFragmentManager(), new PrivacyPolicyDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                // Confirming stores both consent flags; the show_mac flag then decides whether the
                // second dialog is still needed.
                SPUtils.put(SplashActivity.this, "splash_privacy", Boolean.TRUE);
                SPUtils.put(SplashActivity.this, "first_privacy", Boolean.TRUE);
                Boolean agreement = (Boolean) SPUtils.getBoolean(SplashActivity.this, "show_mac");
                if (agreement){
                    startIn();
                }else {
                    showPrivacy();
                }
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                // Declining still enters the app but stores nothing, so this dialog appears again
                // on the next launch.
                startIn();
                dialog.dismiss();
            }
        });
    }

    private void showPrivacy() {
        SplashPrivacyDialog.builder().showDialog(getSupportFragmentManager(), new SplashPrivacyDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                // show_mac is stored only on confirm. Cancelling enters without it, so showPrivacy
                // runs again on the next launch.
                SPUtils.put(SplashActivity.this, "show_mac", true);
                startIn();
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                startIn();
                dialog.dismiss();
            }
        });
    }

    /**
     * 进入app
     */
    private void startIn() {
        // The login request and the countdown start together; the request's result is only read at
        // the last tick.
        mUserApi.autoLogin()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Patient>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Patient> callModel) {
                        Patient patient = callModel.getData();
                        if (patient != null) {
                            // Stores the patient_id that the countdown later looks up, and saves
                            // the patient itself through DBUtils.
                            SPUtils.put(getApplication(), "patient_id", patient.getPatient_id());
                            SPUtils.put(getApplication(), "phone", patient.getPhone());
                            DBUtils.savePatient(patient);
                            PaxzUtils.loginPaxz(SplashActivity.this, patient);
                            isAutoLoginSuccess = true;
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        LogUtils.d(errorMsg);
                    }

                    @Override
                    public void onLogout() {
                        // Stops the countdown first so it cannot navigate after the base logout
                        // handling, then closes the splash screen.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        super.onLogout();
                        SplashActivity.this.finish();
                    }
                });

        tvCount.setVisibility(View.VISIBLE);
        // Shows 3 at once; the first tick, one second later, shows 3 again.
        tvCount.setText(String.valueOf(3));
        // interval emits 0, 1 and 2 at one-second steps, take(3) stops there, and map turns them
        // into 3, 2 and 1. The final value, 1, therefore arrives after three seconds.
        disposable = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(3)
                .map(aLong -> 3 - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(SplashActivity.this.<Long>bindToLifecycle())
                .subscribe(aLong -> {
                    if (tvCount != null) {
                        tvCount.setText(String.valueOf(aLong));
                    }
                    if (aLong == 1) {
                        // A stored patient matching patient_id goes to main even if the auto-login
                        // failed. Otherwise the app goes to main only if this launch's login
                        // succeeded, and to login if not.
                        if (DBUtils.getPatientByPatientId(SPUtils.getInt(SplashActivity.this, "patient_id")) != null) {
                            ARouter.getInstance().build("/activity/main").navigation();
                        } else {
                            if (isAutoLoginSuccess) {
                                ARouter.getInstance().build("/activity/main").navigation();
                            } else {
                                ARouter.getInstance().build("/activity/login").navigation();
                            }

                        }
                        // finish runs only on the last tick, after navigation has been started.
                        finish();
                    }
                });
    }

}

/*
 * Drives a password-reset screen. Four text fields are watched as the user types. An 11-character
 * phone number is checked for registration on the server, and that check enables a send-code
 * control, which starts a 60-second countdown while the SMS code is requested. The confirm button
 * validates the phone, the code and both passwords in order. Only when all pass does it send the
 * reset request, with the password hashed, and then open the success page route. Shared state ties
 * this together: the trimmed field strings, isPhoneRight from the last registration check, and
 * isCountTime, which stops that check from re-enabling the send control mid-countdown.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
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
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class ForgetPwdActivity extends BaseActivity {

    @BindColor(R.color.input_right)
    int inputRight;
    @BindColor(R.color.input_wrong)
    int inputWrong;
    @BindColor(R.color.input_ing)
    int inputIng;
    @BindColor(R.color.input_empty)
    int inputEmpty;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.iv_sms_code)
    ImageView ivSmsCode;
    @BindView(R.id.et_sms_code)
    MaterialEditText etSmsCode;
    @BindView(R.id.iv_pwd)
    ImageView ivPwd;
    @BindView(R.id.et_pwd)
    MaterialEditText etPwd;
    @BindView(R.id.iv_pwd_confirm)
    ImageView ivPwdConfirm;
    @BindView(R.id.et_pwd_confirm)
    MaterialEditText etPwdConfirm;
    @BindView(R.id.tv_sms_code)
    TextView tvSmsCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.cardView)
    CardView cardView;

    /**
     * Trimmed copies of the four fields, refreshed by the text-change subscriptions in initView.
     * The click handlers read these rather than the views, and the empty start means validation
     * fails until the user types.
     */
    private String phone = "";
    private String pwd = "";
    private String smsCode = "";
    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);
    private String pwdConfirm = "";
    /**
     * Result of the latest registration check that matched the current phone. It decides whether
     * the send-code control comes back enabled when a countdown ends or a send fails.
     */
    private boolean isPhoneRight;
    /**
     * Set on every countdown tick except the last. While it is set, checkPhoneIsRegister leaves
     * the send-code control untouched.
     */
    private boolean isCountTime;
    /**
     * Holds the whole send-code click chain, so getSmsCode can dispose it (which also stops a
     * running countdown) and build a fresh one.
     */
    private Disposable smsSubscribe;
    /**
     * Countdown length in seconds and the number of ticks taken: the label first shows 60, then 59
     * after one second, down to 0.
     */
    private static final long MAX_COUNT_TIME = 60L;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The header is the status bar height plus 463 mm-units converted to pixels. The card is
        // placed 338 units below the status bar with 66-unit side margins.
        llTop.getLayoutParams().height = ScreenUtils.getStatusBarHeight() + AutoSizeUtils.mm2px(this, 463);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        layoutParams.setMargins(AutoSizeUtils.mm2px(this, 66),
                ScreenUtils.getStatusBarHeight() + AutoSizeUtils.mm2px(this, 338),
                AutoSizeUtils.mm2px(this, 66), 0);

        tvTitle.setText("");
        // Stays disabled until a registration check for an 11-character number succeeds.
        tvSmsCode.setEnabled(false);
        // Both password fields get the same input filter before any text is typed.
        etPwd.setFilters(new InputFilter[]{new PassWordFilters()});
        etPwdConfirm.setFilters(new InputFilter[]{new PassWordFilters()});
        //检查手机
        RxTextView.textChanges(etPhone).subscribe(charSequence -> {
            phone = charSequence.toString().trim();
            if (phone.length() == 0) {
                changeInputColor(etPhone, ivPhone, inputEmpty);
            } else {
                changeInputColor(etPhone, ivPhone, inputIng);
            }
            // Only an exact length of 11 triggers the server check. Any other length, including
            // mid-edit, disables the send-code control, and a running countdown's last tick later
            // re-enables it from isPhoneRight.
            if (phone.length() == 11) {
                checkPhoneIsRegister();
            } else {
                tvSmsCode.setEnabled(false);
            }
        });
        //检查验证码
        RxTextView.textChanges(etSmsCode).subscribe(charSequence -> {
            smsCode = charSequence.toString().trim();
            if (smsCode.length() == 0) {
                changeInputColor(etSmsCode, ivSmsCode, inputEmpty);
            } else {
                changeInputColor(etSmsCode, ivSmsCode, inputIng);
            }
        });
        //检查密码
        RxTextView.textChanges(etPwd).subscribe(charSequence -> {
            pwd = charSequence.toString().trim();
            if (pwd.length() == 0) {
                changeInputColor(etPwd, ivPwd, inputEmpty);
            } else {
                changeInputColor(etPwd, ivPwd, inputIng);
            }
        });
        //检查确认密码
        RxTextView.textChanges(etPwdConfirm).subscribe(charSequence -> {
            pwdConfirm = charSequence.toString().trim();
            if (pwdConfirm.length() == 0) {
                changeInputColor(etPwdConfirm, ivPwdConfirm, inputEmpty);
            } else {
                changeInputColor(etPwdConfirm, ivPwdConfirm, inputIng);
            }
        });
        //检查信息 重置密码
        RxView.clicks(btnConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .flatMap(o -> {
                    // Moving focus onto the button takes it off the field being edited.
                    // Focusable-in-touch-mode is then turned off so later taps click the button
                    // instead of only focusing it.
                    btnConfirm.setFocusable(true);
                    btnConfirm.setFocusableInTouchMode(true);
                    btnConfirm.requestFocus();
                    btnConfirm.setFocusableInTouchMode(false);
                    // Checks run in field order and stop at the first failure. Returning an empty
                    // Observable drops this click so resetPwd is not called; each passing field is
                    // recolored as correct before the next check.
                    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                        ToastUtils.showToast(getApplication(), "请输入正确手机号");
                        changeInputColor(etPhone, ivPhone, inputWrong);
                        return Observable.empty();
                    }
                    changeInputColor(etPhone, ivPhone, inputRight);
                    if (TextUtils.isEmpty(smsCode)) {
                        ToastUtils.showToast(getApplication(), "请输入验证码");
                        changeInputColor(etSmsCode, ivSmsCode, inputWrong);
                        return Observable.empty();
                    }
                    changeInputColor(etSmsCode, ivSmsCode, inputRight);
                    // Utils.verifyPassWord decides the password rule; on failure only a toast is
                    // shown and the field colors are left as they were.
                    if (!Utils.verifyPassWord(pwd)) {
                        ToastUtils.showToast(this, "密码必须长度8-16位且包含数字大小字母");
                        return Observable.empty();
                    }
                    changeInputColor(etPwd, ivPwd, inputRight);
                    if (!Utils.verifyPassWord(pwdConfirm)) {
                        ToastUtils.showToast(this, "密码必须长度8-16位且包含数字大小字母");
                        return Observable.empty();
                    }
                    changeInputColor(etPwd, ivPwd, inputRight);
                    // Both passwords already passed the rule, so this only compares them, and a
                    // mismatch marks both fields wrong.
                    if (!pwdConfirm.equals(pwd)) {
                        ToastUtils.showToast(getApplication(), "两次密码输入不一致");
                        changeInputColor(etPwdConfirm, ivPwdConfirm, inputWrong);
                        changeInputColor(etPwd, ivPwd, inputWrong);
                        return Observable.empty();

                    }
                    changeInputColor(etPwd, ivPwd, inputRight);
                    changeInputColor(etPwdConfirm, ivPwdConfirm, inputRight);
                    // This single value reaches subscribe, which sends the reset request.
                    return Observable.just(true);
                }).subscribe(o -> resetPwd());
        //获取验证码
        setSmsCodeSubscribe();
        //返回登录
        RxView.clicks(tvBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        //返回
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
    }

    /**
     * 检查手机号是否注册
     */
    private void checkPhoneIsRegister() {
        // Captures the number being checked so the reply can be compared with the phone current
        // when it arrives. If the user edits a digit before the reply, the stale reply no longer
        // equals phone and is ignored.
        String checkedPhone = phone;
        // Tied to the activity lifecycle and scheduled by SchedulersUtils. Failures go to an empty
        // handler, leaving isPhoneRight and the send control unchanged.
        mUserApi.checkIsRegister(checkedPhone)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(baseCallModel -> {
                    if (!checkedPhone.equals(phone)) {
                        return;
                    }
                    //code返回0的时候不存在
                    if (baseCallModel.getCode() == 0) {
                        // A code of 0 means not registered; any other code counts as registered.
                        // The send control is changed only when no countdown is running, so a
                        // check during the 60 seconds cannot re-enable it early.
                        ToastUtils.showToast(this, "当前手机号未注册");
                        changeInputColor(etPhone, ivPhone, inputWrong);
                        isPhoneRight = false;
                        if (!isCountTime) {
                            tvSmsCode.setEnabled(false);
                        }
                    } else {
                        isPhoneRight = true;
                        if (!isCountTime) {
                            tvSmsCode.setEnabled(true);
                        }
                    }
                }, throwable -> {

                });
    }

    /**
     * 获取短信验证码点击事件
     */
    private void setSmsCodeSubscribe() {
        // A click reaches the countdown only with an 11-character phone. The control is then
        // disabled and the code requested, and an io-scheduler interval emits 59, 58 … 0 once a
        // second (tick n maps to 60 − (n + 1)). observeOn moves each tick to the main thread, and
        // binding until DESTROY ends the countdown with the activity.
        smsSubscribe = RxView.clicks(tvSmsCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .flatMap(o -> {
                    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                        ToastUtils.showToast(getApplication(), "请输入正确手机号");
                        changeInputColor(etPhone, ivPhone, inputWrong);
                        return Observable.empty();
                    }
                    return Observable.just(true);
                }).flatMap(o -> {
                    // Disabling first keeps further taps from starting a second countdown while
                    // this one runs.
                    tvSmsCode.setEnabled(false);
                    tvSmsCode.setText("剩余 " + MAX_COUNT_TIME + " 秒");
                    getSmsCode();
                    //倒计时
                    return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                            .take(MAX_COUNT_TIME)
                            .map(aLong -> MAX_COUNT_TIME - (aLong + 1));
                }).compose(bindUntilEvent(ActivityEvent.DESTROY))//绑定生命周期
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The tick of 0 is the last, after 60 seconds: the label is reset and the
                    // control re-enabled only if the last registration check passed. The null
                    // checks cover ticks arriving after unbind cleared the view fields.
                    if (aLong == 0) {
                        if (tvSmsCode != null) {
                            tvSmsCode.setEnabled(isPhoneRight);
                            tvSmsCode.setText("获取短信验证码");
                        }
                        isCountTime = false;
                    } else {
                        if (tvSmsCode != null) {
                            String text = "剩余 " + aLong + " 秒";
                            tvSmsCode.setText(text);
                        }
                        isCountTime = true;
                    }
                });
    }

    /**
     * 重置密码请求接口
     */
    private void resetPwd() {
        // Sends the phone, the password passed through Utils.getSHA instead of the raw text, the
        // value 1 that getSmsCode also passes, and the typed code. The loading dialog opens on
        // subscribe and is closed in onFinish.
        mUserApi.resetPwd(phone, Utils.getSHA(pwd), 1, smsCode)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog("密码重置中..."))
                .subscribe(new HttpResultObserver<Boolean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Boolean> result) {
                        // On success the reset page is opened by route and this screen finishes,
                        // so going back from there skips the form.
                        ARouter.getInstance()
                                .build("/activity/forgetPwd/success")
                                .navigation();
                        finish();
                    }

                    @Override
                    protected void onFail(String throwable) {
                        // An empty failure message is replaced by a default. Only a message
                        // exactly equal to the server's wrong-code text marks the code field
                        // wrong.
                        throwable = TextUtils.isEmpty(throwable) ? "重置失败" : throwable;
                        ToastUtils.showToast(ForgetPwdActivity.this, throwable);
                        if ("短信验证码错误".equals(throwable)) {
                            changeInputColor(etSmsCode, ivSmsCode, inputWrong);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Applies one color to the field's text, its underline and its icon's tint, so a field and its
     * icon show the same state.
     */
    private void changeInputColor(MaterialEditText editText, ImageView imageView, int color) {
        editText.setTextColor(color);
        editText.setUnderlineColor(color);
        imageView.setColorFilter(color);
    }


    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        // Requests a code for the current phone; only a failure changes the UI.
        mUserApi.getSmsAuthCode(phone, 1) //1 忘记密码
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Boolean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Boolean> result) {
                        ToastUtils.showToast(ForgetPwdActivity.this, "发送成功");
                    }

                    @Override
                    protected void onFail(String throwable) {
                        ToastUtils.showToast(ForgetPwdActivity.this, throwable);
                        // Disposing the chain cancels the countdown inside it. setSmsCodeSubscribe
                        // then builds a new chain so taps work again, and the label and enabled
                        // state are restored from isPhoneRight.
                        if (smsSubscribe != null && !smsSubscribe.isDisposed()) {
                            smsSubscribe.dispose();
                        }
                        isCountTime = false;
                        setSmsCodeSubscribe();
                        if (tvSmsCode != null) {
                            tvSmsCode.setEnabled(isPhoneRight);
                            tvSmsCode.setText("获取短信验证码");
                        }
                    }
                });
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }
}

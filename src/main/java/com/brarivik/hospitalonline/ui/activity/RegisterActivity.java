/*
 * Runs account registration from phone, SMS code, password and confirmation fields, tinting each
 * field to show whether it is empty, being typed, accepted or rejected. The text watchers copy the
 * trimmed input into the phone, pwd, smsCode and pwdConfirm fields, and every check and request
 * reads those copies. An 11-character phone starts a server check. Only a number the server
 * reports as free enables the SMS button, and isCountTime stops that check from changing the
 * button during a countdown. The register tap checks agreement, phone, code and both passwords in
 * that order. It then sends the SHA of the password and opens the success route on success.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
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
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.dialog.AgreementDialog;
import com.brarivik.hospitalonline.ui.dialog.PrivacyDialog;
import com.brarivik.hospitalonline.utils.MyPreferences;
import com.brarivik.hospitalonline.utils.PassWordFilters;
import com.brarivik.hospitalonline.utils.SPUtils;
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

/**
 * @description:注册页面
 **/
public class RegisterActivity extends BaseActivity {
    /**
     * ButterKnife resolves these colour resources to ints; the four input colours are passed to
     * changeInputColor to mark a field empty, being typed, accepted or rejected.
     */
    @BindColor(android.R.color.transparent)
    int transparent;
    @BindColor(R.color.blue_4a71e8)
    int blue;
    @BindColor(R.color.input_empty)
    int inputEmpty;
    @BindColor(R.color.input_ing)
    int inputIng;
    @BindColor(R.color.input_right)
    int inputRight;
    @BindColor(R.color.input_wrong)
    int inputWrong;

    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.et_sms_code)
    MaterialEditText etSmsCode;
    @BindView(R.id.et_pwd)
    MaterialEditText etPwd;
    @BindView(R.id.et_pwd_confirm)
    MaterialEditText etPwdConfirm;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_sms_code)
    ImageView ivSmsCode;
    @BindView(R.id.iv_pwd)
    ImageView ivPwd;
    @BindView(R.id.iv_pwd_confirm)
    ImageView ivPwdConfirm;
    @BindView(R.id.iv_agreement)
    ImageView ivAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_sms_code)
    TextView tvSmsCode;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.cardView)
    CardView cardView;

    /**
     * Start as empty strings rather than null, so length and isEmpty checks work before the user
     * types anything.
     */
    private String phone = "",pwd = "",smsCode = "",pwdConfirm = "";
    private UserApi mUserApi;
    /**
     * Kept so getSmsCode can dispose the whole SMS click and countdown chain after a failed send
     * and then rebuild it.
     */
    private Disposable smsSubscribe;
    /**
     * Countdown length in seconds; it is also the number of interval ticks taken.
     */
    private static final long MAX_COUNT_TIME = 60;
    /**
     * True while the countdown label is running; checkPhoneIsRegister then leaves the SMS button's
     * enabled state to the countdown.
     */
    private boolean isCountTime;
    /**
     * Result of the most recent registration check that still matched the typed phone; the end of
     * a countdown uses it to decide whether to re-enable the SMS button.
     */
    private boolean isPhoneRight;
    /**
     * Toggled by the agreement icon; the register tap does nothing but show a toast while it is
     * false.
     */
    private boolean isAgreement;

    /**
     * The API proxy is created in the constructor, so it exists before initView wires up any
     * request.
     */
    public RegisterActivity() {
        mUserApi = RetrofitClient.getInstance().create(UserApi.class);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        // The header height and the card's top margin both add the status bar height to AutoSize
        // units (463 and 338), so the card always starts 125 units above the header's bottom edge.
        // The cast requires the card's parent to be a RelativeLayout.
        llTop.getLayoutParams().height = ScreenUtils.getStatusBarHeight() + AutoSizeUtils.mm2px(this, 463);
        ((RelativeLayout.LayoutParams) cardView.getLayoutParams()).setMargins(
                AutoSizeUtils.mm2px(this, 66),
                ScreenUtils.getStatusBarHeight() + AutoSizeUtils.mm2px(this, 338),
                AutoSizeUtils.mm2px(this, 66), 0);

        tvTitle.setText("");
        // The SMS button stays disabled until a phone passes the registration check.
        tvSmsCode.setEnabled(false);
        etPwd.setFilters(new InputFilter[]{new PassWordFilters()});
        etPwdConfirm.setFilters(new InputFilter[]{new PassWordFilters()});

        // RxBinding's textChanges emits the current text as soon as it is subscribed, so every
        // field gets its empty colour immediately.
        RxTextView.textChanges(etPhone).subscribe(charSequence -> {
            phone = charSequence.toString().trim();
            if (phone.length() == 0) {
                changeInputColor(etPhone, ivPhone, inputEmpty);
            } else
                changeInputColor(etPhone, ivPhone, inputIng);
            // The check fires each time the length becomes exactly 11. Any other length disables
            // the SMS button at once.
            if (phone.length() == 11){
                checkPhoneIsRegister();
            }
            else tvSmsCode.setEnabled(false);
        });
        RxTextView.textChanges(etSmsCode).subscribe(charSequence -> {
            smsCode = charSequence.toString().trim();
            if (smsCode.length() == 0) {
                changeInputColor(etSmsCode, ivSmsCode, inputEmpty);
            } else
                changeInputColor(etSmsCode, ivSmsCode, inputIng);
        });
        RxTextView.textChanges(etPwd).subscribe(charSequence -> {
            pwd = charSequence.toString().trim();
            if (pwd.length() == 0) {
                changeInputColor(etPwd, ivPwd, inputEmpty);
            } else
                changeInputColor(etPwd, ivPwd, inputIng);
        });
        RxTextView.textChanges(etPwdConfirm).subscribe(charSequence -> {
            pwdConfirm = charSequence.toString().trim();
            if (pwdConfirm.length() == 0) {
                changeInputColor(etPwdConfirm, ivPwdConfirm, inputEmpty);
            } else
                changeInputColor(etPwdConfirm, ivPwdConfirm, inputIng);
        });
        // Taps are throttled to one per second. flatMap returns empty to stop a tap after a failed
        // check, or just(true) to let it reach register().
        RxView.clicks(btnRegister)
                .throttleFirst(1, TimeUnit.SECONDS)
                .flatMap(o -> {
                    //取消etPhone焦点
                    btnRegister.setFocusable(true);
                    btnRegister.setFocusableInTouchMode(true);
                    btnRegister.requestFocus();
                    btnRegister.setFocusableInTouchMode(false);
                    if (!isAgreement) {
                        ToastUtils.showToast(getApplication(), "请先阅读并同意《互联网医院协议》及《隐私政策》");
                        return Observable.empty();
                    }
                    // Consent is stored as soon as the agreement check passes, even if a later
                    // field check stops the registration.
                    MyPreferences.getInstance(this).setAgreePrivacyAgreement(true);
                    SPUtils.put(this,"first_privacy",true);
                    // Checks stop at the first failure. For example, with a 7-digit phone only the
                    // phone toast shows and the phone turns the wrong colour; the code and
                    // password checks never run.
                    if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                        changeInputColor(etPhone, ivPhone, inputRight);
                        if (TextUtils.isEmpty(smsCode)) {
                            ToastUtils.showToast(getApplication(), "请输入验证码");
                            changeInputColor(etSmsCode, ivSmsCode, inputWrong);
                            return Observable.empty();
                        } else {
                            changeInputColor(etSmsCode, ivSmsCode, inputRight);
                        }
                        // The password rule is whatever Utils.verifyPassWord accepts; both
                        // password fields must pass it before they are compared.
                        if (!Utils.verifyPassWord(pwd)) {
                            ToastUtils.showToast(this, "密码必须长度8-16位且包含数字大小字母");
                            return Observable.empty();
                        } else {
                            changeInputColor(etPwd, ivPwd, inputRight);
                        }
                        if (!Utils.verifyPassWord(pwdConfirm)) {
                            ToastUtils.showToast(this, "密码必须长度8-16位且包含数字大小字母");
                            return Observable.empty();
                        } else {
                            changeInputColor(etPwd, ivPwd, inputRight);
                        }
                        // Both fields pass the rule but differ, so both turn the wrong colour and
                        // the request is not sent.
                        if (pwdConfirm.equals(pwd)) {
                            changeInputColor(etPwd, ivPwd, inputRight);
                            changeInputColor(etPwdConfirm, ivPwdConfirm, inputRight);
                        } else {
                            ToastUtils.showToast(getApplication(), "两次密码输入不一致");
                            changeInputColor(etPwdConfirm, ivPwdConfirm, inputWrong);
                            changeInputColor(etPwd, ivPwd, inputWrong);
                            return Observable.empty();
                        }
                    } else {
                        ToastUtils.showToast(getApplication(), "请输入正确手机号");
                        changeInputColor(etPhone, ivPhone, inputWrong);
                        return Observable.empty();
                    }
                    return Observable.just(true);
                })
                .subscribe(o -> {
                    register();
                });

        // Builds the SMS-code click chain; getSmsCode calls this again after a failed send.
        setSmsCodeSubscribe();
        RxView.clicks(tvBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    finish();
                });
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    finish();
                });

        initServiceAgreement();
        RxView.clicks(ivAgreement).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    isAgreement = !isAgreement;
                    ivAgreement.setSelected(isAgreement);
                });

        // An agreement dialog built with showCountDialog opens as soon as the view is set up; both
        // of its buttons only dismiss it.
        AgreementDialog.builder()
                .showCountDialog()
                .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void initData() {

    }

    /**
     * The phone is captured when the request is made, and a reply is ignored if the field has
     * changed since, so an answer for an older number cannot change the button. A code of 0 counts
     * as "not registered". Errors are swallowed, which keeps the previous state.
     */
    private void checkPhoneIsRegister(){
        String checkedPhone = phone;
        mUserApi.checkIsRegister(checkedPhone).compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(baseCallModel -> {
                    if (!checkedPhone.equals(phone)) {
                        return;
                    }
                    if (baseCallModel.getCode() == 0){
                        isPhoneRight = true;
                        // During a countdown the button stays disabled; when the countdown ends,
                        // the button is set from isPhoneRight.
                        if (!isCountTime){
                            tvSmsCode.setEnabled(true);
                        }
                    } else {
                        ToastUtils.showToast(this, "当前手机号已注册");
                        changeInputColor(etPhone, ivPhone, inputWrong);
                        isPhoneRight = false;
                        if (!isCountTime){
                            tvSmsCode.setEnabled(false);
                        }
                    }
        },e->{});
    }

    private void showAgreementDialog() {
        AgreementDialog.builder()
                .showEnsureDialog()
                .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Confirming the privacy dialog writes the same first_privacy flag that a passed agreement
     * check writes on the register tap.
     */
    private  void showPrivacyDialog() {
        PrivacyDialog.builder()
                .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        SPUtils.put(RegisterActivity.this,"first_privacy",true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Character ranges 7 to 16 and 17 to 23 (end exclusive) of the tv_agreement text become links
     * to the agreement and privacy dialogs. These are fixed offsets, so if the text changes they
     * must be updated, and text shorter than 23 characters makes setSpan throw.
     */
    private void initServiceAgreement() {
        String agreement = tvAgreement.getText().toString().trim();
        SpannableStringBuilder style = new SpannableStringBuilder(agreement);
        style.setSpan(new NoUnderLineClickableSpan() {
                          @Override
                          public void onClick(View widget) {
                              showAgreementDialog();
                          }
                      }, 7,
                16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new NoUnderLineClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivacyDialog();
            }
        }, 17,
                23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what sends taps to the ClickableSpans; the transparent highlight
        // hides the colour flash on a pressed link.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(transparent);
        tvAgreement.setText(style);
    }

    /**
     * Draws link text in the blue colour without an underline; its empty onClick is replaced in
     * each anonymous subclass.
     */
    class NoUnderLineClickableSpan extends ClickableSpan {
        public void onClick(View widget) {
        }

        public void updateDrawState(TextPaint ds) {
            ds.setColor(blue);
            ds.setUnderlineText(false);
        }
    }

    /**
     * A tap is throttled, and then the phone length is checked. Next the button is disabled, the
     * label set to 60 and the code requested. interval then emits 0 to 59, one per second on the
     * io scheduler, and each value is mapped to 60 - (n + 1), giving 59 down to 0. The first tick
     * shows 59 one second after the tap, and the tick for n = 59 maps to 0, which ends the
     * countdown.
     */
    private void setSmsCodeSubscribe() {
        //校验标准
        smsSubscribe = RxView.clicks(tvSmsCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .flatMap(o -> {
                    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                        ToastUtils.showToast(getApplication(), "请输入正确手机号");
                        changeInputColor(etPhone, ivPhone, inputWrong);
                        return Observable.empty();
                    }
                    return Observable.just(true);
                })
                .flatMap(isRight -> {
                    // Disabling the button before the countdown starts stops a second tap from
                    // starting an overlapping timer.
                    tvSmsCode.setEnabled(false);
                    tvSmsCode.setText("剩余 " + MAX_COUNT_TIME + " 秒");
                    //发送短信验证码
                    getSmsCode();
                    return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                            .take(MAX_COUNT_TIME)
                            .map(delayTime -> MAX_COUNT_TIME - (delayTime + 1));
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(delayTime -> {
                    // 0 is the last tick, so the label is reset and the button is re-enabled only
                    // if the last matching phone check passed.
                    if (delayTime == 0) {
                        if (tvSmsCode != null) {
                            tvSmsCode.setEnabled(isPhoneRight);
                            tvSmsCode.setText("获取短信验证码");
                        }
                        isCountTime = false;
                    } else {
                        if(tvSmsCode != null) {
                            tvSmsCode.setText("剩余 " + delayTime + " 秒");
                        }
                        isCountTime = true;
                    }
                });
    }

    /**
     * The same colour is applied to the text, the underline and the icon tint, so the three always
     * match.
     */
    private void changeInputColor(MaterialEditText editText, ImageView iv, int color) {
        editText.setTextColor(color);
        editText.setUnderlineColor(color);
        iv.setColorFilter(color);
    }

    //注册
    private void register() {
        // The password is sent as its SHA digest, while the success route receives the plain pwd
        // as an extra.
        mUserApi.register(phone, Utils.getSHA(pwd), smsCode)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(d -> showLoadingDialog("注册中..."))
                .subscribe(new HttpResultObserver<Boolean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Boolean> bean) {
                        ARouter.getInstance().build("/activity/register/success")
                                .withString("user_phone", phone)
                                .withString("user_pwd",pwd)
                                .navigation();
                        finish();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        // An empty error message becomes a generic failure text. The two exact
                        // server messages decide whether the SMS-code field or the phone field
                        // turns the wrong colour.
                        errorMsg = TextUtils.isEmpty(errorMsg) ? "注册失败" : errorMsg;
                        ToastUtils.showToast(RegisterActivity.this, errorMsg);
                        if("短信验证码错误".equals(errorMsg)){
                            changeInputColor(etSmsCode, ivSmsCode, inputWrong);
                        } else if ("该手机号已注册".equals(errorMsg)){
                            changeInputColor(etPhone, ivPhone, inputWrong);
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
     * A failed send cancels the running countdown right away, so the user can retry without
     * waiting 60 seconds.
     */
    private void getSmsCode() {
        mUserApi.getSmsAuthCode(phone)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Boolean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Boolean> baseCallModel) {
                        ToastUtils.showToast(RegisterActivity.this, "发送成功");
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(RegisterActivity.this, errorMsg);
                        // Disposing the stored chain also removes the tap listener, so
                        // setSmsCodeSubscribe has to be called again before the button reacts to
                        // another tap.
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
}

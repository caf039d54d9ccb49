/*
 * Login screen with two modes, picked by useType: 0 is phone plus password, 1 is phone plus
 * picture code plus SMS code. RxBinding text streams copy each trimmed input into a field, recolor
 * it, and call checkInput to enable or disable the login button. A throttled click on that button
 * validates the fields and calls login() or smsLogin(). Failures post a LoginEvent(false), and
 * login2Main closes the loading dialog and shows the message. picSubscribe drives the periodic
 * picture-code refresh and smsSubscribe drives the 60-second SMS countdown; loadView and the SMS
 * callbacks dispose and restart them.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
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
import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.SmsUserInfo;
import com.brarivik.hospitalonline.bean.Upgrade;
import com.brarivik.hospitalonline.bean.event.LoginEvent;
import com.brarivik.hospitalonline.http.api.SystemApi;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.CookieCacheHelper;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.dialog.AgreementDialog;
import com.brarivik.hospitalonline.ui.dialog.PrivacyDialog;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.MyPreferences;
import com.brarivik.hospitalonline.utils.PaxzUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    /**
     * Length of the SMS resend countdown in seconds; it is both the first label shown and the
     * number of interval ticks taken.
     */
    private static final long MAX_COUNT_TIME = 60;
    @BindColor(R.color.input_right)
    int inputRight;
    @BindColor(R.color.input_wrong)
    int inputWrong;
    @BindColor(R.color.input_empty)
    int inputEmpty;
    @BindColor(R.color.input_ing)
    int inputIng;

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.cardView)
    CardView cardView;

    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.iv_pwd)
    ImageView ivPwd;
    @BindView(R.id.et_pwd)
    MaterialEditText etPwd;
    @BindView(R.id.rl_code_pic)
    RelativeLayout rlCodePic;
    @BindView(R.id.iv_code_pic)
    ImageView ivCodePic;
    @BindView(R.id.et_code_pic)
    MaterialEditText etCodePic;
    @BindView(R.id.iv_pic)
    ImageView ivPic;

    @BindView(R.id.rl_code_sms)
    RelativeLayout rlCodeSms;
    @BindView(R.id.iv_code_sms)
    ImageView ivCodeSms;
    @BindView(R.id.et_code_sms)
    MaterialEditText etCodeSms;
    @BindView(R.id.tv_code_sms)
    TextView tvCodeSms;

    @BindView(R.id.btn_login_type)
    Button btnLoginType;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_to_register)
    TextView tvToRegister;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;

    @BindView(R.id.iv_agreement)
    ImageView ivAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * Login mode: 0 means password, 1 means SMS. The toggle button flips it with 1 - useType, so
     * no other value is ever set here.
     */
    private int useType;

    /**
     * Handle to the picture-code refresh timer; initPicTask overwrites it, so callers dispose the
     * old one first to avoid running two timers.
     */
    private Disposable picSubscribe;
    /**
     * Handle to the whole SMS-button click chain, including any running countdown; getSmsCode's
     * failure path disposes it and builds a new one.
     */
    private Disposable smsSubscribe;

    /**
     * Trimmed copies of the four inputs, refreshed on every text change; validation and the API
     * calls read these instead of the views.
     */
    private String phone;
    private String pwd;
    private String codePic;
    private String codeSms;
    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);
    private SystemApi systemApi = RetrofitClient.getInstance().create(SystemApi.class);


    /**
     * Password login: sends the phone and the SHA digest of the password, and shows a loading
     * dialog while the request runs.
     */
    private void login() {
        Utils.getSHA(pwd);
        mUserApi.login(phone, Utils.getSHA(pwd), 1)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.<BaseCallModel<Patient>>applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog("登录中..."))
                .subscribe(new HttpResultObserver<Patient>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Patient> response) {

                        // The patient record saved below carries the password as typed, not the
                        // digest sent to the server.
                        response.getData().setLogin_passwd(pwd);
                        SPUtils.put(getApplication(), "patient_id", response.getData().getPatient_id());
                        SPUtils.put(getApplication(), "phone", phone);
                        DBUtils.savePatient(response.getData());

                        // The token is stored globally and as a cookie only when the server
                        // returned one; an empty token leaves any earlier value in place.
                        if (!TextUtils.isEmpty(response.getData().getToken())) {
                            MyApp.token = response.getData().getToken() ;
                            CookieCacheHelper mCookieCache = new CookieCacheHelper(LoginActivity.this);
                            mCookieCache.setCookies(response.getData().getToken());
                        }
                        // On success the loading dialog stays open here; it is closed later by
                        // login2Main when a LoginEvent arrives.
                        PaxzUtils.loginPaxz(LoginActivity.this, response.getData());

                    }

                    @Override
                    protected void onFail(String msg) {

                        // Marks both phone and password as wrong and routes the message through
                        // EventBus, so login2Main closes the dialog and shows the toast.
                        closeLoadingDialog();
                        changeInputColor(etPhone, ivPhone, inputWrong);
                        changeInputColor(etPwd, ivPwd, inputWrong);
                        LoginEvent event = new LoginEvent(false);
                        event.setErrorMsg(msg);
                        EventBus.getDefault().post(event);

                    }
                });
    }


    /**
     * SMS login shows no loading dialog. A type of 1 opens the new-user screen with the phone and
     * the initial password from the server; any other type falls through to autoLogin.
     */
    private void smsLogin() {
        mUserApi.smsLogin(phone, codeSms)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.<BaseCallModel<SmsUserInfo>>applySchedulers())
                .subscribe(new HttpResultObserver<SmsUserInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<SmsUserInfo> response) {
                        SmsUserInfo user = response.getData();
                        // The token is stored before autoLogin runs, so the follow-up request can
                        // carry the new session.
                        if (!TextUtils.isEmpty(user.getToken())) {
                            MyApp.token = user.getToken() ;
                            CookieCacheHelper mCookieCache = new CookieCacheHelper(LoginActivity.this);
                            mCookieCache.setCookies(user.getToken());
                        }
                        if (user.getType() == 1) {
                            ARouter.getInstance()
                                    .build("/activity/new/user")
                                    .withString("user_phone", user.getPhone())
                                    .withString("user_pwd", user.getInit_pd())
                                    .navigation();
                        } else {
                            autoLogin();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {

                        ToastUtils.showToast(LoginActivity.this, msg);

                        // Only this exact server message highlights the SMS-code field; any other
                        // failure just shows a toast.
                        if (msg.equals("短信验证码错误")) {
                            changeInputColor(etCodeSms, ivCodeSms, inputWrong);
                        }

                    }
                });
    }

    /**
     * Fetches the patient for the session set up by smsLogin. The saved phone comes from the
     * server's patient record rather than from the typed field.
     */
    private void autoLogin() {
        mUserApi.autoLogin()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.<BaseCallModel<Patient>>applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog("登录中..."))
                .subscribe(new HttpResultObserver<Patient>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Patient> response) {
                        Patient patient = response.getData();
                        SPUtils.put(getApplication(), "patient_id", patient.getPatient_id());
                        SPUtils.put(getApplication(), "phone", patient.getPhone());
                        DBUtils.savePatient(patient);
                        PaxzUtils.loginPaxz(LoginActivity.this, patient);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Failure handling mirrors login(), but leaves the input colors unchanged.
                        closeLoadingDialog();
                        LoginEvent event = new LoginEvent(false);
                        event.setErrorMsg(msg);
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Runs on the main thread because it touches the dialog and the UI. Success opens the main
     * screen and finishes this one, so Back does not return to login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login2Main(LoginEvent event) {

        closeLoadingDialog();
        if (event.isSuccess()) {
            ARouter.getInstance().build("/activity/main").navigation();
            finish();
        } else {
            ToastUtils.showToast(this, event.getErrorMsg());
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sends the app to the desktop instead of closing the login screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToDesktop();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {

        // Header height and card top margin both add the status bar height to design units. The
        // card starts 338 units down and the header is 463 units tall, so the card overlaps the
        // header by 125 units.
        llTop.getLayoutParams().height = ScreenUtils.getStatusBarHeight() + AutoSizeUtils.mm2px(this, 463f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        params.setMargins(AutoSizeUtils.mm2px(this, 66f),
                AutoSizeUtils.mm2px(this, 338f) + ScreenUtils.getStatusBarHeight(),
                AutoSizeUtils.mm2px(this, 66f), 0);

        initServiceAgreement();

        // isAgreement starts false on every launch, so the box must be ticked each time. The
        // icon's selected state mirrors the flag.
        RxView.clicks(ivAgreement)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    isAgreement = !isAgreement;
                    ivAgreement.setSelected(isAgreement);
                });

        // Each text stream stores the trimmed text, colors the field "empty" or "in progress",
        // then rechecks whether login can be enabled; the final right or wrong colors are set only
        // on submit.
        RxTextView.textChanges(etPhone)
                .subscribe(s -> {
                    phone = s.toString().trim();
                    if (phone.length() == 0) {
                        changeInputColor(etPhone, ivPhone, inputEmpty);
                    } else {
                        changeInputColor(etPhone, ivPhone, inputIng);
                    }
                    checkInput();
                });

        RxTextView.textChanges(etPwd)
                .subscribe(s -> {
                    pwd = s.toString().trim();
                    if (pwd.length() == 0) {
                        changeInputColor(etPwd, ivPwd, inputEmpty);
                    } else {
                        changeInputColor(etPwd, ivPwd, inputIng);
                    }
                    checkInput();
                });

        RxTextView.textChanges(etCodePic)
                .subscribe(s -> {
                    codePic = s.toString().trim();
                    if (codePic.length() == 0) {
                        changeInputColor(etCodePic, ivCodePic, inputEmpty);
                    } else {
                        changeInputColor(etCodePic, ivCodePic, inputIng);
                    }
                    checkInput();
                });

        RxTextView.textChanges(etCodeSms)
                .subscribe(s -> {
                    codeSms = s.toString().trim();
                    if (codeSms.length() == 0) {
                        changeInputColor(etCodeSms, ivCodeSms, inputEmpty);
                    } else {
                        changeInputColor(etCodeSms, ivCodeSms, inputIng);
                    }
                    checkInput();
                });



        // flatMap returns Observable.empty() to drop an invalid click without ending the stream,
        // so later clicks still reach the subscriber.
        RxView.clicks(btnLogin)
                .throttleFirst(1, TimeUnit.SECONDS)
                .flatMap(o -> {

                    // Moves focus from the text fields onto the button, then clears
                    // focusableInTouchMode so later taps are still delivered as clicks rather than
                    // used to take focus.
                    btnLogin.setFocusable(true);
                    btnLogin.setFocusableInTouchMode(true);
                    btnLogin.requestFocus();
                    btnLogin.setFocusableInTouchMode(false);


                    if (!isAgreement) {
                        ToastUtils.showToast(getApplication(), "请先阅读并同意《互联网医院协议》及《隐私政策》");
                        return Observable.empty();
                    } else {
                        // Agreement acceptance is recorded at submit, before the phone and
                        // mode-specific checks run.
                        SPUtils.put(this, "first_privacy", true);
                    }

                    // The phone must be exactly 11 characters after trimming; a 10- or
                    // 12-character entry is rejected with a toast.
                    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                        ToastUtils.showToast(getApplication(), "请输入正确手机号");
                        changeInputColor(etPhone, ivPhone, inputWrong);
                        return Observable.empty();
                    } else {
                        changeInputColor(etPhone, ivPhone, inputRight);
                    }

                    switch (useType) {
                        case 0:
                            // A password is accepted if it is non-empty and at most 16 characters;
                            // a 17-character one is marked wrong without a toast.
                            if (TextUtils.isEmpty(pwd) || pwd.length() > 16) {
                                changeInputColor(etPwd, ivPwd, inputWrong);
                                return Observable.empty();
                            } else {
                                changeInputColor(etPwd, ivPwd, inputRight);
                            }
                            break;
                        case 1:
                            // SMS mode checks only the SMS code here; the picture code is required
                            // by checkInput to enable the button and by the SMS-send chain.
                            if (TextUtils.isEmpty(codeSms)) {
                                changeInputColor(etCodeSms, ivCodeSms, inputWrong);
                                return Observable.empty();
                            } else {
                                changeInputColor(etCodeSms, ivCodeSms, inputRight);
                            }
                            break;
                        default:
                            break;
                    }


                    return Observable.just(true);
                })
                .subscribe(o -> {

                    // Only a click that passed every check gets here, so the privacy-agreement
                    // flag is set just before a request goes out.
                    MyPreferences.getInstance(this).setAgreePrivacyAgreement(true);
                    switch (useType) {
                        case 0:
                            login();
                            break;
                        case 1:
                            smsLogin();
                            break;
                        default:
                            break;
                    }



                });

        RxView.clicks(tvToRegister)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/register").navigation());

        RxView.clicks(tvForgetPwd)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/forgetPwd").navigation());

        RxView.clicks(btnLoginType)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    useType = 1 - useType;
                    loadView();
                });

        // Tapping the picture code stops the current refresh timer before starting a new one, so
        // only one timer runs and the image reloads at once.
        RxView.clicks(ivPic)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (picSubscribe != null && !picSubscribe.isDisposed()) {
                        picSubscribe.dispose();
                    }
                    initPicTask();
                });

        // Subscribed once here; getSmsCode replaces the subscription after a failed send.
        setSmsCodeSubscribe();

    }

    private boolean isAgreement;
    @BindColor(android.R.color.transparent)
    int transparent;
    @BindColor(R.color.blue_4a71e8)
    int blue;

    /**
     * The span offsets are fixed positions in the trimmed resource text. If that text changes, the
     * links move, and text shorter than 23 characters makes setSpan throw.
     */
    private void initServiceAgreement() {

        String tvText = tvAgreement.getText().toString().trim();
        SpannableStringBuilder builder = new SpannableStringBuilder(tvText);

        // Make the agreement and privacy policy titles in the text clickable
        builder.setSpan(new NoUnderLineClickableSpan() {
            @Override
            public void onClick(View widget) {
                showAgreementDialog();
            }
        }, 7, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new NoUnderLineClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivacyDialog();
            }
        }, 17, 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the spans receive taps; the transparent highlight
        // removes the pressed background.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(transparent);
        tvAgreement.setText(builder);

    }
    /**
     * Link style shared by both spans: blue, no underline. Its onClick does nothing, so each use
     * overrides it.
     */
    class NoUnderLineClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(blue);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {

        }
    }


    /**
     * Both buttons only dismiss the dialog; reading the agreement does not tick the checkbox.
     */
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
     * Confirming the privacy dialog records first_privacy, the same flag a successful submit sets,
     * but it does not change isAgreement.
     */
    private void showPrivacyDialog() {
        PrivacyDialog.builder()
                .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        SPUtils.put(LoginActivity.this, "first_privacy", true);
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
        // Prefills the phone saved by a previous successful login. loadView then uses it to decide
        // where to put focus.
        if (!TextUtils.isEmpty(SPUtils.getString(getApplication(), "phone"))) {
            phone = SPUtils.getString(getApplication(), "phone");
            etPhone.setText(phone);
        }
        loadView();

        checkVersion();
    }

    /**
     * Runs without lifecycle binding, and a failure is ignored. A version_code that is not numeric
     * makes parseInt throw NumberFormatException.
     */
    private void checkVersion() {

        systemApi.getUpgradeInfo(0)
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Upgrade>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Upgrade> response) {
                        if (response != null) {
                            Upgrade upgrade = response.getData();
                            if (upgrade != null) {
                                // Only a server version_code above the hardcoded 202303200 opens
                                // the upgrade screen; equal or lower does nothing.
                                if (Integer.parseInt(upgrade.getVersion_code()) > 202303200) {
                                    ARouter.getInstance()
                                            .build("/activity/upgrade")
                                            .withParcelable("upgrade_info", upgrade)
                                            .navigation();
                                }
                            }
                        }

                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Applies one color to the text, the underline and the icon tint, so a field and its icon
     * always show the same state.
     */
    private void changeInputColor(MaterialEditText editText, ImageView imageView, int color) {
        editText.setTextColor(color);
        editText.setUnderlineColor(color);
        imageView.setColorFilter(color);
    }

    /**
     * Password mode needs phone and password; SMS mode needs phone, picture code and SMS code. For
     * example, in SMS mode an empty picture code keeps the button disabled even if the other two
     * are filled.
     */
    private void checkInput() {
        switch (useType) {
            case 0:
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
                break;
            case 1:
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(codePic) || TextUtils.isEmpty(codeSms)) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The picture timer is disposed first: switching to password mode stops the refresh, and
     * switching to SMS mode does not stack a second timer.
     */
    private void loadView() {
        if (picSubscribe != null && !picSubscribe.isDisposed()) {
            picSubscribe.dispose();
        }
        switch (useType) {
            case 0:
                btnLoginType.setText(getString(R.string.login_sms));
                rlPwd.setVisibility(View.VISIBLE);
                rlCodePic.setVisibility(View.GONE);
                rlCodeSms.setVisibility(View.GONE);
                tvTip.setText("初次使用APP。请先进行注册。如果需要使用互联网医院功能，需要完成实名认证并添加就诊人信息，请保证您是在本院就诊过的患者");
                // When the phone is already filled, focus jumps to the first field the current
                // mode still needs.
                if (!TextUtils.isEmpty(phone)) {
                    etPwd.requestFocus();
                }
                break;
            case 1:
                btnLoginType.setText(getString(R.string.login_user));
                rlPwd.setVisibility(View.GONE);
                rlCodePic.setVisibility(View.VISIBLE);
                rlCodeSms.setVisibility(View.VISIBLE);
                tvTip.setText("温馨提示：目前手机虚拟号段不能正常收到短信验证码");
                if (!TextUtils.isEmpty(phone)) {
                    etCodePic.requestFocus();
                }
                // Entering SMS mode loads a picture code at once and starts the periodic refresh.
                initPicTask();
                break;
            default:
                break;
        }
        // Rechecked because each mode requires different fields.
        checkInput();
    }



    // Loads the picture code now and refreshes it every 300 seconds
    private void initPicTask() {
        // interval first fires after 300 seconds, so the direct getPicAuthCode call below supplies
        // the first image.
        picSubscribe = Observable.interval(300, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> getPicAuthCode());

        getPicAuthCode();
    }

    private void getPicAuthCode() {
        // The response data is handed to ImageUtils.load as the image source for ivPic; a failed
        // fetch leaves the previous image showing.
        mUserApi.getPicAuthCode()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.<BaseCallModel<String>>applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> response) {
                        ImageUtils.load(LoginActivity.this, response.getData(), ivPic, null);
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }


    /**
     * Each SMS-button click passes two checks (an 11-character phone, then a non-empty picture
     * code), then starts the send and a countdown. A click that fails a check is dropped with a
     * toast and a red field.
     */
    private void setSmsCodeSubscribe () {
        smsSubscribe = RxView.clicks(tvCodeSms)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .flatMap(o -> {
                    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                        ToastUtils.showToast(getApplication(), "请输入正确手机号");
                        changeInputColor(etPhone, ivPhone, inputWrong);
                        return Observable.empty();
                    } else {
                        return Observable.just(true);
                    }
                })
                .flatMap(o -> {
                    if (TextUtils.isEmpty(codePic)) {
                        ToastUtils.showToast(getApplication(), "请输入图片验证码");
                        changeInputColor(etCodePic, ivCodePic, inputWrong);
                        return Observable.empty();
                    }
                    return Observable.just(true);
                })
                .flatMap(o -> {
                    // The label is disabled during the countdown, so no new click arrives while a
                    // countdown runs through flatMap.
                    if (tvCodeSms != null) {
                        tvCodeSms.setEnabled(false);
                        tvCodeSms.setText("剩余 " + MAX_COUNT_TIME + " 秒");
                    }
                    // The picture refresh stops while the SMS code is pending; it restarts when
                    // the countdown ends or the send fails.
                    if (picSubscribe != null && !picSubscribe.isDisposed()) {
                        picSubscribe.dispose();
                    }

                    getSmsCode();
                    // interval emits 0 to 59 and the map turns them into 59 down to 0. The label
                    // shows 60 first, then 59 after one second, and reaches 0 after 60 seconds.
                    return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                            .take(MAX_COUNT_TIME)
                            .map(aLong -> MAX_COUNT_TIME - (aLong + 1));
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // At zero the label is re-enabled, reset to its prompt, and the picture
                    // refresh starts again.
                    if (aLong == 0) {
                        if (tvCodeSms != null) {
                            tvCodeSms.setEnabled(true);
                            tvCodeSms.setText("获取短信验证码");
                        }
                        initPicTask();
                    } else {
                        if (tvCodeSms != null) {
                            tvCodeSms.setText("剩余 " + String.valueOf(aLong) + " 秒");
                        }
                    }
                });
    }


    /**
     * Sends the typed phone and picture code. The server's message is shown on success, and both
     * fields turn green.
     */
    private void getSmsCode() {
        mUserApi.getSmsVerifyCode(phone, codePic)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.<BaseCallModel<String>>applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> response) {
                        ToastUtils.showToast(LoginActivity.this, response.getMsg());
                        changeInputColor(etPhone, ivPhone, inputRight);
                        changeInputColor(etCodePic, ivCodePic, inputRight);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(LoginActivity.this, msg);
                        changeInputColor(etPhone, ivPhone, inputWrong);
                        changeInputColor(etCodePic, ivCodePic, inputWrong);
                        // Disposing smsSubscribe also stops the running countdown, because the
                        // countdown is the inner stream of the click chain. A fresh chain is then
                        // subscribed so the label accepts clicks again.
                        if (smsSubscribe != null && !smsSubscribe.isDisposed()) {
                            smsSubscribe.dispose();
                        }
                        setSmsCodeSubscribe();

                        if (tvCodeSms != null) {
                            tvCodeSms.setEnabled(true);
                            tvCodeSms.setText("获取短信验证码");
                        }
                        // A failed send restarts the picture refresh, loading a new image
                        // immediately.
                        initPicTask();
                    }
                });
    }

}

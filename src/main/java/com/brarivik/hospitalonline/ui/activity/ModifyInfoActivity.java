/*
 * Lets the user edit and confirm a name, ID card number and sex for a patient (real_type "0") or a
 * regular record (real_type "1"), both received through routing extras. initData prefills the form
 * from the object that real_type picks. The confirm button validates the input, copies it onto
 * whichever objects are present and opens a confirmation dialog. Depending on auth_type,
 * confirming either marks the regular record real and routes to its info screen, or sends a server
 * request and then reloads patient info and calls PaxzUtils.loginPaxz. A later LoginEvent closes
 * the loading dialog and moves on to real-name selection.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.bean.event.LoginEvent;
import com.brarivik.hospitalonline.bean.event.RealSuccessEvent;
import com.brarivik.hospitalonline.bean.event.RefreshRegularListEvent;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.component.CustomKeyboardEditText;
import com.brarivik.hospitalonline.ui.dialog.ModifyDialog;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.ed_name)
    EditText etName;
    @BindView(R.id.et_idcard)
    CustomKeyboardEditText etCard;
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.iv_woman)
    ImageView ivWoman;
    @BindView(R.id.rl_man)
    RelativeLayout rlMan;
    @BindView(R.id.rl_woman)
    RelativeLayout rlWoman;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Holds "男" or "女" once chosen, either from the gender rows or from the prefilled record;
     * while it is empty, confirmation is blocked.
     */
    private String sex;
    /**
     * Created once per activity instance and shared by the three network calls below.
     */
    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);

    /**
     * Certificate image URLs taken from regular in initData and written back onto regular when a
     * "1" record is marked real.
     */
    private String regularCertFrontUrl, regularcertBackUrl;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_modify_info_layout;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // throttleFirst keeps only the first click in each one-second window, so a quick double
        // tap runs the action once; the two gender rows always leave exactly one icon selected.
        RxView.clicks(rlMan)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    ivWoman.setSelected(false);
                    ivMan.setSelected(true);
                    sex = "男";
                });
        RxView.clicks(rlWoman)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    ivWoman.setSelected(true);
                    ivMan.setSelected(false);
                    sex = "女";
                });
        RxView.clicks(btnConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Checks run in order: empty name, then an ID that is not 15 or 18 characters
                    // long (a 17-character entry is rejected), then a missing sex. The first
                    // failure shows a toast and stops.
                    String name = etName.getText().toString().trim();
                    String cardId = etCard.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showToast(this, "请输入姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(cardId) || (cardId.length() != 15 && cardId.length() != 18)) {
                        ToastUtils.showToast(this, "请输入正确身份证号");
                        return;
                    }
                    if (TextUtils.isEmpty(sex)) {
                        ToastUtils.showToast(this, "请选择性别");
                        return;
                    }

                    // When both objects are present, both get the edited values, so later code
                    // sees them on whichever object real_type selects.
                    if (regular != null) {
                        regular.setSex(sex);
                        regular.setRegular_name(name);
                        regular.setRegular_certid(cardId);
                    }

                    if (patient != null) {
                        patient.setSex(sex);
                        patient.setPatient_name(name);
                        patient.setCert_id(cardId);
                    }
                    // Nothing is sent yet; the dialog's confirm callback decides what happens
                    // next.
                    showModifyDialog(name, cardId, sex);


                });
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
    }

    @Override
    protected void initData() {
        // Expects real_type to be set and the matching object to be present ("0" uses patient, "1"
        // uses regular); any other value leaves the form empty.
        switch (real_type) {
            case "0":
                etName.setText(patient.getPatient_name());
                etCard.setText(patient.getCert_id());
                sex = patient.getSex();
                break;
            case "1":
                etName.setText(regular.getRegular_name());
                etCard.setText(regular.getRegular_certid());
                // Kept in fields so the confirm path can copy them back onto regular after marking
                // it real.
                regularCertFrontUrl = regular.getCert_front();
                regularcertBackUrl = regular.getCert_back();
                sex = regular.getSex();
                break;
            default:
                break;
        }

        // Shows the prefilled sex on the icons; a value other than the two known ones leaves both
        // icons unselected.
        if (!TextUtils.isEmpty(sex)) {
            ivMan.setSelected(sex.equals("男"));
            ivWoman.setSelected(sex.equals("女"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideInput();
        finish();
    }

    /**
     * These five fields are filled from Intent extras under the keys named in the annotations when
     * the routing injector runs, which must happen before initData reads them.
     */
    @Autowired(name = "real_type")
    String real_type;
    @Autowired(name = "regular_info")
    Regular regular;
    @Autowired(name = "patient_info")
    Patient patient;
    @Autowired(name = "auth_type")
    String auth_type;
    @Autowired(name = "method_type")
    String methodType;

    /**
     * Shows the entered values in ModifyDialog, and cancel only dismisses it. On confirm,
     * auth_type "health" with real_type "0" submits social security info, and "idcard" with "0"
     * saves the patient. With real_type "1", both auth types mark the regular record real, post it
     * and route to its info screen. An empty or unknown auth_type only dismisses the dialog.
     */
    private void showModifyDialog(String name, String cardId, String sex) {
        ModifyDialog.builder().setInfo(name, cardId, sex)
                .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(auth_type)) {
                            //医保
                            if (auth_type.equals("health")) {
                                switch (real_type) {
                                    case "0":
                                        submitPatient();
                                        break;
                                    case "1":
                                        // Only a regular record that is not already "1" is
                                        // changed; for an already-real record, confirming does
                                        // nothing and the activity stays open.
                                        if (!"1".equals(regular.getIs_real())) {
                                            regular.setIs_real("1");
                                            regular.setCert_front(regularCertFrontUrl);
                                            regular.setCert_back(regularcertBackUrl);
                                            // The updated regular is posted before navigating so
                                            // list subscribers get the new state.
                                            EventBus.getDefault().post(new RefreshRegularListEvent(regular));
                                            ARouter.getInstance().build("/activity/regular/info")
                                                    .withParcelable("regular_info", regular)
                                                    .withString("method_type", methodType)
                                                    .navigation();
                                            finish();
                                        }
                                        break;
                                }
                            }
                            //扫描
                            if (auth_type.equals("idcard")) {
                                switch (real_type) {
                                    case "0":
                                        //为您创建使用人
                                        savePatientInfo();
                                        break;
                                    case "1":
                                        //实名认证
                                        if (!"1".equals(regular.getIs_real())) {
                                            regular.setIs_real("1");
                                            regular.setCert_front(regularCertFrontUrl);
                                            regular.setCert_back(regularcertBackUrl);
                                            EventBus.getDefault().post(new RefreshRegularListEvent(regular));
                                            ARouter.getInstance().build("/activity/regular/info")
                                                    .withParcelable("regular_info", regular)
                                                    .withString("method_type", methodType)
                                                    .withString("regular_type", "1")
                                                    .navigation();
                                            finish();
                                        }
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 为当前号码创建使用人信息
     */
    private void savePatientInfo() {
        // patient_type is forced to "0" before the call; every other argument is sent from the
        // patient fields that the confirm handler updated.
        patient.setPatient_type("0");
        mUserApi.updatePatientInfo(
                patient.getPatient_name(),
                patient.getCert_id(),
                patient.getNation_name(),
                patient.getCert_front_key(),
                patient.getCert_back_key(),
                patient.getSex(),
                patient.getBirth_day(),
                patient.getHead_portrait_key(),
                patient.getPatient_type(),
                patient.getMedicare_card(),
                patient.getMedicare_card_image_key(),
                patient.getEmgc_contact_name(),
                patient.getEmgc_contact_phone())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Boolean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Boolean> model) {
                        EventBus.getDefault().post(new RealSuccessEvent());
                        ToastUtils.showToast(ModifyInfoActivity.this, "保存成功");
                        getUserInfo();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(ModifyInfoActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * 提交医保信息
     */
    private void submitPatient() {
        // The loading dialog is shown first. The two early returns below show a toast and stop
        // before any request is made.
        showLoadingDialog("加载中...");
        // Name and ID are read again from the input fields, not from patient.
        String name = etName.getText().toString().trim();
        String cardId = etCard.getText().toString().trim();
        String social_security_cards_key = patient.getSocial_security_cards_key();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "医保卡信息失败失败，请重新上传");
            return;
        }
        if (TextUtils.isEmpty(cardId)) {
            ToastUtils.showToast(this, "医保卡信息失败失败，请重新上传");
            return;
        }

        // The card key comes from the received patient, and sex comes from the form state.
        mUserApi.submitSocial(name, cardId, social_security_cards_key, sex)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> model) {
                        EventBus.getDefault().post(new RealSuccessEvent());
                        ToastUtils.showToast(ModifyInfoActivity.this, "保存成功");
                        getUserInfo();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(ModifyInfoActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });


    }

    /**
     * Fetches the patient list, takes the first entry and stores its patient_id in SPUtils. It
     * saves the patient to the database and reads it back by id, so the field holds the stored
     * copy. That copy is then passed to PaxzUtils.loginPaxz.
     */
    private void getUserInfo() {
        mUserApi.getPatientInfo()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog("加载中..."))
                .subscribe(new HttpResultObserver<List<Patient>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Patient>> model) {
                        // Assumes the returned list has at least one entry.
                        patient = model.getData().get(0);
                        SPUtils.put(ModifyInfoActivity.this, "patient_id", patient.getPatient_id());
                        DBUtils.savePatient(patient);
                        patient = DBUtils.getPatientByPatientId(patient.getPatient_id());
                        PaxzUtils.loginPaxz(ModifyInfoActivity.this, patient);
                    }

                    // The loading dialog shown on subscribe is closed here on failure; on success,
                    // login2Main closes it when the LoginEvent arrives.
                    @Override
                    protected void onFail(String msg) {
                        closeLoadingDialog();
                        ToastUtils.showToast(ModifyInfoActivity.this, msg);
                    }

                });
    }

    /**
     * Runs on the main thread. On success it routes to the real-name selection screen, passing the
     * current real_type, regular and patient, and then finishes; otherwise it shows a login-failed
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login2Main(LoginEvent event) {
        closeLoadingDialog();
        if (event.isSuccess()) {
            ARouter.getInstance().build("/activity/real/name/select")
                    .withString("real_type", real_type)
                    .withParcelable("regular_info", regular)
                    .withParcelable("patient_info", patient)
                    .navigation();
            finish();
        } else {
            ToastUtils.showToast(ModifyInfoActivity.this, "登录失败");
        }
    }
}

/*
 * Lets the user photograph or pick an image of a card, uploads it for recognition, and saves the
 * recognised identity on either the user's own patient record (real_type "0") or a regular record
 * (real_type "1"). initData loads or shows the existing record. Tapping the card image opens a
 * bottom sheet, and its camera or gallery result comes back through onActivityResult to
 * uploadCertImg, which copies the recognised fields in through uploadResult. The confirm button
 * checks emergency contact input when it is required, then submits the patient, routes to an info
 * page, or confirms and saves the regular. The fields real_type, patient, regular, iDClickable and
 * needFixEmgc are shared by all of these steps.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.IdCardInfoResp;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.bean.event.RealSuccessEvent;
import com.brarivik.hospitalonline.bean.event.RefreshRegularListEvent;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.FileUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.wildma.idcardcamera.camera.IDCardCamera;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class RealNameHealthActivity extends BaseActivity {
    /**
     * Stored into requestCode before the bottom sheet opens, and handed to the gallery picker as
     * its request code.
     */
    private static final int CHOOSE_IDCARD_FRONT = 0x0;
    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);
    private BottomSheetDialog bottomSheet;
    private Dialog tipDialog;
    /**
     * While true, tapping the card image opens the picker; once a card image exists, or the
     * regular is already verified, it is false and the tap previews the stored image instead.
     */
    private boolean iDClickable = true;
    /**
     * Set by uploadCertImg when the recognised age is 65 or more and the patient lacks a contact
     * name or phone. It gates the text watchers below and the contact checks on confirm.
     */
    private boolean needFixEmgc;
    /**
     * The code chosen when the card image was tapped, read later by the gallery option in
     * initBottom.
     */
    private int requestCode;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ig_health_front)
    ImageView ivHealth;
    @BindView(R.id.ig_help)
    ImageView ivHelp;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.et_emergency_contact)
    EditText etEmergencyContact;
    @BindView(R.id.et_emergency_contact_phone)
    EditText etEmergencyContactPhone;
    @BindView(R.id.ll_emergency)
    LinearLayout llEmergency;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;

    /**
     * Filled by submitPatient from whichever record real_type selects, immediately before the
     * submit request.
     */
    private String name, certFrontKey, certId, sex;

    @Autowired(name = "regular_info")
    Regular regular;
    /**
     * Selects the record every switch works on: "0" for patient and "1" for regular. Any other
     * value makes those switches do nothing, and the route must supply it, because a switch on a
     * null String throws NullPointerException.
     */
    @Autowired
    String real_type;
    @Autowired(name = "method_type")
    String methodType;
    @Autowired(name = "patient_info")
    Patient patient;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_real_name_health_layout;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText("医保卡认证");
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    finish();
                });
        RxView.clicks(ivHealth).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The preview branch reads the image URL from the record that matches
                    // real_type.
                    if (iDClickable) {
                        requestCode = CHOOSE_IDCARD_FRONT;
                        showBottom();
                    } else {
                        switch (real_type) {
                            case "0":
                                ImageUtils.previewNetPhoto(this, patient.getSocial_security_cards());
                                break;
                            case "1":
                                ImageUtils.previewNetPhoto(this, regular.getSocial_security_cards());
                                break;
                        }
                    }
                });
        // textChanges emits the current text as soon as it is subscribed, but needFixEmgc is still
        // false then, so only later edits reach the patient, and only while contact entry is
        // required.
        RxTextView.textChanges(etEmergencyContact)
                .subscribe(charSequence -> {
                    if (needFixEmgc) {
                        patient.setEmgc_contact_name(charSequence.toString().trim());
                    }
                });
        RxTextView.textChanges(etEmergencyContactPhone)
                .subscribe(charSequence -> {
                    if (needFixEmgc) {
                        patient.setEmgc_contact_phone(charSequence.toString().trim());
                    }
                });
        RxView.clicks(ivHelp).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showTips();
                });
        RxView.clicks(btnConfirm).throttleFirst(1, TimeUnit.SECONDS)
                .flatMap(o -> {
                    if (needFixEmgc && "0".equals(real_type)) {
                        if (TextUtils.isEmpty(patient.getEmgc_contact_name())) {
                            ToastUtils.showToast(this, "请填入紧急联系人姓名");
                            etEmergencyContact.requestFocus();
                            return Observable.empty();
                        }
                        String phone = patient.getEmgc_contact_phone();
                        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                            ToastUtils.showToast(this, "请填入有效紧急联系人电话");
                            etEmergencyContactPhone.requestFocus();
                            return Observable.empty();
                        }
                    }
                    return Observable.just(true);
                })
                .subscribe(o -> {
                    switch (real_type) {
                        case "0":
                            // In patient mode the card is submitted directly when no card image is
                            // stored yet or the patient is already verified ("1"). Otherwise every
                            // piece of state is forwarded to the info page, tagged with the auth
                            // type "health".
                            if (TextUtils.isEmpty(patient.getSocial_security_cards())
                                    || "1".equals(patient.getIsreal())) {
                                // When contact entry was not required, both contact fields on the
                                // patient are cleared before the submit.
                                if (!needFixEmgc) {
                                    patient.setEmgc_contact_name(null);
                                    patient.setEmgc_contact_phone(null);
                                }
                                submitPatient();
                            } else {
                                ARouter.getInstance().build("/activity/modify/info")
                                        .withString("real_type", real_type)
                                        .withParcelable("regular_info", regular)
                                        .withParcelable("patient_info", patient)
                                        .withString("auth_type", "health")
                                        .withString("method_type", methodType)
                                        .navigation();
                            }
                            break;
                        case "1":
                            // In regular mode, a confirmation dialog is shown only for an
                            // unverified regular that already has a card image, and submitRegular
                            // runs only on confirm. Any other regular state makes the click do
                            // nothing.
                            if (!"1".equals(regular.getIs_real())
                                    && !TextUtils.isEmpty(regular.getSocial_security_cards())) {
                                NoticeDialog.builder().setNotice("实名认证后医保卡信息不予修改\n是否确定上传")
                                        .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialog) {
                                                dialog.dismiss();
                                                submitRegular();
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                            }
                            break;
                    }
                });
        // Both dialogs are built here, once, and showTips and showBottom reuse them on each tap.
        initTips();
        initBottom();
    }

    /**
     * Saves the whole regular, then on success replaces the local copy with the server's copy,
     * posts it in a RefreshRegularListEvent so list screens can update, and closes the page. A
     * failure only shows the error text.
     */
    final void submitRegular() {
        mUserApi.saveRegular(this.regular)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Regular>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Regular> data) {
                        ToastUtils.showToast(RealNameHealthActivity.this, "保存成功");
                        RealNameHealthActivity.this.regular = data.getData();
                        EventBus.getDefault().post(new RefreshRegularListEvent(RealNameHealthActivity.this.regular));
                        finish();
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtils.showToast(RealNameHealthActivity.this, error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Copies name, id number, card key and sex from the record chosen by real_type, then sends
     * them to submitSocial. On success it posts RealSuccessEvent and calls getUserInfo, which
     * reloads the patient and closes the page.
     */
    private void submitPatient() {
        showLoadingDialog("加载中...");
        switch (real_type) {
            case "0":
                name = patient.getPatient_name();
                certId = patient.getCert_id();
                certFrontKey = patient.getSocial_security_cards_key();
                sex = patient.getSex();
                break;
            case "1":
                name = regular.getRegular_name();
                certFrontKey = regular.getSocial_security_cards_key();
                certId = regular.getRegular_certid();
                sex = regular.getSex();
                break;
        }
        // Both early returns close the loading dialog themselves, because the request whose
        // onFinish would close it is never made.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "医保卡信息失败失败，请重新上传");
            closeLoadingDialog();
            return;
        }
        if (TextUtils.isEmpty(certId)) {
            ToastUtils.showToast(this, "医保卡信息失败失败，请重新上传");
            closeLoadingDialog();
            return;
        }
        mUserApi.submitSocial(name, certId, certFrontKey, sex)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> data) {
                        EventBus.getDefault().post(new RealSuccessEvent());
                        ToastUtils.showToast(RealNameHealthActivity.this, "保存成功");
                        getUserInfo();
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtils.showToast(RealNameHealthActivity.this, error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Reloads the account's patient list and takes its first entry, so the list must not be empty.
     * The entry's id is stored in preferences and the patient is saved to the database. The page
     * is finished from onFinish rather than onSuccess.
     */
    private void getUserInfo() {
        showLoadingDialog("加载中...");
        mUserApi.getPatientInfo()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<Patient>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Patient>> p) {
                        patient = p.getData().get(0);
                        SPUtils.put(RealNameHealthActivity.this, "patient_id", patient.getPatient_id());
                        DBUtils.savePatient(patient);
                    }

                    @Override
                    protected void onFail(String msg) {

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        finish();
                        closeLoadingDialog();
                    }
                });
    }

    @Override
    protected void initData() {
        // Patient mode asks the server for the current patient. Regular mode relies on the routed
        // regular: it shows any stored card image and locks picking once is_real is "1".
        switch (real_type) {
            case "0":
                getPatientInfo();
                break;
            case "1":
                if (regular != null) {
                    if (!TextUtils.isEmpty(regular.getSocial_security_cards())) {
                        ImageUtils.load(this, regular.getSocial_security_cards(), ivHealth, null);
                    }
                    iDClickable = !"1".equals(this.regular.getIs_real());
                }
                break;
        }
    }

    /**
     * The camera option opens the card camera with request code 3, which onActivityResult matches.
     * The gallery option passes requestCode with a count of 1, so the result holds a single image.
     */
    private void initBottom() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_bottom_choose_dialog, null, false);
        bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setCancelable(true);
        bottomSheet.setContentView(view);
        TextView tvTP = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView tvCP = (TextView) view.findViewById(R.id.tv_choose_pic);
        TextView tvCC = (TextView) view.findViewById(R.id.tv_cancel);
        RxView.clicks(tvTP).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    IDCardCamera.create(this).openCamera(3);
                    bottomSheet.cancel();
                });
        RxView.clicks(tvCP).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    bottomSheet.cancel();
                    ImageUtils.choosePhoto(RealNameHealthActivity.this, 1,
                            false, requestCode, false);
                });
        RxView.clicks(tvCC).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (bottomSheet.isShowing()) {
                        bottomSheet.cancel();
                    }
                });
    }

    private void showTips() {
        // Guarded by isShowing, so a repeated tap while the dialog is open does nothing.
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    private void showBottom() {
        // Same guard as showTips, applied to the picker sheet.
        if (!bottomSheet.isShowing()) {
            bottomSheet.show();
        }
    }

    private void initTips() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_health_tips_dialog, null, false);
        tipDialog = new Dialog(this, R.style.noTitleDialog);
        tipDialog.setCancelable(true);
        tipDialog.setContentView(view);
        TextView tvCC = (TextView) view.findViewById(R.id.tv_cancel);
        RxView.clicks(tvCC).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (tipDialog.isShowing()) {
                        tipDialog.cancel();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 相机拍照回调，请求码与 openCamera(3) 对应
        if (resultCode == IDCardCamera.RESULT_CODE) {
            String path = IDCardCamera.getImagePath(data);
            if (requestCode == 3) {
                uploadCertImg(path);
            }
        }

        // Any RESULT_OK is treated as a gallery pick, whatever its request code; an empty
        // selection returns, otherwise the first item's compressed path is uploaded.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() == 0) return;
            uploadCertImg(selectList.get(0).getCompressPath());
        }
    }

    /**
     * Takes the first returned patient only when the list is non-empty; otherwise the routed
     * patient is kept. The confirm text shows a final-submit label for a verified patient ("1")
     * and a next-step label otherwise. On failure a blank Patient is made if none exists, so later
     * code has an object to write into.
     */
    private void getPatientInfo() {
        showLoadingDialog("加载中...");
        mUserApi.getPatientInfo()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<Patient>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Patient>> p) {
                        if (p.getData() != null && p.getData().size() > 0) {
                            patient = p.getData().get(0);
                        }
                        btnConfirm.setText("1".equals(patient.getIsreal()) ? "确认并提交" : "下一步");
                        freshPatient();
                    }

                    @Override
                    protected void onFail(String msg) {
                        if (patient == null) {
                            patient = new Patient();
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
     * An existing card image locks further picking and is shown in the card view; with no image,
     * nothing changes.
     */
    private void freshPatient() {
        if (!TextUtils.isEmpty(patient.getSocial_security_cards())) {
            iDClickable = false;
            ImageUtils.load(this, patient.getSocial_security_cards(), ivHealth, null);
        }
    }

    /**
     * Skips empty paths and non-picture files, and refuses files over 10 * 1024 * 1024 =
     * 10,485,760 bytes. The part key packs the file name into the map key, so Retrofit writes a
     * form-data part named file0 with that file name.
     */
    private void uploadCertImg(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (FileUtils.isPicture(path)) {
                Map<String, RequestBody> map = new HashMap<>();
                File file = new File(path);

                if (file.length() > 10 * 1024 * 1024) {
                    ToastUtils.showToast(this, "照片大小不得超过10M");
                    return;
                }
                showLoadingDialog("解析中...");
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                map.put("file0\";filename=\"" + file.getName(), requestBody);
                mUserApi.uploadSocial(map)
                        .compose(bindToLifecycle())
                        .compose(SchedulersUtils.applySchedulers())
                        .subscribe(new HttpResultObserver<IdCardInfoResp>() {
                            @Override
                            protected void onSuccess(BaseCallModel<IdCardInfoResp> p) {
                                uploadResult(p.getData());
                                // Returns early when no age was recognised, or when the patient
                                // already has both contact fields. Otherwise the age decides: for
                                // example "70" shows the contact fields and sets needFixEmgc,
                                // while "40" hides them and clears it.
                                if (TextUtils.isEmpty(p.getData().getResp().getAge()) ||
                                        (!TextUtils.isEmpty(patient.getEmgc_contact_name()) &&
                                                !TextUtils.isEmpty(patient.getEmgc_contact_phone()))) {
                                    return;
                                }
                                if (Integer.parseInt(p.getData().getResp().getAge()) >= 65) {
                                    llEmergency.setVisibility(View.VISIBLE);
                                    needFixEmgc = true;
                                } else {
                                    llEmergency.setVisibility(View.GONE);
                                    needFixEmgc = false;
                                }
                            }

                            @Override
                            protected void onFail(String error) {
                                ToastUtils.showToast(RealNameHealthActivity.this, error);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                closeLoadingDialog();
                            }
                        });
            }
        }
    }

    /**
     * Writes the recognised id number, name and sex, plus the uploaded file's URL and key, into
     * the record chosen by real_type. It then reveals the confirm area and loads the uploaded
     * image into the card view.
     */
    private void uploadResult(IdCardInfoResp data) {
        switch (real_type) {
            case "0":
                patient.setCert_id(data.getResp().getIdNum());
                patient.setPatient_name(data.getResp().getName());
                patient.setSocial_security_cards(data.getFile_url());
                patient.setSocial_security_cards_key(data.getFile_key());
                patient.setSex(data.getResp().getSex());
                break;
            case "1":
                regular.setRegular_certid(data.getResp().getIdNum());
                regular.setRegular_name(data.getResp().getName());
                regular.setSocial_security_cards(data.getFile_url());
                regular.setSocial_security_cards_key(data.getFile_key());
                regular.setSex(data.getResp().getSex());
                break;
        }
        llConfirm.setVisibility(View.VISIBLE);
        ImageUtils.load(this, data.getFile_url(), ivHealth, null);
    }
}

/*
 * Shows and edits the current patient's profile: it loads the patient record from the server into
 * the form, keeps that record in step with text edits and picker choices, and sends it back on
 * save. The loaded patient object is the shared state: listeners write into it and the save path
 * reads from it, so saving does nothing before getPatientInfo has filled it. A save runs in order:
 * an optional head image upload whose returned key feeds uploadIPatientInfo, which checks the ID
 * and medical card rules, submits, then reloads the record via getUserInfo. A medical card photo
 * is uploaded as soon as it is picked, and the reply supplies the card number, image URL and key.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.MedicalCard;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.UploadImg;
import com.brarivik.hospitalonline.http.api.EmrApi;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.component.CustomKeyboardEditText;
import com.brarivik.hospitalonline.ui.dialog.DatePickDialog;
import com.brarivik.hospitalonline.ui.dialog.SinglePickerDialog;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.DateStringUtils;
import com.brarivik.hospitalonline.utils.FileUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 个人资料界面
 */
public class PersonInfoActivity extends BaseActivity {
    /**
     * Request code passed to the photo chooser for the medical card picture and matched again in
     * onActivityResult to route the result to uploadMedicalCard.
     */
    private static final int CHOOSE_MEDICAL_CARD_FRONT = 2;

    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_head_img)
    ImageView ivHeadImg;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ed_idcard)
    CustomKeyboardEditText tvIdcard;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.iv_medical_insurance)
    ImageView ivMedicalInsurance;
    @BindView(R.id.tv_medical_insurance)
    TextView tvMedicalInsurance;
    @BindView(R.id.rl_medical_insurance)
    View rlMedicalInsurance;
    @BindView(R.id.iv_province_clerk)
    ImageView ivProvinceClerk;
    @BindView(R.id.tv_province_clerk)
    TextView tvProvinceClerk;
    @BindView(R.id.rl_province_clerk)
    View rlProvinceClerk;
    @BindView(R.id.iv_medical_public)
    ImageView ivMedicalPublic;
    @BindView(R.id.tv_medical_public)
    TextView tvMedicalPublic;
    @BindView(R.id.rl_medical_public)
    RelativeLayout rlMedicalPublic;
    @BindView(R.id.iv_medical_own)
    ImageView ivMedicalOwn;
    @BindView(R.id.tv_medical_own)
    TextView tvMedicalOwn;
    @BindView(R.id.rl_medical_own)
    RelativeLayout rlMedicalOwn;
    @BindView(R.id.iv_medical_card_front)
    ImageView ivMedicalCardFront;
    @BindView(R.id.rl_medical_card)
    RelativeLayout rlMedicalCard;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_medical_card_no)
    TextView tvMedicalCardNo;
    @BindView(R.id.et_emergency_contact_phone)
    EditText etEmergencyContactPhone;
    @BindView(R.id.et_emergency_contact)
    EditText etEmergencyContact;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.ed_name)
    EditText tvName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_idcard)
    RelativeLayout rlIdcard;
    @BindView(R.id.rl_patient_type)
    RelativeLayout rlPatientType;
    @BindView(R.id.rl_patient_type_notice)
    RelativeLayout rlPatientTypeNotice;
    /**
     * Color for a selected patient type label; the next field is the unselected color, and toggles
     * switch a label between the two.
     */
    @BindColor(R.color.text_color_blue)
    int blue;
    @BindColor(R.color.text_color_grey_666666)
    int black;

    /**
     * Both API proxies come from the shared Retrofit client; mEmrApi handles only the head image
     * upload, and mUserApi handles profile load, save and medical card upload.
     */
    private EmrApi mEmrApi = RetrofitClient.getInstance().create(EmrApi.class);
    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);
    /**
     * Patient type flags, set from the server's comma list on load and flipped by the option rows.
     * uploadIPatientInfo turns them into codes 1 to 4.
     */
    private boolean isProvinceClerk;
    private boolean isMedicalPublic;
    private boolean isMedicalOwn;//是否是自费
    /**
     * Head image picked in this session but not yet uploaded; when non-null, a save uploads it
     * first and the head image click previews it instead of the server image.
     */
    private LocalMedia headLocalMedia;
    private SinglePickerDialog sexChooseDialog;
    private DatePickDialog birthdayChooseDialog;
    /**
     * Stays null until getPatientInfo succeeds; most listeners check for null so edits made before
     * the load are ignored rather than crashing.
     */
    private Patient patient;
    private boolean isMedicalInsurance;//是否是医保
    /**
     * True means a click on the card picture opens the chooser; it turns false once a server card
     * image has loaded, so the click previews that image instead.
     */
    private boolean ivMedicalClickable = true;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_person_info;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    /**
     * Wires every control to a throttled RxView stream. Taps that open screens or pickers are
     * limited to one per second, while option toggles allow one per 100 ms so quick toggling still
     * registers.
     */
    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        createSexChooseDialog();
        createBirthdayChooseDialog();
        // 返回上一页
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    onBackPressed();
                });
        //查看/选择头像
        RxView.clicks(ivHeadImg)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            // Preview order: an unsaved local pick wins, then the server image; with no server
            // image the chooser opens. Nothing happens while patient is still null.
            if (headLocalMedia != null) {
                ImageUtils.previewNetPhoto(PersonInfoActivity.this, headLocalMedia.getCompressPath());
            } else if (patient != null) {
                if (TextUtils.isEmpty(patient.getHead_portrait())) {
                    ImageUtils.choosePhoto(PersonInfoActivity.this, 1, false, null);
                } else {
                    ImageUtils.previewNetPhoto(PersonInfoActivity.this, patient.getHead_portrait());
                }
            }
        });
        RxView.clicks(rlHead)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    ImageUtils.choosePhoto(PersonInfoActivity.this, 1, false, null);
                });
        // RxTextView emits the current text at subscription, while patient is still null, so that
        // first value is dropped; later setText calls in getPatientInfo pass through here and
        // store the trimmed text back on the patient.
        RxTextView.textChanges(tvName)
                .subscribe(name->{
                    if (patient != null) {
                        patient.setPatient_name(name.toString().trim());
                    }
                });
        RxTextView.textChanges(tvIdcard)
                .subscribe(cert_id->{
                    if (patient != null) {
                        patient.setCert_id(cert_id.toString().trim());
                    }
                });
        //选择性别
        RxView.clicks(rlSex)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (sexChooseDialog != null) {
                        sexChooseDialog.show(getSupportFragmentManager(), null);
                    }
                });
        //医保
        RxView.clicks(rlMedicalInsurance)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // Medical insurance and province clerk exclude each other: turning either on
                    // or off clears the other one, shows or hides the card section and re-enables
                    // picking a card photo.
                    isMedicalInsurance = !isMedicalInsurance;
                    ivMedicalInsurance.setSelected(isMedicalInsurance);
                    tvMedicalInsurance.setTextColor(isMedicalInsurance ? blue : black);
                    rlPatientTypeNotice.setVisibility(isMedicalInsurance ? View.VISIBLE : View.GONE);
                    rlMedicalCard.setVisibility(isMedicalInsurance ? View.VISIBLE : View.GONE);
                    isProvinceClerk = false;
                    ivProvinceClerk.setSelected(isProvinceClerk);
                    tvProvinceClerk.setTextColor(isProvinceClerk ? blue : black);
                    ivMedicalClickable = true;
                    // Any change to these two types drops the stored card number and image, so a
                    // card read for the old type is not sent with the new one. Once the image URL
                    // reads empty, the add icon replaces the old preview.
                    if (patient != null) {
                        patient.setMedicare_card(null);
                        patient.setMedicare_card_image(null);
                        if (TextUtils.isEmpty(patient.getMedicare_card_image())) {
                            ImageUtils.load(PersonInfoActivity.this,
                                    R.drawable.icon_add, ivMedicalCardFront, null);
                        }
                        tvMedicalCardNo.setText(patient.getMedicare_card() == null ? "" : patient.getMedicare_card());
                    }
                });
        // Mirror of the insurance handler with the roles swapped; both must keep clearing the same
        // card fields so the save checks see the same state.
        RxView.clicks(rlProvinceClerk)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    isProvinceClerk = !isProvinceClerk;
                    ivProvinceClerk.setSelected(isProvinceClerk);
                    tvProvinceClerk.setTextColor(isProvinceClerk ? blue : black);
                    rlPatientTypeNotice.setVisibility(isProvinceClerk ? View.VISIBLE : View.GONE);
                    rlMedicalCard.setVisibility(isProvinceClerk ? View.VISIBLE : View.GONE);
                    isMedicalInsurance = false;
                    ivMedicalInsurance.setSelected(isMedicalInsurance);
                    tvMedicalInsurance.setTextColor(isMedicalInsurance ? blue : black);
                    ivMedicalClickable = true;
                    if (patient != null) {
                        patient.setMedicare_card(null);
                        patient.setMedicare_card_image(null);
                        if (TextUtils.isEmpty(patient.getMedicare_card_image())) {
                            ImageUtils.load(PersonInfoActivity.this,
                                    R.drawable.icon_add, ivMedicalCardFront, null);
                        }
                        tvMedicalCardNo.setText(patient.getMedicare_card() == null ? "" : patient.getMedicare_card());
                    }
                });
        // Public and self pay toggles are independent of each other and of the two card types, and
        // they do not touch the medical card fields.
        RxView.clicks(rlMedicalPublic)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    isMedicalPublic = !isMedicalPublic;
                    ivMedicalPublic.setSelected(isMedicalPublic);
                    tvMedicalPublic.setTextColor(isMedicalPublic ? blue : black);
                });
        //自费
        RxView.clicks(rlMedicalOwn)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    isMedicalOwn = !isMedicalOwn;
                    ivMedicalOwn.setSelected(isMedicalOwn);
                    tvMedicalOwn.setTextColor(isMedicalOwn ? blue : black);
                });
        //查看/上传医保卡
        //已上传过医保卡时点击图片为预览
        RxView.clicks(ivMedicalCardFront)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // Before any server image has loaded, or after a type toggle, the picture
                    // opens the chooser. Otherwise it previews the stored card image URL.
                    if (ivMedicalClickable) {
                        ImageUtils.choosePhoto(this, 1, false, CHOOSE_MEDICAL_CARD_FRONT, true);
                    } else {
                        ImageUtils.previewNetPhoto(this, patient.getMedicare_card_image());
                    }
                });
        // The whole card row always opens the chooser, so a loaded card can still be replaced even
        // though a tap on its picture only previews it.
        RxView.clicks(rlMedicalCard)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    ImageUtils.choosePhoto(this, 1, false, CHOOSE_MEDICAL_CARD_FRONT, true);
                });
        //选择生日
        RxView.clicks(rlBirthday)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (birthdayChooseDialog != null) {
                        birthdayChooseDialog.show();
                    }
                });
        //保存个人资料
        RxView.clicks(btnConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .flatMap(v->{
                    if (patient != null) {
                        String mergency_contact_phone = patient.getEmgc_contact_phone();
                        if (!TextUtils.isEmpty(mergency_contact_phone) && mergency_contact_phone.length() != 11) {
                            ToastUtils.showToast(this, "请填入有效紧急联系人电话");
                            etEmergencyContactPhone.requestFocus();
                            return Observable.empty();
                        }
                    }
                    return Observable.just(true);
                }).subscribe(v -> {
            if (patient != null) {
                showLoadingDialog("个人资料保存中...");
                // With a new head image, the save goes through uploadImgsFile, whose success calls
                // uploadIPatientInfo with the returned key. Without one, the key is null.
                if (headLocalMedia != null) {
                    Map<String, RequestBody> params = new HashMap<>();
                    File file = new File(headLocalMedia.getCompressPath());//生成图片对应的file对象
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                    // The map key holds quote characters, so it carries both the part name file0
                    // and a filename attribute built from the file's name.
                    params.put("file0\";filename=\"" + file.getName(), requestBody);
                    uploadImgsFile(params);
                } else {
                    uploadIPatientInfo(null);
                }
            }
        });
        RxTextView.textChanges(etEmergencyContact)
                .subscribe(contact->{
                    if (patient != null) {
                        patient.setEmgc_contact_name(contact.toString().trim());
                    }
                });
        RxTextView.textChanges(etEmergencyContactPhone)
                .subscribe(phone->{
                    if (patient != null) {
                        patient.setEmgc_contact_phone(phone.toString().trim());
                    }
                });
    }

    /**
     * 上传头像
     */
    private void uploadImgsFile(Map<String, RequestBody> params) {
        // The loading dialog opened by the save click stays up on success, because
        // uploadIPatientInfo closes it when its own request ends; only the failure path closes it
        // here.
        mEmrApi.uploadImg("", params)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<UploadImg>>() {

                    @Override
                    protected void onSuccess(BaseCallModel<List<UploadImg>> model) {
                        // Expects at least one entry and uses the first entry's file key as the
                        // new head image key.
                        List<UploadImg> data = model.getData();
                        uploadIPatientInfo(data.get(0).getFile_key());
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        LogUtils.d(errorMsg);
                        ToastUtils.showToast(PersonInfoActivity.this, "保存失败");
                        closeLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 保存个人资料
     *
     * @param img_key 头像key
     */
    private void uploadIPatientInfo(String img_key) {
        // Builds the type list from the flags in fixed order 1, 2, 3, 4, each followed by a comma.
        // Example: insurance and self pay give "1,4,", split drops the trailing empty piece to
        // leave ["1","4"], and the rejoin yields "1,4". A single flag gives just "1", and no flag
        // gives "0".
        StringBuilder stringBuilder = new StringBuilder();
        if (isMedicalInsurance) {
            stringBuilder.append("1");
            stringBuilder.append(",");
        }
        if (isProvinceClerk) {
            stringBuilder.append("2");
            stringBuilder.append(",");
        }
        if (isMedicalPublic) {
            stringBuilder.append("3");
            stringBuilder.append(",");
        }
        if (isMedicalOwn) {
            stringBuilder.append("4");
            stringBuilder.append(",");
        }
        String patient_type = stringBuilder.toString();
        String patientType;
        if (patient_type.length() != 0) {
            String[] split = patient_type.split(",");
            if (split.length == 1) {
                patientType = split[0];
            }else {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < split.length; i++) {
                    if (i == split.length - 1) {
                        sb.append(split[i]);
                    } else {
                        sb.append(split[i]);
                        sb.append(",");
                    }
                }
                patientType = sb.toString();
            }
        } else {
            patientType = "0";
        }
        // For insurance or province clerk users, a card image key and a card number are both
        // required; for every other type the two checks pass by default.
        boolean isMedicalCardReady =
                isProvinceClerk || isMedicalInsurance ? !TextUtils.isEmpty(patient.getMedicare_card_image_key()) : true;
        boolean isMedicalCardNoReady =
                isProvinceClerk || isMedicalInsurance ? !TextUtils.isEmpty(patient.getMedicare_card()) : true;
        String patientNo = patient.getPatient_name();
        String cert_id, nation_name, cert_front_key, cert_back_key, sex, birthday;
        // Only a patient whose isreal value is "0" may send identity fields; for others these
        // parameters go as null, matching the locked fields in getPatientInfo.
        if ("0".equals(patient.getIsreal())) {//未实名制
            cert_id = patient.getCert_id();
            // An empty ID number is allowed through; a non-empty one must be 15 or 18 characters,
            // otherwise the save stops here and closes the dialog opened by the click.
            if (!TextUtils.isEmpty(cert_id)
                    && (cert_id.length() != 15 && cert_id.length() != 18)) {
                ToastUtils.showToast(this, "请输入正确身份证号");
                closeLoadingDialog();
                return;
            }
            nation_name = patient.getNation_name();
            cert_front_key = patient.getCert_front_key();
            cert_back_key = patient.getCert_back_key();
            sex = patient.getSex();
            birthday = patient.getBirth_day();
        } else {
            cert_id = null;
            nation_name = null;
            cert_front_key = null;
            cert_back_key = null;
            sex = null;
            birthday = null;
        }
        // The card image key and number are sent only for insurance or province clerk users, so a
        // stale card on another type is left out.
        String medicare_card_image_key = (isProvinceClerk || isMedicalInsurance) && isMedicalCardReady ? patient.getMedicare_card_image_key() : null;
        String medicare_card = (isProvinceClerk || isMedicalInsurance) && isMedicalCardNoReady ? patient.getMedicare_card() : null;
        // Stopping here means nothing is sent; the loading dialog must be closed by hand because
        // no request runs to reach onFinish.
        if ((isProvinceClerk || isMedicalInsurance) && !(isMedicalCardReady && isMedicalCardNoReady)) {
            ToastUtils.showToast(this, "医保用户需要上传医保卡照片");
            closeLoadingDialog();
            return;
        }
        medicare_card = (!TextUtils.isEmpty(medicare_card) && medicare_card.contains("*")) ? null : medicare_card;//含*号的卡号不提交
        // The emergency contact values come straight from the patient, which the text listeners
        // keep current. The loading dialog closes in onFinish after either result.
        mUserApi.updatePatient(patientNo, cert_id, nation_name, cert_front_key, cert_back_key, sex, birthday,
                img_key, patientType, medicare_card, medicare_card_image_key, patient.getEmgc_contact_name(),
                patient.getEmgc_contact_phone()).compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Boolean>() {

                    @Override
                    protected void onSuccess(BaseCallModel<Boolean> model) {
                        ToastUtils.showToast(PersonInfoActivity.this, "保存成功");
                        // After a save the record is fetched again so the cached copy matches the
                        // server. headLocalMedia is not reset, so a later save uploads the same
                        // head image again.
                        getUserInfo();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(PersonInfoActivity.this, "保存失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * 获取用户信息
     *
     */
    private void getUserInfo() {
        // Same request as getPatientInfo but without a loading dialog and without touching the
        // form: it replaces patient and stores its id and the record locally. The listeners read
        // the patient field, so later edits go into the new object.
        mUserApi.getPatientInfo()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<Patient>>() {

                    @Override
                    protected void onSuccess(BaseCallModel<List<Patient>> model) {
                        List<Patient> patients = model.getData();
                        // Assumes the list holds at least one patient and uses the first.
                        patient = patients.get(0);
                        SPUtils.put(PersonInfoActivity.this, "patient_id", patient.getPatient_id());
                        DBUtils.savePatient(patient);
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        LogUtils.d(errorMsg);
                    }
                });
    }

    /**
     * 创建生日选择框
     */
    private void createBirthdayChooseDialog() {
        // The confirm handler writes the picked date to both the label and the patient without a
        // null check, so it relies on the dialog being shown only after the patient has loaded.
        birthdayChooseDialog = new DatePickDialog(this);
        birthdayChooseDialog.setOnBirthdayPickerDialogClickListener(new DatePickDialog.OnBirthdayPickerDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog, String birthday) {
                tvBirthday.setText(birthday);
                patient.setBirth_day(birthday);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 创建性别选择框
     */
    private void createSexChooseDialog() {
        // The position returned by the dialog indexes this list, so 0 stores the first label as
        // the sex and 1 the second.
        List<String> sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        sexChooseDialog = new SinglePickerDialog();
        sexChooseDialog.setOnPickerDialogClickListener(new BaseDialogFragment.OnPickerDialogClickListener() {

            @Override
            public void onConfirmClick(Dialog dialog, int position) {
                // The position is saved on the dialog so it opens on the last choice. With no
                // patient loaded the tap only dismisses the dialog.
                if (patient != null) {
                    tvSex.setText(sexList.get(position));
                    patient.setSex(sexList.get(position));
                    sexChooseDialog.setPosition(position);
                }
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        sexChooseDialog.setDataList(sexList);
    }

    @Override
    protected void initData() {
        // Loading starts once the view is wired, so the text listeners are already subscribed when
        // setText fills the fields.
        getPatientInfo();
    }

    private void getPatientInfo() {
        mUserApi.getPatientInfo()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog("加载中...")) // 请求网络开始的时候
                .subscribe(new HttpResultObserver<List<Patient>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Patient>> model) {
                        List<Patient> patients = model.getData();
                        patient = patients.get(0);
                        // The patient id and the full record are cached before the form is filled,
                        // as getUserInfo also does after a save.
                        SPUtils.put(getApplication(), "patient_id", patient.getPatient_id());
                        DBUtils.savePatient(patient);
                        if (!TextUtils.isEmpty(patient.getHead_portrait())) {
                            ImageUtils.load(PersonInfoActivity.this, patient.getHead_portrait(), ivHeadImg,
                                    RequestOptions.bitmapTransform(new RoundedCorners(10)));
                        }
                        tvPhone.setText(patient.getPhone() == null ? "" : patient.getPhone());
                        tvIdcard.setText(patient.getCert_id() == null ? "" : patient.getCert_id());
                        tvName.setText(patient.getPatient_name() == null ? "" : patient.getPatient_name());
                        tvSex.setText(patient.getSex() == null ? "" : patient.getSex());
                        // The stored birthday wins, with slashes turned into dashes. Without one,
                        // the birthday is read from the ID number, which is first widened from 15
                        // to 18 digits; if that conversion returns null, the raw number is used.
                        if (!TextUtils.isEmpty(patient.getBirth_day())) {
                            tvBirthday.setText(patient.getBirth_day().replaceAll("/", "-"));
                        } else if (!TextUtils.isEmpty(patient.getCert_id())) {
                            //如果身份证是15位转成18位计算
                            String change_id = DataUtils.transIDCard15to18(patient.getCert_id()) == null ? patient.getCert_id()
                                    : DataUtils.transIDCard15to18(patient.getCert_id());
                            tvBirthday.setText(DataUtils.getBirthdayByIdCard(change_id));
                        }
                        // Each listed code selects its option and sets its flag. Codes 1 and 2
                        // also show the card section, and any other value is ignored. The patient
                        // type notice row is not shown on load.
                        if (!TextUtils.isEmpty(patient.getPatient_type())) {
                            String[] patientTypes = patient.getPatient_type().split(",");
                            for (String s : patientTypes) {
                                switch (s) {
                                    case "1":
                                        ivMedicalInsurance.setSelected(true);
                                        tvMedicalInsurance.setTextColor(blue);
                                        rlMedicalCard.setVisibility(View.VISIBLE);
                                        isMedicalInsurance = true;
                                        break;
                                    case "2":
                                        ivProvinceClerk.setSelected(true);
                                        tvProvinceClerk.setTextColor(blue);
                                        rlMedicalCard.setVisibility(View.VISIBLE);
                                        isProvinceClerk = true;
                                        break;
                                    case "3":
                                        ivMedicalPublic.setSelected(true);
                                        tvMedicalPublic.setTextColor(blue);
                                        isMedicalPublic = true;
                                        break;
                                    case "4":
                                        ivMedicalOwn.setSelected(true);
                                        tvMedicalOwn.setTextColor(blue);
                                        isMedicalOwn = true;
                                        break;
                                }
                            }
                        }
                        // A card image from the server switches the picture to preview mode;
                        // without one, the picture keeps opening the chooser.
                        if (!TextUtils.isEmpty(patient.getMedicare_card_image())) {
                            ImageUtils.load(PersonInfoActivity.this, patient.getMedicare_card_image(),
                                    ivMedicalCardFront, null);
                            ivMedicalClickable = false;
                        }
                        tvMedicalCardNo.setText(patient.getMedicare_card() == null ? "" : patient.getMedicare_card());
                        // A patient with isreal "0" can edit the ID number, sex and birthday. Any
                        // other value locks these and the name too, matching the null identity
                        // fields sent by uploadIPatientInfo.
                        if ("0".equals(patient.getIsreal())) {//未实名制
                            tvIdcard.setEnabled(true);
                            rlSex.setEnabled(true);
                            rlBirthday.setEnabled(true);
                        } else {//已实名制
                            tvName.setEnabled(false);
                            tvIdcard.setEnabled(false);
                            rlSex.setEnabled(false);
                            rlBirthday.setEnabled(false);
                        }
                        etEmergencyContact.setText(patient.getEmgc_contact_name() == null ? "" : patient.getEmgc_contact_name());
                        etEmergencyContactPhone.setText(patient.getEmgc_contact_phone() == null ? "" : patient.getEmgc_contact_phone());
                        // The date dialog starts at the stored birthday, or at today's date in
                        // yyyy-MM-dd form when none is stored.
                        if (birthdayChooseDialog != null) {
                            if (!TextUtils.isEmpty(patient.getBirth_day())) {
                                birthdayChooseDialog.setBirthday(patient.getBirth_day());
                            } else {
                                birthdayChooseDialog.setBirthday(
                                        DateStringUtils.getDateString(System.currentTimeMillis(), "yyyy-MM-dd"));
                            }
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        // Without a loaded patient the screen cannot save, so a failed load closes
                        // it after showing the server's message.
                        ToastUtils.showToast(PersonInfoActivity.this, errorMsg);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored. An empty selection list is skipped in both
        // branches.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188: // 头像选图返回
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    if (localMedias.size() != 0) {
                        LocalMedia localMedia = localMedias.get(0);
                        // Only a picture path is accepted. It is shown at once with rounded
                        // corners and kept in headLocalMedia until a save uploads it.
                        if (FileUtils.isPicture(localMedia.getCompressPath())) {
                            ImageUtils.load(PersonInfoActivity.this, localMedia.getCompressPath(),
                                    ivHeadImg, RequestOptions.bitmapTransform(new RoundedCorners(10)));
                            headLocalMedia = localMedia;
                        } else {
                            ToastUtils.showToast(PersonInfoActivity.this, getString(R.string.file_is_not_rightful));
                        }
                    }
                    break;
                case CHOOSE_MEDICAL_CARD_FRONT:
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (localMedia.size() != 0) {
                        // The card picture is uploaded straight away instead of waiting for save,
                        // because the reply supplies the card number and key that the save checks
                        // need.
                        uploadMedicalCard(CHOOSE_MEDICAL_CARD_FRONT, localMedia.get(0));
                    }
                    break;
            }
        }
    }

    private void uploadMedicalCard(int type, LocalMedia localMedia) {
        // The dialog closes in onFinish after the request, or right away when the picked file is
        // not a picture.
        showLoadingDialog("解析中...");
        Map<String, RequestBody> params = new HashMap<>();
        if (FileUtils.isPicture(localMedia.getCompressPath())) {
            File file = new File(localMedia.getCompressPath());//生成图片对应的file对象
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            params.put("file0\";filename=\"" + file.getName(), requestBody);
            mUserApi.uploadMedicalCard(params)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(new HttpResultObserver<MedicalCard>() {

                        @Override
                        protected void onSuccess(BaseCallModel<MedicalCard> model) {
                            // The server's reply fills the card number, image URL and image key on
                            // the patient. The key is what passes the save check for insurance or
                            // province clerk users; the number goes through the label and the
                            // patient record.
                            MedicalCard medicalCard = model.getData();
                            patient.setMedicare_card(medicalCard.getCard());
                            patient.setMedicare_card_image(medicalCard.getFile_url());
                            patient.setMedicare_card_image_key(medicalCard.getFile_key());
                            tvMedicalCardNo.setText(medicalCard.getCard() == null ? "" : medicalCard.getCard());
                            ImageUtils.load(PersonInfoActivity.this, medicalCard.getFile_url(), ivMedicalCardFront, null);
                        }

                        @Override
                        protected void onFail(String errorMsg) {
                            ToastUtils.showToast(PersonInfoActivity.this, errorMsg);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            closeLoadingDialog();
                        }
                    });
        } else {
            closeLoadingDialog();
            ToastUtils.showToast(PersonInfoActivity.this, getString(R.string.file_is_not_rightful));
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called after the platform's own back handling, so the screen also closes on
        // paths where the base class does not finish it.
        super.onBackPressed();
        finish();
    }
}

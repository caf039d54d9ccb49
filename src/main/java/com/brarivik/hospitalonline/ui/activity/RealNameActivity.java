/*
 * Runs the ID-card real-name screen. The user picks a card side, then takes a photo or chooses an
 * image. Each upload returns a file URL, a file key and parsed identity fields, which are written
 * into patient when real_type is "0" or into regular when it is "1". The requestCode field carries
 * the chosen side from the image tap, through the bottom sheet, to the upload. iDClickable
 * switches image taps between choosing and previewing, and needFixEmgc gates the emergency-contact
 * fields. Confirming either forwards both objects to the modify-info route or saves the patient,
 * then posts RealSuccessEvent, refreshes the stored patient and finishes.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.IdCardInfoResp;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.bean.event.RealSuccessEvent;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.FileUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.LogUtils;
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

public class RealNameActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.ig_idcard_front)
    ImageView igIdcardFront;
    @BindView(R.id.ig_idcard_back)
    ImageView igIdcardBack;
    @BindView(R.id.et_emergency_contact)
    EditText etEmergencyContact;
    @BindView(R.id.et_emergency_contact_phone)
    EditText etEmergencyContactPhone;
    @BindView(R.id.ig_help)
    ImageView igHelp;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.sv_real_name)
    NestedScrollView svRealName;
    @BindView(R.id.ll_emergency)
    LinearLayout llEmergency;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    /**
     * Created when the activity is constructed, and used for the ID upload, the patient fetch and
     * the patient update.
     */
    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);
    /**
     * Filled first from the patient_info extra. initData replaces it with the server's first
     * patient when real_type is "0". The uploads and the emergency text fields then change it in
     * place.
     */
    Patient patient;
    Regular regular;
    /**
     * "0" selects the patient flow and "1" the regular flow. Any other value makes every switch
     * here do nothing.
     */
    String real_type;
    /**
     * Not read on this screen. It is only forwarded as method_type to the modify-info route.
     */
    String methodType;

    /**
     * Starts true and becomes false as soon as either stored side has a URL. One side alone
     * switches both images to preview.
     */
    private boolean iDClickable = true;//身份证照片是否可点击
    private boolean needFixEmgc = false;//是否需要填入紧急联系人

    private static final int CHOOSE_IDCARD_FRONT = 0;
    private static final int CHOOSE_IDCARD_BACK = 1;
    /**
     * Written by the two image taps and read by the bottom-sheet buttons, so the camera or picker
     * works on the side last tapped.
     */
    private int requestCode;
    private Dialog tipDialog;
    private BottomSheetDialog bottomSheet;

    private String regularCertFrontUrl;
    private String regularcertBackUrl;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        initBottom();
        initTips();
        // Every click stream here uses a one-second throttleFirst, so a quick double tap triggers
        // the action only once.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        RxView.clicks(igIdcardFront)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
            // While unlocked, the tap opens the front-side chooser. Once locked, it previews the
            // stored front URL of whichever object real_type selects.
            if (iDClickable){
                requestCode = CHOOSE_IDCARD_FRONT;
                showBottom();
            } else {
                switch (real_type) {
                    case "0":
                        ImageUtils.previewNetPhoto(this,patient.getCert_front());
                        break;
                    case "1":
                        ImageUtils.previewNetPhoto(this,regular.getCert_front());
                        break;
                }
            }
        });
        RxView.clicks(igIdcardBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o ->{
                    if (iDClickable){
                        requestCode = CHOOSE_IDCARD_BACK;
                        showBottom();
                    } else {
                        switch (real_type) {
                            case "0":
                                ImageUtils.previewNetPhoto(this,patient.getCert_back());
                                break;
                            case "1":
                                ImageUtils.previewNetPhoto(this,regular.getCert_back());
                                break;
                        }
                    }
        });
        // These text streams only copy into patient while needFixEmgc is true. Text typed before
        // the 65+ age check passes is not stored, and the field has to change again afterwards to
        // be recorded.
        RxTextView.textChanges(etEmergencyContact)
                .subscribe(charSequence -> {
                    if (needFixEmgc)
                    patient.setEmgc_contact_name(charSequence.toString().trim());
                });
        RxTextView.textChanges(etEmergencyContactPhone)
                .subscribe(charSequence -> {
                    if (needFixEmgc)
                    patient.setEmgc_contact_phone(charSequence.toString().trim());
                });
        RxView.clicks(igHelp)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showTips();
        });
        // The flatMap acts as a gate. Observable.empty() drops the click, so the subscriber below
        // never runs, and just(true) lets it through. Example: the phone "1380013800" has 10
        // characters, so it shows the phone toast and focuses that field.
        RxView.clicks(btnConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .flatMap(o -> {
                    if (needFixEmgc && "0".equals(real_type)){
                        if (TextUtils.isEmpty(patient.getEmgc_contact_name())){
                            ToastUtils.showToast(RealNameActivity.this,"请填入紧急联系人姓名");
                            etEmergencyContact.requestFocus();
                            return Observable.empty();
                        }
                        String phone = patient.getEmgc_contact_phone();
                        if (TextUtils.isEmpty(phone) || phone.length() != 11){
                            ToastUtils.showToast(RealNameActivity.this,"请填入有效紧急联系人电话");
                            etEmergencyContactPhone.requestFocus();
                            return Observable.empty();
                        }
                    }
                    return Observable.just(true);
                })
                .subscribe(o -> {
            switch (real_type){
                case "0"://就诊人
                    // A patient with both sides uploaded who is not yet real ("1") goes to the
                    // modify-info route with both objects. Any other patient is saved here
                    // directly.
                    if (!TextUtils.isEmpty(patient.getCert_front()) &&
                            !TextUtils.isEmpty(patient.getCert_back()) &&
                            !"1".equals(patient.getIsreal())){
                        ARouter.getInstance()
                                .build("/activity/modify/info")
                                .withString("real_type",real_type)
                                .withParcelable("regular_info",regular)
                                .withParcelable("patient_info",patient)
                                .withString("auth_type","idcard")
                                .withString("method_type",methodType)
                                .navigation();
                    } else {
                        // When contacts are not required, they are nulled so the update request
                        // sends no emergency contact.
                        if (!needFixEmgc){
                            patient.setEmgc_contact_name(null);
                            patient.setEmgc_contact_phone(null);
                        }
                        savePatientInfo();
                    }
                    break;
                case "1":
                    // A regular object is forwarded only when it is not yet real and both side
                    // URLs are set. Otherwise the confirm tap does nothing.
                    if (!"1".equals(regular.getIs_real())){
                        String certFrontUrl = regular.getCert_front();
                        String certBackUrl = regular.getCert_back();
                        if (!TextUtils.isEmpty(certFrontUrl) && !TextUtils.isEmpty(certBackUrl)){
                            ARouter.getInstance()
                                    .build("/activity/modify/info")
                                    .withString("real_type",real_type)
                                    .withParcelable("regular_info",regular)
                                    .withParcelable("patient_info",patient)
                                    .withString("auth_type","idcard")
                                    .withString("method_type",methodType)
                                    .navigation();
                        }
                    }
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        // Patients are loaded from the server, while the regular object comes from the intent. A
        // null regular returns early, so both images stay clickable.
        switch (real_type){
            case "0":
                getPatientInfo();
                break;
            case "1":
                if (regular == null)return;
                if (!TextUtils.isEmpty(regular.getCert_front())){
                    iDClickable = false;
                    ImageUtils.load(this,regular.getCert_front(),igIdcardFront,null);
                }
                if (!TextUtils.isEmpty(regular.getCert_back())){
                    iDClickable = false;
                    ImageUtils.load(this,regular.getCert_back(),igIdcardBack,null);
                }
                break;
        }
    }

    /**
     * Called after the patient fetch succeeds. It locks the images if a side exists, loads them,
     * and fills the contact fields; setText also fires the text-change streams above.
     */
    private void freshPatient(){
        if (!TextUtils.isEmpty(patient.getCert_front())){
            iDClickable = false;
            ImageUtils.load(this,patient.getCert_front(),igIdcardFront,null);
        }
        if (!TextUtils.isEmpty(patient.getCert_back())){
            iDClickable = false;
            ImageUtils.load(this,patient.getCert_back(),igIdcardBack,null);
        }
        etEmergencyContact.setText(patient.getEmgc_contact_name() == null ? "" : patient.getEmgc_contact_name());
        etEmergencyContactPhone.setText(patient.getEmgc_contact_phone() == null ? "" : patient.getEmgc_contact_phone());
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The sheet is still open when the camera or picker returns, so resuming closes it and the
        // page shows the uploaded result.
        if (bottomSheet.isShowing()){
            bottomSheet.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two independent result paths. The ID camera reports with its own result code and puts
        // the side in the request code, which is mapped to the local front or back constant. The
        // picture selector reports RESULT_OK and uses the first item's compressed path.
        if (resultCode == IDCardCamera.RESULT_CODE) {
            //获取图片路径，显示图片
            final String path = IDCardCamera.getImagePath(data);
            switch (requestCode){
                case IDCardCamera.TYPE_IDCARD_FRONT://正面
                    uploadCertImg(CHOOSE_IDCARD_FRONT,path);
                    break;
                case IDCardCamera.TYPE_IDCARD_BACK://反面
                    uploadCertImg(CHOOSE_IDCARD_BACK,path);
                    break;
            }
        }
        if (resultCode == RESULT_OK){
            //从SD卡选择图片
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias.size() != 0){
                // requestCode here is the method parameter, which shadows the field of the same
                // name.
                uploadCertImg(requestCode,localMedias.get(0).getCompressPath());
            }
        }
    }

    /**
     * Maps the side to the card_side value, FRONT for 0 and BACK for 1. Any other type sends an
     * empty string. Checks run in order: empty path, then non-picture, then size.
     */
    private void uploadCertImg(int type,String path){
        String suType = "";
        switch (type){
            case CHOOSE_IDCARD_FRONT:
                suType = "FRONT";
                break;
            case CHOOSE_IDCARD_BACK:
                suType = "BACK";
                break;
        }
        if (TextUtils.isEmpty(path)){
            ToastUtils.showToast(this,getString(R.string.file_is_not_exist));
            return;
        }
        if (!FileUtils.isPicture(path)){
            ToastUtils.showToast(this,getString(R.string.file_is_not_rightful));
            return;
        }
        Map<String, RequestBody> params = new HashMap<>();
        File file = new File(path);
        long size = file.length();
        // The limit is 1024*1024*10 = 10,485,760 bytes, so an 11 MB photo is rejected before any
        // request is sent.
        if (size > 1024*1024*10){
            ToastUtils.showToast(this,"照片大小不得超过10M");
            return;
        }
        showLoadingDialog("解析中...");
        RequestBody body= RequestBody.create(MediaType.parse("image/png"), file);
        params.put("file0\";filename=\""+file.getName(),body);
        params.put("card_side",RequestBody.create(MediaType.parse("multipart/form-data"),suType));
        mUserApi.uploadIdcard(params)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<IdCardInfoResp>() {
                    @Override
                    protected void onSuccess(BaseCallModel<IdCardInfoResp> model) {
                        // resp carries the stored file URL and key, and getResp() the fields read
                        // from the card. Only a front upload copies identity data; a back upload
                        // only sets the back URL and key.
                        IdCardInfoResp resp = model.getData();
                        switch (type){
                            case CHOOSE_IDCARD_FRONT://正面
                                switch (real_type){
                                    case "0":
                                        patient.setCert_id(resp.getResp().getIdNum());
                                        patient.setSex(resp.getResp().getSex());
                                        patient.setPatient_name(resp.getResp().getName());
                                        patient.setCert_front(resp.getFile_url());
                                        patient.setCert_front_key(resp.getFile_key());
                                        patient.setNation_name(resp.getResp().getNation());
                                        patient.setBirth_day(resp.getResp().getBirth());
                                        // The age check runs only when the server returned an age
                                        // and either contact value is missing. Example: age "70"
                                        // shows the contact block and sets needFixEmgc, while "40"
                                        // hides it and clears the flag. If both contacts are
                                        // already filled, the visibility is left as it was.
                                        if(!TextUtils.isEmpty(resp.getResp().getAge())
                                                && (TextUtils.isEmpty(patient.getEmgc_contact_name())
                                                || TextUtils.isEmpty(patient.getEmgc_contact_phone()))){
                                            int age = Integer.parseInt(resp.getResp().getAge());
                                            if (age >= 65){//老年人展示紧急联系人
                                                llEmergency.setVisibility(View.VISIBLE);
                                                needFixEmgc = true;
                                            } else {
                                                llEmergency.setVisibility(View.GONE);
                                                needFixEmgc = false;
                                            }
                                        }
                                        break;
                                    case "1":
                                        regular.setRegular_certid(resp.getResp().getIdNum());
                                        regular.setRegular_name(resp.getResp().getName());
                                        regular.setSex(resp.getResp().getSex());
                                        regular.setCert_front(resp.getFile_url());
                                        regular.setCert_front_key(resp.getFile_key());
                                        regular.setNation_name(resp.getResp().getNation());
                                        regularCertFrontUrl = resp.getFile_url();
                                        break;
                                }
                                // The preview is loaded from the returned URL, whichever real_type
                                // is active.
                                ImageUtils.load(RealNameActivity.this,resp.getFile_url(),igIdcardFront,null);
                                break;
                            case CHOOSE_IDCARD_BACK://反面
                                switch (real_type){
                                    case "0":
                                        patient.setCert_back(resp.getFile_url());
                                        patient.setCert_back_key(resp.getFile_key());
                                        break;
                                    case "1":
                                        regular.setCert_back(resp.getFile_url());
                                        regular.setCert_back_key(resp.getFile_key());
                                        regularcertBackUrl = resp.getFile_url();
                                        break;
                                }
                                ImageUtils.load(RealNameActivity.this,resp.getFile_url(),igIdcardBack,null);
                                break;
                        }
                        // Once both sides of the active object have URLs, the confirm row appears.
                        // The scroll is posted to a Handler so it runs after the row has been laid
                        // out, which lets it reach the new bottom.
                        switch (real_type){
                            case "0":
                                if (!TextUtils.isEmpty(patient.getCert_front()) &&
                                        !TextUtils.isEmpty(patient.getCert_back())){
                                    llConfirm.setVisibility(View.VISIBLE);
                                    new Handler().post(() -> svRealName.fullScroll(View.FOCUS_DOWN));
                                }
                                break;
                            case "1":
                                if (!TextUtils.isEmpty(regular.getCert_front()) && !TextUtils.isEmpty(regular.getCert_back())){
                                    llConfirm.setVisibility(View.VISIBLE);
                                    new Handler().post(() -> svRealName.fullScroll(View.FOCUS_DOWN));
                                }
                                break;
                        }

                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(RealNameActivity.this,msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();

                    }
                });
    }

    /**
     * Builds the sheet once, in initView. Take Photo opens the ID camera for the side in
     * requestCode, and Choose Picture opens the picker with that requestCode.
     */
    private void initBottom(){
        View view = LayoutInflater.from(this).inflate(R.layout.view_bottom_choose_dialog,null,false);
        bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setCancelable(true);
        bottomSheet.setContentView(view);
        TextView tvTakePhoto = view.findViewById(R.id.tv_take_photo);
        TextView tvChoosePic = view.findViewById(R.id.tv_choose_pic);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        RxView.clicks(tvTakePhoto)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(o -> {
                    switch (requestCode){
                        case CHOOSE_IDCARD_FRONT:
                            IDCardCamera.create(RealNameActivity.this)
                                    .openCamera(IDCardCamera.TYPE_IDCARD_FRONT);//正面
                            break;
                        case CHOOSE_IDCARD_BACK:
                            IDCardCamera.create(RealNameActivity.this)
                                    .openCamera(IDCardCamera.TYPE_IDCARD_BACK);//反面
                            break;
                    }
        });
        RxView.clicks(tvChoosePic)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(o -> ImageUtils.choosePhoto(RealNameActivity.this,
                        1,
                        false,
                        requestCode,
                        false));
        RxView.clicks(tvCancel)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(o -> {
            if (bottomSheet.isShowing()){
                bottomSheet.cancel();
            }
        });

    }

    /**
     * The show and cancel calls are guarded by isShowing, so repeated taps never stack dialogs.
     */
    private void showBottom(){
        if (!bottomSheet.isShowing()){
            bottomSheet.show();
        }
    }

    /**
     * The help dialog is built once and reused. Its cancel button only closes it when it is
     * showing.
     */
    private void initTips(){
        View view = LayoutInflater.from(this).inflate(R.layout.view_idcard_tips_dialog,null,false);
        tipDialog = new Dialog(this,R.style.noTitleDialog);
        tipDialog.setCancelable(true);
        tipDialog.setContentView(view);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        RxView.clicks(tvCancel)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (tipDialog.isShowing()){
                        tipDialog.cancel();
                    }
                });
    }

    private void showTips(){
        if (!tipDialog.isShowing()){
            tipDialog.show();
        }
    }

    private void getPatientInfo(){
        showLoadingDialog("加载中...");
        mUserApi.getPatientInfo()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<Patient>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Patient>> patientList) {
                        // Only the first patient in the list is used. An empty or null list keeps
                        // the patient from the intent, or a new empty Patient if there was none.
                        if (patientList.getData() != null && patientList.getData().size() > 0){
                            patient = patientList.getData().get(0);
                        }
                        if (patient == null){
                            patient = new Patient();
                        }
                        // Until the patient is real, the button reads as a next-step label,
                        // because confirming goes on to the modify-info route. After that it reads
                        // as confirm and submit.
                        btnConfirm.setText(!"1".equals(patient.getIsreal()) ? "下一步" : "确认并提交");
                        freshPatient();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // A failed fetch still leaves a non-null patient, so the upload and
                        // confirm handlers can write into it.
                        if (patient == null){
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

    private void savePatientInfo(){
        // Patient type is forced to "0" before the update is sent.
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
                        // Success broadcasts RealSuccessEvent, starts a refresh of the stored
                        // patient, and then closes the screen.
                        EventBus.getDefault().post(new RealSuccessEvent());
                        ToastUtils.showToast(RealNameActivity.this,"保存成功");
                        getUserInfo();
                        finish();


                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(RealNameActivity.this,msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    private void getUserInfo(){
        // This request is not bound to the lifecycle, so it still completes after finish(). It
        // stores the first patient's id in SPUtils and saves the patient through DBUtils.
        mUserApi.getPatientInfo()
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<Patient>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Patient>> patientList) {
                        patient = patientList.getData().get(0);
                        SPUtils.put(RealNameActivity.this,"patient_id",patient.getPatient_id());
                        DBUtils.savePatient(patient);
                    }

                    @Override
                    protected void onFail(String msg) {
                        LogUtils.d(msg);
                    }

                });
    }
}

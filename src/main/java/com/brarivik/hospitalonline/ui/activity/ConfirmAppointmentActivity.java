/*
 * Confirms a booking in one of two flows. A routed arrange_info_id selects a scheduled slot;
 * otherwise doctor_info plus inquiry_type select an online inquiry. initData starts the flow. In
 * the slot flow the pre-confirm data is fetched and then loadData runs; in the inquiry flow
 * loadProfessorData runs directly. Both build the patient picker, whose list arrives later from
 * getRegular. chooseRegular records currentRegularIndex and selectedRegular and loads that
 * patient's health record into emrInfo. The confirm button validates the shared text, patient and
 * record state, then confirmAppointment posts to the endpoint for the flow and team variant.
 * EventBus handlers refresh the patient list and the record when other screens report changes.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.AptConfirmInfo;
import com.brarivik.hospitalonline.bean.AptProConfirmInfo;
import com.brarivik.hospitalonline.bean.ConfirmAppointment;
import com.brarivik.hospitalonline.bean.Doctor;
import com.brarivik.hospitalonline.bean.DrugItemInfo;
import com.brarivik.hospitalonline.bean.EmrInfo;
import com.brarivik.hospitalonline.bean.EmrInfoItem;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.PreConfirmAppointment;
import com.brarivik.hospitalonline.bean.ProfessorConfirmAppointment;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.bean.RegularEmrInfo;
import com.brarivik.hospitalonline.bean.Step;
import com.brarivik.hospitalonline.bean.UploadImg;
import com.brarivik.hospitalonline.bean.event.FixRegularInfoEvent;
import com.brarivik.hospitalonline.bean.event.RealSuccessEvent;
import com.brarivik.hospitalonline.bean.event.RefreshEmrInfoEvent;
import com.brarivik.hospitalonline.bean.event.RefreshRegularListEvent;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.api.EmrApi;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.EMRUploadImgAdapter;
import com.brarivik.hospitalonline.ui.adapter.StepViewAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.dialog.FixNotFirstPatientDialog;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.ui.dialog.OrderTimeDialog;
import com.brarivik.hospitalonline.ui.dialog.PaySelectDialog;
import com.brarivik.hospitalonline.ui.dialog.SinglePickerDialog;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.IdCardManageUtil;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.KeyboardUtils;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.ScreenUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmAppointmentActivity extends BaseActivity {
    /**
     * Route fields filled by the generated Autowired injector. A non-zero arrangeInfoId picks the
     * slot flow; otherwise doctorInfo and inquiryType must both be non-null for anything to load.
     */
    int arrangeInfoId;
    Doctor doctorInfo;
    String inquiryType;
    String confirmFrom;
    /**
     * deptLimit "child" or "women" filters the patient list query and changes the prompt shown for
     * an empty list. It is also passed to the record editor and hides the obstetric row for
     * "child".
     */
    String deptLimit;
    /**
     * deptId is sent with the pre-confirm request and then replaced by the server's department, or
     * by doctorInfo's in the inquiry flow. chooseRegular compares it with 9.
     */
    int deptId;
    /**
     * type is only passed to getDoctorPreConfirmInfo. xinguanType is only sent by the non-team
     * inquiry submit.
     */
    String type;
    String xinguanType;

    @BindColor(R.color.step_finish)
    int colorStepFinish;
    @BindColor(R.color.step_unfinish)
    int colorStepUnFinish;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_step)
    RecyclerView rvStep;
    @BindView(R.id.rl_choose_regular)
    RelativeLayout rlChooseRegular;
    @BindView(R.id.tv_regular_name)
    TextView tvRegularName;
    @BindView(R.id.tv_regular_tag)
    TextView tvRegularTag;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_appointment_type)
    TextView tvAppointmentType;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.ll_select_time_all)
    LinearLayout llSelectTimeAll;
    @BindView(R.id.ll_select_time)
    LinearLayout llSelectTime;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_desc_length)
    TextView tvDescLength;
    @BindView(R.id.et_help)
    EditText etHelp;
    @BindView(R.id.tv_help_length)
    TextView tvHelpLength;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.tv_add_fix)
    TextView tvAddFix;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.tv_doctor_info)
    TextView tvDoctorInfo;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.ll_emr_info)
    LinearLayout llEmrInfo;
    @BindView(R.id.tv_children)
    TextView tvChildren;

    /**
     * Both APIs share RetrofitClient's default instance. mEmrApi below is built from
     * getTimeInstance(180) instead, and only image uploads go through it.
     */
    private AppointmentApi mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);
    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);

    private List<Step> stepList = new ArrayList<>();

    /**
     * Formats day values for the slot summary in loadData. createOrderTimeDialog and
     * loadProfessorData each build their own local formatters.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

    /**
     * Holds the slot flow's server data. It also owns regular_list, the patient list that
     * currentRegularIndex indexes. In the inquiry flow getRegular creates an empty instance just
     * to hold that list.
     */
    private PreConfirmAppointment preConfirmAppointmentData;

    private SinglePickerDialog regularChooseDialog;

    /**
     * -1 means no patient has been chosen yet. The confirm button and the add-record button both
     * stop with a toast while it is -1. It changes only when chooseRegular accepts a verified
     * patient.
     */
    private int currentRegularIndex = -1;

    private EmrApi mEmrApi = RetrofitClient.getTimeInstance(180).create(EmrApi.class);

    private EMRUploadImgAdapter emrUploadImgAdapter;
    /**
     * uploadImgList holds the server's upload results shown in the grid, sometimes followed by one
     * placeholder UploadImg(1). localMediaList holds the local picks. Deleting a grid item removes
     * the same position from both lists.
     */
    private LinkedList<UploadImg> uploadImgList = new LinkedList<>();
    private ArrayList<LocalMedia> localMediaList = new ArrayList<>();
    private int maxImgCount = 8;

    /**
     * Health record submitted with the booking. It starts as a template and is replaced by the
     * server copy when a patient's record loads. The submit methods write the image keys,
     * description and help text into whichever object is current.
     */
    private EmrInfo emrInfo;

    /**
     * Created in initView. Tapping llSelectTime shows it, and confirming a choice writes
     * apt_diagnosis_time and period_id.
     */
    private OrderTimeDialog orderTimeDialog;

    /**
     * Trimmed copies of the two inputs, kept current by the text-change subscriptions. Validation
     * and submit read these fields, not the views.
     */
    private String desc;
    private String help;

    /**
     * apt_diagnosis_time uses yyyy-MM-dd. loadProfessorData presets it to today, and the time
     * picker overwrites it; period_id is set only by the picker. aptId and orderId are written
     * only from confirm responses, so a first submit sends a null aptId.
     */
    private String apt_diagnosis_time;
    private String period_id;
    private String aptId;
    private String orderId;

    private Regular selectedRegular;

    private View emrEmptyView;
    private View emrView;

    private ArrayList<DrugItemInfo> drugList = new ArrayList<>();

    /**
     * Starts true, so booking is blocked until loadRegularEmrInfo finds a record for the chosen
     * patient. A failed or empty load sets it back to true.
     */
    private boolean isEmrEmpty = true;

    /**
     * Request code for the drug-entry screen. onActivityResult turns its returned list into the
     * help text.
     */
    public static final int REQUEST_ADD_DRUG_CODE = 1002;

    @Override
    protected void initView() {

        tvTitle.setText(getTitle());

        // Every click stream here uses throttleFirst with one second, so further taps within a
        // second of an accepted tap are dropped.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());

        RxView.clicks(rlChooseRegular)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Choosing a patient requires the signed-in account's patient to be real-name
                    // verified, with isreal "1". That patient is looked up through DBUtils using
                    // the "patient_id" stored in SPUtils. If it is not verified, a notice offers
                    // the real-name screen.
                    Patient patientByPatientId = DBUtils.getPatientByPatientId(SPUtils.getInt(this, "patient_id"));
                    if (!"1".equals(patientByPatientId.getIsreal())) {
                        NoticeDialog.builder().setNotice("为方便您使用此项功能，请您前往个人中心，尽快完成实名认证")
                                .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                    @Override
                                    public void onConfirmClick(Dialog dialog) {
                                        dialog.dismiss();
                                        ARouter.getInstance().build("/activity/real/name/select")
                                                .withString("real_type", "0")
                                                .withParcelable("patient_info", patientByPatientId)
                                                .navigation();
                                    }

                                    @Override
                                    public void onCancelClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        // The picker opens only after getRegular has filled it. Before that, or
                        // with an empty list, the tap does nothing. The current patient is
                        // preselected when one is chosen.
                        if (regularChooseDialog != null && regularChooseDialog.getDataList().size() != 0) {
                            if (currentRegularIndex != -1) {
                                regularChooseDialog.setPosition(currentRegularIndex);
                            }
                            regularChooseDialog.show(getSupportFragmentManager(), null);
                        }
                    }
                });

        RxView.clicks(llSelectTime)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (orderTimeDialog != null) {
                        orderTimeDialog.show(getSupportFragmentManager(), null);
                    }
                });

        // Checks run inside flatMap, and a failing check returns Observable.empty, so only a
        // passing tap reaches confirmAppointment. Order: patient, description, help, health
        // record, then description length. The first failure shows a toast and stops.
        RxView.clicks(btnConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .flatMap(o -> {
                    if (currentRegularIndex == -1) {
                        ToastUtils.showToast(this, "请选择就诊人");
                        return Observable.empty();
                    }
                    if (TextUtils.isEmpty(desc)) {
                        ToastUtils.showToast(this, "请填入病情描述内容");
                        return Observable.empty();
                    }
                    if (TextUtils.isEmpty(help)) {
                        // Category 5 is the drug zone, where the help field holds drug-list text,
                        // so the toast asks for drug information instead. The category is compared
                        // as a string through String.valueOf.
                        if ("5".equals(String.valueOf(preConfirmAppointmentData.getCategory()))) {
                            ToastUtils.showToast(this, "请填写药品信息");
                        } else {
                            ToastUtils.showToast(this, "请填写希望获得的帮助");
                        }
                        return Observable.empty();
                    }
                    if (isEmrEmpty) {
                        ToastUtils.showToast(this, "请添加就诊人健康信息");
                        return Observable.empty();
                    }
                    // The length is checked on trimmed text. For example, "  headache  " counts 8
                    // characters and is rejected, even though the counter showed 12.
                    if (desc.length() < 10) {
                        ToastUtils.showLongToast(this, "病情描述需要在10字以上");
                        return Observable.empty();
                    }
                    return Observable.just(true);
                })
                .subscribe(data -> confirmAppointment());

        // The record editor gets the selected patient and deptLimit. A RefreshEmrInfoEvent is what
        // reloads the record area here.
        RxView.clicks(tvAddFix)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (currentRegularIndex == -1) {
                        ToastUtils.showToast(this, "请选择就诊人");
                    } else {
                        ARouter.getInstance().build("/activity/emr/info")
                                .withParcelable("regular_info", selectedRegular)
                                .withString("dept_limit",deptLimit)
                                .navigation();
                    }
                });

        // The counter shows the untrimmed length, while desc stores trimmed text. For example,
        // typing "ab " shows 3/200 but desc is "ab".
        RxTextView.textChanges(etDesc).subscribe(charSequence -> {
            desc = charSequence.toString().trim();
            String s = charSequence.toString().length() + "/200字";
            tvDescLength.setText(s);
        });

        etDesc.setHint(Html.fromHtml("<font color='#FF5453' >* </font>请详细描述您的疾病症状，治疗用药情况（病情描述需要在10字以上，在下方上传近期的病历、处方、检验、检查等资料，方便医生更好的为您解答）："));

        // Asking the parent not to intercept lets this multi-line input scroll its own text inside
        // the NestedScrollView. Returning false keeps the EditText's normal touch handling.
        etDesc.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        RxTextView.textChanges(etHelp).subscribe(charSequence -> {
            help = charSequence.toString().trim();
            String s = charSequence.toString().length() + "/50字";
            tvHelpLength.setText(s);
        });

        etHelp.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        // Four-column image grid inside the scroll view. Nested scrolling is off so the outer
        // NestedScrollView does the scrolling. The empty view carries its own add button, so
        // images can be added while the list is empty.
        GridLayoutManager imgGridLayoutManager = new GridLayoutManager(this, 4);
        rvImg.setLayoutManager(imgGridLayoutManager);
        rvImg.setNestedScrollingEnabled(false);
        emrUploadImgAdapter = new EMRUploadImgAdapter(uploadImgList);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_confirm_appointment_picture_empty_layout, null);
        emrUploadImgAdapter.setEmptyView(emptyView);
        ImageView ivAdd = emptyView.findViewById(R.id.iv_add);
        RxView.clicks(ivAdd)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The current localMediaList and the 8-image limit are handed to the picker.
                    // The picked media comes back in onActivityResult under request code 188.
                    ImageUtils.choosePhoto(ConfirmAppointmentActivity.this, maxImgCount, false, localMediaList);
                });
        // Previewing uses localMediaList at the tapped position. iv_add appears on grid items as
        // well as the empty view, and both open the same picker.
        emrUploadImgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_img:
                    ImageUtils.previewPhoto(this, position, localMediaList);
                    break;
                case R.id.iv_delete:
                    // The removal happens only when uploadImgList is non-empty. The grid is
                    // refreshed either way.
                    if (uploadImgList.size() > 0) {
                        uploadImgList.remove(position);
                        localMediaList.remove(position);
                    }
                    emrUploadImgAdapter.notifyDataSetChanged();
                    break;
                case R.id.iv_add:
                    ImageUtils.choosePhoto(this, maxImgCount, false, localMediaList);
                    break;
                default:
                    break;
            }
        });
        rvImg.setAdapter(emrUploadImgAdapter);

        // Starts emrInfo as a template built by DataUtils, so the field is non-null before any
        // patient record loads.
        emrInfo = new EmrInfo();
        List<EmrInfoItem> emrInfoItemList = DataUtils.getEmrInfoItemList(this);
        emrInfo.setChildList(emrInfoItemList);

        // Scroll the focused input above the soft keyboard when it would be covered
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            // A reported height of 0 is skipped, so no scrolling happens for it.
            if (height == 0) {
                return;
            }
            int[] ints = new int[2];
            int distance = 0;
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.getLocationOnScreen(ints);
                int editTextBottom = ints[1] + currentFocus.getHeight();
                // The overlap is the focused view's bottom plus the keyboard height minus the
                // screen height. For example, a bottom at 1800 with an 800 keyboard on a 2340
                // screen gives 260. A negative result means the view is already visible and
                // nothing scrolls.
                distance = editTextBottom + height - ScreenUtils.getScreenSize(this)[1];
                if (distance < 0) {
                    return;
                }
            }
            // The scroll amount is the overlap. With no focused view the distance stays 0, so
            // the scroll is by zero.
            int y = distance;
            nsv.scrollBy(0, y);
        });

        // Built once here. Each confirm in the dialog updates the shared date and period fields.
        createOrderTimeDialog();

        // Both record views are inflated once and reused. The area starts empty, and
        // loadRegularEmrInfo swaps between the two.
        emrEmptyView = LayoutInflater.from(this).inflate(R.layout.view_list_empty, null);
        emrView = LayoutInflater.from(this).inflate(R.layout.view_emr_info, null);
        llEmrInfo.addView(emrEmptyView);

    }

    private void createOrderTimeDialog() {
        orderTimeDialog = new OrderTimeDialog();
        orderTimeDialog.setOnOrderTimePickDialogClickListener(new OrderTimeDialog.OnOrderTimePickDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog, String timePick) {
                try {
                    // The picked string must start with a yyyy-MM-dd date and end in a
                    // two-character period label. The label is appended to the display and mapped
                    // by DataUtils.getPeriod to period_id. DateFormat.parse reads only the leading
                    // date and ignores the trailing label.
                    String s = timePick.substring(timePick.length() - 2);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date parse = sdf1.parse(timePick);
                    tvSelectTime.setText(sdf.format(parse) + s);
                    apt_diagnosis_time = sdf1.format(parse);
                    period_id = String.valueOf(DataUtils.getPeriod(s));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                orderTimeDialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                orderTimeDialog.dismiss();
            }
        });
    }

    private void confirmAppointment() {

        // After an upload with 1 to 7 results, uploadImgList ends with a placeholder, so it is one
        // longer than localMediaList. For example, 3 picks give 4 entries, and the last is dropped
        // so the placeholder's key is not sent. This mutates the list the grid shows.
        if (uploadImgList.size() > localMediaList.size()) {
            uploadImgList.removeLast();
        }

        // A non-zero arrangeInfoId sends the slot booking. Otherwise the inquiry booking needs
        // apt_diagnosis_time, which loadProfessorData presets, so the toast appears only if that
        // never ran. The loading dialog opened here is closed in each submit observer's onFinish.
        if (arrangeInfoId != 0) {
            showLoadingDialog("确认挂号...");
            uploadAptInfo(uploadImgList);
        } else {
            if(TextUtils.isEmpty(apt_diagnosis_time)){
                ToastUtils.showToast(ConfirmAppointmentActivity.this,"请选择就诊时间");
                return;
            }
            showLoadingDialog("确认预约...");
            uploadProAptInfo(uploadImgList);
        }
    }

    /**
     * Sends all picked files in one multipart request. On success the server's list replaces the
     * grid contents entirely, so a new pick re-uploads every selected image.
     */
    private void uploadImgs() {
        Map<String, RequestBody> map = new HashMap<>();

        for (int i = 0; i < localMediaList.size(); i++) {
            File file = new File(localMediaList.get(i).getRealPath());
            RequestBody createFile = RequestBody.create(MediaType.parse("image/png"), file);
            // The key closes the quoted part name and appends a filename attribute. Each part is
            // then named by its index, such as file0, file1, and carries the file's own name.
            // Every part is typed as image/png.
            map.put("file" + i + "\";filename=\"" + file.getName(), createFile);
        }

        mEmrApi.uploadImg("", map)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog("上传图片..."))
                .subscribe(new HttpResultObserver<List<UploadImg>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<UploadImg>> value) {
                        uploadImgList.clear();
                        uploadImgList.addAll(value.getData());
                        // The server list is reversed before display. A placeholder UploadImg(1)
                        // is appended only when 1 to 7 items came back: 3 results give 4 grid
                        // items, while 8 results or an empty list get none. An empty list leaves
                        // the grid's empty view with its add button.
                        Collections.reverse(uploadImgList);
                        if (uploadImgList.size() < maxImgCount && uploadImgList.size() > 0) {
                            uploadImgList.addLast(new UploadImg(1));
                        }
                        emrUploadImgAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(ConfirmAppointmentActivity.this, "上传失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Builds the slot booking from emrInfo plus the chosen patient's id and arrangeInfoId. The
     * request goes to the team or the normal confirm endpoint.
     */
    private void uploadAptInfo(List<UploadImg> list) {
        // With a null or empty list, setUploadImage is not called, so any keys already on emrInfo
        // stay as they were.
        if (list != null && list.size() > 0) {
            List<String> fileKeyList = new ArrayList<>();
            for (UploadImg img : list) {
                fileKeyList.add(img.getFile_key());
            }
            emrInfo.setUploadImage(fileKeyList);
        }

        emrInfo.setApt_id(aptId);
        emrInfo.setCurrent_medical_history(desc);
        emrInfo.setWant_help(help);

        AptConfirmInfo info = new AptConfirmInfo(emrInfo);

        // regular_list is indexed by currentRegularIndex, and validation has already ruled out -1.
        // refreshRegularInfo may have replaced entries in this list since the choice was made.
        info.setRegular_id(preConfirmAppointmentData.getRegular_list().get(currentRegularIndex).getRegular_id());

        info.setArrange_info_id(arrangeInfoId);

        // Drug-zone bookings (category 5) also send the department id as ky_dept_id.
        if ("5".equals(String.valueOf(preConfirmAppointmentData.getCategory()))) {
            info.setKy_dept_id(String.valueOf(preConfirmAppointmentData.getDept_id()));
        }

        // Only confirmFrom equal to "team_from" uses the team endpoint. A null, empty or other
        // value uses the normal one.
        if (!TextUtils.isEmpty(confirmFrom) && confirmFrom.equals("team_from")) {
            mAppointmentApi.teamConfirm(info)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(new HttpResultObserver<ConfirmAppointment>() {
                        @Override
                        protected void onSuccess(BaseCallModel<ConfirmAppointment> value) {
                            aptId = value.getData().getApt_id();
                            orderId = value.getData().getOrder_id();
                            // The next screen is decided by the fee text on screen, not the
                            // response. A value that parses to 0, such as "0.00", opens the
                            // success page; anything else opens the payment web page with the
                            // order id and his_info.
                            if (Float.parseFloat(tvFee.getText().toString().trim()) == 0) {
                                ARouter.getInstance().build("/activity/appointment/success")
                                        .withString("appointment_id", aptId)
                                        .navigation();
                            } else {
                                ARouter.getInstance().build("/activity/web")
                                        .withInt("web_type", 1)
                                        .withString("appointment_id", aptId)
                                        .withString("order_id", orderId)
                                        .withParcelable("his_info", value.getData().getHis_info())
                                        .navigation();
                            }
                            // The screen closes after either navigation, so going back does not
                            // return to this form.
                            finish();
                        }

                        @Override
                        protected void onFail(String errorMsg) {
                            // Failures show the server's message and leave the form as filled.
                            // onFinish closes the loading dialog after either success or failure.
                            ToastUtils.showToast(ConfirmAppointmentActivity.this, errorMsg);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            closeLoadingDialog();
                        }
                    });
        } else {
            mAppointmentApi.confirm(info)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(new HttpResultObserver<ConfirmAppointment>() {
                        @Override
                        protected void onSuccess(BaseCallModel<ConfirmAppointment> value) {
                            // Same handling as the team branch: store the ids, route by the
                            // displayed fee, then close the screen.
                            aptId = value.getData().getApt_id();
                            orderId = value.getData().getOrder_id();
                            if (Float.parseFloat(tvFee.getText().toString().trim()) == 0) {
                                ARouter.getInstance().build("/activity/appointment/success")
                                        .withString("appointment_id", aptId)
                                        .navigation();
                            } else {
                                ARouter.getInstance().build("/activity/web")
                                        .withInt("web_type", 1)
                                        .withString("appointment_id", aptId)
                                        .withString("order_id", orderId)
                                        .withParcelable("his_info", value.getData().getHis_info())
                                        .navigation();
                            }
                            finish();
                        }

                        @Override
                        protected void onFail(String errorMsg) {
                            ToastUtils.showToast(ConfirmAppointmentActivity.this, errorMsg);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            closeLoadingDialog();
                        }
                    });
        }

    }

    /**
     * Builds the inquiry booking: the same record filling, plus the patient id as a string, the
     * doctor id, the inquiry type, and the chosen date and period. The team variant adds team_id;
     * the other adds xinguan.
     */
    private void uploadProAptInfo(List<UploadImg> list) {
        if (list != null && list.size() > 0) {
            List<String> fileKeyList = new ArrayList<>();
            for (UploadImg img : list) {
                fileKeyList.add(img.getFile_key());
            }
            emrInfo.setUploadImage(fileKeyList);
        }

        emrInfo.setApt_id(aptId);
        emrInfo.setCurrent_medical_history(desc);
        emrInfo.setWant_help(help);

        AptProConfirmInfo info = new AptProConfirmInfo(emrInfo);

        info.setRegular_id(String.valueOf(preConfirmAppointmentData.getRegular_list().get(currentRegularIndex).getRegular_id()));
        info.setDoctor_id(String.valueOf(doctorInfo.getDoctor_id()));
        info.setType(inquiryType);

        // apt_diagnosis_time defaults to today from loadProfessorData. period_id stays null unless
        // the time picker was confirmed.
        info.setApt_diagnosis_time(apt_diagnosis_time);
        info.setPeriod_id(period_id);

        if (!TextUtils.isEmpty(confirmFrom) && confirmFrom.equals("team_from")) {
            info.setTeam_id(String.valueOf(doctorInfo.getTeam_id()));
            mAppointmentApi.teamConfirmProfessor(info)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(new HttpResultObserver<ProfessorConfirmAppointment>() {
                        @Override
                        protected void onSuccess(BaseCallModel<ProfessorConfirmAppointment> value) {
                            aptId = value.getData().getApt_id();
                            orderId = value.getData().getOrder_id();
                            if (Float.parseFloat(tvFee.getText().toString().trim()) == 0) {
                                ARouter.getInstance().build("/activity/appointment/success")
                                        .withString("appointment_id", aptId)
                                        .navigation();
                            } else {
                                ARouter.getInstance().build("/activity/web")
                                        .withInt("web_type", 1)
                                        .withString("appointment_id", aptId)
                                        .withString("order_id", orderId)
                                        .withParcelable("his_info", value.getData().getHis_info())
                                        .navigation();
                            }
                            finish();
                        }

                        @Override
                        protected void onFail(String errorMsg) {
                            ToastUtils.showToast(ConfirmAppointmentActivity.this, errorMsg);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            closeLoadingDialog();
                        }
                    });
        } else {
            info.setXinguan(xinguanType);
            mAppointmentApi.confirmProfessor(info)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(new HttpResultObserver<ProfessorConfirmAppointment>() {
                        @Override
                        protected void onSuccess(BaseCallModel<ProfessorConfirmAppointment> value) {
                            aptId = value.getData().getApt_id();
                            orderId = value.getData().getOrder_id();
                            if (Float.parseFloat(tvFee.getText().toString().trim()) == 0) {
                                ARouter.getInstance().build("/activity/appointment/success")
                                        .withString("appointment_id", aptId)
                                        .navigation();
                            } else {
                                ARouter.getInstance().build("/activity/web")
                                        .withInt("web_type", 1)
                                        .withString("appointment_id", aptId)
                                        .withString("order_id", orderId)
                                        .withParcelable("his_info", value.getData().getHis_info())
                                        .navigation();
                            }
                            finish();
                        }

                        @Override
                        protected void onFail(String errorMsg) {
                            ToastUtils.showToast(ConfirmAppointmentActivity.this, errorMsg);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            closeLoadingDialog();
                        }
                    });
        }
    }

    /**
     * Builds the four-step progress bar. The first label comes from index 0, 1 or 2, and any other
     * index keeps the department label. The first two steps are marked finished and the last two
     * are not.
     */
    private void initStepView(int index) {

        Step step = new Step("选择科室", true);

        switch (index) {
            case 0:
                step = new Step("选择科室", true);
                break;
            case 1:
                step = new Step("选择医生", true);
                break;
            case 2:
                step = new Step("选择团队", true);
                break;
            default:
        }

        Step step1 = new Step("信息确认", true);
        Step step2 = new Step("费用支付", false);
        Step step3 = new Step("预约成功", false);

        stepList.add(step);
        stepList.add(step1);
        stepList.add(step2);
        stepList.add(step3);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStep.setLayoutManager(linearLayoutManager);
        rvStep.setNestedScrollingEnabled(false);
        StepViewAdapter stepViewAdapter = new StepViewAdapter(R.layout.item_step, stepList, colorStepFinish, colorStepUnFinish);
        rvStep.setAdapter(stepViewAdapter);
    }

    @Override
    protected void initData() {
        getDoctorArrangeList();
    }

    /**
     * Picks the flow. With arrangeInfoId it fetches pre-confirm data and then calls loadData.
     * Otherwise, only when doctorInfo and inquiryType are both non-null, it takes the doctor's
     * department and calls loadProfessorData. If neither case holds, nothing loads and the patient
     * picker is never built.
     */
    private void getDoctorArrangeList() {
        LogUtils.i("arrangeInfoId",arrangeInfoId+"");
        if (arrangeInfoId != 0) {
            mAppointmentApi.getDoctorPreConfirmInfo(arrangeInfoId, deptId,type)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .doOnSubscribe(disposable -> showLoadingDialog())
                    .subscribe(new HttpResultObserver<PreConfirmAppointment>() {
                        @Override
                        protected void onSuccess(BaseCallModel<PreConfirmAppointment> value) {
                            preConfirmAppointmentData = value.getData();
                            // The server's department replaces the routed deptId, and
                            // chooseRegular's age check later reads it.
                            deptId = preConfirmAppointmentData.getDept_id();
                            LogUtils.i("preConfirmAppointmentData",preConfirmAppointmentData.toString());
                            loadData();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            closeLoadingDialog();
                        }

                        @Override
                        protected void onFail(String errorMsg) {
                            ToastUtils.showToast(ConfirmAppointmentActivity.this, errorMsg);
                        }
                    });
        } else if (doctorInfo != null && inquiryType != null) {
            deptId = doctorInfo.getDept_id();
            loadProfessorData();
        }
    }

    /**
     * Starts the patient-list request first, then fills the summary by category while that request
     * runs.
     */
    private void loadData() {
        createChooseRegularDialog();

        // docInfo is always built, but it is shown only for categories 0 and 2; categories 1 and 5
        // hide the line.
        String docInfo = preConfirmAppointmentData.getPositional_title() + " / " + preConfirmAppointmentData.getDept_name();

        // The catch guards the date formatting. If a branch throws partway, its later views keep
        // their previous text, but the fee and help setup below still run.
        try {
            if ("1".equals(String.valueOf(preConfirmAppointmentData.getCategory()))) { // 专科门诊
                initStepView(0);
                tvAppointmentType.setText("专科门诊");
                tvDoctorName.setText(preConfirmAppointmentData.getDept_name() == null ? "" : preConfirmAppointmentData.getDept_name());
                tvDoctorInfo.setVisibility(View.GONE);
                // The specialist and drug-zone slots show arrange_day_time's date with the period
                // name and begin-end times. Categories 0 and 2 instead show apt_diagnose_time's
                // date and an AM/PM label from period_id.
                tvAppointmentTime.setText(sdf.format(DataUtils.getMillsTime(preConfirmAppointmentData.getArrange_day_time())) + " / " + preConfirmAppointmentData.getPeriod() + " " + preConfirmAppointmentData.getBegin_time() + "-" + preConfirmAppointmentData.getEnd_time());
            } else if ("0".equals(String.valueOf(preConfirmAppointmentData.getCategory()))) { // 专家门诊
                initStepView(1);
                tvAppointmentType.setText("专家门诊");
                tvDoctorName.setText(preConfirmAppointmentData.getDoctor_name() == null ? "" : preConfirmAppointmentData.getDoctor_name());
                tvDoctorInfo.setText(docInfo);
                tvAppointmentTime.setText(sdf.format(DataUtils.getMillsTime(preConfirmAppointmentData.getApt_diagnose_time())) + " / " + DataUtils.getAMOrPM(preConfirmAppointmentData.getPeriod_id()));
            } else if ("2".equals(String.valueOf(preConfirmAppointmentData.getCategory()))) {
                initStepView(2);
                tvAppointmentType.setText("团队门诊");
                tvDoctorName.setText(preConfirmAppointmentData.getDoctor_name() == null ? "" : preConfirmAppointmentData.getDoctor_name());
                tvDoctorInfo.setText(docInfo);
                tvAppointmentTime.setText(sdf.format(DataUtils.getMillsTime(preConfirmAppointmentData.getApt_diagnose_time())) + " / " + DataUtils.getAMOrPM(preConfirmAppointmentData.getPeriod_id()));
            } else if ("5".equals(String.valueOf(preConfirmAppointmentData.getCategory()))) { // 开药专区
                initStepView(0);
                tvAppointmentType.setText("开药专区");
                tvDoctorName.setText(preConfirmAppointmentData.getDept_name() == null ? "" : preConfirmAppointmentData.getDept_name());
                tvDoctorInfo.setVisibility(View.GONE);
                tvAppointmentTime.setText(sdf.format(DataUtils.getMillsTime(preConfirmAppointmentData.getArrange_day_time())) + " / " + preConfirmAppointmentData.getPeriod() + " " + preConfirmAppointmentData.getBegin_time() + "-" + preConfirmAppointmentData.getEnd_time());
            } else {
                // An unknown category builds no step bar and shows an empty time.
                tvAppointmentTime.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Formatted by DataUtils.getMoney. The submit callbacks later parse this text as a float
        // to choose between success and payment.
        tvFee.setText(DataUtils.getMoney(preConfirmAppointmentData.getRegistration_fee()));

        helpEditLength();
    }

    /**
     * Inquiry summary: the doctor's title and department are null-safe, and the time shows the
     * current moment. inquiryType is non-null here because getDoctorArrangeList checks it first.
     */
    private void loadProfessorData() {
        createChooseRegularDialog();
        initStepView(1);

        tvDoctorName.setText(doctorInfo.getDoctor_name());
        String docInfo;
        String deptName = doctorInfo.getDept_name() == null ? "" : doctorInfo.getDept_name();
        String positionTitle = doctorInfo.getPositional_title() == null ? "" : doctorInfo.getPositional_title();
        docInfo = positionTitle + " / " + deptName;
        tvDoctorInfo.setText(docInfo);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 / HH:mm:ss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        tvAppointmentTime.setText(sdf.format(c.getTime()));
        apt_diagnosis_time = sdf1.format(c.getTime());
        // Type "3" shows the image-text price and "4" the video price. Any other type leaves the
        // type label and fee text as they were.
        switch (inquiryType) {
            case "3": // 图文问诊
                tvAppointmentType.setText("图文问诊");
                tvFee.setText(String.valueOf(doctorInfo.getImage_text_price()));
                break;
            case "4": // 音频问诊
                tvAppointmentType.setText("音频问诊");
                tvFee.setText(String.valueOf(doctorInfo.getVideo_price()));
                break;
            default:
                break;
        }

        // The help field allows up to 50 characters, and its counter is shown, as in the slot
        // flow's non-drug case.
        etHelp.setHint(Html.fromHtml("<font color='#FF5453' >* </font>希望获得的帮助："));
        etHelp.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        tvHelpLength.setVisibility(View.VISIBLE);
    }

    /**
     * 开药专区
     */
    private void helpEditLength() {
        // Category 5 turns the help field into a non-focusable button that opens the drug screen
        // with the current drugList. The text comes back through onActivityResult. Every other
        // category gets a 50-character editable field with its counter.
        String categoryStr = String.valueOf(preConfirmAppointmentData.getCategory());
        if (TextUtils.isEmpty(categoryStr) || categoryStr.equals("5")) {
            etHelp.setFocusable(false);
            etHelp.setFocusableInTouchMode(false);
            tvHelpLength.setVisibility(View.GONE);
            etHelp.setHint(Html.fromHtml("<font color='#FF5453' >* </font>为了确保药品准确性，请详细填写药品信息，以便医生准确开药，同时希望您能上传药品图片："));
            // navigation with a request code starts the screen for a result, so the returned drug
            // list reaches onActivityResult under REQUEST_ADD_DRUG_CODE.
            etHelp.setOnClickListener(v -> ARouter.getInstance()
                    .build("/activity/drug/replenish")
                    .withParcelableArrayList("drug_item_key", drugList)
                    .navigation(this, REQUEST_ADD_DRUG_CODE));
        } else {
            etHelp.setHint(Html.fromHtml("<font color='#FF5453' >* </font>希望获得的帮助："));
            etHelp.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            tvHelpLength.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new picker replaces any previous one. Confirming an index runs chooseRegular before
     * dismissing. The list is fetched right away, so the picker stays empty until that call
     * succeeds.
     */
    private void createChooseRegularDialog() {
        regularChooseDialog = new SinglePickerDialog();
        regularChooseDialog.setOnPickerDialogClickListener(new BaseDialogFragment.OnPickerDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog, int i) {
                chooseRegular(i);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });

        getRegular();
    }

    private void getRegular() {
        List<Regular> datas = new ArrayList<>();

        // The filter code comes from getRegularCode and is null when deptLimit is not "child" or
        // "women".
        userApi.getRegularList(getRegularCode())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<Regular>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Regular>> value) {
                        // With deptLimit "child" or "women" and no patients, a prompt offers to
                        // add one of that kind, and "返回" closes this screen. Other deptLimit
                        // values with an empty list do nothing.
                        if (!(TextUtils.isEmpty(deptLimit)) && (value == null || value.getData().size() <= 0)) {
                            switch (deptLimit) {
                                case "child":
                                    NoticeDialog.builder().setBtnStr("去添加", "返回").setNotice("系统检测到您未添加儿童常用就诊人")
                                            .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                    ARouter.getInstance().build("/activity/regular/info")
                                                            .withString("method_type", "0")
                                                            .withString("regular_type", "2")
                                                            .navigation();
                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            });
                                    break;
                                case "women":
                                    NoticeDialog.builder().setBtnStr("去添加", "返回").setNotice("系统检测到您未添加女性常用就诊人")
                                            .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                                @Override
                                                public void onConfirmClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                    ARouter.getInstance().build("/activity/regular/info")
                                                            .withString("method_type", "0")
                                                            .withString("regular_type", "1")
                                                            .navigation();
                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            });
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            datas.clear();
                            datas.addAll(value.getData());
                            // In the inquiry flow no pre-confirm data exists, so a blank instance
                            // is created only to hold the patient list.
                            if (null == preConfirmAppointmentData) {
                                preConfirmAppointmentData = new PreConfirmAppointment();
                            }
                            preConfirmAppointmentData.setRegular_list(datas);
                            List<String> mlist = new ArrayList<>();

                            // Each patient flagged as default runs chooseRegular. With several
                            // defaults the last one ends up selected, though each still shows its
                            // own dialogs and starts a record load.
                            for (int i = 0; i < datas.size(); i++) {
                                mlist.add(datas.get(i).getRegular_name());
                                if (datas.get(i).getIs_default() == 1) {
                                    chooseRegular(i);
                                }
                            }
                            regularChooseDialog.setDataList(mlist);
                        }


                    }

                    // Failures are ignored, so the picker stays empty and tapping the choose row
                    // does nothing.
                    @Override
                    protected void onFail(String errorMsg) {

                    }
                });
    }

    /**
     * Maps deptLimit to the list filter: "child" gives "2", "women" gives "3", and anything else,
     * including empty, gives null.
     */
    private String getRegularCode() {
        if (!TextUtils.isEmpty(deptLimit)) {
            switch (deptLimit) {
                case "child":
                    return "2";
                case "women":
                    return "3";
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * An unverified patient (is_real "0") only gets a prompt to verify, and the current selection
     * is unchanged. Otherwise the code may ask for the fee type and may open the not-first dialog.
     * It then records the selection, shows the details and loads the record.
     */
    private void chooseRegular(int i) {
        Regular regular = preConfirmAppointmentData.getRegular_list().get(i);
        if ("0".equals(regular.getIs_real())) {
            NoticeDialog.builder().setNotice("当前常用就诊人需要实名认证才能挂号，点击确定上传身份证进行认证")
                    .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();
                            ARouter.getInstance().build("/activity/regular/info")
                                    .withParcelable("regular_info", regular)
                                    .withString("method_type", "1")
                                    .navigation();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
        } else {
            // Shown when the fee code is empty or "01". The normal choice saves "01" and the other
            // saves "WHA01" for this patient.
            if (TextUtils.isEmpty(regular.getFee_type_code()) || regular.getFee_type_code().equals("01")) {
                PaySelectDialog.builder().showDialog(getSupportFragmentManager(), new PaySelectDialog.OnDialogClickListener() {
                    @Override
                    public void onNormalClick(Dialog dialog) {
                        saveFeeType(String.valueOf(regular.getRegular_id()), "01", dialog);
                    }

                    @Override
                    public void onHealthClick(Dialog dialog) {
                        saveFeeType(String.valueOf(regular.getRegular_id()), "WHA01", dialog);
                    }
                });
            }

            // is_first "1" opens a dialog built with this patient. FixRegularInfoEvent is where
            // completed details are merged back.
            if ("1".equals(regular.getIs_first())) {
                FixNotFirstPatientDialog fixNotFirstPatientDialog = new FixNotFirstPatientDialog();
                fixNotFirstPatientDialog.setRegularInfo(regular);
                fixNotFirstPatientDialog.show(getSupportFragmentManager(), null);
            }

            currentRegularIndex = i;
            selectedRegular = regular;
            if (regular.getIs_main().equals("1")) {
                tvRegularTag.setVisibility(View.VISIBLE);
            } else {
                tvRegularTag.setVisibility(View.GONE);
            }
            tvRegularName.setText(regular.getRegular_name() == null ? "" : regular.getRegular_name());
            tvIdcard.setText(regular.getRegular_certid() == null ? "" : regular.getRegular_certid());
            tvPhone.setText(regular.getRegular_phone() == null ? "" : regular.getRegular_phone());

            String birthday = regular.getBirth_day();
            // Runs only when deptId is 9 and a birthday exists. Slashes become dashes, so
            // yyyy/MM/dd parses like yyyy-MM-dd. An age under 16 hides tvChildren and 16 or over
            // shows it. A parse failure leaves it unchanged.
            if (deptId == 9 && !TextUtils.isEmpty(birthday)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date parse = simpleDateFormat.parse(birthday.replace("/", "-"));
                    tvChildren.setVisibility(IdCardManageUtil.getAge(parse) < 16 ? View.GONE : View.VISIBLE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The record load decides isEmrEmpty, so the confirm button stays blocked until it
            // succeeds with data.
            loadRegularEmrInfo(regular.getRegular_id());
        }
    }

    /**
     * Saves the chosen fee type for the patient. The picker dialog is dismissed in onFinish after
     * either outcome, so a failure shows a toast and still closes it.
     */
    private void saveFeeType(String regularId, String fee, Dialog dialog) {
        mAppointmentApi.saveFeeType(regularId, fee)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> model) {

                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(ConfirmAppointmentActivity.this, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Swaps the record area between the filled and the empty view, and sets isEmrEmpty to match. A
     * failed request is treated the same as no record.
     */
    private void loadRegularEmrInfo(int regularId) {
        userApi.getRegularEmrInfo(regularId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<RegularEmrInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<RegularEmrInfo> value) {
                        RegularEmrInfo data = value.getData();
                        // All views are removed first because the same inflated views are
                        // re-added, and a view may have only one parent.
                        llEmrInfo.removeAllViews();
                        if (data == null) {
                            tvAddFix.setText("添加个人信息");
                            llEmrInfo.addView(emrEmptyView);
                            isEmrEmpty = true;
                        } else {
                            tvAddFix.setText("更改");
                            llEmrInfo.addView(emrView);
                            isEmrEmpty = false;
                            freshEmrInfo(data);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        llEmrInfo.removeAllViews();
                        tvAddFix.setText("添加个人信息");
                        llEmrInfo.addView(emrEmptyView);
                        isEmrEmpty = true;
                        ToastUtils.showToast(ConfirmAppointmentActivity.this, errorMsg);
                    }
                });
    }

    /**
     * Reloads the record for the patient id carried by the event, whatever patient is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEmrInfo(RefreshEmrInfoEvent event) {
        loadRegularEmrInfo(event.getRegularId());
    }

    /**
     * emrInfo becomes the server's record, so the next submit sends it along with the current text
     * and image keys. Five history sections are rendered with toShowString. The obstetric row is
     * hidden for "child".
     */
    private void freshEmrInfo(RegularEmrInfo data) {
        emrInfo = data.getEmrInfo();
        String anamnesis = emrInfo.getAnamnesisObj().toShowString();
        String obsteticalHistory = emrInfo.getObstericalHistoryObj().toShowString();
        String allergyHistory = emrInfo.getAllergyHistoryObj().toShowString();
        String familyHistory = emrInfo.getFamilyHistoryObj().toShowString();
        String personalHabits = emrInfo.getPersonalHabitsObj().toShowString();
        TextView tvAnamnesis = emrView.findViewById(R.id.tv_anamnesis);
        tvAnamnesis.setText(anamnesis);

        TextView tvObsteticalHistory = emrView.findViewById(R.id.tv_obsterical_history);
        tvObsteticalHistory.setText(obsteticalHistory);

        TextView tvAllergyHistory = emrView.findViewById(R.id.tv_allergy_history);
        tvAllergyHistory.setText(allergyHistory);

        TextView tvFamilyHistory = emrView.findViewById(R.id.tv_family_history);
        tvFamilyHistory.setText(familyHistory);

        TextView tvPersonalHabits = emrView.findViewById(R.id.tv_personal_habits);
        tvPersonalHabits.setText(personalHabits);

        if(!TextUtils.isEmpty(deptLimit) && deptLimit.equals("child")){
            emrView.findViewById(R.id.ll_obsterical).setVisibility(View.GONE);
        }
    }

    /**
     * Replaces each list entry whose id matches the event's patient, so a later submit or
     * chooseRegular uses the updated data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRegularInfo(RefreshRegularListEvent event) {
        Regular regular = event.getRegular();
        for (int i = 0; i < preConfirmAppointmentData.getRegular_list().size(); i++) {
            if (preConfirmAppointmentData.getRegular_list().get(i).getRegular_id() == regular.getRegular_id()) {
                preConfirmAppointmentData.getRegular_list().set(i, regular);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled screen changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 188 carries the picked media. The whole selection replaces localMediaList,
                // and every image is uploaded again.
                case 188:
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    localMediaList.clear();
                    localMediaList.addAll(mediaList);
                    uploadImgs();
                    break;
                case REQUEST_ADD_DRUG_CODE:
                    if (data != null) {
                        // Each drug becomes one line with its name, specification and quantity.
                        // Setting etHelp's text fires the text-change subscription, which updates
                        // help so the help check passes.
                        ArrayList<DrugItemInfo> tvDrugList = data.getParcelableArrayListExtra("drug_item_key");
                        if (tvDrugList != null) {
                            drugList = tvDrugList;
                            StringBuilder stringBuilder = new StringBuilder();
                            for (DrugItemInfo info : drugList) {
                                stringBuilder.append("药品：")
                                        .append(info.getDrugName())
                                        .append(" 规格：")
                                        .append(info.getDrugSpecification())
                                        .append(" 数量：")
                                        .append(info.getDrugNumber())
                                        .append("\n");
                            }
                            etHelp.setText(stringBuilder.toString());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Copies the certificate id and card number into the first list entry with a matching id. The
     * same success toast shows even when the event has no patient.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fixRegularInfo(FixRegularInfoEvent event) {
        Regular regularInfo = event.regular;
        if (regularInfo != null) {
            ToastUtils.showToast(ConfirmAppointmentActivity.this, "就诊人信息补全成功");
            for (Regular regular : preConfirmAppointmentData.getRegular_list()) {
                if (regular.getRegular_id() == regularInfo.getRegular_id()) {
                    regular.setRegular_certid(regularInfo.getRegular_certid());
                    regular.setRegular_cardno(regularInfo.getRegular_cardno());
                    break;
                }
            }
        } else {
            ToastUtils.showToast(ConfirmAppointmentActivity.this, "就诊人信息补全成功");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideInput();
        finish();
    }

    /**
     * After a real-name verification the patient list is fetched again, and default patients are
     * re-selected through chooseRegular.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realSuccess(RealSuccessEvent event) {
        if (event != null) {
            getRegular();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_confirm_appointment;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }
}

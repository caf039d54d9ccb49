/*
 * Shows one appointment's details and lets the patient act on it according to its status code.
 * getDetail fetches the appointment by aptId and stores it in the appointment field, then loadView
 * turns views on or off from its status and category; most click handlers later read that stored
 * appointment. Paying, cancelling, refunding, commenting and reopening a chat each call an HTTP
 * API, and successful changes post RefreshAptListEvent so other screens can refresh. onResume
 * refetches the details every time unless doCheck was set, which happens only just before the
 * image preview opens.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Appointment;
import com.brarivik.hospitalonline.bean.ArrangeExpertInfo;
import com.brarivik.hospitalonline.bean.CheckPayRequest;
import com.brarivik.hospitalonline.bean.HisPayBean;
import com.brarivik.hospitalonline.bean.event.RefreshAptListEvent;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.api.ArrangeApi;
import com.brarivik.hospitalonline.http.api.CommentApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.EMRUploadImgRecordAdapter;
import com.brarivik.hospitalonline.ui.adapter.FirstDiagnoseAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.component.MyCountdownView;
import com.brarivik.hospitalonline.ui.dialog.ApplyFARefundDialog;
import com.brarivik.hospitalonline.ui.dialog.CheckPayDialog;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.NeteaseUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Lint's CheckResult warning is suppressed because the click, rating and text subscriptions below
 * discard the Disposable that subscribe returns.
 */
@SuppressLint("CheckResult")
public class AppointmentDetailActivity extends BaseActivity {
    /**
     * ButterKnife binds each view below from the id in activity_appointment_detail, so renaming an
     * id in the layout means changing the matching annotation here too.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_apt_type)
    ImageView ivAptType;
    @BindView(R.id.tv_apt_type)
    TextView tvAptType;
    @BindView(R.id.tv_apt_id)
    TextView tvAptId;
    @BindView(R.id.tv_regular_name)
    TextView tvRegularName;
    @BindView(R.id.tv_regular_info)
    TextView tvRegularInfo;
    @BindView(R.id.tv_certNo)
    TextView tvCertNo;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_apt_time)
    TextView tvAptTime;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    /**
     * Counts down to the appointment's overdue time while payment is pending; loadView starts or
     * stops it, and reaching the end triggers a status update request.
     */
    @BindView(R.id.cdv_remaining_time)
    MyCountdownView cdvRemainingTime;
    /**
     * Serves as both the waiting-room button and the pay button: loadView sets its label from the
     * status, and the click handler in initView chooses navigation or checkPay using the same
     * status codes.
     */
    @BindView(R.id.btn_to_wait_room)
    Button btnToWaitRoom;
    @BindView(R.id.btn_to_chat_room)
    Button btnToChatRoom;
    @BindView(R.id.btn_to_other_time)
    Button btnToOtherTime;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_doctor_sign)
    TextView tvDoctorSign;
    @BindView(R.id.tv_doctor_sign_time)
    TextView tvDoctorSignTime;
    @BindView(R.id.tv_apply_for_a_refund)
    TextView tvApplyForARefund;
    @BindView(R.id.v_bottom)
    View vBottom;
    @BindView(R.id.tv_status_notice)
    TextView tvStatusNotice;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_doctor)
    TextView tvDoctor;
    @BindView(R.id.tv_treatment_opinion)
    TextView tvTreatmentOpinion;
    @BindView(R.id.tv_upload_images)
    TextView tvUploadImages;
    @BindView(R.id.rv_upload_images)
    RecyclerView rvUploadImages;
    @BindView(R.id.tv_current_medical_history)
    TextView tvCurrentMedicalHistory;
    @BindView(R.id.tv_patient_condition)
    TextView tvPatientCondition;
    @BindView(R.id.tv_medical_history)
    TextView tvMedicalHistory;
    @BindView(R.id.tv_anamnesis)
    TextView tvAnamnesis;
    @BindView(R.id.tv_obsterical_history)
    TextView tvObstericalHistory;
    @BindView(R.id.tv_allergy_history)
    TextView tvAllergyHistory;
    @BindView(R.id.tv_family_history)
    TextView tvFamilyHistory;
    @BindView(R.id.tv_personal_habits)
    TextView tvPersonalHabits;
    @BindView(R.id.tv_first_diagnose)
    TextView tvFirstDiagnose;
    @BindView(R.id.rv_first_diagnose)
    RecyclerView rvFirstDiagnose;
    @BindView(R.id.tv_physicals)
    TextView tvPhysicals;
    @BindView(R.id.tv_auxiliary_results)
    TextView tvAuxiliaryResults;
    @BindView(R.id.rb_attitude)
    MaterialRatingBar rbAttitude;
    @BindView(R.id.rb_technology)
    MaterialRatingBar rbTechology;
    @BindView(R.id.rb_effect)
    MaterialRatingBar rbEffect;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.btn_save_comment)
    Button btnSaveComment;
    @BindView(R.id.btn_check_messages)
    Button btnCheckMessages;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tb_overdue_time)
    TableRow tbOverdueTime;
    @BindView(R.id.tv_want_help)
    TextView tvWantHelp;
    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;
    @BindView(R.id.rl_overcharge)
    RelativeLayout rlOvercharge;
    @BindView(R.id.tv_overcharge)
    TextView tvOvercharge;
    @BindView(R.id.ll_re_overcharge)
    LinearLayout llReOvercharge;
    /**
     * loadView's status switch shows exactly one of this view and llNotDiagnoseInfo, and the
     * horizontal padding of the patient and reply rows then depends on which one is visible.
     */
    @BindView(R.id.ll_diagnose_info)
    View llDiagnoseInfo;
    @BindView(R.id.ll_not_diagnose_info)
    View llNotDiagnoseInfo;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.ll_refund)
    LinearLayout llRefund;
    @BindView(R.id.rl_regular)
    RelativeLayout rlRegular;
    @BindView(R.id.ll_reply)
    LinearLayout llReply;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_desc_length)
    TextView tvDescLength;
    /**
     * Text colour applied to the refund button when it is restyled as the main action for status
     * 01 in categories 3, 4 and 5.
     */
    @BindColor(R.color.text_color_white)
    int white;

    /**
     * Star values start at 5.0 and are overwritten only by the rating bar listeners, so a comment
     * saved without touching a bar sends 5.0 for it.
     */
    private float attitudeStarts = 5.0f;
    private float technologyStarts = 5.0f;
    private float effectStarts = 5.0f;
    private float prescriptionStarts = 5.0f;
    /**
     * Mirrors the comment box through the textChanges subscription; saveComment swaps an empty
     * value for "无" before sending.
     */
    private String commentStr = "";
    /**
     * Created at the end of initView; the refund click handler returns early while this is still
     * null or already showing.
     */
    private ApplyFARefundDialog applyFARefundDialog;
    /**
     * Filled by the generated injector from the "appointment_id" extra; every API call on this
     * screen uses it to identify the appointment.
     */
    @Autowired(name = "appointment_id")
    String aptId;
    /**
     * Stays 0 when the Intent has no "doctor_id" extra; only saveComment sends it.
     */
    @Autowired(name = "doctor_id")
    int docId;
    /**
     * Stays null until the first successful getDetail, and each successful reload replaces it;
     * loadView and most click handlers read it.
     */
    private Appointment appointment;
    private AppointmentApi mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);
    private CommentApi mCommentApi = RetrofitClient.getInstance().create(CommentApi.class);
    private ArrangeApi mArrangeApi = RetrofitClient.getInstance().create(ArrangeApi.class);
    /**
     * sdf prints a full date and time with seconds. startTimeSdf and endTimeSdf are joined for a
     * time range, so the end part shows only hours and minutes.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
    private SimpleDateFormat startTimeSdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
    private SimpleDateFormat endTimeSdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * When true, the next onResume skips reloading the details; onResume always resets it to
     * false, so it suppresses only one reload.
     */
    private boolean doCheck;

    /**
     * A non-empty value makes onBackPressed also open the appointment management page.
     */
    @Autowired(name = "confirm_from")
    String confirm_from;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_appointment_detail;
    }


    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // throttleFirst passes the first click and drops any further clicks for one second, which
        // keeps a double tap from firing a navigation or request twice.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());
        RxView.clicks(btnToWaitRoom)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // A click that arrives before getDetail has stored an appointment is ignored.
                    if (null == appointment) {
                        return;
                    }
                    // Statuses 01 and 02 lead toward the consultation, 00 and 06 lead to payment,
                    // and any other status makes the click do nothing.
                    if ("01".equals(appointment.getStatus())
                            || "02".equals(appointment.getStatus())) {
                        // Category 4 shows a notice toast instead of opening the waiting room.
                        if ("4".equals(appointment.getCategory())) {
                            ToastUtils.showToast(this, "已通知医生，请耐心等待，谢谢");
                        } else {
                            ARouter.getInstance()
                                    .build("/activity/waitingroom")
                                    .withString("appointment_id", appointment.getApt_id())
                                    .navigation();
                        }
                    } else if ("00".equals(appointment.getStatus())
                            || "06".equals(appointment.getStatus())) {
                        // checkPay asks the server about the payment before any payment page
                        // opens.
                        checkPay();
                    }
                });
        RxView.clicks(btnToChatRoom)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The diagnose time is converted to milliseconds and compared with now; once
                    // it has passed, the chat is refused with a toast and checkAptMessage is not
                    // called.
                    if (System.currentTimeMillis() >= DataUtils.getMillsTime(appointment.getDiagnose_time())) {
                        ToastUtils.showToast(this, "您的预约已结束，如有需要，请重新预约");
                        return;
                    }
                    checkAptMessage();
                });

        // The cancel dialog receives the injected aptId and passes it to cancelApt when the user
        // confirms.
        RxView.clicks(tvCancel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> showCancelDialog(aptId));
        RxView.clicks(btnSaveComment)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> saveComment());
        RxView.clicks(btnCheckMessages)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> checkAptMessage());
        // Opens the list page and closes this screen, so going back from the list does not return
        // here.
        RxView.clicks(llReOvercharge)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    ARouter.getInstance().build("/activity/professor/list").navigation();
                    finish();
                });
        // Each listener writes the chosen rating into its field, and saveComment sends those
        // fields.
        rbAttitude.setOnRatingChangeListener((ratingBar, rating) -> attitudeStarts = rating);
        rbTechology.setOnRatingChangeListener((ratingBar, rating) -> technologyStarts = rating);
        rbEffect.setOnRatingChangeListener((ratingBar, rating) -> effectStarts = rating);
        // textChanges also emits the current text as soon as it is subscribed, so the counter is
        // filled at once; for example, 12 characters display as "12/100字".
        RxTextView.textChanges(etComment)
                .subscribe(s -> {
                    commentStr = s.toString();
                    tvDescLength.setText(commentStr.length() + "/100字");
                });
        // Chooses the next page from the doctor's schedule; see getDoctorArrangeExpert.
        RxView.clicks(btnToOtherTime)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> getDoctorArrangeExpert());
        RxView.clicks(tvApplyForARefund)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (null == applyFARefundDialog) {
                        return;
                    }
                    if (applyFARefundDialog.isShowing()) {
                        return;
                    }
                    applyFARefundDialog.show();
                });
        // Resets section visibility to the baseline before any details arrive, then creates the
        // refund dialog that the refund click handler depends on.
        initAllState();
        initApplyFARefundDialog();
    }

    /**
     * Asks the server how this appointment's messages should be opened and routes by the returned
     * code; a code other than 1 or 2 does nothing. The loading dialog opens on subscribe and
     * closes in onFinish.
     */
    private void checkAptMessage() {
        mAppointmentApi.checkAppointment(aptId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(d -> showLoadingDialog())
                .subscribe(new HttpResultObserver<Integer>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Integer> response) {
                        // Code 1 opens the stored message list and passes the category along; code
                        // 2 opens a live chat with the doctor's IM account.
                        if (response.getData() == 1) {
                            ARouter.getInstance()
                                    .build("/activity/appointment_message_list")
                                    .withString("appointment_id", aptId)
                                    .withString("CATEGORY",appointment.getCategory())
                                    .navigation();
                        } else if (response.getData() == 2) {
                            // An empty P2P message addressed to the appointment's Netease account
                            // is handed to the chat activity along with the appointment's timing
                            // and ids.
                            IMMessage emptyMessage = MessageBuilder.createEmptyMessage(appointment.getNetease_id(), SessionTypeEnum.P2P, 0);
                            NeteaseUtils.toChatActivity(
                                    appointment.getNetease_id(),
                                    appointment.getDoctor_name(),
                                    appointment.getRegular_id(),
                                    appointment.getCategory(),
                                    appointment.getDiagnose_time(),
                                    aptId,
                                    appointment.getTime_type(),
                                    appointment.getDiagnose_start_time(),
                                    true,
                                    emptyMessage);
                        }

                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(AppointmentDetailActivity.this, "该预约单异常");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }

                });
    }

    /**
     * Fetches the doctor's schedule info for the stored appointment's doctor_id, which is sent as
     * a string.
     */
    private void getDoctorArrangeExpert() {
        mArrangeApi.getDoctorArrangeExpert(String.valueOf(appointment.getDoctor_id()))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<ArrangeExpertInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<ArrangeExpertInfo> response) {
                        ArrangeExpertInfo data = response.getData();
                        if (null != data) {
                            // If the info says the current doctor applies and gives a non-empty
                            // arrange_day, the doctor's schedule page opens for that day.
                            // Otherwise the appointment type chooser opens at index 1 for the
                            // appointment's department.
                            if (data.isCurrent_doctor() && !TextUtils.isEmpty(data.getArrange_day())) {
                                ARouter.getInstance()
                                        .build("/activity/doctor/arrange")
                                        .withInt("doctor_id", appointment.getDoctor_id())
                                        .withString("appointment_id", appointment.getApt_id())
                                        .withString("arrange_day", data.getArrange_day())
                                        .navigation();
                            } else {
                                ARouter.getInstance()
                                        .build("/activity/appointment/type/choose")
                                        .withInt("index", 1)
                                        .withInt("dept_id", appointment.getDept_id())
                                        .withString("appointment_id", appointment.getApt_id())
                                        .navigation();
                            }
                            // This screen closes after either navigation, but only when the
                            // response carried data; with null data it stays open and shows
                            // nothing.
                            AppointmentDetailActivity.this.finish();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(AppointmentDetailActivity.this, message);
                    }

                });
    }

    /**
     * Baseline visibility: diagnosis details hidden, the non-diagnosis section and status row
     * shown, and the optional rows and buttons hidden. loadView only switches views on for the
     * current status, so this reset has to run before a reload whose status may have changed.
     */
    private void initAllState() {
        llDiagnoseInfo.setVisibility(View.GONE);
        llNotDiagnoseInfo.setVisibility(View.VISIBLE);
        tbOverdueTime.setVisibility(View.GONE);
        rlOvercharge.setVisibility(View.GONE);
        llRefund.setVisibility(View.GONE);
        btnToOtherTime.setVisibility(View.GONE);
        tvApplyForARefund.setVisibility(View.GONE);
        btnToChatRoom.setVisibility(View.GONE);
        rlStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the payment check request from the appointment's his_* fields, with a fixed pay mode
     * code and pay_value turned into a string. The loading dialog opens before the request and
     * closes in onFinish.
     */
    private void checkPay() {
        showLoadingDialog();
        CheckPayRequest payRequest = new CheckPayRequest();
        payRequest.setCardno(appointment.getHis_patientcard());
        payRequest.setOrderno(appointment.getHis_tradeno());
        payRequest.setAdm(appointment.getHis_paadmno());
        payRequest.setPaymodecode("ALIPAY");
        payRequest.setOrdersum(String.valueOf(appointment.getPay_value()));
        payRequest.setPatientid(appointment.getHis_patientid());
        mAppointmentApi.checkPay(payRequest)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<HisPayBean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<HisPayBean> response) {
                        // A message containing "请确认" opens a confirmation dialog instead of the
                        // payment page. Otherwise, non-null data opens the web page (web_type 1)
                        // with that data passed as the his_info parcelable.
                        if (!TextUtils.isEmpty(response.getMsg()) && response.getMsg().contains("请确认")) {
                            CheckPayDialog.builder().showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    // Clearing doCheck before calling onResume makes that call run
                                    // getDetail, so the status shown is reloaded from the server.
                                    doCheck = false;
                                    onResume();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }
                            });
                        } else if (response.getData() != null) {
                            ARouter.getInstance()
                                    .build("/activity/web")
                                    .withInt("web_type", 1)
                                    .withString("appointment_id", aptId)
                                    .withString("order_id", appointment.getOrder_id())
                                    .withParcelable("his_info", response.getData())
                                    .navigation();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(AppointmentDetailActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }

                });
    }

    /**
     * An empty comment is replaced with "无", so the request never sends an empty string. The three
     * star values come from the rating bar listeners.
     */
    private void saveComment() {
        if (commentStr.equals("")) {
            commentStr = "无";
        }
        showLoadingDialog("提交中...");
        mCommentApi.commentSave(aptId, docId, attitudeStarts, technologyStarts, effectStarts, commentStr)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {

                    @Override
                    protected void onSuccess(BaseCallModel<String> response) {
                        ToastUtils.showToast(AppointmentDetailActivity.this, "评价成功");
                        // Locks the rating bars and comment box and swaps the save button for the
                        // message button, leaving the view in the same state that loadView sets up
                        // for status 05.
                        rbAttitude.setEnabled(false);
                        rbTechology.setEnabled(false);
                        rbEffect.setEnabled(false);
                        etComment.setEnabled(false);
                        tvDescLength.setVisibility(View.GONE);
                        btnSaveComment.setVisibility(View.GONE);
                        btnCheckMessages.setVisibility(View.VISIBLE);
                        // Tells other screens holding this appointment to refresh it.
                        EventBus.getDefault().post(new RefreshAptListEvent(aptId));
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(AppointmentDetailActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }

                });
    }


    /**
     * The dialog's confirm button cancels the appointment with the id passed in, and both buttons
     * dismiss the dialog.
     */
    private void showCancelDialog(String aptId) {
        NoticeDialog.builder().setNotice("您确定要取消此次预约吗").showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                cancelApt(aptId);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void initApplyFARefundDialog() {
        applyFARefundDialog = new ApplyFARefundDialog(AppointmentDetailActivity.this);
        // Submitting the dialog's reason and description sends a refund request for aptId.
        applyFARefundDialog.setOnCommitListener((refundReason, refundDesc) -> requestRefund(aptId, refundReason, refundDesc));
    }

    private void requestRefund(String apt_id, String refundReason, String refundDesc) {
        // The fourth argument of the refund request is always null from this screen.
        mAppointmentApi.requestRefund(apt_id, refundReason, refundDesc, null)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(d -> showLoadingDialog("提交中..."))
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel response) {
                        // On success the dialog closes, the server message is shown as a toast,
                        // the views are reset, and the details are fetched again, so the new
                        // status is redrawn from the baseline.
                        applyFARefundDialog.dismiss();
                        ToastUtils.showToast(AppointmentDetailActivity.this, response.getMsg());
                        initAllState();
                        getDetail();
                        EventBus.getDefault().post(new RefreshAptListEvent(apt_id));
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(AppointmentDetailActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Only a true Boolean in the response counts as cancelled; false or null data shows the
     * failure toast and the screen stays open.
     */
    private void cancelApt(String aptId) {
        mAppointmentApi.cancelApt(aptId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(d -> showLoadingDialog("取消预约..."))
                .subscribe(new HttpResultObserver<Boolean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Boolean> response) {
                        if (null != response.getData() && response.getData()) {
                            ToastUtils.showToast(AppointmentDetailActivity.this, "取消成功");
                            EventBus.getDefault().post(new RefreshAptListEvent(aptId));
                            // After a successful cancel the list refresh event is posted and this
                            // screen closes.
                            finish();
                        } else {
                            ToastUtils.showToast(AppointmentDetailActivity.this, "取消失败");
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(AppointmentDetailActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }

                });
    }


    @Override
    protected void initData() {
        // Opens the loading dialog for the first detail fetch; getDetail's onFinish closes it.
        showLoadingDialog("预约信息获取中...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!doCheck) {
            getDetail();
        }
        doCheck = false;
    }

    /**
     * The server returns a list, and only its first element becomes the current appointment before
     * loadView redraws the screen.
     */
    final void getDetail() {
        mAppointmentApi.getAppointmentInfo(aptId)
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<Appointment>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Appointment>> response) {
                        appointment = response.getData().get(0);
                        loadView();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(AppointmentDetailActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }

                });
    }

    /**
     * Redraws the screen from the stored appointment in three passes: action buttons and notices
     * by status and category, detail sections by status, then the payment countdown. Views it does
     * not touch keep their earlier state.
     */
    private void loadView() {

        String category_str = appointment.getCategory_str();
        String category = appointment.getCategory();
        tvAptType.setText(category_str == null ? "" : category_str);
        if (!TextUtils.isEmpty(appointment.getReply_content())) {
            llReply.setVisibility(View.VISIBLE);
            tvReply.setText(appointment.getReply_content());
        }
        // Category codes 0 to 5 each select a round icon; any other code leaves the icon
        // unchanged.
        switch (category) {
            case "0":
                ImageUtils.load(this, R.drawable.icon_round_zhuanjia, ivAptType, null);
                break;
            case "1":
                ImageUtils.load(this, R.drawable.icon_round_zhuanke, ivAptType, null);
                break;
            case "2":
                ImageUtils.load(this, R.drawable.icon_round_tuandui, ivAptType, null);
                break;
            case "3":
                ImageUtils.load(this, R.drawable.icon_round_text, ivAptType, null);
                break;
            case "4":
                ImageUtils.load(this, R.drawable.icon_round_audio, ivAptType, null);
                break;
            case "5":
                ImageUtils.load(this, R.drawable.icon_round_drug, ivAptType, null);
                break;
            default:
                break;
        }
        tvAptId.setText(appointment.getApt_id() == null ? "" : appointment.getApt_id());
        tvRegularName.setText(appointment.getPatient_name() == null ? "" : appointment.getPatient_name());
        // For example, a null sex with age 30 gives " / 30岁".
        tvRegularInfo.setText(((appointment.getSex() == null ? "" : appointment.getSex()) + " / " + appointment.getRegular_age()) + "岁");
        tvCertNo.setText(appointment.getCard_no() == null ? "" : appointment.getCard_no());
        tvIdcard.setText(appointment.getCert_id() == null ? "" : appointment.getCert_id());
        tvPhone.setText(appointment.getPhone() == null ? "" : appointment.getPhone());
        String time = sdf.format(DataUtils.getMillsTime(appointment.getApt_time()));
        tvTime.setText(time);
        String apt_time = "";
        // Categories 3 and 4 show the diagnose start time; a value of 0 means none, and the field
        // is left blank.
        if (category.equals("4") || category.equals("3")) {
            if (appointment.getDiagnose_start_time() == 0) {
                apt_time = "";
            } else {
                apt_time = sdf.format(DataUtils.getMillsTime(appointment.getDiagnose_start_time()));
            }
        } else {
            // Other categories show a range when both ends are non-zero, for example "…日
            // 09:00-09:30". If either end is 0, the diagnose time is shown instead, or "待确认" when
            // that is also 0.
            if (appointment.getApt_begin_time() == 0 || appointment.getApt_end_time() == 0) {
                if (appointment.getApt_diagnose_time() == 0) {
                    apt_time = "待确认";
                } else {
                    apt_time = sdf.format(DataUtils.getMillsTime(appointment.getApt_diagnose_time()));
                }

            } else {
                apt_time = startTimeSdf.format(DataUtils.getMillsTime(appointment.getApt_begin_time()))
                        + "-"
                        + endTimeSdf.format(DataUtils.getMillsTime(appointment.getApt_end_time()));
            }

        }

        tvAptTime.setText(apt_time);
        tvDept.setText(appointment.getDept_name() == null ? "" : appointment.getDept_name());
        // The title is appended only when present: a name alone gives "name", and a name with a
        // title gives "name / title".
        tvDoctorName.setText(String.format(
                "%s%s",
                appointment.getDoctor_name() == null ? "" : appointment.getDoctor_name(),
                appointment.getPositional_title() == null ? "" : " / " + appointment.getPositional_title()));
        // pay_value is concatenated as-is, so 25 gives "¥25".
        String fee = "¥" + appointment.getPay_value();
        tvFee.setText(fee);
        String status = appointment.getStatus();
        // Cancel is offered only for statuses 00 and 06; status 01 instead reveals the refund
        // entry, which the block below may restyle.
        if ("00".equals(status) || "06".equals(status)) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
            if ("01".equals(status)) {
                tvApplyForARefund.setVisibility(View.VISIBLE);
            }
        }
        // For statuses 01 and 02, categories 3, 4 and 5 are handled apart from the rest, and the
        // waiting-room button is hidden for them.
        if ("01".equals(status) || "02".equals(status)) {
            if ("3".equals(category) || "4".equals(category) || "5".equals(category)) {
                if ("01".equals(status)) {
                    rlOvercharge.setVisibility(View.VISIBLE);
                    llReOvercharge.setVisibility(View.GONE);
                    // time_type is inserted directly, so a time_type of 48 reads "交流时限为48小时".
                    tvOvercharge.setText("医生将在24小时内接诊并回复，自医生接诊开始计时，交流时限为" + appointment.getTime_type() + "小时，超时系统将自动结束对话。");
                    btnToWaitRoom.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.GONE);
                    vBottom.setVisibility(View.GONE);
                    tvApplyForARefund.setBackgroundResource(R.drawable.shape_btn_commit);
                    tvApplyForARefund.setTextColor(white);

                } else {
                    // Status 02 in these categories hides the waiting-room and cancel buttons and
                    // shows the chat button, whose click checks the diagnose time first.
                    btnToWaitRoom.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.GONE);
                    btnToChatRoom.setVisibility(View.VISIBLE);
                }

            } else {
                // Other categories show the waiting-room entry labelled "进入云诊间"; the notice text
                // appears only for 01 and is hidden for 02.
                rlOvercharge.setVisibility(View.VISIBLE);
                llReOvercharge.setVisibility(View.GONE);
                btnToWaitRoom.setVisibility(View.VISIBLE);
                btnToWaitRoom.setText("进入云诊间");
                btnToChatRoom.setVisibility(View.GONE);
                if ("01".equals(status)) {
                    tvOvercharge.setText("请您进入云诊间点击\"开始排队\"，就诊人无法完成人脸验证时，可选择注册人进行人脸验证，请确保信息真实可靠，否则自行承担法律责任！");
                } else {
                    tvOvercharge.setVisibility(View.GONE);
                }
                if ("02".equals(status)) {
                    vBottom.setVisibility(View.GONE);
                }
            }
        } else if ("00".equals(status) || "06".equals(status)) {
            // Unpaid statuses relabel the shared button as the pay button; its click runs
            // checkPay.
            btnToWaitRoom.setVisibility(View.VISIBLE);
            btnToWaitRoom.setText("立即支付");
        } else if ("08".equals(status)) {
            rlOvercharge.setVisibility(View.VISIBLE);
            btnToWaitRoom.setVisibility(View.GONE);
            vBottom.setVisibility(View.GONE);
        } else {
            // Any other status hides the main, chat and bottom controls.
            btnToWaitRoom.setVisibility(View.GONE);
            vBottom.setVisibility(View.GONE);
            btnToChatRoom.setVisibility(View.GONE);
        }

        tvStatus.setText(appointment.getStatusStr());
        // Second pass: chooses which of the two detail sections shows and fills the status notice.
        // Statuses that are not listed hide the status row.
        switch (status) {
            case "20":
                llDiagnoseInfo.setVisibility(View.GONE);
                llNotDiagnoseInfo.setVisibility(View.VISIBLE);
                tvStatusNotice.setText("订单超过30分钟未支付，交易已关闭！");
                break;
            case "04":
                llDiagnoseInfo.setVisibility(View.GONE);
                llNotDiagnoseInfo.setVisibility(View.VISIBLE);
                tvStatusNotice.setText("未在规定时间内赴约就诊，已逾期失效；\n\n*每个自然月不得超过3次未赴约订单，否则该账户在三个月内无法在互联网医院进行挂号");
                break;
            case "30":
                llDiagnoseInfo.setVisibility(View.GONE);
                llNotDiagnoseInfo.setVisibility(View.VISIBLE);
                // Refund wording is chosen by comparing the server's status text with "患者主动退款";
                // any other text uses the cancellation wording.
                if ("患者主动退款".equals(appointment.getStatusStr())) {
                    String tips;
                    // cancel_time arrives as a string; an empty string or 0 selects the wording
                    // without a timestamp.
                    if (!TextUtils.isEmpty(appointment.getCancel_time()) && Integer.parseInt(appointment.getCancel_time()) != 0) {
                        tips = "您已于" +
                                sdf.format(DataUtils.getMillsTime(Integer.parseInt(appointment.getCancel_time()))) +
                                "申请退款，将在5-10个工作日内沿原付款路径退还到您的账户，请注意查收";
                    } else {
                        tips = "您已申请退款，请等待工作人员审核";
                    }
                    tvStatusNotice.setText(tips);
                } else {
                    String tips;
                    if (!TextUtils.isEmpty(appointment.getCancel_time()) && Integer.parseInt(appointment.getCancel_time()) != 0) {
                        tips = "您已于" +
                                sdf.format(DataUtils.getMillsTime(Integer.parseInt(appointment.getCancel_time()))) +
                                "取消预约";
                    } else {
                        tips = "您已取消预约";
                    }
                    tvStatusNotice.setText(tips);
                }
                break;
            // Status 09 hides the status row and offers both choosing another time and applying
            // for a refund.
            case "09":
                llDiagnoseInfo.setVisibility(View.GONE);
                llNotDiagnoseInfo.setVisibility(View.VISIBLE);
                rlStatus.setVisibility(View.GONE);
                btnToOtherTime.setVisibility(View.VISIBLE);
                vBottom.setVisibility(View.VISIBLE);
                tvApplyForARefund.setVisibility(View.VISIBLE);
                break;
            // A finished and rated appointment shows the diagnosis with the saved stars and
            // comment, all read-only.
            case "05":
                llDiagnoseInfo.setVisibility(View.VISIBLE);
                llNotDiagnoseInfo.setVisibility(View.GONE);
                loadFinishUI();
                rbAttitude.setRating(appointment.getA_stars());
                rbTechology.setRating(appointment.getB_stars());
                rbEffect.setRating(appointment.getC_stars());
                // Literal backslash-n sequences in the saved comment become real line breaks; a
                // null comment shows a single space.
                etComment.setText(appointment.getContent() == null ? " " : appointment.getContent().replace("\\n", "\n"));
                rbAttitude.setEnabled(false);
                rbTechology.setEnabled(false);
                rbEffect.setEnabled(false);
                etComment.setEnabled(false);
                tvDescLength.setVisibility(View.GONE);
                btnSaveComment.setVisibility(View.GONE);
                btnCheckMessages.setVisibility(View.VISIBLE);
                // Statuses 05 and 03 post a refresh event on every load, including each resume.
                EventBus.getDefault().post(new RefreshAptListEvent(aptId));
                break;
            case "03":
                llDiagnoseInfo.setVisibility(View.VISIBLE);
                llNotDiagnoseInfo.setVisibility(View.GONE);
                EventBus.getDefault().post(new RefreshAptListEvent(aptId));
                loadFinishUI();
                break;
            case "34":
                llDiagnoseInfo.setVisibility(View.GONE);
                llNotDiagnoseInfo.setVisibility(View.VISIBLE);
                tvStatusNotice.setText(appointment.getBreach_contract_reason() == null ? "" : appointment.getBreach_contract_reason());
                break;
            case "31":
                llDiagnoseInfo.setVisibility(View.GONE);
                llNotDiagnoseInfo.setVisibility(View.VISIBLE);
                // The size unit is millimetres, so 26 * 2 sets 52; statuses 31, 32 and 33 use the
                // same size.
                tvStatusNotice.setTextSize(TypedValue.COMPLEX_UNIT_MM, 26 * 2);
                tvStatusNotice.setTextColor(getResources().getColor(R.color.text_color_grey_666666));
                String noticeText;
                // A request_time of 0 means no timestamp, and the shorter notice is used.
                if (appointment.getRequest_time() != 0) {
                    noticeText = "您已于" +
                            sdf.format(DataUtils.getMillsTime(appointment.getRequest_time())) +
                            "发起退款申请，工作人员审核中请等待！";
                } else {
                    noticeText = "您已发起退款申请，请等待工作人员审核！";
                }
                tvStatusNotice.setText(noticeText);
                llRefund.setVisibility(View.VISIBLE);
                // The refund section shows the cancel reason, or nothing when it is null.
                tvRefundReason.setText(appointment.getCancel_reason() != null ? appointment.getCancel_reason() : "");
                break;
            case "32":
                llDiagnoseInfo.setVisibility(View.GONE);
                llNotDiagnoseInfo.setVisibility(View.VISIBLE);
                tvStatusNotice.setTextSize(TypedValue.COMPLEX_UNIT_MM, 26 * 2);
                tvStatusNotice.setTextColor(getResources().getColor(R.color.text_color_grey_666666));
                String tips;
                if (appointment.getRequest_time() != 0) {
                    tips = "您已于" +
                            sdf.format(DataUtils.getMillsTime(appointment.getRequest_time())) +
                            "申请退款，相关款项将在5-10个工作日内沿原账户路径退还到您的账户，请注意查收！";
                } else {
                    tips = "您已申请退款，请等待工作人员审核！";
                }
                tvStatusNotice.setText(tips);
                llRefund.setVisibility(View.VISIBLE);
                tvRefundReason.setText(appointment.getCancel_reason() != null ? appointment.getCancel_reason() : "");
                break;
            case "33":
                llDiagnoseInfo.setVisibility(View.GONE);
                llNotDiagnoseInfo.setVisibility(View.VISIBLE);
                tvStatusNotice.setTextSize(TypedValue.COMPLEX_UNIT_MM, 26 * 2);
                tvStatusNotice.setTextColor(getResources().getColor(R.color.blue_4a71e8));
                // Status 33 shows the server's approval text in blue instead of building a
                // message.
                String noticeMessage = appointment.getApprove_info() == null ? "" : appointment.getApprove_info();
                tvStatusNotice.setText(noticeMessage);
                llRefund.setVisibility(View.VISIBLE);
                tvRefundReason.setText(appointment.getCancel_reason() != null ? appointment.getCancel_reason() : "");
                break;
            default:
                llDiagnoseInfo.setVisibility(View.GONE);
                llNotDiagnoseInfo.setVisibility(View.VISIBLE);
                rlStatus.setVisibility(View.GONE);
                break;
        }

        // Third pass: the countdown runs only for statuses 00 and 06 while the overdue time is
        // still in the future; otherwise its row is hidden and the countdown stopped.
        if ("00".equals(status)
                || "06".equals(status)) {
            if (DataUtils.getMillsTime(appointment.getOverdue_time()) > System.currentTimeMillis()) {
                tbOverdueTime.setVisibility(View.VISIBLE);
                cdvRemainingTime.start(appointment.getOverdue_time());
                // When the countdown ends, the status update request is sent, and on success the
                // details are refetched and the list refresh event posted.
                cdvRemainingTime.setOnCountdownEndListener(cv -> mAppointmentApi.updateStatus(aptId, null)
                        .compose(bindToLifecycle())
                        .compose(SchedulersUtils.applySchedulers())
                        .subscribe(new HttpResultObserver() {
                            @Override
                            protected void onSuccess(BaseCallModel response) {
                                getDetail();
                                EventBus.getDefault().post(new RefreshAptListEvent(aptId));
                            }

                            @Override
                            protected void onFail(String message) {
                                ToastUtils.showToast(AppointmentDetailActivity.this, message);
                            }

                        }));
            } else {
                tbOverdueTime.setVisibility(View.GONE);
                cdvRemainingTime.stop();
            }
        } else {
            tbOverdueTime.setVisibility(View.GONE);
            cdvRemainingTime.stop();
        }
        // Visible diagnosis details use 43 mm side padding on the patient and reply rows, and the
        // other section uses 86 mm, each converted to pixels through AutoSizeUtils.
        if (llDiagnoseInfo.getVisibility() == View.VISIBLE) {
            rlRegular.setPadding(AutoSizeUtils.mm2px(this, 43), 0, AutoSizeUtils.mm2px(this, 43), 0);
            llReply.setPadding(AutoSizeUtils.mm2px(this, 43), 0, AutoSizeUtils.mm2px(this, 43), 0);
        } else if (llNotDiagnoseInfo.getVisibility() == View.VISIBLE) {
            rlRegular.setPadding(AutoSizeUtils.mm2px(this, 86), 0, AutoSizeUtils.mm2px(this, 86), 0);
            llReply.setPadding(AutoSizeUtils.mm2px(this, 86), 0, AutoSizeUtils.mm2px(this, 86), 0);
        }
    }

    /**
     * Fills the diagnosis section for finished appointments; most null text fields show "无", while
     * the times and signature show blank.
     */
    private void loadFinishUI() {
        tvStartTime.setText(appointment.getDiagnose_start_time() == 0 ? "" : sdf.format(DataUtils.getMillsTime(appointment.getDiagnose_start_time())));
        tvDoctor.setText(appointment.getDept_name() == null ? "" : appointment.getDept_name());
        tvTreatmentOpinion.setText(appointment.getTreatment_opinion() == null ? "无" : appointment.getTreatment_opinion());
        tvWantHelp.setText(appointment.getWant_help() == null ? "无" : appointment.getWant_help());
        tvCurrentMedicalHistory.setText(appointment.getCurrent_medical_history() == null ? "无" : appointment.getCurrent_medical_history());
        tvPatientCondition.setText(appointment.getPatient_condition() == null ? "无" : appointment.getPatient_condition());
        tvMedicalHistory.setText(appointment.getMedical_history() == null ? "无" : appointment.getMedical_history());
        tvAnamnesis.setText(appointment.getAnamnesis() == null ? "无" : appointment.getAnamnesis().toString());
        tvObstericalHistory.setText(appointment.getObsterical_history() == null ? "无" : appointment.getObsterical_history().toString());
        tvAllergyHistory.setText(appointment.getAllergy_history() == null ? "无" : appointment.getAllergy_history().toString());
        tvFamilyHistory.setText(appointment.getFamily_history() == null ? "无" : appointment.getFamily_history().toString());
        tvPersonalHabits.setText(appointment.getPersonal_habits() == null ? "无" : appointment.getPersonal_habits().toString());
        // A null or empty image list shows the placeholder text in place of the grid.
        if (appointment.getUploadImage() == null || appointment.getUploadImage().size() == 0) {
            tvUploadImages.setVisibility(View.VISIBLE);
            rvUploadImages.setVisibility(View.GONE);
        } else {
            tvUploadImages.setVisibility(View.GONE);
            rvUploadImages.setVisibility(View.VISIBLE);
            // Uploaded images are laid out four per row.
            GridLayoutManager diagnoseManager = new GridLayoutManager(this, 4);
            rvUploadImages.setLayoutManager(diagnoseManager);
            EMRUploadImgRecordAdapter imgRecordAdapter = new EMRUploadImgRecordAdapter(R.layout.item_emr_detail_img, appointment.getUploadImage());
            imgRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Stops the onResume that follows the preview from refetching and redrawing the
                // screen.
                doCheck = true;
                List<LocalMedia> localMediaList = new ArrayList<>();
                // A preview item is built for every image path so the viewer can page through all
                // of them, starting at the tapped position.
                for (int i = 0; i < appointment.getUploadImage().size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(appointment.getUploadImage().get(i));
                    localMediaList.add(localMedia);
                }
                ImageUtils.previewPhoto(this, position, localMediaList);
            });
            rvUploadImages.setAdapter(imgRecordAdapter);
        }
        if (appointment.getDiagnose_summary_list() == null || appointment.getDiagnose_summary_list().size() == 0) {
            tvFirstDiagnose.setText("无");
            rvFirstDiagnose.setVisibility(View.GONE);
            tvFirstDiagnose.setVisibility(View.VISIBLE);
        } else {
            rvFirstDiagnose.setVisibility(View.VISIBLE);
            tvFirstDiagnose.setVisibility(View.GONE);
            // Diagnosis tags flow left to right, wrap onto new lines, and are packed toward the
            // end of each line.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(AppointmentDetailActivity.this);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setJustifyContent(JustifyContent.FLEX_END);
            rvFirstDiagnose.setLayoutManager(layoutManager);
            FirstDiagnoseAdapter firstDiagnoseAdapter = new FirstDiagnoseAdapter(R.layout.item_first_diagnose_view, appointment.getDiagnose_summary_list());
            firstDiagnoseAdapter.bindToRecyclerView(rvFirstDiagnose);
        }
        tvPhysicals.setText(appointment.getPhysicals() == null ? "无" : appointment.getPhysicals());
        tvAuxiliaryResults.setText(appointment.getAuxiliary_examination_results() == null ? "无" : appointment.getAuxiliary_examination_results());
        tvDoctorSign.setText(appointment.getDoctor_name() == null ? "" : appointment.getDoctor_name());
        // A signature time of 0 leaves the field blank; otherwise it is formatted with seconds.
        tvDoctorSignTime.setText(appointment.getSignature_time() == 0 ? "" : sdf.format(DataUtils.getMillsTime(appointment.getSignature_time())));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the screen was opened with confirm_from, going back also opens the appointment
        // management page.
        if (!TextUtils.isEmpty(confirm_from)) {
            ARouter.getInstance()
                    .build("/activity/appointment/manage")
                    .navigation();
        }
        finish();
    }
}

/*
 * Shows the waiting-room screen for one appointment, built from the injected WaitRoom, and runs
 * two flows from it. initView fills the labels and picks a layout by category and face-check
 * result, then wires throttled click handlers and builds both dialogs. For the start flow,
 * getRegular fills the picker, and a tap leads to getBizToken, then startAuth, then authSuccess,
 * which marks the check passed, updates the queue views and posts RefreshAptListEvent. For the
 * cancel flow, the refund dialog's commit calls requestRefund, which posts CancelAptSuccessEvent
 * on success.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.bean.WaitRoom;
import com.brarivik.hospitalonline.bean.event.CancelAptSuccessEvent;
import com.brarivik.hospitalonline.bean.event.RefreshAptListEvent;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.ui.dialog.ApplyFARefundDialog;
import com.brarivik.hospitalonline.ui.dialog.SinglePickerDialog;
import com.brarivik.hospitalonline.utils.AuthUtils;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.authsdk.callback.IdentityCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class WaitingRoomFragment extends BaseFragment {


    @BindView(R.id.tv_regular_name)
    TextView tvRegularName;
    @BindView(R.id.ll_other_regular)
    LinearLayout llOtherRegular;
    @BindView(R.id.rl_regular_info)
    RelativeLayout rlRegularInfo;
    @BindView(R.id.tv_apt_id)
    TextView tvAptId;
    @BindView(R.id.iv_doctor_img)
    ImageView ivDoctorImg;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_doctor_info)
    TextView tvDoctorInfo;
    @BindView(R.id.tv_apt_time_left)
    TextView tvAptTimeLeft;
    @BindView(R.id.tv_apt_time)
    TextView tvAptTime;
    @BindView(R.id.tv_wait_notice)
    TextView tvWaitNotice;
    @BindView(R.id.tv_current_seq_left)
    TextView tvCurrentSeqLeft;
    @BindView(R.id.tv_current_seq)
    TextView tvCurrentSeq;
    @BindView(R.id.tv_my_seq_left)
    TextView tvMySeqLeft;
    @BindView(R.id.tv_my_seq)
    TextView tvMySeq;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_chat_interrupt)
    TextView tvChatInterrupt;
    @BindView(R.id.tv_dept_doc_name)
    TextView tvDeptDocName;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.v_mid)
    View vMid;

    /**
     * The start time is printed with its full date and the end time with only hours and minutes,
     * so the range shows the date once.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
    private SimpleDateFormat endTimeSdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Filled by the router under the key "wait_room_info"; initView reads it without a null check,
     * so it must be injected before initView runs.
     */
    @Autowired(name = "wait_room_info")
    WaitRoom waitRoom;

    private ApplyFARefundDialog applyFARefundDialog;

    private AppointmentApi mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);
    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);

    private SinglePickerDialog regularChooseDialog;

    /**
     * Kept index-aligned with the picker's label list, because onConfirmClick turns a picker
     * position straight into an index here.
     */
    private List<Regular> regulars = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_waiting_room;
    }

    @Override
    protected void initView() {


        // Also starts the async request for regulars, whose result decides what the start button
        // does.
        createChooseRegularDialog();


        tvRegularName.setText(waitRoom.getRegular_name() == null ? "" : waitRoom.getRegular_name());
        // Both times become epoch milliseconds, used for the displayed range and for the notice
        // comparisons with the current time further down.
        long startTime = DataUtils.getMillsTime(waitRoom.getApt_diagnose_time());
        long endTime = DataUtils.getMillsTime(waitRoom.getApt_diagnose_end_time());
        tvAptId.setText(waitRoom.getApt_id() == null ? "" : waitRoom.getApt_id());
        // Category "0" shows the doctor's name and photo; any other category shows the department
        // name in the name slot, hides the photo and puts the doctor's name in tvDeptDocName.
        if ("0".equals(waitRoom.getCategory())) {

            tvDoctorName.setText(waitRoom.getDoctor_name() == null ? "" : waitRoom.getDoctor_name());
            String dept_docInfo = (waitRoom.getDept_name() == null ? "" : waitRoom.getDept_name())
                    + " / " + (waitRoom.getPositional_title() == null ? "" : waitRoom.getPositional_title());
            tvDoctorInfo.setText(dept_docInfo);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvDoctorInfo.getLayoutParams();
            // The start margin is cleared only in this branch, where tvDeptDocName is hidden.
            layoutParams.setMarginStart(0);
            tvDoctorInfo.setLayoutParams(layoutParams);
            tvDeptDocName.setVisibility(View.GONE);
            ImageUtils.load(getContext(), waitRoom.getDoctor_image_key(), ivDoctorImg, RequestOptions.circleCropTransform());
        } else {
            tvDoctorName.setText(waitRoom.getDept_name() == null ? "" : waitRoom.getDept_name());
            ivDoctorImg.setVisibility(View.GONE);
            tvDeptDocName.setText(waitRoom.getDoctor_name() == null ? "" : waitRoom.getDoctor_name());

            String level = waitRoom.getPositional_title() == null ? " " : waitRoom.getPositional_title();
            tvDoctorInfo.setText(level);
        }

        // For example, a start of 09:00 and an end of 09:30 produce the full date followed by
        // "09:00-09:30".
        String aptTime = sdf.format(startTime) + "-" + endTimeSdf.format(endTime);
        tvAptTime.setText(aptTime);


        // This is only an initial value; the face-check branch below replaces it with a dash when
        // the check has not passed.
        tvMySeq.setText(waitRoom.getApt_seq() + " 号");


        // In status "02" the cancel button is replaced by tvChatInterrupt, so the refund dialog
        // cannot be opened from this screen.
        if ("02".equals(waitRoom.getStatus())) {
            tvCancel.setVisibility(View.GONE);
            tvChatInterrupt.setVisibility(View.VISIBLE);
        }


        // throttleFirst keeps only the first tap in each one-second window, so a double tap cannot
        // open the dialog or start a request twice.
        RxView.clicks(tvCancel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The dialog is built at the end of initView, so the null check covers a tap
                    // arriving before that.
                    if (applyFARefundDialog != null && !applyFARefundDialog.isShowing()) {
                        applyFARefundDialog.show();
                    }
                });
        RxView.clicks(tvStart)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // With exactly one eligible regular, the token is requested for the WaitRoom's
                    // own regular without a picker; with several, the user picks one; with none,
                    // the tap does nothing.
                    if (regularChooseDialog != null && regularChooseDialog.getDataList().size() != 0) {
                        if (regularChooseDialog.getDataList().size() == 1) {
                            getBizToken(waitRoom.getRegular_id());
                        } else {
                            regularChooseDialog.show(getChildFragmentManager(), null);
                        }
                    }

                });
        RxView.clicks(rlHint)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    rlHint.setVisibility(View.GONE);
                });


        String notice;
        long current = System.currentTimeMillis();

        // Before the check passes, the queue numbers are hidden behind dashes, and the notice
        // depends on whether the appointment's end time has passed yet.
        if ("0".equals(waitRoom.getDetect_result())) {//人脸验证结果, 0:未通过, 1:已通过
            tvStart.setVisibility(View.VISIBLE);
            vMid.setVisibility(View.VISIBLE);
            rlHint.setVisibility(View.VISIBLE);
            llNotice.setVisibility(View.VISIBLE);
            tvCurrentSeq.setText("- 位");
            tvMySeq.setText("- 号");
            if (current < endTime) {
                notice = "请点击开始排队,完成人脸验证";
            } else {
                notice = "就诊时间已过,请尽快完成人脸验证";
            }
        } else {
            tvStart.setVisibility(View.GONE);
            vMid.setVisibility(View.GONE);
            rlHint.setVisibility(View.GONE);
            llNotice.setVisibility(View.INVISIBLE);//仍然占用位置
            // A current_num of -1 shows "-" instead of a count.
            tvCurrentSeq.setText(waitRoom.getCurrent_num() != -1 ? waitRoom.getCurrent_num() + " 位" : "-");

            // This branch compares against the start time, while the branch above compares against
            // the end time.
            if (current > startTime) {
                notice = "您的预约就诊时间已到,医生正在接诊中,请耐心等待";
            } else {
                notice = "排队成功,请耐心等待医生呼叫";
            }
            // For example, with current_num 5 and apt_seq 5 this overrides either notice above,
            // whatever the time.
            if (waitRoom.getCurrent_num() == waitRoom.getApt_seq()) {//医生已点名
                notice = "您正在就诊中";

            }

        }


        // The hint GIF is loaded in both branches, even when rlHint is hidden.
        Glide.with(this).asGif().load(R.drawable.room_hint).into(ivHint);

        tvWaitNotice.setText(notice);

        // Built after the click handlers are wired; the cancel handler's null check covers taps
        // before this point.
        initApplyFARefundDialog();
    }


    private void createChooseRegularDialog() {
        regularChooseDialog = new SinglePickerDialog();
        regularChooseDialog.setOnPickerDialogClickListener(new BaseDialogFragment.OnPickerDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog, int position) {
                // The position is stored before the token request so the picker keeps the user's
                // choice if it is shown again.
                regularChooseDialog.setPosition(position);
                getBizToken(regulars.get(position).getRegular_id());
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });

        getRegular();
    }

    /**
     * Keeps only regulars whose is_main is "1" or whose id matches the WaitRoom's regular. Null
     * data leaves the lists empty, and a failure is only logged, leaving the picker's list
     * unchanged.
     */
    private void getRegular() {

        mUserApi.getRegularList()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<Regular>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Regular>> model) {
                        // Clearing first stops a repeat call from appending duplicates that would
                        // break index alignment with the picker.
                        regulars.clear();
                        List<Regular> data = model.getData();
                        List<String> list = new ArrayList<>();
                        if (data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getIs_main().equals("1")
                                        || data.get(i).getRegular_id() == waitRoom.getRegular_id()) {
                                    regulars.add(data.get(i));
                                    list.add(data.get(i).getRegular_name());
                                }

                            }
                        }


                        // Set after filtering so each label's position matches its entry in
                        // regulars.
                        regularChooseDialog.setDataList(list);
                    }

                    @Override
                    protected void onFail(String message) {
                        LogUtils.d(message);
                    }
                });
    }


    private void initApplyFARefundDialog() {
        applyFARefundDialog = new ApplyFARefundDialog(getContext());
        // The reason text and reason id come from the dialog; the appointment id always comes from
        // waitRoom.
        applyFARefundDialog.setOnCommitListener((reason, reasonId) -> {
            requestRefund(waitRoom.getApt_id(), reason, reasonId);
        });
    }


    /**
     * 申请取消订单
     */
    private void requestRefund(String aptId, String reason, String reasonId) {


        String operator = null;
        // operator is passed explicitly as null.
        mAppointmentApi.requestRefund(aptId, reason, reasonId, operator)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> getBaseActivity().showLoadingDialog("提交中..."))
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel model) {
                        // The dialog is dismissed only on success; on failure it stays open with a
                        // toast, so the user can resubmit.
                        applyFARefundDialog.dismiss();
                        ToastUtils.showToast(getContext(), model.getMsg());
                        // Other screens subscribed to EventBus learn which appointment was
                        // cancelled by its id.
                        EventBus.getDefault().post(new CancelAptSuccessEvent(aptId));
                    }

                    @Override
                    protected void onFail(String message) {

                        ToastUtils.showToast(getContext(), message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The loading dialog opened in doOnSubscribe is closed here, after either
                        // outcome.
                        getBaseActivity().closeLoadingDialog();
                    }
                });
    }

    /**
     * Fetches a token for the chosen regular; on success it starts face authentication, and a
     * failure is only logged.
     */
    private void getBizToken(int regularId) {
        mUserApi.getTxBizToken(regularId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> getBaseActivity().showLoadingDialog("加载中..."))
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> model) {
                        String data = model.getData();
                        startAuth(data);
                    }

                    @Override
                    protected void onFail(String message) {
                        LogUtils.d(message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getBaseActivity().closeLoadingDialog();
                    }

                });
    }


    private void startAuth(final String bizToken) {

        AuthUtils.startAuthenticate(getActivity(), bizToken, new IdentityCallback() {
            @Override
            public void onIdentityResult(Intent intent) {
                // A missing extra defaults to false, so only an explicit true result triggers
                // authSuccess, which reuses the biz token as the access token.
                boolean result = intent.getBooleanExtra("extra_identity_status", false);
                if (result) { // 用户比对成功
                    authSuccess(waitRoom.getApt_id(), bizToken);
                }
            }
        });
    }


    private void authSuccess(String aptId, String accessToken) {
        mUserApi.authSuccess(aptId, accessToken)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> model) {

                        ToastUtils.showToast(getContext(), "排队成功,请耐心等待医生发起视频问诊");
                        // Updating the in-memory result keeps waitRoom consistent with the views
                        // switched to the queued layout below.
                        waitRoom.setDetect_result("1");
                        tvStart.setVisibility(View.GONE);
                        vMid.setVisibility(View.GONE);
                        llNotice.setVisibility(View.INVISIBLE);
                        tvCurrentSeq.setVisibility(View.VISIBLE);
                        tvMySeq.setText(waitRoom.getApt_seq() + " 号");
                        tvCurrentSeq.setText(waitRoom.getCurrent_num() == -1 ? "-" : waitRoom.getCurrent_num() + " 位");

                        // Asks other EventBus subscribers to reload the appointment list for this
                        // id.
                        EventBus.getDefault().post(new RefreshAptListEvent(aptId));
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(getContext(), "排队失败");
                    }
                });
    }


    /**
     * Empty, because all setup, including the network requests, starts from initView.
     */
    @Override
    protected void initData() {

    }

}

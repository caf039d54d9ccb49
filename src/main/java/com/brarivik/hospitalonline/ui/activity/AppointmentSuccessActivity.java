/*
 * Shows the result page after an appointment or registration is paid, and drives the follow-on
 * video-queue flow. initData fetches the appointment by aptId. Its success callback fills two
 * parallel sets of views, chooses which set is visible by category, then builds the patient picker
 * and loads the patient list into it. Tapping the wait button either requests a verification token
 * at once or opens the picker. The token goes to AuthUtils, and a passed identity check is
 * reported to the server before the page moves to the waiting room. apt, regulars and
 * regularChooseDialog are shared across these callbacks.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Appointment;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.bean.event.PaySuccessEvent;
import com.brarivik.hospitalonline.bean.event.RefreshAptListEvent;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.dialog.SinglePickerDialog;
import com.brarivik.hospitalonline.utils.AuthUtils;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AppointmentSuccessActivity extends BaseActivity {
    private AppointmentApi mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_to_detail)
    RelativeLayout rlToDetail;
    /**
     * Filled from the "appointment_id" route extra. It keys the fetch, both detail and
     * waiting-room routes, authSuccess and the refresh event in onDestroy.
     */
    @Autowired(name = "appointment_id", required = true)
    String aptId;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_apt_id)
    TextView tvAptId;
    @BindView(R.id.tv_apt_time)
    TextView tvAptTime;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.tv_pay_result)
    TextView tvPayResult;
    @BindView(R.id.tv_apt_time_left)
    TextView tvAptTimeLeft;
    @BindView(R.id.ll_video_tip)
    LinearLayout llVideoTip;
    @BindView(R.id.btn_wait)
    Button btnWait;
    /**
     * Alternate layout shown for categories 3, 4 and 5. The include_* fields below are its copies
     * of the fee, id, department, time and button views, and they are filled alongside the main
     * ones.
     */
    @BindView(R.id.include_photo)
    View includeView;

    /**
     * Main layout, shown for every other category. Once the appointment loads, exactly one of it
     * and includeView is made visible.
     */
    @BindView(R.id.sv_appointment)
    NestedScrollView svAppointment;
    @BindView(R.id.include_rl_to_detail)
    RelativeLayout rlIncludeToDetail;
    @BindView(R.id.include_tv_fee)
    TextView tvIncludeFee;
    @BindView(R.id.include_tv_apt_id)
    TextView tvIncludeAptId;
    @BindView(R.id.include_tv_apt_time)
    TextView tvIncludeAptTime;
    @BindView(R.id.include_tv_dept)
    TextView tvIncludeDept;
    @BindView(R.id.include_tv_pay_result)
    TextView tvIncludePayResult;
    @BindView(R.id.include_tv_apt_time_left)
    TextView tvIncludeAptTimeLeft;
    @BindView(R.id.include_ll_video_tip)
    LinearLayout llIncludeVideoTip;
    @BindView(R.id.include_btn_wait)
    Button btnIncludeWait;
    @BindView(R.id.include_tv_tip)
    TextView includeTvTip;

    /**
     * Set from the first element of the appointment response and null until then. The wait button
     * and getRegular both parse its regular_id.
     */
    private Appointment apt;
    /**
     * Sent as the "confirm_from" extra on both routes to the detail page.
     */
    private String from_apt_success = "apt_success";

    /**
     * Date-only pattern for the diagnose date in the registration branch. sdf2 adds the time of
     * day and formats the payment time in the appointment branch. Both use the default locale with
     * literal date-unit characters.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());

    // 实名认证
    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);

    /**
     * Optional. When it is non-empty, onDestroy posts a PaySuccessEvent carrying it.
     */
    @Autowired(name = "order_id")
    String orderId;

    /**
     * Created in createChooseRegularDialog only after the appointment loads. While it is null, the
     * wait button returns early.
     */
    private SinglePickerDialog regularChooseDialog;
    /**
     * Index-aligned with the picker's name list: position i in the dialog is regulars.get(i). This
     * lets onConfirmClick map a chosen position back to a regular_id.
     */
    private List<Regular> regulars = new ArrayList<>();

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_appointment_success;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());

        // Every click stream keeps only the first tap in each second, so a double tap cannot route
        // or finish twice.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onBackPressed();
                    }
                }));

        // This detail entry and the one in the included layout behave the same way: each opens the
        // detail page for aptId, then closes this page.
        RxView.clicks(rlToDetail).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ARouter.getInstance().build("/activity/appointment/detail")
                                .withString("confirm_from", from_apt_success)
                                .withString("appointment_id", aptId)
                                .navigation();
                        finish();
                    }
                }));

        RxView.clicks(rlIncludeToDetail).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ARouter.getInstance().build("/activity/appointment/detail")
                                .withString("confirm_from", from_apt_success)
                                .withString("appointment_id", aptId)
                                .navigation();
                        finish();
                    }
                }));

        RxView.clicks(btnWait).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Both guards keep the button inert until the appointment has loaded and
                        // the picker has received its list.
                        if (regularChooseDialog == null) {
                            return;
                        }
                        if (regularChooseDialog.getDataList().size() == 0) {
                            return;
                        }
                        // With exactly one entry, the dialog is skipped and the token is requested
                        // for apt's own regular_id rather than regulars.get(0). With more entries,
                        // the picker opens and its confirm handler supplies the chosen id.
                        if (regularChooseDialog.getDataList().size() == 1) {
                            getBizToken(Integer.parseInt(apt.getRegular_id()));
                        } else {
                            regularChooseDialog.show(getSupportFragmentManager(), null);
                        }
                    }
                });

        // The included layout's wait button opens the waiting room directly, with no identity
        // check. The appointment branch hides this button.
        RxView.clicks(btnIncludeWait).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ARouter.getInstance().build("/activity/waitingroom")
                                .withString("appointment_id", aptId)
                                .navigation();
                    }
                });
    }

    @Override
    protected void initData() {
        getAppointmentInfo();
    }

    /**
     * Loads the appointment under aptId. A loading dialog is shown on subscribe and closed in
     * onFinish, which runs on success or failure. bindToLifecycle ties the request to this
     * activity. A failure is only logged, so apt stays null.
     */
    private void getAppointmentInfo() {
        mAppointmentApi.getAppointmentInfo(aptId)
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog("预约信息获取中...");
                    }
                })
                .subscribe(new HttpResultObserver<List<Appointment>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Appointment>> model) {
                        // Only the first element of the returned list is used, so the response
                        // must contain at least one appointment.
                        apt = model.getData().get(0);
                        tvFee.setText(String.valueOf(apt.getPay_value()));
                        tvAptId.setText(apt.getApt_id() == null ? "" : apt.getApt_id());
                        // Joins department and doctor as "dept / doctor". A null doctor leaves
                        // only the department. A null department leaves the field empty even when
                        // a doctor is set.
                        tvDept.setText(apt.getDept_name() == null ? "" : new StringBuilder()
                                .append(apt.getDept_name())
                                .append(apt.getDoctor_name() == null ? "" : (" / " + apt.getDoctor_name()))
                                .toString());

                        tvIncludeFee.setText(String.valueOf(apt.getPay_value()));
                        tvIncludeAptId.setText(apt.getApt_id() == null ? "" : apt.getApt_id());
                        tvIncludeDept.setText(apt.getDept_name() == null ? "" : new StringBuilder()
                                .append(apt.getDept_name())
                                .append(apt.getDoctor_name() == null ? "" : (" / " + apt.getDoctor_name()))
                                .toString());
                        // Categories 3, 4 and 5 count as appointments: they show the pay time in
                        // the included layout. Any other category is a registration shown in the
                        // scroll view with the visit date. getCategory must not be null here.
                        if (apt.getCategory().equals("3")
                                || apt.getCategory().equals("4")
                                || apt.getCategory().equals("5")
                        ) {
                            // 预约成功
                            if (apt.getCategory().equals("5")) {
                                // Only category 5 replaces the included layout's tip text.
                                includeTvTip.setText("医生将在就诊时间段内接诊，如您有紧急就诊需求，请到线下医院就诊");
                            }
                            tvPayResult.setText("您已成功预约 " + apt.getCategory_str());
                            tvAptTimeLeft.setText("订单支付时间：");
                            // DataUtils converts the pay time to milliseconds. It is formatted
                            // once and the result is reused for both layouts.
                            String aptTime = sdf2.format(DataUtils.getMillsTime(apt.getPay_time()));
                            tvAptTime.setText(aptTime);

                            includeView.setVisibility(View.VISIBLE);
                            svAppointment.setVisibility(View.GONE);
                            btnIncludeWait.setVisibility(View.GONE);

                            tvIncludePayResult.setText("您已成功预约 " + apt.getCategory_str());
                            tvIncludeAptTimeLeft.setText("订单支付时间：");
                            tvIncludeAptTime.setText(aptTime);
                        } else {
                            // 挂号成功
                            tvPayResult.setText("您已成功挂号 " + apt.getCategory_str());
                            tvIncludePayResult.setText("您已成功挂号 " + apt.getCategory_str());

                            // Category 1 separates the date from the period with a carriage return
                            // and adds the time_travel slot. Other categories use " / " and omit
                            // the slot. A seq of 0 adds no number; seq 12 appends "12号".
                            String str = (apt.getCategory().equals("1")
                                    ? sdf.format(DataUtils.getMillsTime(apt.getApt_diagnose_time())) + " \r "
                                    + DataUtils.getAMOrPM(apt.getPeriod_id()) + " "
                                    + (apt.getTime_travel() == null ? "" : apt.getTime_travel()) + " "
                                    + (apt.getApt_seq() != 0 ? apt.getApt_seq() + "号" : "")
                                    : sdf.format(DataUtils.getMillsTime(apt.getApt_diagnose_time())) + " / "
                                    + DataUtils.getAMOrPM(apt.getPeriod_id()) + " "
                                    + (apt.getApt_seq() != 0 ? apt.getApt_seq() + "号" : "")
                            );
                            tvAptTime.setText(str);

                            includeView.setVisibility(View.GONE);
                            svAppointment.setVisibility(View.VISIBLE);
                        }
                        // The picker is built only after apt is set, because getRegular compares
                        // each patient with apt's regular_id.
                        createChooseRegularDialog();

                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        LogUtils.d(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    // 创建常用就诊人选择框
    private void createChooseRegularDialog() {
        // Each successful appointment load replaces the dialog with a new one that has no data
        // until getRegular returns.
        regularChooseDialog = new SinglePickerDialog();
        regularChooseDialog.setOnPickerDialogClickListener(new BaseDialogFragment.OnPickerDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog, int position) {
                // Records the chosen position, then requests a token for the patient at the same
                // index in regulars.
                regularChooseDialog.setPosition(position);
                //常用就诊人的ID
                getBizToken(regulars.get(position).getRegular_id());
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        // 获取常用就诊人信息
        getRegular();
    }

    /**
     * Loads the user's patients and keeps only those flagged is_main "1" or whose id equals the
     * appointment's regular_id. A patient matching both tests is added once, because the else-if
     * stops after the first match. Server order is preserved.
     */
    private void getRegular() {
        mUserApi.getRegularList()
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<Regular>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Regular>> model) {
                        // Cleared first so that a repeated load does not duplicate entries or
                        // shift the index alignment with the picker.
                        regulars.clear();
                        List<Regular> mRegularList = model.getData();

                        List<String> list = new ArrayList<>();
                        // Null data leaves both lists empty, so setDataList receives an empty
                        // list.
                        if (mRegularList != null) {
                            for (int i = 0; i < mRegularList.size(); i++) {

                                if (mRegularList.get(i).getIs_main().equals("1")) {
                                    regulars.add(mRegularList.get(i));
                                    list.add(mRegularList.get(i).getRegular_name());
                                } else if (mRegularList.get(i).getRegular_id()
                                        == Integer.parseInt(apt.getRegular_id())) {
                                    regulars.add(mRegularList.get(i));
                                    list.add(mRegularList.get(i).getRegular_name());
                                }
                            }
                        }
                        regularChooseDialog.setDataList(list);
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        LogUtils.d(errorMsg);
                    }
                });
    }

    /**
     * Requests a verification token for the given patient id under a loading dialog, then passes
     * it to startAuth. A failure is only logged.
     */
    private void getBizToken(int regularId) {
        mUserApi.getTxBizToken(regularId)
                .compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(SchedulersUtils.<BaseCallModel<String>>applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showLoadingDialog("加载中...");
                    }
                })
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> model) {
                        String token = model.getData();
                        startAuth(token);
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        LogUtils.d(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    private void startAuth(String token) {
        // AuthUtils runs the identity check and calls back with an intent. Only a true
        // "extra_identity_status" continues, and a missing extra counts as false, so a failed or
        // cancelled check leaves the page unchanged.
        AuthUtils.startAuthenticate(this, token, intent -> {
            boolean auth_status = intent.getBooleanExtra("extra_identity_status", false);
            if (auth_status) {
                authSuccess(aptId, token);
            }
        });
    }

    /**
     * Reports the passed check for this appointment using the same token. On success it toasts,
     * asks appointment lists to refresh, opens the waiting room and finishes. On failure it only
     * toasts.
     */
    private void authSuccess(String aptId, String token) {
        mUserApi.authSuccess(aptId, token)
                .compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(SchedulersUtils.<BaseCallModel<String>>applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> model) {
                        ToastUtils.showToast(AppointmentSuccessActivity.this, "排队成功,请耐心等待医生发起视频问诊");
                        EventBus.getDefault().post(new RefreshAptListEvent(aptId));
                        ARouter.getInstance().build("/activity/waitingroom")
                                .withString("appointment_id", aptId)
                                .navigation();
                        finish();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(AppointmentSuccessActivity.this, "排队失败");
                    }
                });
    }

    /**
     * After the default back handling, it opens the appointment management page and then finishes
     * this page.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 跳转到预约管理页面
        ARouter.getInstance().build("/activity/appointment/manage").navigation();
        // 自己关闭

        finish();
    }

    /**
     * Runs on every destroy, including after a detail, waiting-room or back route has finished the
     * page, so listeners hear of the payment and refresh whichever way the user leaves. After
     * authSuccess, the refresh event is posted twice: once there and once here.
     */
    @Override
    protected void onDestroy() {
        if (!TextUtils.isEmpty(orderId)) {
            // 发起支付成功事件
            EventBus.getDefault().post(new PaySuccessEvent(orderId));
        }
        if (!TextUtils.isEmpty(aptId)) {
            EventBus.getDefault().post(new RefreshAptListEvent(aptId));
        }

        super.onDestroy();
    }
}

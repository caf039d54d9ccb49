/*
 * Builds the patient's "personal center" screen: each tappable row or block is turned into a
 * throttled click stream that opens another screen by route path, shows a toast, or starts the
 * upgrade check or logout flow. The shared patient field links these flows: getUserInfo fetches
 * the patient from the server, saves its id to SPUtils under "patient_id" and the patient to
 * DBUtils. The regular-list, prescription and inpatient handlers reload the patient by that id and
 * let the click through only for a real-name verified patient. The header counts come from
 * getStatisticsData, and both fetches rerun in initData and onVisible.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.StatisticsInfo;
import com.brarivik.hospitalonline.bean.Upgrade;
import com.brarivik.hospitalonline.bean.event.ExitEvent;
import com.brarivik.hospitalonline.http.api.SystemApi;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.brarivik.hospitalonline.utils.NeteaseUtils;
import com.brarivik.hospitalonline.utils.QiyuUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.smtt.sdk.WebStorage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class PersonFragment extends BaseFragment {

    @BindView(R.id.rl_main_top_bg)
    RelativeLayout rlMainTopBg;
    @BindView(R.id.iv_head_img)
    ImageView ivHeadImg;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_appointment_count)
    TextView tvAppointmentCount;
    @BindView(R.id.tv_prescription_count)
    TextView tvPrescriptionCount;
    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;
    @BindView(R.id.rl_person_info)
    RelativeLayout rlPersonInfo;
    @BindView(R.id.rl_regular_list)
    RelativeLayout rlRegularList;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.rl_history_appointment)
    RelativeLayout rlHistoryAppointment;
    @BindView(R.id.rl_check)
    RelativeLayout rlCheck;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_help)
    RelativeLayout rlHelp;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.rl_exit)
    RelativeLayout rlExit;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_appointment_record)
    View llAppointmentRecord;
    @BindView(R.id.ll_prescription)
    View llPrescription;
    @BindView(R.id.rl_real_name)
    RelativeLayout rlRealName;
    @BindView(R.id.rl_msg)
    LinearLayout rlMSg;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.rl_inhospital)
    RelativeLayout rlInhospital;
    @BindView(R.id.rl_invoice)
    RelativeLayout rlInvoice;

    /**
     * Shared, mutable patient. getUserInfo writes it after each fetch, and the three gated click
     * handlers overwrite it from the local database before reading it. It stays null until one of
     * those writes succeeds.
     */
    Patient patient;
    /**
     * Both API proxies are created when the fragment is constructed, from the single
     * RetrofitClient instance, so they exist before initView subscribes any click.
     */
    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);
    private SystemApi systemApi = RetrofitClient.getInstance().create(SystemApi.class);

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_person;
    }

    @Override
    protected void initView() {

        // The header height is the status bar height plus 491 converted with AutoSizeUtils.mm2px,
        // so the background extends under the status bar and keeps the same layout below it.
        rlMainTopBg.getLayoutParams().height = ScreenUtils.getStatusBarHeight() + AutoSizeUtils.mm2px(getContext(), 491);

        // throttleFirst(1, SECONDS) passes only the first click in each one-second window. For
        // example, taps at 0 ms, 400 ms and 1200 ms navigate twice, at 0 and 1200, which keeps a
        // double tap from opening the screen twice.
        RxView.clicks(rlPersonInfo).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                ARouter.getInstance().build("/activity/person/info").navigation()
        );

        // Sends whatever patient is currently held, which may still be null if no fetch or
        // database reload has stored one yet.
        RxView.clicks(rlRealName).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                ARouter.getInstance().build("/activity/real/name/select")
                        .withString("real_type", "0")
                        .withParcelable("patient_info", patient)
                        .navigation()
        );

        // Real-name gate. The flatMap turns each click into either zero items, which means no
        // navigation, or one item, which makes the subscribe lambda open the regular list.
        RxView.clicks(rlRegularList).throttleFirst(1, TimeUnit.SECONDS).flatMap(o -> {
            // The id comes from SPUtils, where getUserInfo stored it. If no patient with that id
            // was saved to the database, the lookup gives null and the click is dropped silently.
            patient = DBUtils.getPatientByPatientId
                    (SPUtils.getInt(getActivity(), "patient_id"));
            if (patient == null) {
                return Observable.empty();
            }
            // Only the exact string "1" counts as verified. Calling equals on the literal means a
            // null isreal is simply treated as unverified.
            if (!"1".equals(Objects.requireNonNull(patient).getIsreal())) {
                NoticeDialog.builder()
                        .setNotice(getResources().getString(R.string.intercept_module_text))
                        .showDialog(getActivity().getSupportFragmentManager(),
                                new BaseDialogFragment.OnDialogClickListener() {
                                    @Override
                                    public void onConfirmClick(Dialog dialog) {
                                        dialog.dismiss();
                                        // Confirming the notice opens real-name selection with
                                        // real_type "0" and the patient just loaded, the same
                                        // extras the rlRealName row sends.
                                        ARouter.getInstance().build("/activity/real/name/select")
                                                .withString("real_type", "0")
                                                .withParcelable("patient_info", patient)
                                                .navigation();
                                    }

                                    @Override
                                    public void onCancelClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                // An empty Observable ends this click's path, so the regular list stays closed
                // whether the user confirms or cancels the dialog.
                return Observable.empty();
            }
            return Observable.just(true);
        }).subscribe(o -> ARouter.getInstance().build("/activity/regular/list").navigation());

        RxView.clicks(rlAddress).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                ARouter.getInstance().build("/activity/his/address/list")
                        .withString("type_id", "0")
                        .withBoolean("address_manage", true)
                        .navigation()
        );
        RxView.clicks(rlOrder).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                ARouter.getInstance().build("/activity/expense/record").navigation());
        RxView.clicks(rlMSg).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                ARouter.getInstance().build("/activity/message").navigation());
        RxView.clicks(rlPwd).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                ARouter.getInstance().build("/activity/modifyPwd").navigation());
        RxView.clicks(llAppointmentRecord).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                ARouter.getInstance().build("/activity/appointment/manage").navigation());
        // Same gate as the regular list. On success the subscriber reads patient.getRegular_id()
        // from the field that this flatMap just set.
        RxView.clicks(llPrescription).throttleFirst(1, TimeUnit.SECONDS).flatMap(o -> {
            patient = DBUtils.getPatientByPatientId
                    (SPUtils.getInt(getActivity(), "patient_id"));
            if (patient == null) {
                return Observable.empty();
            }
            if (!"1".equals(Objects.requireNonNull(patient).getIsreal())) {
                NoticeDialog.builder()
                        .setNotice(getResources().getString(R.string.intercept_module_text))
                        .showDialog(getActivity().getSupportFragmentManager(),
                                new BaseDialogFragment.OnDialogClickListener() {
                                    @Override
                                    public void onConfirmClick(Dialog dialog) {
                                        dialog.dismiss();
                                        ARouter.getInstance().build("/activity/real/name/select")
                                                .withString("real_type", "0")
                                                .withParcelable("patient_info", patient)
                                                .navigation();
                                    }

                                    @Override
                                    public void onCancelClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                return Observable.empty();
            }
            // Emitting one item, rather than the patient, works because the subscriber reads the
            // shared field, which was set within this same click's flatMap.
            return Observable.just(true);
        }).subscribe(o -> ARouter.getInstance().build("/activity/his/diagnosis/list")
                .withInt("regular_id", patient.getRegular_id())
                .navigation());
        RxView.clicks(rlHistoryAppointment).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                ARouter.getInstance().build("/activity/history/appointment/list").navigation());
        RxView.clicks(rlHelp).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                ARouter.getInstance().build("/activity/help").navigation());
        // This row only shows a toast and opens no screen.
        RxView.clicks(rlCheck).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                ToastUtils.showToast(getContext(), "正在建设中..."));
        RxView.clicks(rlShare).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                ARouter.getInstance().build("/activity/share").navigation());
        // Each throttled tap makes a new getUpgradeInfo(0) request. Nothing is shown until the
        // response arrives.
        RxView.clicks(rlUpdate).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            systemApi.getUpgradeInfo(0).compose(SchedulersUtils.applySchedulers()).subscribe
                            (new HttpResultObserver<Upgrade>() {
                                @Override
                                protected void onSuccess(BaseCallModel<Upgrade> model) {
                                    if (model != null) {
                                        Upgrade data = model.getData();
                                        if (data != null) {
                                            LogUtils.d(data.getVersion_code());
                                            // version_code is a string parsed to int and compared
                                            // with the fixed value 202303200. For example,
                                            // "202303201" opens the upgrade screen with the
                                            // Upgrade data, while "202303200" or anything lower
                                            // shows the up-to-date toast.
                                            if (Integer.parseInt(data.getVersion_code()) > 202303200) {
                                                ARouter.getInstance().build("/activity/upgrade")
                                                        .withParcelable("upgrade_info", data)
                                                        .navigation();
                                            } else {
                                                ToastUtils.showToast(getContext(), "您已经是最新版了");
                                            }
                                        }
                                    }
                                }

                                // A failed upgrade request is ignored without any message, so the
                                // tap appears to do nothing.
                                @Override
                                protected void onFail(String s) {

                                }
                            });
        });
        // Logout always goes through a confirmation dialog first.
        RxView.clicks(rlExit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> showExitDialog());
        RxView.clicks(rlHistory).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                ARouter.getInstance().build("/activity/history/service")
                        .navigation()
        );
        // Same real-name gate again. A verified patient opens the inpatient info screen with the
        // regular_id of the patient just reloaded.
        RxView.clicks(rlInhospital).throttleFirst(1, TimeUnit.SECONDS).flatMap(o -> {
            patient = DBUtils.getPatientByPatientId
                    (SPUtils.getInt(getActivity(), "patient_id"));
            if (patient == null) {
                return Observable.empty();
            }
            if (!"1".equals(Objects.requireNonNull(patient).getIsreal())) {
                NoticeDialog.builder()
                        .setNotice(getResources().getString(R.string.intercept_module_text))
                        .showDialog(getActivity().getSupportFragmentManager(),
                                new BaseDialogFragment.OnDialogClickListener() {
                                    @Override
                                    public void onConfirmClick(Dialog dialog) {
                                        dialog.dismiss();
                                        ARouter.getInstance().build("/activity/real/name/select")
                                                .withString("real_type", "0")
                                                .withParcelable("patient_info", patient)
                                                .navigation();
                                    }

                                    @Override
                                    public void onCancelClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                return Observable.empty();
            }
            return Observable.just(true);
        }).subscribe(o ->
                ARouter.getInstance().build("/activity/inhospital/info")
                        .withInt("regular_id", patient.getRegular_id())
                        .navigation()
        );
        RxView.clicks(rlInvoice).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                ARouter.getInstance().build("/activity/invoice").navigation()
        );
        // The version label is a fixed literal. It is not read from the package or from the
        // upgrade response.
        tvVersion.setText("V1.9.3");
    }

    /**
     * Each time the fragment becomes visible, the counts and patient info are fetched again, so
     * they reflect changes made on other screens.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        getStatisticsData();
        getUserInfo();
    }

    private void showExitDialog() {
        // The dialog is shown with getFragmentManager(), while the real-name notices above use the
        // activity's support fragment manager.
        NoticeDialog.builder().setNotice("确认退出").showDialog(getFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                // The dialog closes right after the unbind request starts and does not wait for
                // its result.
                unbindDeviceToken();
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Logout works by uploading a null device token with type 2. Local cleanup happens only after
     * the server reports success.
     */
    private void unbindDeviceToken() {
        mUserApi.uploadDeviceToken(2, null)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Boolean>() {
                               @Override
                               protected void onSuccess(BaseCallModel<Boolean> model) {
                                   LogUtils.e("解绑设备成功");
                                   // ExitEvent is posted before the Netease and Qiyu logouts and
                                   // the WebStorage wipe, so subscribers are notified before those
                                   // sessions end.
                                   EventBus.getDefault().post(new ExitEvent());
                                   NeteaseUtils.logout();
                                   QiyuUtils.logout();
                                   // Deletes all WebStorage data kept by the Tencent X5 web
                                   // engine, so web pages do not keep stored data across accounts.
                                   WebStorage.getInstance().deleteAllData();
                               }

                               @Override
                               protected void onFail(String s) {
                                   LogUtils.d(s);
                               }
                           }
                );
    }

    @Override
    protected void initData() {
        // The first load runs the same two requests as onVisible. Each response fills only its own
        // views, so their order does not matter.
        getStatisticsData();
        getUserInfo();
    }

    /**
     * Fetches the patient list and keeps the first entry as the active patient. It stores that
     * patient in the field, SPUtils and the database for the gated click handlers.
     */
    private void getUserInfo() {
        mUserApi.getPatientInfo()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<Patient>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Patient>> model) {
                        patient = model.getData().get(0);

                        // Saving the id and the record here is what lets the gated handlers'
                        // DBUtils.getPatientByPatientId lookups find a patient.
                        SPUtils.put(getContext(), "patient_id", patient.getPatient_id());
                        DBUtils.savePatient(patient);
                        // A null name is shown as an empty string rather than being passed
                        // straight to setText.
                        tvPatientName.setText(patient.getPatient_name() == null ? "" : patient.getPatient_name());
                        // The portrait is loaded through ImageUtils with Glide's circleCrop, so it
                        // is drawn clipped to a circle.
                        ImageUtils.load(getContext(), patient.getHead_portrait(), ivHeadImg, new RequestOptions().circleCrop());
                    }

                    @Override
                    protected void onFail(String s) {
                        LogUtils.d(s);
                    }
                });
    }

    /**
     * Fills the three header counters from the server statistics.
     */
    private void getStatisticsData() {
        mUserApi.getStatistics().compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<StatisticsInfo>() {

                    @Override
                    protected void onSuccess(BaseCallModel<StatisticsInfo> model) {
                        StatisticsInfo data = model.getData();
                        tvAppointmentCount.setText(String.valueOf(data.getApt_total()));
                        tvPrescriptionCount.setText(String.valueOf(data.getPre_total()));
                        // The message badge adds the server message total to NeteaseUtils' unread
                        // count. For example, msg_total 3 plus 2 unread shows "5".
                        int i = data.getMsg_total() + NeteaseUtils.getUnReadCount();
                        tvMessageCount.setText(String.valueOf(i));
                    }

                    @Override
                    protected void onFail(String s) {
                        LogUtils.d(s);
                    }
                });
    }
}

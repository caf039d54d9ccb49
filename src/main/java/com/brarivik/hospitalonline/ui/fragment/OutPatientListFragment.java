/*
 * Shows one day's bookable appointment slots and leads the user from choosing a slot to the
 * appointment confirmation page. Routing arguments pick one of two modes. Department mode lists
 * only the available diagnose times for a department; team mode lists one doctor's arrangements.
 * `initView` builds the matching adapter once. After that, `onVisible` and pull-to-refresh fetch
 * data into a list that the fragment owns and shares with that adapter. A tap first checks the
 * stored patient's real-name status, then asks the server through `checkTime` whether booking is
 * open. If it is, the chosen slot and the routing arguments are forwarded to the confirmation
 * page.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DiagnoseTime;
import com.brarivik.hospitalonline.bean.DoctorArrange;
import com.brarivik.hospitalonline.bean.DoctorArrangeDate;
import com.brarivik.hospitalonline.bean.OutpatientArrange;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.api.ArrangeApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.DoctorArrangeAdapter;
import com.brarivik.hospitalonline.ui.adapter.OutpatientListAdapter;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OutPatientListFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    /**
     * Sent with the department query and forwarded to the confirmation page; it is 0 when the
     * argument is missing.
     */
    @Autowired(name = "dept_id")
    int deptId;
    /**
     * When this day is null or empty, both loaders return before making any request, so the page
     * stays empty.
     */
    @Autowired(name = "arrange_day")
    String arrange_day;

    @Autowired(name = "doctor_id")
    int doctorId;

    /**
     * Must not change after `initView`: `onVisible` branches on it again, and that branch must
     * match the adapter that was built.
     */
    @Autowired(name = "is_team")
    boolean isTeam;

    @Autowired(name = "confirm_from")
    String confirmFrom;

    @Autowired(name = "dept_limit")
    String deptLimit;

    /**
     * Sent with the department query and also forwarded to the confirmation page.
     */
    @Autowired(name = "type")
    String type;

    private OutpatientListAdapter outpatientListAdapter;

    private DoctorArrangeAdapter doctorArrangeAdapter;

    /**
     * Reloaded from the local database on every tap, so a verification that finished elsewhere is
     * picked up on the next tap.
     */
    private Patient patient;

    private AppointmentApi mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);
    private ArrangeApi mArrangeApi = RetrofitClient.getInstance().create(ArrangeApi.class);

    /**
     * Backs `outpatientListAdapter` directly. After a load it holds only the available slots.
     */
    private List<DiagnoseTime> diagnoseTimeList = new ArrayList<>();
    /**
     * Backs `doctorArrangeAdapter` directly; a successful team load replaces its contents
     * wholesale.
     */
    private List<DoctorArrangeDate> arrangeList = new ArrayList<>();


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_outpatient_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (isTeam) {
            initTeam();
        } else {
            initDept();
        }

        // Each request returns the whole day, so paging is turned off and only pull-to-refresh
        // remains.
        refreshLayout.setEnableLoadMore(false);
        // a pager may make the page visible before its arguments and view exist
        if (isVisible) {
            onVisible();
        }
    }

    private void initDept() {
        outpatientListAdapter = new OutpatientListAdapter(R.layout.item_outpatient_arrange, diagnoseTimeList);
        // Positions index the shared `diagnoseTimeList`, so the list must not change between
        // rendering and the tap.
        outpatientListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DiagnoseTime arrange = diagnoseTimeList.get(position);
            // A second guard: loaded rows are already filtered to available slots.
            if (!arrange.isAvailable()) {
                return;
            }
            switch (view.getId()) {
                case R.id.tv_appointment:
                    // The patient id comes from shared preferences. An `isreal` value of exactly
                    // "1" counts as verified; anything else sends the user to real-name selection
                    // with `real_type` "0" and this patient.
                    patient = DBUtils.getPatientByPatientId(SPUtils.getInt(getActivity(), "patient_id"));
                    if ("1".equals(patient.getIsreal())) {
                        checkTime(arrange.getArrange_info_id());
                    } else {
                        ToastUtils.showToast(getActivity(), "请先进行实名认证再预约");
                        ARouter.getInstance().build("/activity/real/name/select")
                                .withString("real_type", "0")
                                .withParcelable("patient_info", patient)
                                .navigation();
                    }
                    break;
            }
        });
        rv.setAdapter(outpatientListAdapter);

        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            // Rows are cleared and the adapter notified before the refetch, so no stale slots stay
            // tappable while the request is in flight.
            diagnoseTimeList.clear();
            outpatientListAdapter.notifyDataSetChanged();
            getDiagnoseTimeList();
        });
    }

    private void initTeam() {
        doctorArrangeAdapter = new DoctorArrangeAdapter(R.layout.item_doctor_arrange, arrangeList);
        doctorArrangeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Unlike department mode, this mode has no availability check before booking.
            patient = DBUtils.getPatientByPatientId(SPUtils.getInt(getActivity(), "patient_id"));
            if ("1".equals(patient.getIsreal())) {
                checkTime(arrangeList.get(position).getArrange_info_id());
            } else {
                ToastUtils.showToast(getActivity(), "请先进行实名认证再预约");
                ARouter.getInstance().build("/activity/real/name/select")
                        .withString("real_type", "0")
                        .withParcelable("patient_info", patient)
                        .navigation();
            }
        });
        rv.setAdapter(doctorArrangeAdapter);
        doctorArrangeAdapter.bindToRecyclerView(rv);

        // Shown by the adapter when `arrangeList` is empty; its title and message are set in code
        // instead of in the layout.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_no_doctor_arrange, null);
        TextView tvTitle = (TextView) emptyView.findViewById(R.id.tv_title);
        tvTitle.setText("暂无排班");
        TextView tvContent = (TextView) emptyView.findViewById(R.id.tv_content);
        tvContent.setText("您关注的医生还没有任何排班");
        doctorArrangeAdapter.setEmptyView(emptyView);

        // The list is not cleared first; rows change only when a new response arrives.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            getDoctorArrangeList();
        });
    }

    private void checkTime(int arrangeInfoId) {
        // `bindToLifecycle` ties the request to the fragment's lifecycle, and the scheduler
        // transformer delivers the callbacks for UI work.
        mAppointmentApi.checkTime()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Integer>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Integer> data) {
                        // The server answers with an integer. For example, 1 opens confirmation
                        // with this `arrangeInfoId` plus `deptId`, `type`, `confirmFrom` and
                        // `deptLimit`; 0 or any other value shows the server's message instead.
                        if (data.getData() == 1) {
                            ARouter.getInstance().build("/activity/appointment/confirm")
                                    .withInt("arrange_info_id", arrangeInfoId)
                                    .withInt("dept_id", deptId)
                                    .withString("type", type)
                                    .withString("confirm_from", OutPatientListFragment.this.confirmFrom)
                                    .withString("dept_limit", deptLimit)
                                    .navigation();
                        } else {
                            ToastUtils.showToast(getContext(), data.getMsg());
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtils.showToast(getContext(), error);
                    }
                });
    }

    private void getDoctorArrangeList() {
        if (TextUtils.isEmpty(arrange_day)) {
            return;
        }
        mArrangeApi.getDoctorArrange(doctorId, arrange_day)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<DoctorArrange>() {
                    @Override
                    protected void onSuccess(BaseCallModel<DoctorArrange> data) {
                        // Clearing before `addAll` replaces the rows rather than appending to
                        // them; `setNewData` is given the same shared list instance.
                        arrangeList.clear();
                        arrangeList.addAll(data.getData().getArrange_list());
                        doctorArrangeAdapter.setNewData(arrangeList);
                        // With no rows, the refresh layout is hidden and only the empty image
                        // shows, so pull-to-refresh is unavailable until the next `onVisible`
                        // load. A message of "0" picks the patient-empty image; anything else
                        // picks the doctor-empty image.
                        refreshLayout.setVisibility(arrangeList.size() == 0 ? View.GONE : View.VISIBLE);
                        ivEmpty.setVisibility(arrangeList.size() == 0 ? View.VISIBLE : View.GONE);
                        ivEmpty.setBackgroundResource(data.getMsg().equals("0") ? R.drawable.patient_empty : R.drawable.doctor_empty);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This may run after the views have been unbound, when `refreshLayout` is
                        // already null.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    // A failed team load is silent; the list keeps whatever rows it had.
                    @Override
                    protected void onFail(String error) {

                    }
                });
    }

    private void getDiagnoseTimeList() {
        if (TextUtils.isEmpty(arrange_day)) {
            return;
        }
        mAppointmentApi.getOutPatientPreConfirmInfo(deptId, arrange_day, type)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<OutpatientArrange>() {
                    @Override
                    protected void onSuccess(BaseCallModel<OutpatientArrange> data) {
                        // Only available slots are kept. For example, a response with five slots
                        // of which two are available yields two rows.
                        diagnoseTimeList.clear();
                        List<DiagnoseTime> diagnose_times = data.getData().getDiagnose_times();
                        for (int i=0; i<diagnose_times.size(); i++) {
                            if (diagnose_times.get(i).isAvailable()) {
                                diagnoseTimeList.add(diagnose_times.get(i));
                            }
                        }
                        // The fee is set before the notify so that redrawn rows show the new
                        // registration fee.
                        outpatientListAdapter.setFee(data.getData().getRegistration_fee());
                        outpatientListAdapter.notifyDataSetChanged();
                        refreshLayout.setVisibility(diagnoseTimeList.size() == 0 ? View.GONE : View.VISIBLE);
                        ivEmpty.setVisibility(diagnoseTimeList.size() == 0 ? View.VISIBLE : View.GONE);
                        ivEmpty.setBackgroundResource(data.getMsg().equals("0") ? R.drawable.patient_empty : R.drawable.doctor_empty);
                    }

                    @Override
                    public void onFinish() {
                        // The refresh spinner stops on success and on failure alike, guarded for
                        // an unbound view.
                        super.onFinish();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtils.showToast(getContext(), error);
                    }
                });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isTeam) {
            getDoctorArrangeList();
        } else {
            getDiagnoseTimeList();
        }
    }
}

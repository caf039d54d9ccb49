/*
 * Lists the doctors scheduled in one department on a day chosen from a row of seven dates starting
 * today, and opens a doctor's schedule on tap. initView builds the date row and the doctor list,
 * and the first request waits for lazyInitBusiness. Later requests come from tapping a date or
 * pulling to refresh. Each request turns chooseDate into a yyyyMMdd key, stores it in chooseDay
 * and queries that single day. A doctor tap forwards chooseDay, and it proceeds only when the
 * stored patient is real-name verified.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Arrange;
import com.brarivik.hospitalonline.bean.ArrangeDate;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.http.api.ArrangeApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.ArrangeDateAdapter;
import com.brarivik.hospitalonline.ui.adapter.ChooseDoctorListAdapter;
import com.brarivik.hospitalonline.ui.base.BaseLazyFragment;
import com.brarivik.hospitalonline.ui.component.CustomLinearLayoutManager;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.DateStringUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppointmentDoctorListFragment extends BaseLazyFragment {

    @BindView(R.id.rv_date)
    RecyclerView rvDate;
    @BindView(R.id.rv_doctor_list)
    RecyclerView rvDoctorList;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    /**
     * A non-empty apt_id is passed on to the schedule screen as appointment_id.
     */
    int deptId;
    String apt_id;

    private ArrangeDateAdapter arrangeDateAdapter;
    private ChooseDoctorListAdapter chooseDoctorListAdapter;

    /**
     * Built once in initView; exactly one entry is checked at a time, and it matches chooseDate.
     */
    private List<ArrangeDate> arrangeDateList;
    /**
     * The same list instance is handed to the doctor adapter and is only cleared and refilled,
     * never replaced, so notifyDataSetChanged shows new rows.
     */
    private List<Arrange> arrangeList = new ArrayList<>();

    private ArrangeDate chooseDate;
    /**
     * Written by getArrangeList before each request and read by the doctor tap handler.
     */
    private String chooseDay;
    private Patient patient;

    private ArrangeApi mArrangeApi = RetrofitClient.getInstance().create(ArrangeApi.class);

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_appointment_doctor_list;
    }

    @Override
    protected void initView() {
        initArrangeDateList();
        arrangeDateAdapter = new ArrangeDateAdapter(R.layout.item_arrange_date, arrangeDateList);
        // This rewrites every entry's checked flag so that only the tapped date is checked, then
        // redraws and reloads doctors for it.
        arrangeDateAdapter.setOnItemClickListener((adapter, view, position) -> {
            chooseDate = arrangeDateList.get(position);
            for (int i = 0; i < arrangeDateList.size(); i++) {
                arrangeDateList.get(i).setChecked(i == position);
            }
            arrangeDateAdapter.notifyDataSetChanged();
            getArrangeList();
        });
        rvDate.setAdapter(arrangeDateAdapter);
        rvDate.setNestedScrollingEnabled(false);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        manager.setScrollEnabled(false);
        rvDate.setLayoutManager(manager);

        chooseDoctorListAdapter = new ChooseDoctorListAdapter(R.layout.item_choose_doctor, arrangeList);
        chooseDoctorListAdapter.setApt_id(apt_id);
        chooseDoctorListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The patient is looked up on each tap, using the id stored under patient_id.
            patient = DBUtils.getPatientByPatientId(SPUtils.getInt(getContext(), "patient_id"));
            // Only an isreal value of "1" counts as verified. Writing "1".equals avoids a
            // NullPointerException when isreal is null.
            if ("1".equals(patient.getIsreal())) {
                // An empty or null apt_id opens the schedule without an appointment_id extra.
                if (TextUtils.isEmpty(apt_id)) {
                    int docId = arrangeList.get(position).getDoctor_id();
                    ARouter.getInstance()
                            .build("/activity/doctor/arrange")
                            .withInt("doctor_id", docId)
                            .withString("arrange_day", chooseDay)
                            .navigation();
                } else {
                    int docId = arrangeList.get(position).getDoctor_id();
                    ARouter.getInstance()
                            .build("/activity/doctor/arrange")
                            .withInt("doctor_id", docId)
                            .withString("appointment_id", apt_id)
                            .withString("arrange_day", chooseDay)
                            .navigation();
                }
            } else {
                ToastUtils.showToast(getContext(), "请先进行实名认证再预约");
                // This opens the verification screen with real_type "0" and the current patient as
                // a parcel.
                ARouter.getInstance()
                        .build("/activity/real/name/select")
                        .withString("real_type", "0")
                        .withParcelable("patient_info", patient)
                        .navigation();
            }
        });
        rvDoctorList.setAdapter(chooseDoctorListAdapter);
        rvDoctorList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh reloads the currently chosen date. onFinish ends the refresh animation.
        refreshLayout.setOnRefreshListener(refreshLayout -> getArrangeList());
    }

    /**
     * Left empty because the first load is deferred to lazyInitBusiness.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitBusiness() {
        getArrangeList();
    }

    private void initArrangeDateList() {
        arrangeDateList = new ArrayList<>();
        // Offsets run from 0 to 6 days, with a fresh Calendar each time, so the entries do not
        // share one mutable instance.
        for (int i = 0; i < 7; i++) {
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.DAY_OF_YEAR, i);
            ArrangeDate arrangeDate = new ArrangeDate();
            arrangeDate.setCalendar(instance);
            arrangeDate.setChecked(i == 0);
            arrangeDateList.add(arrangeDate);
        }
        //默认选中的一天
        chooseDate = arrangeDateList.get(0);
    }

    private void getArrangeList() {
        // This falls back to today when no date is set. The fallback is not added to or checked in
        // the date row.
        if (chooseDate == null) {
            chooseDate = new ArrangeDate();
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.DAY_OF_YEAR, 0);
            chooseDate.setCalendar(instance);
        }
        Calendar calendar = chooseDate.getCalendar();
        // Start and end are the same key, so the query covers exactly one day.
        String startTime = DateStringUtils.getDateString(calendar.getTime().getTime(), "yyyyMMdd");
        String endTime = DateStringUtils.getDateString(calendar.getTime().getTime(), "yyyyMMdd");
        chooseDay = DateStringUtils.getDateString(calendar.getTime().getTime(), "yyyyMMdd");
        mArrangeApi.getArrange(deptId, startTime, endTime, null)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<Arrange>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Arrange>> model) {
                        // Clearing and then adding replaces the rows. model.getData() must not be
                        // null.
                        arrangeList.clear();
                        arrangeList.addAll(model.getData());
                        chooseDoctorListAdapter.notifyDataSetChanged();
                        // The empty image shows only for zero rows. patient_empty is used when msg
                        // equals "0", and doctor_empty otherwise.
                        ivEmpty.setVisibility(arrangeList.size() == 0 ? View.VISIBLE : View.GONE);
                        ivEmpty.setBackgroundResource(model.getMsg().equals("0") ? R.drawable.patient_empty : R.drawable.doctor_empty);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(AppointmentDoctorListFragment.this.getContext(), message);
                        // On failure the empty image is shown, but earlier rows remain in the
                        // list.
                        ivEmpty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // unbind nulls refreshLayout, so this check skips finishing when the views
                        // are already gone.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }
}

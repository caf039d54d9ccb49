/*
 * Shows two lists: rv holds one entry per group and doctorRecycler holds the doctors of the
 * selected group. isTeam picks the source. In team mode getTeamList loads teams; otherwise
 * getDoctorList loads the getFocusDoctorList response. Either way each response item becomes a
 * Dept in deptList, and the raw response is kept in resultObject or focusDoctorInfoList, whose
 * index i matches deptList entry i. selectTeam or selectDoctor uses that index to fill
 * doctorInfos. Loading runs from initData and again on each GetDoctorListEvent, and tapping a
 * doctor opens the doctor screen.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.BaseTeamBean;
import com.brarivik.hospitalonline.bean.Dept;
import com.brarivik.hospitalonline.bean.DoctorBean;
import com.brarivik.hospitalonline.bean.FocusDoctorInfo;
import com.brarivik.hospitalonline.bean.event.GetDoctorListEvent;
import com.brarivik.hospitalonline.http.api.PaxzApi;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.FocusDeptItemAdapter;
import com.brarivik.hospitalonline.ui.adapter.FocusDoctorListAdapter;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FocusOnDoctorListFragment extends BaseFragment {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.doctor_recycler)
    RecyclerView doctorRecycler;
    @BindView(R.id.include_empty)
    RelativeLayout includeEmpty;
    @BindView(R.id.rl_to_scan)
    RelativeLayout rlToScan;

    private FocusDeptItemAdapter deptItemAdapter;
    private FocusDoctorListAdapter doctorListAdapter;

    /**
     * Group entries shown in rv, rebuilt in place from each response so that entry i always
     * corresponds to item i of the stored response list.
     */
    private List<Dept> deptList = new ArrayList<>();
    /**
     * Doctors of the selected group; cleared and refilled on each selection.
     */
    private List<DoctorBean> doctorInfos = new ArrayList<>();
    private PaxzApi mApi = RetrofitClient.getInstance().create(PaxzApi.class);
    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);
    /**
     * Doctor-mode response kept so selectDoctor can look up a group's doctors by position.
     */
    private List<FocusDoctorInfo> focusDoctorInfoList;
    /**
     * Team-mode response kept so selectTeam can look up a team's doctors by position.
     */
    private List<BaseTeamBean> resultObject;

    /**
     * Chooses team mode or doctor mode for every load, click and the doctor adapter; the adapter
     * receives it once in initView, so it must be set before then.
     */
    @Autowired(name = "is_team")
    boolean isTeam;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_focus_on_doctor_list;
    }

    @Override
    protected void initView() {
        deptItemAdapter = new FocusDeptItemAdapter(R.layout.item_choose_dept_2);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(deptItemAdapter);
        deptItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Exactly the clicked entry ends up selected; clicking position 2 of 4 sets false,
            // false, true, false.
            List<Dept> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelect(i == position);
            }
            if (isTeam) {
                selectTeam(position);
            } else {
                selectDoctor(position);
            }
            deptItemAdapter.notifyDataSetChanged();
        });

        doctorListAdapter = new FocusDoctorListAdapter(R.layout.view_focus_doctor_item_layout,isTeam);
        doctorRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        doctorRecycler.setAdapter(doctorListAdapter);
        doctorListAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<DoctorBean> data = adapter.getData();
            DoctorBean doctorBean = data.get(position);
            // In team mode the team id is sent under the doctor_id key; otherwise the doctor's own
            // id is sent. Both routes pass hide_arrange as false.
            if (isTeam) {
                ARouter.getInstance().build("/activity/lentivirus/doctor")
                        .withBoolean("is_team", isTeam)
                        .withInt("doctor_id", doctorBean.getTeam_id())
                        .withBoolean("hide_arrange", false)
                        .navigation();
            } else {
                ARouter.getInstance().build("/activity/lentivirus/doctor")
                        .withBoolean("is_team", isTeam)
                        .withInt("doctor_id", doctorBean.getDoctor_id())
                        .withBoolean("hide_arrange", false)
                        .navigation();
            }
        });

        RxView.clicks(rlToScan)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((object) -> {
                    ARouter.getInstance().build("/activity/scan").navigation();
                });

    }

    @Override
    protected void initData() {
        if (isTeam) {
            getTeamList();
        } else {
            getDoctorList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDoctorEvent(GetDoctorListEvent getDoctorListEvent) {
        // Reloads in the same mode as initData, which replaces the groups and resets the selection
        // to the first entry.
        if (isTeam) {
            getTeamList();
        } else {
            getDoctorList();
        }
    }

    private void getTeamList() {
        mApi.getTeams()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<BaseTeamBean>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<BaseTeamBean>> result) {
                        resultObject = result.getData();
                        // A null data field leaves the lists, the selection and the empty view
                        // unchanged; onFail also does nothing, so a failed reload keeps the
                        // previous content.
                        if (resultObject != null) {
                            deptList.clear();
                            for (int i = 0; i < result.getData().size(); i++) {
                                BaseTeamBean baseTeamBean = resultObject.get(i);
                                Dept dept = new Dept();
                                dept.setDept_name(baseTeamBean.getDept_name());
                                deptList.add(dept);
                            }
                            if (deptList.size() > 0) {
                                // The first group is preselected to match the selectTeam(0) call
                                // below, which fills the doctor list for it.
                                deptList.get(0).setSelect(true);
                            }
                            // The empty placeholder is shown only when the response contained no
                            // teams.
                            includeEmpty.setVisibility(deptList == null || deptList.size() <= 0 ? View.VISIBLE : View.GONE);
                            deptItemAdapter.setNewData(deptList);
                            // With no teams, selectTeam(0) finds no entry and only clears
                            // doctorInfos.
                            selectTeam(0);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    private void getDoctorList() {
        userApi.getFocusDoctorList()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<FocusDoctorInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<FocusDoctorInfo>> result) {
                        // Same flow as getTeamList, but each group comes from the dept_name of a
                        // FocusDoctorInfo.
                        focusDoctorInfoList = result.getData();
                        if (focusDoctorInfoList != null) {
                            deptList.clear();
                            for (int i = 0; i < focusDoctorInfoList.size(); i++) {
                                FocusDoctorInfo focusDoctorInfo = focusDoctorInfoList.get(i);
                                Dept dept = new Dept();
                                dept.setDept_name(focusDoctorInfo.getDept_name());
                                deptList.add(dept);
                            }
                            if (deptList.size() > 0) {
                                deptList.get(0).setSelect(true);
                            }
                            includeEmpty.setVisibility(deptList == null || deptList.size() <= 0 ? View.VISIBLE : View.GONE);
                            deptItemAdapter.setNewData(deptList);
                            selectDoctor(0);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    private void selectTeam(int position) {
        doctorInfos.clear();
        // The size check keeps an out-of-range position from throwing; the adapter gets new data
        // only when the position exists.
        if (resultObject != null && resultObject.size() > position) {
            BaseTeamBean baseTeamBean = resultObject.get(position);
            // getDoctor_list must not return null here, since addAll throws on a null collection.
            doctorInfos.addAll(baseTeamBean.getDoctor_list());
            doctorListAdapter.setNewData(doctorInfos);
        }
    }

    private void selectDoctor(int position) {
        doctorInfos.clear();
        // Same position rule as selectTeam, applied to the doctor-mode response.
        if (focusDoctorInfoList != null && focusDoctorInfoList.size() > position) {
            FocusDoctorInfo focusDoctorInfo = focusDoctorInfoList.get(position);
            doctorInfos.addAll(focusDoctorInfo.getDoctor_list());
            doctorListAdapter.setNewData(doctorInfos);
        }
    }

}

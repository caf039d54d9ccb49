/*
 * Shows a refreshable list of doctors fetched with the launch extras plus the sort key and title
 * filter chosen in a three-tab filter bar; a negative deptId switches to team mode and hides the
 * bar. Tabs 0 and 2 fill the shared filterList and open a drop-down, while tab 1 toggles a
 * consultation-count sort at once. The fields pos, sortBy, positional and conditionChange carry
 * each choice from the click handlers to the menu's close callback and on to getDoctorList. Row
 * actions run only for a real-name verified patient. initData loads the title options and onResume
 * reloads the list.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Doctor;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.PositionalInfo;
import com.brarivik.hospitalonline.bean.ProfessorFilterBean;
import com.brarivik.hospitalonline.bean.event.GetDoctorListEvent;
import com.brarivik.hospitalonline.bean.event.ProfessorEvent;
import com.brarivik.hospitalonline.http.api.ArrangeApi;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.ProfessorFilterAdapter;
import com.brarivik.hospitalonline.ui.adapter.ProfessorInquiryAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.component.DropDownMenuView;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//专家问诊
public class ProfessorInquiryActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_professor)
    RecyclerView rvProfessor;
    @BindView(R.id.iv_filter_0)
    ImageView ivFilter0;
    @BindView(R.id.tv_filter_0)
    TextView tvFilter0;
    @BindView(R.id.iv_filter_1_1)
    ImageView ivFilter11;
    @BindView(R.id.iv_filter_1_2)
    ImageView ivFilter12;
    @BindView(R.id.tv_filter_1)
    TextView tvFilter1;
    @BindView(R.id.iv_filter_2)
    ImageView ivFilter2;
    @BindView(R.id.tv_filter_2)
    TextView tvFilter2;
    @BindView(R.id.view_top)
    LinearLayout llViewTop;
    @BindView(R.id.top_view)
    View topView;

    @BindView(R.id.rv_filter)
    RecyclerView rvFilter;
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    @BindColor(R.color.color_4a71e8)
    int selectedColor;
    @BindColor(R.color.color_grey_999999)
    int normalColor;

    /**
     * A negative value puts the screen in team mode: team follow calls, team page navigation, a
     * team booking source and a hidden filter bar.
     */
    @Autowired(name = "dept_id")
    int deptId;
    /**
     * Passed unchanged to every list request.
     */
    @Autowired(name = "doctor_id")
    String doctorId;
    /**
     * Forwarded with booking and detail navigation; each row tap overwrites it with that row's own
     * dept_limit first.
     */
    @Autowired(name = "dept_limit")
    String deptLimit;


    private List<Doctor> doctorInfoList = new ArrayList<>();
    private ProfessorInquiryAdapter professorInquiryAdapter;

    private ArrangeApi mArrangeApi = RetrofitClient.getInstance().create(ArrangeApi.class);
    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);
    private List<ProfessorFilterBean> filterList = new ArrayList<>();
    private ProfessorFilterAdapter professorFilterAdapter;
    /**
     * Tab 0's options. Their order must match the option-click switch, where index 0 clears sortBy
     * and index 1 sorts by positive_rate.
     */
    private String[] filter0 = {"综合推荐", "好评率"};
    /**
     * Tab 2's title options. Entry 0 is the id-0 item built by initFilter2Data, and the server
     * titles follow it; while tab 2's menu is open, its indexes line up with filterList.
     */
    private List<PositionalInfo> filter2 = new ArrayList<>();
    /**
     * Tab last clicked (0, 1 or 2). It tells the menu callbacks and the option click which tab the
     * drop-down belongs to.
     */
    private int pos;
    /**
     * True when the last tab-1 sort was ascending or none was applied. Each tab-1 click flips it,
     * so the first click sends consultation_count.desc and the second sends .asc.
     */
    private boolean isUp = true;
    /**
     * Server sort key, where null means the default order. Tab 1 sets consultation_count.asc/desc,
     * and tab 0's options set null or positive_rate.
     */
    private String sortBy;
    /**
     * Chosen title id. Zero, whether never chosen or entry 0, is sent as null, so no title filter
     * applies.
     */
    private int positional;
    /**
     * Set when a filter choice changes. The menu close callback reloads only while it is true, and
     * every finished list request clears it.
     */
    private boolean conditionChange;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_professor_inquiry;
    }

    @Override
    protected void initView() {

        tvTitle.setText(getTitle());

        // throttleFirst drops taps repeated within one second, so a double tap does not run back
        // handling twice.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> onBackPressed());
        rvProfessor.setLayoutManager(new LinearLayoutManager(this));
        professorInquiryAdapter = new ProfessorInquiryAdapter(R.layout.item_professor_inquiry, doctorInfoList);
        professorInquiryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The patient is looked up by the saved patient_id, and actions need getIsreal() to
            // equal "1". A null patient also falls to the verification branch.
            Patient patient = DBUtils.getPatientByPatientId(SPUtils.getInt(this, "patient_id"));
            if (patient != null && "1".equals(patient.getIsreal())) {
                Doctor doctor = doctorInfoList.get(position);
                // Stored in the field so that this navigation and route2Appiontment send the last
                // tapped row's value.
                deptLimit = doctor.getDept_limit();
                switch (view.getId()) {
                    // 关注
                    case R.id.tv_focus:
                        // is_follow 0 means not followed, so the row is followed directly; any
                        // other value asks for confirmation before unfollowing.
                        if (doctor.getIs_follow() == 0) {
                            if (deptId < 0) {
                                // 关注团队
                                focusTeam(doctor.getTeam_id(), doctor.getTeam_name(), position);
                            } else {
                                focusDoctor(position, doctor.getDoctor_id());
                            }
                        } else {
                            showCancelFocusOnDialog(position, doctor.getDoctor_id(), doctor.getTeam_id());
                        }
                        break;
                    // 图文问诊, 视频问诊
                    case R.id.ll_professor_text:
                    case R.id.ll_professor_video:
                        ARouter.getInstance()
                                .build("/activity/appointment/confirm")
                                .withString("inquiry_type", view.getId() == R.id.ll_professor_text ? "3" : "4")
                                .withParcelable("doctor_info", doctor)
                                .withString("dept_limit", deptLimit)
                                .withString("confirm_from", deptId < 0 ? "team_from" : null)
                                .navigation();
                        break;
                    case R.id.ll_professor:
                        // In team mode the row's team id is sent as both doctor_id and
                        // paxz_doctor_id.
                        if (deptId < 0) {
                            // 跳转团队医生页面
                            ARouter.getInstance()
                                    .build("/activity/lentivirus/doctor")
                                    .withBoolean("is_team", true)
                                    .withInt("doctor_id", doctor.getTeam_id())
                                    .withInt("paxz_doctor_id", doctor.getTeam_id())
                                    .withBoolean("hide_arrange", true)
                                    .withBoolean("from_scan", true)
                                    .navigation();
                        } else {
                            // 跳转专家详情页面
                            ARouter.getInstance()
                                    .build("/activity/professor/detail")
                                    .withInt("professor_id", doctor.getDoctor_id())
                                    .withInt("position", position)
                                    .withString("dept_limit", deptLimit)
                                    .navigation();
                        }
                        break;
                }
            } else {
                ToastUtils.showToast(this, "请先进行实名认证再预约");
                // patient may be null here and is passed as is.
                ARouter.getInstance().build("/activity/real/name/select")
                        .withString("real_type", "0")
                        .withParcelable("patient_info", patient)
                        .navigation();
            }
        });
        rvProfessor.setAdapter(professorInquiryAdapter);
        // Refreshing reruns the request with the current filters, and onFinish ends the refresh
        // animation.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getDoctorList();
        });
        // No paging: each request replaces the whole list.
        refreshLayout.setEnableAutoLoadMore(false);
        View empty = LayoutInflater.from(this).inflate(R.layout.view_professor_list_empty_layout, null, false);
        professorInquiryAdapter.setEmptyView(empty);

        // 三个tv点击事件
        RxView.clicks(tvFilter0)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Rebuilds the options with the current label marked before toggling the menu,
                    // so the menu never shows tab 2's entries.
                    pos = 0;
                    initFilter0();
                    if (!dropDownMenu.isOpen()) {
                        dropDownMenu.open();
                    } else {
                        dropDownMenu.close();
                    }
                });
        RxView.clicks(tvFilter1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Tab 1 applies its sort at once without a menu. If the menu is open, closing
                    // it fires changeClose, which reloads because conditionChange is now true;
                    // otherwise the reload happens here, so the request runs once either way.
                    pos = 1;
                    changeSelect(tvFilter1);
                    conditionChange = true;
                    if (!isUp) {
                        // changeSelect has just greyed both tab-1 arrows, so only the arrow for
                        // the direction now applied turns blue.
                        ivFilter11.setImageResource(R.drawable.icon_filter_up_blue);
                        sortBy = "consultation_count.asc";
                        isUp = true;
                    } else {
                        ivFilter12.setImageResource(R.drawable.icon_filter_down_blue);
                        sortBy = "consultation_count.desc";
                        isUp = false;
                    }
                    if (dropDownMenu.isOpen()) {
                        dropDownMenu.close();
                    } else {
                        getDoctorList();
                    }
                });
        RxView.clicks(tvFilter2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    pos = 2;
                    // Tab 2 is highlighted before opening, and changeClose later greys it again if
                    // no option was picked.
                    initFilter2();
                    tvFilter2.setTextColor(selectedColor);
                    tvFilter2.getPaint().setFakeBoldText(true);
                    ivFilter2.setImageResource(R.drawable.icon_filter_up_blue);
                    if (!dropDownMenu.isOpen()) {
                        dropDownMenu.open();
                    } else {
                        dropDownMenu.close();
                    }
                });
        dropDownMenu.setStateListener(new DropDownMenuView.StateListener() {
            @Override
            public void changeClose() {
                // Restyles the tab that owned the menu. For tab 0, a new choice re-highlights tab
                // 0 and greys tab 1. With no new choice, tab 0 stays blue only while sortBy is not
                // a consultation-count sort, so tab 1's active sort keeps tab 0 grey.
                switch (pos) {
                    case 0:
                        if (conditionChange) {
                            changeSelect(tvFilter0);
                        } else {
                            if (sortBy == null || !sortBy.contains("consultation_count")) {
                                tvFilter0.setTextColor(selectedColor);
                                tvFilter0.getPaint().setFakeBoldText(true);
                                ivFilter0.setImageResource(R.drawable.icon_filter_down_blue);
                            } else {
                                tvFilter0.setTextColor(normalColor);
                                tvFilter0.getPaint().setFakeBoldText(false);
                                ivFilter0.setImageResource(R.drawable.icon_filter_down_gray);
                            }
                        }
                        break;
                    case 2:
                        // Tab 2 stays highlighted only if an option was picked while the menu was
                        // open. Closing without a pick greys it, whatever positional holds.
                        if (conditionChange) {
                            tvFilter2.setTextColor(selectedColor);
                            tvFilter2.getPaint().setFakeBoldText(true);
                            ivFilter2.setImageResource(R.drawable.icon_filter_down_blue);
                        } else {
                            tvFilter2.setTextColor(normalColor);
                            tvFilter2.getPaint().setFakeBoldText(false);
                            ivFilter2.setImageResource(R.drawable.icon_filter_down_gray);
                        }
                        break;
                }
                // Merely closing the menu leaves the list as it is.
                if (conditionChange) getDoctorList();
            }

            @Override
            public void changeOpen() {
                // Tab 1 never opens the menu, so only tabs 0 and 2 get the up arrow and highlight
                // here.
                switch (pos) {
                    case 0:
                        ivFilter0.setImageResource(R.drawable.icon_filter_up_blue);
                        tvFilter0.setTextColor(selectedColor);
                        tvFilter0.getPaint().setFakeBoldText(true);
                        break;
                    case 2:
                        ivFilter2.setImageResource(R.drawable.icon_filter_up_blue);
                        tvFilter2.setTextColor(selectedColor);
                        tvFilter2.getPaint().setFakeBoldText(true);
                        break;
                }
            }
        });
        rvFilter.setLayoutManager(new LinearLayoutManager(this));
        professorFilterAdapter = new ProfessorFilterAdapter(R.layout.item_professor_filter_view, filterList);
        // The pick is recorded for the tab in pos and the menu is closed. The reload then happens
        // in changeClose, because conditionChange is set here.
        professorFilterAdapter.setOnItemClickListener((adapter, view, position) -> {
            conditionChange = true;
            switch (pos) {
                case 0:
                    tvFilter0.setText(filterList.get(position).getName());
                    // Position follows filter0's order: 0 clears sortBy and 1 sorts by
                    // positive_rate. Either pick replaces any consultation-count sort from tab 1.
                    switch (position) {
                        case 0:
                            sortBy = null;
                            break;
                        case 1:
                            sortBy = "positive_rate";
                            break;
                    }
                    break;
                case 2:
                    tvFilter2.setText(filterList.get(position).getName());
                    // filterList was built from filter2 in the same order, so position indexes
                    // filter2 directly. Picking entry 0 sets positional to 0, which getDoctorList
                    // sends as null.
                    positional = filter2.get(position).getId();
                    break;
            }
            // Closing fires changeClose, which restyles the tab and reloads.
            if (dropDownMenu.isOpen()) dropDownMenu.close();
        });

        professorFilterAdapter.bindToRecyclerView(rvFilter);
        // Starting look: tab 0 is shown as the active sort and every other arrow is grey.
        initUpOrDownIcon();
        // Team lists have no filter bar, so tabs 0 to 2 cannot be used in team mode.
        if (deptId < 0) {
            // 团队列表不显示筛选栏
            llViewTop.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
        }

    }


    private void initUpOrDownIcon() {
        ivFilter0.setImageResource(R.drawable.icon_filter_down_blue);
        ivFilter11.setImageResource(R.drawable.icon_filter_up_gray);
        ivFilter12.setImageResource(R.drawable.icon_filter_down_gray);
        ivFilter2.setImageResource(R.drawable.icon_filter_down_gray);
        tvFilter0.setTextColor(selectedColor);
        tvFilter0.getPaint().setFakeBoldText(true);
    }

    /**
     * Tabs 0 and 1 are exclusive sorts. The tab-0 and tab-1 arrows are reset to grey, the given
     * tab is made bold and coloured, and the other tab's text is greyed.
     */
    private void changeSelect(TextView textView) {
        ivFilter0.setImageResource(R.drawable.icon_filter_down_gray);
        ivFilter11.setImageResource(R.drawable.icon_filter_up_gray);
        ivFilter12.setImageResource(R.drawable.icon_filter_down_gray);
        textView.setTextColor(selectedColor);
        textView.getPaint().setFakeBoldText(true);
        if (textView == tvFilter0) {
            ivFilter0.setImageResource(R.drawable.icon_filter_down_blue);
            // Resetting isUp makes the next tab-1 click start again with a descending sort.
            isUp = true;
            tvFilter1.setTextColor(normalColor);
            tvFilter1.getPaint().setFakeBoldText(false);
        }
        if (textView == tvFilter1) {
            // Choosing tab 1 resets tab 0's label to the first option, so reopening tab 0 marks
            // that option.
            tvFilter0.setText(filter0[0]);
            tvFilter0.setTextColor(normalColor);
            tvFilter0.getPaint().setFakeBoldText(false);
        }
    }


    /**
     * Creates new beans on each call, so earlier marks never carry over. The entry whose name
     * equals tab 0's current label is marked as selected.
     */
    private void initFilter0() {
        filterList.clear();
        for (String s : filter0) {
            ProfessorFilterBean filterBean = new ProfessorFilterBean();
            filterBean.setName(s);
            filterList.add(filterBean);
        }
        for (int i = 0; i < filterList.size(); i++) {
            if (tvFilter0.getText().equals(filterList.get(i).getName()))
                filterList.get(i).setSelect(true);
        }
        professorFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Same as initFilter0, but the entries come from filter2's titles. An empty filter2, before
     * any titles are loaded, opens an empty menu.
     */
    private void initFilter2() {
        filterList.clear();
        for (PositionalInfo positionalInfo : filter2) {
            ProfessorFilterBean filterBean = new ProfessorFilterBean();
            filterBean.setName(positionalInfo.getTitle());
            filterList.add(filterBean);
        }
        for (int i = 0; i < filterList.size(); i++) {
            if (tvFilter2.getText().equals(filterList.get(i).getName()))
                filterList.get(i).setSelect(true);
        }
        professorFilterAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData requests no list, so this call also makes the first load, and the list is
        // fetched again each time the screen returns to the foreground.
        getDoctorList();
    }

    @Override
    protected void initData() {
        // Kept invisible until the first list request reaches onFinish, which reveals it.
        rvProfessor.setVisibility(View.INVISIBLE);
        getPositional();
    }

    //筛选
    private void initFilter2Data() {
        // Resets filter2 to one id-0 entry titled with tab 2's current label, so that entry means
        // "no title filter". getPositional appends the server titles after it.
        PositionalInfo positionalInfo;
        filter2.clear();
        positionalInfo = new PositionalInfo();
        positionalInfo.setTitle(tvFilter2.getText().toString().trim());
        positionalInfo.setId(0);
        filter2.add(positionalInfo);
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }


    //筛选
    private void getPositional() {
        // On failure filter2 still gets its id-0 entry. On success with null data filter2 is left
        // as it was.
        userApi.getPositional("1")
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<PositionalInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<PositionalInfo>> data) {
                        List<PositionalInfo> result = data.getData();
                        if (result != null) {
                            initFilter2Data();
                            filter2.addAll(result);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        LogUtils.d(msg);
                        initFilter2Data();
                    }
                });
    }


    //关注医生团队
    private void focusTeam(int teamId, String teamName, int position) {
        // A successful follow marks the row followed locally and redraws without refetching. It
        // also posts GetDoctorListEvent for any subscribers.
        mArrangeApi.attentionTeam(teamId, getPaxzUserId())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers()).subscribe(new HttpResultObserver<String>() {
            @Override
            protected void onSuccess(BaseCallModel<String> data) {
                ToastUtils.showLongToast(ProfessorInquiryActivity.this, "您已关注" + teamName);
                doctorInfoList.get(position).setIs_follow(1);
                professorInquiryAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new GetDoctorListEvent());
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(ProfessorInquiryActivity.this, msg);
            }
        });


    }

    /**
     * Same flow as focusTeam for a single doctor; the toast names the doctor at that row.
     */
    private void focusDoctor(final int position, int doctorId) {
        userApi.focusDoctor(doctorId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel data) {
                        ToastUtils.showLongToast(ProfessorInquiryActivity.this, "您已关注" + doctorInfoList.get(position).getDoctor_name() + "医生");
                        doctorInfoList.get(position).setIs_follow(1);
                        professorInquiryAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new GetDoctorListEvent());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(ProfessorInquiryActivity.this, msg);
                    }
                });
    }

    /**
     * 取消 关注 团队
     * @param teamId
     * @param position
     */
    private void cancelTeamFocus(int teamId, int position) {
        // On success it clears the row's follow flag locally and posts GetDoctorListEvent,
        // mirroring focusTeam.
        mArrangeApi.unFollowTeam(teamId, getPaxzUserId())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> data) {
                        ToastUtils.showToast(ProfessorInquiryActivity.this, "取消关注成功");
                        doctorInfoList.get(position).setIs_follow(0);
                        professorInquiryAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new GetDoctorListEvent());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(ProfessorInquiryActivity.this, msg);
                    }
                });
    }


    /**
     * Both ids are passed so the confirm handler can choose team or doctor by deptId. The dialog
     * is dismissed as soon as the request starts, not when it completes.
     */
    private void showCancelFocusOnDialog(final int position, final int doctorId, final int teamId) {
        NoticeDialog.builder()
                .setNotice("确认取消关注")
                .setBtnStr("是", "否")
                .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        if (deptId < 0) {
                            cancelTeamFocus(teamId, position);
                        } else {
                            cancelFocusOn(position, doctorId);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Doctor counterpart of cancelTeamFocus, with the same local update and event.
     */
    private void cancelFocusOn(int position, int doctorId) {
        userApi.cancelFocusDoctor(doctorId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel data) {
                        ToastUtils.showToast(ProfessorInquiryActivity.this, "取消关注成功");
                        doctorInfoList.get(position).setIs_follow(0);
                        professorInquiryAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new GetDoctorListEvent());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(ProfessorInquiryActivity.this, msg);
                    }
                });
    }

    private void getDoctorList() {
        // sortBy null asks for the server's default order, and positional 0 becomes null. The
        // loading dialog opens on subscribe and closes in onFinish.
        userApi.getDoctorsList(deptId, doctorId, sortBy, positional == 0 ? null : positional)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<List<Doctor>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Doctor>> data) {

                        // The list is cleared and refilled in place rather than replaced, so it
                        // stays the same instance given to the adapter's constructor.
                        if (doctorInfoList != null) {
                            doctorInfoList.clear();
                            doctorInfoList.addAll(data.getData());
                            professorInquiryAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(ProfessorInquiryActivity.this, msg);
                    }


                    // This cleanup stops the refresh and load-more states, closes the loading
                    // dialog and reveals the list on the first load. Clearing conditionChange here
                    // means a later menu close without a new pick does not reload.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        closeLoadingDialog();
                        if (rvProfessor != null && rvProfessor.getVisibility() == View.INVISIBLE) {
                            rvProfessor.setVisibility(View.VISIBLE);
                        }
                        conditionChange = false;

                    }
                });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling as well.
        finish();
    }

    /**
     * Opens booking for the row at the event's position with the event's inquiry type. It indexes
     * the current doctorInfoList and sends deptLimit from the last row tap, not from that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void route2Appiontment(ProfessorEvent professorEvent) {
        ARouter.getInstance()
                .build("/activity/appointment/confirm")
                .withString("inquiry_type", professorEvent.getInquiry_type())
                .withParcelable("doctor_info", doctorInfoList.get(professorEvent.getPosition()))
                .withString("dept_limit", deptLimit)
                .navigation();
    }
}

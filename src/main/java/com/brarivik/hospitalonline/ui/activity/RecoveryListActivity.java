/*
 * Loads recovery therapists as Doctor entries from UserApi.getRecoveryList and lets the user sort
 * them, filter them by job title, open a profile, start a text or video consultation, and follow
 * or unfollow entries. The header row has three controls: a drop-down sort menu, a
 * consultation-count sort that switches direction on each click, and a drop-down job-title menu.
 * Both drop-downs share one DropDownMenuView and one filter RecyclerView, whose rows are rebuilt
 * for whichever header last set pos. Picking a row sets conditionChange and closes the menu, the
 * close listener refetches only while that flag is set, and getRecovery clears it when the request
 * finishes. Follow and unfollow results update is_follow in the shared doctorInfoList, redraw the
 * adapter and post GetDoctorListEvent on EventBus.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Doctor;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.PositionalInfo;
import com.brarivik.hospitalonline.bean.ProfessorFilterBean;
import com.brarivik.hospitalonline.bean.event.GetDoctorListEvent;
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

/**
 * description: recovery therapist list <br>
 */
public class RecoveryListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_professor)
    RecyclerView rvProfessor;
    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    @BindView(R.id.tv_filter_0)
    TextView tvFilter0;
    @BindView(R.id.iv_filter_0)
    ImageView ivFilter0;
    /**
     * Arrow icons of the consultation-count header. changeSelect greys both of them, and each
     * click then turns one of them blue to show the current direction.
     */
    @BindView(R.id.iv_filter_1_1)
    ImageView ivFilter11;
    @BindView(R.id.iv_filter_1_2)
    ImageView ivFilter12;
    @BindView(R.id.tv_filter_1)
    TextView tvFilter1;
    @BindView(R.id.tv_filter_2)
    TextView tvFilter2;
    @BindView(R.id.iv_filter_2)
    ImageView ivFilter2;
    /**
     * Both of these views are hidden in initView when deptId is negative, which removes the whole
     * filter header.
     */
    @BindView(R.id.view_top)
    LinearLayout llViewTop;
    @BindView(R.id.top_view)
    View topView;
    /**
     * Colours for unselected and selected header text, paired with the fake-bold flag in every
     * highlight change.
     */
    @BindColor(R.color.color_grey_999999)
    int normalColor;
    @BindColor(R.color.color_4a71e8)
    int selectedColor;
    @BindView(R.id.rv_filter)
    RecyclerView rvFilter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    private ProfessorInquiryAdapter professorInquiryAdapter;
    private ProfessorFilterAdapter professorFilterAdapter;
    /**
     * Which header was clicked last: 0 is the sort menu, 1 is the consultation-count sort, 2 is
     * the job-title menu. The menu listeners and the filter row click branch on it, and 1 makes
     * them do nothing beyond the refetch.
     */
    private int pos;
    /**
     * Sort key for getRecoveryList. It is null for the first sort-menu row, "positive_rate" for
     * the second, or "consultation_count.asc"/".desc" from the middle header. The title filter
     * never touches it, so a sort and a title filter combine.
     */
    private String sortBy;
    /**
     * Set by a row pick or a consultation-count click. changeClose refetches only while it is
     * true, and getRecovery's onFinish resets it.
     */
    private boolean conditionChange;
    private int positional;//job title id
    /**
     * Copied from the clicked doctor on every child click and forwarded to the detail and confirm
     * pages.
     */
    private String deptLimit;
    /**
     * A negative value switches item clicks, follow actions and header visibility to their
     * clinic-team variants, which use team_id instead of doctor_id.
     */
    private int deptId;
    private UserApi mApi = RetrofitClient.getInstance().create(UserApi.class);
    /**
     * Backing list shared with professorInquiryAdapter. It is changed in place (clear/addAll,
     * setIs_follow) followed by notifyDataSetChanged, so the reference itself must stay the same.
     */
    private List<Doctor> doctorInfoList = new ArrayList<>();
    private ArrangeApi mArrangeApi = RetrofitClient.getInstance().create(ArrangeApi.class);

    /**
     * When filled, index 0 holds the id-0 "all" entry from initFilter2Data, followed by the server
     * titles in order. While pos is 2, its indexes line up with filterList.
     */
    private List<PositionalInfo> filter2 = new ArrayList<>();//job titles
    /**
     * Rows of the drop-down, rebuilt by initFilter0 or initFilter2 on each header click. A row's
     * index maps back to filter0 or filter2 by that same index.
     */
    private List<ProfessorFilterBean> filterList = new ArrayList<>();//filter entries

    /**
     * True at start and after an ascending pick; changeSelect(tvFilter0) also sets it. A click
     * reads it and flips it, so the first consultation-count click sorts descending and the next
     * one ascending.
     */
    private boolean isUp = true;//ascending sort
    /**
     * Row labels of the sort menu. The row click handler maps index 0 to sortBy null and index 1
     * to "positive_rate", and changeSelect writes index 0 back to the header.
     */
    private String[] filter0 = new String[]{"\u7efc\u5408\u63a8\u8350", "\u597d\u8bc4\u7387"};//drop-down filter 0

    @Override
    protected int getContentLayout() {
        return R.layout.activity_recovery_list_layout;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        // Uses the activity's title, from its manifest label or setTitle.
        tvTitle.setText(getTitle());
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap doesn't go back twice.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());
        rvProfessor.setLayoutManager(new LinearLayoutManager(this));
        professorInquiryAdapter = new ProfessorInquiryAdapter(R.layout.item_professor_inquiry, doctorInfoList);
        professorInquiryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    // Every child click, even opening a profile, needs the stored "patient_id" to
                    // resolve to a patient whose Isreal is "1". Otherwise the else branch sends
                    // the user to real-name verification.
                    Patient patientByPatientId = DBUtils.getPatientByPatientId(SPUtils.getInt(this, "patient_id"));
                    if (patientByPatientId != null && "1".equals(patientByPatientId.getIsreal())) {
                        Doctor doctor = doctorInfoList.get(position);
                        deptLimit = doctor.getDept_limit();
                        switch (view.getId()) {
                            case R.id.ll_professor:
                                // A negative deptId opens the team doctor page, passing team_id as
                                // both doctor_id and paxz_doctor_id.
                                if (deptId < 0) {
                                    //clinic team: open the team doctor page directly
                                    ARouter.getInstance()
                                            .build("/activity/lentivirus/doctor")
                                            .withBoolean("is_team", true)   // is a clinic team
                                            .withInt("doctor_id", doctor.getTeam_id())
                                            .withInt("paxz_doctor_id", doctor.getTeam_id())
                                            .withBoolean("hide_arrange", true)
                                            .withBoolean("from_scan", true)
                                            .withString("xinguan_type", "1")
                                            .navigation();
                                } else {
                                    ARouter.getInstance().build("/activity/professor/detail")
                                            .withInt("professor_id", doctor.getDoctor_id())
                                            .withInt("position", position)
                                            .withString("dept_limit", deptLimit)
                                            .navigation();
                                }
                                break;
                            case R.id.ll_professor_text://text consultation
                                // inquiry_type "3" and "4" select text and video consultation on
                                // the same confirm page. confirm_from stays null unless deptId is
                                // negative.
                                ARouter.getInstance().build("/activity/appointment/confirm")
                                        .withString("inquiry_type", "3")
                                        .withParcelable("doctor_info", doctor)
                                        .withString("dept_limit", deptLimit)
                                        .withString("xinguan_type", "1")
                                        .withString("confirm_from", deptId >= 0 ? null : "team_from")//entered from a clinic team
                                        .navigation();
                                break;
                            case R.id.ll_professor_video://video consultation
                                ARouter.getInstance().build("/activity/appointment/confirm")
                                        .withString("inquiry_type", "4")
                                        .withParcelable("doctor_info", doctor)
                                        .withString("dept_limit", deptLimit)
                                        .withString("xinguan_type", "1")
                                        .withString("confirm_from", deptId >= 0 ? null : "team_from")//entered from a clinic team
                                        .navigation();
                                break;
                            case R.id.tv_focus:
                                // is_follow 0 means not followed. Any other value goes through the
                                // confirmation dialog before unfollowing.
                                if (doctor.getIs_follow() == 0) {
                                    if (deptId < 0) {
                                        focusTeam(doctor.getTeam_id(), doctor.getTeam_name(), position);
                                    } else {
                                        focusDoctor(position, doctor.getDoctor_id());
                                    }
                                } else {
                                    showCancelFocusOnDialog(position, doctor.getDoctor_id(), doctor.getTeam_id());
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        //real-name verification
                        ToastUtils.showToast(this, "\u8bf7\u5148\u8fdb\u884c\u5b9e\u540d\u8ba4\u8bc1\u518d\u9884\u7ea6");
                        // patient_info may be null here when no patient matches the stored id.
                        ARouter.getInstance().build("/activity/real/name/select")
                                .withString("real_type", "0")
                                .withParcelable("patient_info", patientByPatientId)
                                .navigation();
                    }
                }
        );
        rvProfessor.setAdapter(professorInquiryAdapter);
        // Pull-to-refresh reloads with the current sortBy and positional. Automatic load-more is
        // off because each fetch replaces the whole list.
        refreshLayout.setOnRefreshListener(refreshLayout -> getRecovery());
        refreshLayout.setEnableAutoLoadMore(false);
        // The adapter shows this view whenever doctorInfoList is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_professor_list_empty_layout, null, false);
        professorInquiryAdapter.setEmptyView(emptyView);

        RxView.clicks(tvFilter0)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // pos is set before the menu opens so that changeOpen, changeClose and the row
                    // click treat it as the sort menu. If the menu is already open for either
                    // header, this click only closes it.
                    pos = 0;
                    initFilter0();
                    if (!dropDownMenu.isOpen()) {
                        dropDownMenu.open();
                    } else {
                        dropDownMenu.close();
                    }
                });

        RxView.clicks(tvFilter1)//consultation count sort
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    pos = 1;
                    // changeSelect greys both arrows first, so only the arrow set just below ends
                    // up blue.
                    changeSelect(tvFilter1);
                    conditionChange = true;
                    // Example: isUp starts true, so the first click sets "consultation_count.desc"
                    // and isUp false, and the second sets ".asc" and isUp true.
                    if (!isUp) {
                        ivFilter11.setImageResource(R.drawable.icon_filter_up_blue);
                        sortBy = "consultation_count.asc";
                        isUp = true;
                    } else {
                        ivFilter12.setImageResource(R.drawable.icon_filter_down_blue);
                        sortBy = "consultation_count.desc";
                        isUp = false;
                    }
                    // Either branch fetches once: closing runs changeClose, which refetches
                    // because conditionChange is now true; otherwise the fetch is direct.
                    if (dropDownMenu.isOpen()) {
                        dropDownMenu.close();
                    } else {
                        getRecovery();
                    }
                });

        RxView.clicks(tvFilter2)//job title filter
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    pos = 2;
                    initFilter2();
                    // The header is highlighted at once. If this click closes the menu instead,
                    // changeClose greys it again unless a title was picked.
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
                switch (pos) {
                    case 0:
                        // After a pick, changeSelect marks the sort menu active and unhighlights
                        // the consultation-count header. On a plain dismissal, the header stays
                        // grey while a consultation-count sort is active and blue otherwise, since
                        // null and "positive_rate" both belong to this menu.
                        if (conditionChange) {
                            changeSelect(tvFilter0);
                        } else {
                            if (sortBy != null && sortBy.contains("consultation_count")) {
                                tvFilter0.setTextColor(normalColor);
                                tvFilter0.getPaint().setFakeBoldText(false);
                                ivFilter0.setImageResource(R.drawable.icon_filter_down_gray);
                            } else {
                                tvFilter0.setTextColor(selectedColor);
                                tvFilter0.getPaint().setFakeBoldText(true);
                                ivFilter0.setImageResource(R.drawable.icon_filter_down_blue);
                            }
                        }
                        break;
                    case 2:
                        // A picked title keeps the header blue. A dismissal without a pick turns
                        // it grey.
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
                    default:
                        break;
                }
                // Refetches only after a row pick or a consultation-count click. A plain dismissal
                // leaves the list as it is.
                if (conditionChange) {
                    getRecovery();
                }
            }

            @Override
            public void changeOpen() {
                // Only pos 0 and 2 open the menu. Opening shows the blue up arrow on that header.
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
                    default:
                        break;
                }
            }
        });

        rvFilter.setLayoutManager(new LinearLayoutManager(this));
        // Shares filterList, so initFilter0 and initFilter2 only need notifyDataSetChanged after
        // rebuilding it.
        professorFilterAdapter = new ProfessorFilterAdapter(R.layout.item_professor_filter_view, filterList);

        professorFilterAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // Set before the menu closes, so the changeClose that follows refetches.
                    conditionChange = true;
                    switch (pos) {
                        case 0:
                            tvFilter0.setText(filterList.get(position).getName());
                            // Row index maps to sortBy in filter0's order: 0 clears the sort key
                            // and 1 sorts by positive rate.
                            switch (position) {
                                case 0:
                                    sortBy = null;
                                    break;
                                case 1:
                                    sortBy = "positive_rate";
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 2:
                            tvFilter2.setText(filterList.get(position).getName());
                            // The index matches filter2 because initFilter2 built the rows in
                            // filter2's order. Picking the id-0 row sets positional to 0, which
                            // clears the title filter.
                            positional = filter2.get(position).getId();
                            break;
                        default:
                            break;
                    }
                    // The fetch happens in changeClose, not here.
                    if (dropDownMenu.isOpen()) {
                        dropDownMenu.close();
                    }
                }
        );
        professorFilterAdapter.bindToRecyclerView(rvFilter);

        // The starting look matches sortBy being null: the sort menu header is active and the rest
        // are grey.
        initUpOrDownIcon();
        // A negative deptId hides the whole filter header, so sort and title filters can't be
        // changed.
        if (deptId < 0) {
            llViewTop.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The list stays invisible until the first getRecovery finishes, and its onFinish makes it
        // visible.
        rvProfessor.setVisibility(View.INVISIBLE);
        // Both requests run independently. The title menu stays empty until getPositional answers.
        getPositional();
        getRecovery();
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
     * Marks one sort header active: it greys all sort arrows, then highlights the given header.
     * Choosing tvFilter0 resets isUp and unhighlights tvFilter1. Choosing tvFilter1 puts
     * filter0[0] back as the sort header text and unhighlights it. The title header is not
     * touched.
     */
    private void changeSelect(TextView textView) {
        ivFilter0.setImageResource(R.drawable.icon_filter_down_gray);
        ivFilter11.setImageResource(R.drawable.icon_filter_up_gray);
        ivFilter12.setImageResource(R.drawable.icon_filter_down_gray);

        textView.setTextColor(selectedColor);
        textView.getPaint().setFakeBoldText(true);

        if (textView == tvFilter0) {
            ivFilter0.setImageResource(R.drawable.icon_filter_down_blue);
            isUp = true;

            tvFilter1.setTextColor(normalColor);
            tvFilter1.getPaint().setFakeBoldText(false);
        }

        if (textView == tvFilter1) {
            tvFilter0.setText(filter0[0]);

            tvFilter0.setTextColor(normalColor);
            tvFilter0.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Rebuilds the menu rows from filter0 and flags the row whose name equals the current header
     * text, which is the last picked label or filter0[0].
     */
    private void initFilter0() {
        filterList.clear();
        for (String s : filter0) {
            ProfessorFilterBean professorFilterBean = new ProfessorFilterBean();
            professorFilterBean.setName(s);
            filterList.add(professorFilterBean);
        }

        for (int i = 0; i < filterList.size(); i++) {
            if (tvFilter0.getText().equals(filterList.get(i).getName())) {
                filterList.get(i).setSelect(true);
            }
        }

        professorFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the menu rows from filter2's titles and flags the row matching the header text. At
     * first this is the id-0 entry, because initFilter2Data copied its title from that header.
     */
    private void initFilter2() {
        filterList.clear();
        for (PositionalInfo positionalInfo : filter2) {
            ProfessorFilterBean professorFilterBean = new ProfessorFilterBean();
            professorFilterBean.setName(positionalInfo.getTitle());
            filterList.add(professorFilterBean);
        }

        for (int i = 0; i < filterList.size(); i++) {
            if (tvFilter2.getText().equals(filterList.get(i).getName())) {
                filterList.get(i).setSelect(true);
            }
        }

        professorFilterAdapter.notifyDataSetChanged();
    }

    //first entry with id 0 stands for all titles
    private void initFilter2Data() {
        // The label is the header text at load time (trimmed), so before any pick this entry
        // matches the header and shows as selected.
        filter2.clear();
        PositionalInfo positionalInfo = new PositionalInfo();
        positionalInfo.setTitle(tvFilter2.getText().toString().trim());
        positionalInfo.setId(0);
        filter2.add(positionalInfo);
    }

    /**
     * Loads the job title list
     */
    private void getPositional() {
        // On success with non-null data, filter2 becomes the "all" entry plus the server list.
        // With null data, filter2 keeps its previous contents.
        mApi.getPositional("1")
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<PositionalInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<PositionalInfo>> response) {
                        List<PositionalInfo> data = response.getData();
                        if (data != null) {
                            initFilter2Data();
                            filter2.addAll(data);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        LogUtils.d(msg);
                        // On failure only the "all" entry remains, so the menu still offers
                        // clearing the title filter.
                        initFilter2Data();
                    }
                });
    }

    /**
     * Follows a clinic team
     *
     * @param id team id
     */
    private void focusTeam(int id, String teamName, int position) {
        // Team follows go through ArrangeApi with getPaxzUserId(). Doctor follows use UserApi with
        // just the doctor id.
        mArrangeApi.attentionTeam(id, getPaxzUserId())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> response) {
                        ToastUtils.showLongToast(RecoveryListActivity.this, "\u60a8\u5df2\u5173\u6ce8" + teamName);
                        // Uses the position captured at click time. It sets the flag in place,
                        // redraws the list, then notifies other EventBus subscribers that the
                        // doctor list changed.
                        doctorInfoList.get(position).setIs_follow(1);
                        professorInquiryAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new GetDoctorListEvent());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(RecoveryListActivity.this, msg);
                    }
                });
    }

    /**
     * Follows a doctor
     *
     * @param position list position
     * @param id       doctor id
     */
    private void focusDoctor(final int position, int id) {
        mApi.focusDoctor(id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel response) {
                        // The toast label is built from the doctor's name at the same position
                        // that is marked followed.
                        ToastUtils.showLongToast(RecoveryListActivity.this, "\u60a8\u5df2\u5173\u6ce8" + doctorInfoList.get(position).getDoctor_name() + "\u533b\u751f");
                        doctorInfoList.get(position).setIs_follow(1);
                        professorInquiryAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new GetDoctorListEvent());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(RecoveryListActivity.this, msg);
                    }
                });
    }

    /**
     * Unfollows a clinic team
     */
    private void cancelTeamFocus(int teamId, int position) {
        mArrangeApi.unFollowTeam(teamId, getPaxzUserId())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> response) {
                        ToastUtils.showToast(RecoveryListActivity.this, "\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
                        // Clears the flag at the clicked position so the item shows as not
                        // followed, then redraws and posts the same event as the follow paths.
                        doctorInfoList.get(position).setIs_follow(0);
                        professorInquiryAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new GetDoctorListEvent());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(RecoveryListActivity.this, msg);
                    }
                });
    }

    private void showCancelFocusOnDialog(final int position, int doctorId, int teamId) {
        // Asks before unfollowing. Confirm chooses the team or doctor call by the sign of deptId,
        // and both buttons dismiss the dialog.
        NoticeDialog.builder()
                .setNotice("\u786e\u8ba4\u53d6\u6d88\u5173\u6ce8")
                .setBtnStr("\u662f", "\u5426")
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

    //unfollows a doctor
    private void cancelFocusOn(final int position, int doctorId) {
        mApi.cancelFocusDoctor(doctorId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel response) {
                        ToastUtils.showToast(RecoveryListActivity.this, "\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
                        // Mirrors cancelTeamFocus for single doctors: is_follow goes back to 0,
                        // the adapter redraws and GetDoctorListEvent is posted.
                        doctorInfoList.get(position).setIs_follow(0);
                        professorInquiryAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new GetDoctorListEvent());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(RecoveryListActivity.this, msg);
                    }
                });
    }

    /**
     * Loads the recovery therapist list
     */
    private void getRecovery() {
        // positional 0 is sent as null so the "all" entry applies no title filter. Example:
        // picking a title with id 5 sends 5. The first two arguments are null in every call.
        mApi.getRecoveryList(null, null, sortBy, positional == 0 ? null : positional)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<List<Doctor>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Doctor>> response) {
                        if (doctorInfoList != null) {
                            doctorInfoList.clear();
                            // Replaces the contents in place so the adapter keeps the same list
                            // reference.
                            doctorInfoList.addAll(response.getData());
                            professorInquiryAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(RecoveryListActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both refresh animations are stopped, whichever one started this fetch.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        closeLoadingDialog();
                        // Shows the list hidden in initData. Later fetches find it already
                        // visible.
                        if(rvProfessor != null && rvProfessor.getVisibility() == View.INVISIBLE) {
                            rvProfessor.setVisibility(View.VISIBLE);
                        }
                        // Reset so that a later menu dismissal without a pick does not refetch.
                        conditionChange = false;
                    }
                });
    }
}

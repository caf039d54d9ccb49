/*
 * Shows one doctor's schedule and lets the patient book, rebook or follow that doctor. A non-empty
 * arrange_day loads the schedule for that day, otherwise the later schedule is loaded. Both
 * results are stored in doctorArrange and passed to refreshUI, which refills arrangeList in place
 * and fills the header. Tapping a slot needs the patient loaded in onResume to be real-name
 * verified; then an empty apt_id checks booking time and opens confirmation, while a set apt_id
 * changes that appointment. Follow state is held in doctorArrange.is_follow and mirrored by the
 * icon's selected state.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DoctorArrange;
import com.brarivik.hospitalonline.bean.DoctorArrangeDate;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.event.GetDoctorListEvent;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.api.ArrangeApi;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.DoctorArrangeAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.component.TagTextView;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.ScreenUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * 医生排班情况
 */
public class DoctorArrangeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_doctor_img)
    ImageView ivDoctorImg;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_doctor_title)
    TextView tvDoctorTitle;
    @BindView(R.id.tv_doctor_info)
    TagTextView tvDoctorInfo;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.iv_focus_on)
    ImageView ivFocusOn;
    @BindView(R.id.rl_arrow)
    RelativeLayout rlArrow;
    @BindView(R.id.sv_doctor)
    NestedScrollView svDoctor;
    @BindView(R.id.tv_doctor_skill)
    TagTextView tvDoctorSkill;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_appointment_doctor)
    LinearLayout llAppointmentDoctor;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ll_appointment_team)
    LinearLayout llAppointmentTeam;
    @BindView(R.id.tv_outpatient_day)
    TextView tvOutpatientDay;

    /**
     * Filled from the launch intent under doctor_id; used by both schedule requests and by
     * changeApt.
     */
    @Autowired(name = "doctor_id")
    int doctorId;
    /**
     * A non-empty day makes initData and pull-to-refresh call getDoctorArrangeList; null or empty
     * falls back to getDoctorArrangeLaterList.
     */
    @Autowired(name = "arrange_day")
    String arrange_day;
    /**
     * When non-empty, slot taps call changeApt for this appointment instead of starting a new
     * booking.
     */
    @Autowired(name = "appointment_id")
    String apt_id;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    /**
     * Used only by changeApt; checkTime goes through mAppointmentApi.
     */
    private AppointmentApi appointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);

    private ArrangeApi mArrangeApi = RetrofitClient.getInstance().create(ArrangeApi.class);
    private DoctorArrangeAdapter doctorArrangeAdapter;
    /**
     * The adapter's backing list; refreshUI clears and refills this same instance, so reassigning
     * it would leave the adapter on the old list.
     */
    private List<DoctorArrangeDate> arrangeList = new ArrayList<>();
    /**
     * Latest schedule response; null until a fetch succeeds, so the follow button ignores taps
     * until then.
     */
    private DoctorArrange doctorArrange;

    private AppointmentApi mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);

    /**
     * True while the description block is expanded; toggled by rlArrow.
     */
    private boolean showAllInfo;
    //布局的高度
    private int height;
    /**
     * llContent's params, captured together with height on the first refresh whose text is long.
     * showLayout mutates this same object, and it stays null until such text arrives.
     */
    private ViewGroup.LayoutParams params;
    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);
    /**
     * Current patient record, reloaded in onResume; slot taps read its real-name flag.
     */
    private Patient patient;

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_doctor_arrange;
    }

    @Override
    protected void initView() {
        initDoctorView();

        // Each click stream keeps the first tap in its window and drops the rest until the window
        // ends.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        // is_follow 0 sends a follow request, any other value asks for confirmation before
        // unfollowing. The one-second window stops a double tap from sending two requests.
        RxView.clicks(ivFocusOn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (null != doctorArrange) {
                        if (doctorArrange.getIs_follow() == 0) {
                            focusOnDoctor();
                        } else {
                            showCancelFocusOnDialog();
                        }
                    }
                });
        // The arrow is visible only when refreshUI found long text, so params is already set when
        // showLayout runs here.
        RxView.clicks(rlArrow)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    showAllInfo = !showAllInfo;
                    rlArrow.setSelected(showAllInfo);
                    showLayout();
                });

    }

    private void initDoctorView() {
        tvTitle.setText(getTitle());
        // Only the single-doctor section is used; the team section with its indicator and pager
        // stays hidden.
        llAppointmentTeam.setVisibility(View.GONE);
        llAppointmentDoctor.setVisibility(View.VISIBLE);
        rv.setLayoutManager(new LinearLayoutManager(this));
        doctorArrangeAdapter = new DoctorArrangeAdapter(R.layout.item_doctor_arrange, arrangeList);
        doctorArrangeAdapter.setApt_id(apt_id);
        doctorArrangeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a patient whose isreal is the string "1" may book. Anyone else sees a toast
                // and is sent to real-name selection with real_type "0" and their record.
                if ("1".equals(patient.getIsreal())) {
                    //提交预约或修改预约
                    if (TextUtils.isEmpty(apt_id)) {
                        // The size check skips a tap whose position lies beyond the adapter's
                        // data.
                        List<DoctorArrangeDate> dateList = adapter.getData();
                        if (dateList.size() > position) {
                            checkTime(dateList.get(position));
                        }
                    } else {
                        // Rebooking passes the tapped slot's arrange_info_id to changeApt.
                        changeApt(arrangeList.get(position).getArrange_info_id());
                    }
                } else {
                    ToastUtils.showToast(DoctorArrangeActivity.this, "请先进行实名认证再预约");
                    ARouter.getInstance().build("/activity/real/name/select")
                            .withString("real_type", "0")
                            .withParcelable("patient_info", patient)
                            .navigation();
                }
            }
        });
        rv.setAdapter(doctorArrangeAdapter);
        doctorArrangeAdapter.bindToRecyclerView(rv);
        // Shown by the adapter when arrangeList is empty, such as after a load that returns no
        // slots.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_no_doctor_arrange, null);
        ((TextView) emptyView.findViewById(R.id.tv_title)).setText("暂无排班");
        ((TextView) emptyView.findViewById(R.id.tv_content)).setText("您关注的医生还没有任何排班");
        doctorArrangeAdapter.setEmptyView(emptyView);
        // Pull-to-refresh repeats the same endpoint choice as initData.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!TextUtils.isEmpty(arrange_day)) {
                getDoctorArrangeList();
            } else {
                getDoctorArrangeLaterList();
            }
        });
        // Posted so it runs after layout, when refreshLayout has an on-screen position to measure.
        rv.post(this::dealWithRv);
    }

    /**
     * 检查预约时间
     */
    private void checkTime(DoctorArrangeDate arrangeDate) {
        // Asks the server whether booking is allowed now. Data 1 opens confirmation for the tapped
        // slot with the doctor's dept_limit; any other value shows the server's message.
        mAppointmentApi.checkTime()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Integer>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Integer> baseCallModel) {
                        if (1 == baseCallModel.getData()) {
                            ARouter.getInstance().build("/activity/appointment/confirm")
                                    .withInt("arrange_info_id", arrangeDate.getArrange_info_id())
                                    .withString("dept_limit", doctorArrange.getDept_limit())
                                    .navigation();
                        } else {
                            ToastUtils.showToast(DoctorArrangeActivity.this, baseCallModel.getMsg());
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(DoctorArrangeActivity.this, errorMsg);
                    }
                });
    }

    private void dealWithRv() {
        int[] location = new int[2];
        ((View) refreshLayout).getLocationOnScreen(location);
        ViewGroup.LayoutParams layoutParams = rv.getLayoutParams();
        // Stretches the list from the refresh layout's top to the screen bottom plus one pixel;
        // screen height 1920 with the top at 600 gives 1321.
        layoutParams.height = ScreenUtils.getScreenSize(this)[1] - (location[1]) + 1;
        rv.setLayoutParams(layoutParams);
    }


    private void focusOnDoctor() {
        // On success is_follow becomes 1, so the next icon tap shows the cancel dialog, and a
        // GetDoctorListEvent tells subscribers to reload. On failure the icon is forced back to
        // unselected.
        userApi.focusDoctor(doctorArrange.getDoctor_id())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel baseCallModel) {
                        ToastUtils.showLongToast(DoctorArrangeActivity.this,
                                "您已关注" + doctorArrange.getDoctor_name() + "医生");
                        doctorArrange.setIs_follow(1);
                        ivFocusOn.setSelected(true);
                        //刷新关注医生列表
                        EventBus.getDefault().post(new GetDoctorListEvent());
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(DoctorArrangeActivity.this, errorMsg);
                        ivFocusOn.setSelected(false);
                    }
                });
    }

    /**
     * 展示取消关注对话框
     */
    private void showCancelFocusOnDialog() {
        NoticeDialog.builder()
                .setNotice("确认取消关注")
                .setBtnStr("是", "否")
                .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        // The dialog closes at once; the unfollow result arrives later through
                        // cancelFocusOn's observer.
                        cancelFocusOn();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 取消关注
     */
    private void cancelFocusOn() {
        // Success resets is_follow to 0 and unselects the icon so the next tap follows again;
        // failure only shows the error.
        userApi.cancelFocusDoctor(doctorArrange.getDoctor_id())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel baseCallModel) {
                        ToastUtils.showToast(DoctorArrangeActivity.this, "取消关注成功");
                        doctorArrange.setIs_follow(0);
                        ivFocusOn.setSelected(false);
                        //刷新关注医生列表
                        EventBus.getDefault().post(new GetDoctorListEvent());
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(DoctorArrangeActivity.this, errorMsg);
                    }
                });
    }

    @Override
    protected void initData() {
        // Closed in the onFinish of whichever fetch runs; pull-to-refresh reuses those fetches
        // without opening it.
        showLoadingDialog();
        if (!TextUtils.isEmpty(arrange_day)) {
            getDoctorArrangeList();
        } else {
            getDoctorArrangeLaterList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded from the database on every resume using the id saved in preferences, so a
        // real-name status stored while another screen was open is seen on return.
        int patient_id = SPUtils.getInt(this, "patient_id");
        patient = DBUtils.getPatientByPatientId(patient_id);
    }

    /**
     * 获取医生排版列表
     */
    private void getDoctorArrangeList() {
        // onFinish closes the loading dialog and ends the refresh animation, covering both the
        // first load and pull-to-refresh.
        mArrangeApi.getDoctorArrange(doctorId, arrange_day, "0")
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<DoctorArrange>() {
                    @Override
                    protected void onSuccess(BaseCallModel<DoctorArrange> baseCallModel) {
                        doctorArrange = baseCallModel.getData();
                        refreshUI();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(DoctorArrangeActivity.this, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 获取医生排版列表（未指定日期）
     */
    private void getDoctorArrangeLaterList() {
        // Used when no day was given; the id is sent as a string here, unlike the int passed to
        // getDoctorArrange.
        mArrangeApi.getDoctorArrangeLater(String.valueOf(doctorId))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<DoctorArrange>() {
                    @Override
                    protected void onSuccess(BaseCallModel<DoctorArrange> baseCallModel) {
                        doctorArrange = baseCallModel.getData();
                        refreshUI();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(DoctorArrangeActivity.this, errorMsg);
                    }
                });
    }

    /**
     * 修改预约
     */
    private void changeApt(int id) {
        // The loading dialog opens on subscribe. Success closes it, opens the success page for the
        // same appointment id and finishes this screen; onFinish also closes the dialog.
        appointmentApi.changeApt(apt_id, String.valueOf(id), String.valueOf(doctorId))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog("提交中..."))
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel baseCallModel) {
                        closeLoadingDialog();
                        ARouter.getInstance().build("/activity/appointment/success")
                                .withString("appointment_id", apt_id)
                                .navigation();
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(DoctorArrangeActivity.this, errorMsg);
                    }
                });
    }

    private void refreshUI() {
        // Refilled in place because the adapter holds this list instance.
        arrangeList.clear();
        arrangeList.addAll(doctorArrange.getArrange_list());
        doctorArrangeAdapter.notifyDataSetChanged();
        ImageUtils.load(this, doctorArrange.getDoctor_image_key(), ivDoctorImg, RequestOptions.circleCropTransform());
        // Missing fields become empty strings; a title with both parts null shows as " / ".
        tvDoctorName.setText(null == doctorArrange.getDoctor_name() ? "" : doctorArrange.getDoctor_name());
        String title = (doctorArrange.getPositional_title() == null ? "" : doctorArrange.getPositional_title()) + " / " + (doctorArrange.getDept_name() == null ? "" : doctorArrange.getDept_name());
        tvDoctorTitle.setText(title);
        tvDoctorSkill.setContentAndTag(doctorArrange.getSkilled_in() == null ? "" : doctorArrange.getSkilled_in(), "专长");
        tvDoctorInfo.setContentAndTag(doctorArrange.getDoctor_info() != null ? doctorArrange.getDoctor_info() : "", "简介");
        // Total characters of specialty and introduction; 100 + 60 = 160 passes the 150 limit and
        // shows the arrow, while 100 + 40 does not.
        int length = (TextUtils.isEmpty(doctorArrange.getSkilled_in()) ? 0 : doctorArrange.getSkilled_in().length()) + (TextUtils.isEmpty(doctorArrange.getDoctor_info()) ? 0 : doctorArrange.getDoctor_info().length());
        if (length > 150) {
            // Full height is captured once: showLayout later writes the collapsed height into this
            // same params object, so reading it on a later refresh would lose the expanded value.
            if (height == 0) {
                params = llContent.getLayoutParams();
                height = params.height;
            }
            rlArrow.setVisibility(View.VISIBLE);
            // Applies the current expand state, then scrolls the header back to the top.
            showLayout();
            svDoctor.smoothScrollTo(0, 0);
        } else {
            // Short text hides the arrow and leaves llContent at whatever height it already has.
            rlArrow.setVisibility(View.GONE);
        }
        // Icon state follows the server's follow flag on every load.
        ivFocusOn.setSelected(1 == doctorArrange.getIs_follow());
    }

    private void showLayout() {
        // Expanded uses the height captured in refreshUI, collapsed uses the height_desc
        // dimension; params must already be set by refreshUI.
        params.height = showAllInfo ? height : getResources().getDimensionPixelSize(R.dimen.height_desc);
        llContent.setLayoutParams(params);
    }
}

/*
 * Shows one subject's expert page: a banner, an expandable description and a list of doctors. All
 * of it is filled by a single getSpecialInfo request keyed by subjectId, and pull-to-refresh
 * repeats that request. Every doctor row can follow or unfollow; on success the server call sets
 * is_follow on the item at the clicked position, redraws the list and posts GetDoctorListEvent.
 * The three booking buttons first require the locally stored patient to be real-name verified,
 * then show an AgreementTypeDialog, and navigate only when it is confirmed.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Doctor;
import com.brarivik.hospitalonline.bean.FeaturesExpert;
import com.brarivik.hospitalonline.bean.FeaturesExpertItem;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.event.GetDoctorListEvent;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.FeaturesExpertAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.dialog.AgreementTypeDialog;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.GlideImageLoader;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class FeaturesExpertIntroductionActivity extends BaseActivity {

    /**
     * Retrofit service used for the info, follow and unfollow requests on this page.
     */
    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.v_mid)
    View vMid;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.root_sc)
    NestedScrollView rootSc;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.rl_arrow)
    RelativeLayout rlArrow;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.banner)
    Banner banner;

    /**
     * Built over featuresExpertItemList, so rows change by mutating that list and then calling
     * notifyDataSetChanged.
     */
    private FeaturesExpertAdapter featuresExpertAdapter;

    //专属专家列表
    private List<FeaturesExpertItem> featuresExpertItemList = new ArrayList<>();
    /**
     * false means the collapsed four-line state; each arrow click flips this value.
     */
    private boolean showAllInfo;

    @Autowired
    String title;
    @Autowired(name = "subject_id")
    int subjectId;

    @Override
    protected void initView() {
        // The banner autoplays every 3000 ms with a depth-page transition. start() runs here
        // before any images exist, and again in onSuccess after setImages.
        banner.setBannerStyle(0);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.start();

        // Throttled to one click per second; this back button calls finish() directly.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());

        rv.setLayoutManager(new LinearLayoutManager(this));
        featuresExpertAdapter = new FeaturesExpertAdapter(R.layout.item_features_expert_view, featuresExpertItemList);
        // view_list_empty is what the adapter shows while featuresExpertItemList has no items.
        featuresExpertAdapter.setEmptyView(R.layout.view_list_empty, rv);
        featuresExpertAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            // The bounds check skips clicks whose position is no longer in the list, for example
            // after a refresh returned fewer doctors.
            if (featuresExpertItemList.size() > i) {
                FeaturesExpertItem item = featuresExpertItemList.get(i);
                if (item != null) {
                    // The follow button is handled on its own. Every other child click is treated
                    // as a booking and goes through the verification check first.
                    if(view.getId() == R.id.tv_focus){
                        //关注或取消关注
                        if(item.getIs_follow() == 0){
                            //未关注
                            focusDoctor(i, item.getDoctor_id());
                        }else{
                            //已关注
                            showCancelFocusOnDialog(i, item.getDoctor_id());
                        }
                    }else{
                        //预约
                        final Patient patient = DBUtils.getPatientByPatientId(SPUtils.getInt(this, "patient_id"));
                        // Verification uses the local patient record for the stored patient_id.
                        // Only an isreal value of "1" passes; a missing record or any other value
                        // goes to the verification route below.
                        if (patient != null && "1".equals(patient.getIsreal())) {
                            // Only the three booking ids do anything here; any other child id that
                            // passes the check falls through the switch.
                            switch (view.getId()) {
                                case R.id.ll_professor_text://图文
                                    // Text consultation: once the dialog is confirmed, the row's
                                    // fields are copied into a Doctor parcelable. The appointment
                                    // confirmation route then opens with inquiry_type "3" and the
                                    // row's dept_limit.
                                    AgreementTypeDialog.builder().showDialog(AgreementTypeDialog.AgreementType.TEXT_AUDIO, getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            dialog.dismiss();

                                            Doctor doctor = new Doctor();
                                            doctor.setDept_id(item.getDept_id());
                                            doctor.setDept_name(item.getDept_name());
                                            doctor.setPositional_title(item.getPositional_title());
                                            doctor.setDoctor_id(item.getDoctor_id());
                                            doctor.setDoctor_image_url(item.getDoctor_image_url());
                                            doctor.setDoctor_name(item.getDoctor_name());
                                            doctor.setImage_text_price(item.getImage_text_price());
                                            doctor.setSkilled_in(item.getSkilled_in());
                                            doctor.setVideo_price(item.getVideo_price());

                                            ARouter.getInstance().build("/activity/appointment/confirm")
                                                    .withString("inquiry_type", "3")//图文咨询
                                                    .withParcelable("doctor_info", doctor)
                                                    .withString("dept_limit", item.getDept_limit())
                                                    .navigation();
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                    break;
                                case R.id.ll_professor_video://视频
                                    // Video consultation: the Doctor is copied the same way as in
                                    // the text case, but the route receives inquiry_type "4".
                                    AgreementTypeDialog.builder().showDialog(AgreementTypeDialog.AgreementType.TEXT_AUDIO, getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            dialog.dismiss();

                                            Doctor doctor = new Doctor();
                                            doctor.setDept_id(item.getDept_id());
                                            doctor.setDept_name(item.getDept_name());
                                            doctor.setPositional_title(item.getPositional_title());
                                            doctor.setDoctor_id(item.getDoctor_id());
                                            doctor.setDoctor_image_url(item.getDoctor_image_url());
                                            doctor.setDoctor_name(item.getDoctor_name());
                                            doctor.setImage_text_price(item.getImage_text_price());
                                            doctor.setSkilled_in(item.getSkilled_in());
                                            doctor.setVideo_price(item.getVideo_price());

                                            ARouter.getInstance().build("/activity/appointment/confirm")
                                                    .withString("inquiry_type", "4")//视频咨询
                                                    .withParcelable("doctor_info", doctor)
                                                    .withString("dept_limit", item.getDept_limit())
                                                    .navigation();
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                    break;
                                case R.id.ll_professor_apt://面诊
                                    // In-person visit: once the dialog is confirmed, the doctor
                                    // schedule route opens with the row's doctor_id and
                                    // arrange_day. No Doctor object is built in this case.
                                    AgreementTypeDialog.builder().showDialog(AgreementTypeDialog.AgreementType.VIDEO, getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            dialog.dismiss();
                                            ARouter.getInstance().build("/activity/doctor/arrange")
                                                    .withInt("doctor_id", item.getDoctor_id())
                                                    .withString("arrange_day", item.getArrange_day())
                                                    .navigation();
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                    break;
                            }
                        } else {
                            ToastUtils.showToast(FeaturesExpertIntroductionActivity.this, "请先进行实名认证再预约");
                            // The lookup result from above is passed as patient_info with
                            // real_type "0"; it is null when no local record matched.
                            ARouter.getInstance().build("/activity/real/name/select").withString("real_type", "0").withParcelable("patient_info", patient).navigation();
                        }
                    }
                }
            }
        });
        featuresExpertAdapter.bindToRecyclerView(rv);

        // A 100 ms throttle. Each click flips showAllInfo and marks the arrow selected when
        // expanded. For example, false to true sets maxLines to 1000, and true to false sets it
        // back to 4.
        RxView.clicks(rlArrow)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    showAllInfo = !showAllInfo;
                    rlArrow.setSelected(showAllInfo);
                    tvInfo.setMaxLines(showAllInfo ? 1000 : 4);
                });

        // A refresh repeats the same request, and onFinish ends the refresh animation.
        refreshLayout.setOnRefreshListener(refreshLayout -> getSpecialInfo());
    }

    @Override
    protected void initData() {
        // The page title and the name line use the same fallback, the activity title, when no
        // title extra was passed.
        tvTitle.setText(TextUtils.isEmpty(title) ? getTitle() : title);
        tvName.setText(TextUtils.isEmpty(title) ? getTitle() : title);

        // The loading dialog is opened only here, for the first load. Later refreshes show only
        // the refresh indicator, and onFinish calls closeLoadingDialog in both cases.
        showLoadingDialog();

        getSpecialInfo();
    }

    private void getSpecialInfo() {
        userApi.getSpecialInfo(subjectId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<FeaturesExpert>() {
                    @Override
                    protected void onSuccess(BaseCallModel<FeaturesExpert> baseCallModel) {
                        // A null payload leaves the banner, text and list as they were.
                        FeaturesExpert featuresExpert = baseCallModel.getData();
                        if (featuresExpert != null) {
                            tvInfo.setText(featuresExpert.getSubject_info());
                            // The new image list is passed to the banner, and start() runs again
                            // so it plays these images.
                            banner.setImages(featuresExpert.getBanner_img_array());
                            banner.start();

                            // The doctor rows are replaced in place, so the adapter, which holds
                            // this list, sees the new rows.
                            featuresExpertItemList.clear();
                            featuresExpertItemList.addAll(featuresExpert.getDoctor_info());
                            featuresExpertAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(FeaturesExpertIntroductionActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        closeLoadingDialog();
                        // This ends the pull-to-refresh animation whether the request came from
                        // initData or from a refresh.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    //关注
    private void focusDoctor(final int position, int doctorId) {
        // position is the row index captured at click time; on success it chooses which item to
        // update.
        userApi.focusDoctor(doctorId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel baseCallModel) {
                        // The item is read by position when the response arrives, so the row
                        // updated is whichever one sits at that index at that moment.
                        ToastUtils.showLongToast(FeaturesExpertIntroductionActivity.this, "您已关注" + featuresExpertItemList.get(position).getDoctor_name() + "医生");

                        // is_follow is set to 1 locally instead of reloading the page, so the
                        // button changes without a new getSpecialInfo call. The posted event lets
                        // any EventBus subscriber react to the change.
                        featuresExpertItemList.get(position).setIs_follow(1);
                        featuresExpertAdapter.notifyDataSetChanged();

                        EventBus.getDefault().post(new GetDoctorListEvent());
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(FeaturesExpertIntroductionActivity.this, message);

                    }
                });
    }

    /**
     * Asks for confirmation first; cancelFocusOn runs only from the confirm button, and both
     * buttons dismiss the dialog.
     */
    private void showCancelFocusOnDialog(final int position, int doctorId) {
        NoticeDialog.builder().setNotice("确认取消关注").setBtnStr("是", "否").showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                cancelFocusOn(position, doctorId);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    //取消关注
    private void cancelFocusOn(final int position, int doctorId) {
        // Works like focusDoctor: on success is_follow at the same position goes back to 0, the
        // list redraws, and the same event is posted.
        userApi.cancelFocusDoctor(doctorId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel baseCallModel) {
                        ToastUtils.showToast(FeaturesExpertIntroductionActivity.this, "取消关注成功");
                        featuresExpertItemList.get(position).setIs_follow(0);
                        featuresExpertAdapter.notifyDataSetChanged();

                        EventBus.getDefault().post(new GetDoctorListEvent());
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(FeaturesExpertIntroductionActivity.this, message);
                    }
                });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_features_expert_introduction;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }
}

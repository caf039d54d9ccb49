/*
 * Shows one doctor's detail page: when data is initialised it fetches the doctor by professor_id,
 * and on success it caches the first result in doctorDetail and fills the views from it. Tapping
 * the text or video panel posts a ProfessorEvent with the chosen inquiry type and the position
 * field, then closes the page. The follow icon follows the doctor directly, or unfollows only
 * after a confirmation dialog. A successful follow or unfollow flips doctorDetail's follow flag
 * and the icon, then posts GetDoctorListEvent so subscribers can reload. The follow tap does
 * nothing until a fetch has succeeded with a non-empty list, because every follow path reads
 * doctorDetail.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DoctorDetail;
import com.brarivik.hospitalonline.bean.event.GetDoctorListEvent;
import com.brarivik.hospitalonline.bean.event.ProfessorEvent;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.component.TagTextView;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 教授互动 教授详情页
 */
public class ProfessorDetailActivity extends BaseActivity{
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    //姓名, 职称
    @BindView(R.id.tv_professor_name)
    TextView tvProfessorName;

    @BindView(R.id.tv_professor_position)
    TextView tvProfessorPosition;
    @BindView(R.id.tv_professor_fwtd)
    TextView tvProfessorFwtd;
    @BindView(R.id.tv_professor_zljs)
    TextView tvProfessorZljs;
    @BindView(R.id.tv_professor_zglx)
    TextView tvProfessorZglx;
    //价格
    @BindView(R.id.tv_professor_text)
    TextView tvProfessorText;
    @BindView(R.id.tv_professor_video)
    TextView tvProfessorVideo;//视屏

    @BindView(R.id.iv_professor)
    ImageView ivProfessor;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    //擅长领域专家
    @BindView(R.id.tv_doctor_skill)
    TagTextView tvDoctorSkill;
    @BindView(R.id.tv_doctor_info)
    TagTextView tvDoctorInfo;

    @BindView(R.id.iv_focus_on)
    ImageView ivFocusOn;

    /**
     * Holds the last chosen consultation type, "3" for the text panel and "4" for the video panel;
     * it is set just before each ProfessorEvent is built.
     */
    private String inquiry_type;

    /**
     * One API proxy per activity instance, built from the shared Retrofit client and used by all
     * three requests below.
     */
    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);

    //点进来的医生ID
    int professor_id;
    /**
     * Passed back unchanged in every ProfessorEvent this page posts.
     */
    int position;
    /**
     * Stays null until a fetch succeeds with a non-empty list; the follow click handler and both
     * follow requests depend on it.
     */
    private DoctorDetail doctorDetail;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_professor_detail;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        // The activity title is a placeholder until updateUI replaces it with the doctor's name.
        tvTitle.setText(getTitle());
        // throttleFirst passes the first tap and drops any further taps in the next second, so a
        // double tap cannot go back twice.
        RxView.clicks(rlBack).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());
        // The 2-second window keeps a double tap from posting two ProfessorEvents before finish()
        // takes effect.
        RxView.clicks(llText).throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(o -> {
                    inquiry_type = "3";
                ProfessorEvent event = new ProfessorEvent(inquiry_type,position);
                EventBus.getDefault().post(event);
                finish();
        });

        RxView.clicks(llVideo).throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(o -> {
                    inquiry_type = "4";
                    ProfessorEvent event = new ProfessorEvent(inquiry_type,position);
                    EventBus.getDefault().post(event);
                    finish();
                });

        // An is_follow of 0 sends the follow request; any other value asks for confirmation before
        // unfollowing.
        RxView.clicks(ivFocusOn).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (doctorDetail != null){
                        if (doctorDetail.getIs_follow() == 0) {
                            focusOnDoctor();
                        }else {
                            showCancelFocusOnDialog();
                        }
                    }
        });

    }

    @Override
    protected void initData() {
        // The int id is sent as a string, for example 15 becomes "15".
        getDoctorDetail(String.valueOf(professor_id));
    }

    private void getDoctorDetail(String doctorId){
        // bindToLifecycle ties the request to the activity lifecycle, and the loading dialog opens
        // as soon as the request is subscribed.
        userApi.getDoctorDetail(doctorId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<List<DoctorDetail>>() {

                    @Override
                    protected void onSuccess(BaseCallModel<List<DoctorDetail>> model) {
                        // Only the first element is used; for a two-doctor list, the second doctor
                        // is ignored, and an empty list sets doctorDetail back to null.
                        doctorDetail = model.getData().isEmpty() ? null : model.getData().get(0);
                        // A null or missing first item leaves the placeholder views as they are, and the
                        // follow button stays inactive.
                        if (doctorDetail != null){
                            updateUI(doctorDetail);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(ProfessorDetailActivity.this, message);
                        // The one-second delay keeps the error toast visible before the page
                        // closes.
                        new Handler().postDelayed(() -> ProfessorDetailActivity.this.finish(), 1000L);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the dialog opened in doOnSubscribe.
                        closeLoadingDialog();
                    }
                });
    }

    private void updateUI(DoctorDetail detail) {
        // Each null text field becomes "" before it reaches a view; a null image URL is also
        // loaded as "".
        ImageUtils.load(this, detail.getDoctor_image_url() == null ?  "" : detail.getDoctor_image_url(), ivProfessor, RequestOptions.circleCropTransform());
        tvProfessorName.setText(detail.getDoctor_name() == null ?  "" : detail.getDoctor_name());
        // Without a name the title stays the activity title; with the name "Li" it becomes "Li医生".
        tvTitle.setText(detail.getDoctor_name() == null ?  getTitle() : detail.getDoctor_name() + "医生");
        String dept_name = detail.getDept_name() == null ?  "" : detail.getDept_name();
        String r_name = detail.getPositional_title() == null ?  "" : detail.getPositional_title();
        // The title and department are joined with " / ", so a missing department gives, for
        // example, "主任医师 / ".
        tvProfessorPosition.setText(r_name + " / " + dept_name);
        // TextUtils.isEmpty maps both null and "" to "", and the second argument is the tag label
        // shown with the content.
        tvDoctorSkill.setContentAndTag(TextUtils.isEmpty(detail.getSkilled_in()) ? "" : detail.getSkilled_in(),"专长");
        tvDoctorInfo.setContentAndTag(TextUtils.isEmpty(detail.getDoctor_info()) ? "" : detail.getDoctor_info(),"简介");
        // These three numeric values are shown as they are, converted with String.valueOf.
        tvProfessorFwtd.setText(String.valueOf(detail.getA_start()));
        tvProfessorZljs.setText(String.valueOf(detail.getB_start()));
        tvProfessorZglx.setText(String.valueOf(detail.getC_start()));
        tvProfessorText.setText("¥ " + detail.getImage_text_price());
        tvProfessorVideo.setText("¥ " + detail.getVideo_price());
        //以上是价格
        ivFocusOn.setSelected(doctorDetail.getIs_follow() == 1);//1已关注，0 未关注
    }

    //关注医生
    private void focusOnDoctor(){
        // Uses the doctor_id from the loaded detail rather than professor_id.
        userApi.focusDoctor(doctorDetail.getDoctor_id())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel model) {
                        ToastUtils.showLongToast(ProfessorDetailActivity.this, "您已关注" + doctorDetail.getDoctor_name() + "医生");
                        // Setting the local flag to 1 makes the next icon tap take the unfollow
                        // path without refetching.
                        doctorDetail.setIs_follow(1);
                        ivFocusOn.setSelected(true);
                        EventBus.getDefault().post(new GetDoctorListEvent());
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(ProfessorDetailActivity.this, message);
                        // Leaves the icon unselected, matching the unchanged is_follow of 0.
                        ivFocusOn.setSelected(false);
                    }
                });
    }
    //取消关注弹窗
    private void showCancelFocusOnDialog(){
        // The "是" button unfollows and then dismisses the dialog; "否" only dismisses it.
        NoticeDialog.builder()
                .setNotice("确认取消关注")
                .setBtnStr("是","否")
                .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        cancelFocusOn();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }
    //点击取消关注
    private void cancelFocusOn(){
        // Unlike the detail fetch, this request and the follow request show no loading dialog.
        userApi.cancelFocusDoctor(doctorDetail.getDoctor_id())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseCallModel model) {
                        ToastUtils.showToast(ProfessorDetailActivity.this, "取消关注成功");
                        // Resetting the flag to 0 sends the next tap back to the follow path.
                        doctorDetail.setIs_follow(0);
                        ivFocusOn.setSelected(false);
                        EventBus.getDefault().post(new GetDoctorListEvent());
                    }

                    @Override
                    protected void onFail(String message) {
                        // On failure the flag and icon are left as they were, so the doctor still
                        // shows as followed.
                        ToastUtils.showToast(ProfessorDetailActivity.this, message);
                    }
                });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

/*
 * Shows a detail page for either a single doctor or a doctor team, chosen by the isTeam flag
 * injected from the launch extras. initView sets the layout for the mode and wires the click
 * handlers, and initData fetches the matching record into either teamBean or focusDoctorDetail.
 * Those two fields are the shared state: the follow icon and the booking buttons test which one is
 * non-null to choose their branch and the data they send. Loading a record that is not yet
 * followed may follow it automatically. Follow and unfollow requests update the stored is_follow
 * value and the icon's selected state, then post GetDoctorListEvent.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Doctor;
import com.brarivik.hospitalonline.bean.FocusDoctorDetail;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.TeamDetailBean;
import com.brarivik.hospitalonline.bean.TeamMemberBean;
import com.brarivik.hospitalonline.bean.event.GetDoctorListEvent;
import com.brarivik.hospitalonline.http.api.ArrangeApi;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.TeamMemberAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.component.TagTextView;
import com.brarivik.hospitalonline.ui.dialog.AgreementTypeDialog;
import com.brarivik.hospitalonline.ui.dialog.LentivirusDialog;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LentivirusDoctorActivity extends BaseActivity {

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.rl_info)
  RelativeLayout rlInfo;
  @BindView(R.id.iv_doctor_img)
  ImageView ivDoctorImg;
  @BindView(R.id.tv_doctor_name)
  TextView tvDoctorName;
  @BindView(R.id.iv_focus_on)
  ImageView ivFocusOn;
  @BindView(R.id.tv_doctor_title)
  TextView tvDoctorTitle;
  @BindView(R.id.tv_doctor_skill)
  TagTextView tvDoctorSkill;
  @BindView(R.id.tv_doctor_info)
  TagTextView tvDoctorInfo;
  @BindView(R.id.tv_office_price)
  TextView tvOfficePrice;
  @BindView(R.id.tv_image_price)
  TextView tvImagePrice;
  @BindView(R.id.tv_video_price)
  TextView tvVideoPrice;
  @BindView(R.id.ll_office)
  LinearLayout llOffice;
  @BindView(R.id.ll_image)
  LinearLayout llImage;
  @BindView(R.id.ll_video)
  LinearLayout llVideo;
  @BindView(R.id.ll_content)
  LinearLayout llContent;
  @BindView(R.id.ll_doctor_team)
  LinearLayout llDoctorTeam;
  @BindView(R.id.rv_doctor_team)
  RecyclerView rvDoctorTeam;
  @BindView(R.id.iv_office)
  ImageView ivOffice;
  @BindView(R.id.iv_image)
  ImageView ivImage;
  @BindView(R.id.iv_video)
  ImageView ivVideo;
  @BindView(R.id.rl_back)
  RelativeLayout rlBack;
  /**
   * Null until getFocusDoctorDetail succeeds, and only fetched when isTeam is false, so a non-null
   * value marks the single-doctor path in the click handlers.
   */
  FocusDoctorDetail focusDoctorDetail;
  /**
   * Holds the team id when isTeam is true: it is passed to getTeamDetail, attentionTeam and
   * unFollowTeam as well as the doctor calls.
   */
  @Autowired(name = "doctor_id")
  int doctorId;
  @Autowired(name = "paxz_doctor_id")
  int paxzDoctorId;
  @Autowired(name = "hide_arrange")
  boolean hideArrange;
  @Autowired(name = "is_team")
  boolean isTeam;
  /**
   * When true, the automatic follow after loading is skipped in both modes.
   */
  @Autowired(name = "from_scan")
  boolean fromScan;
  @Autowired
  String arrange_day;
  /**
   * When true, the automatic follow is skipped, but only on the single-doctor path; the team path
   * does not read it.
   */
  @Autowired(name = "NOT_FOCUS")
  boolean notFocus;
  @Autowired(name = "xinguan_type")
  String xinguanType;
  private TeamMemberAdapter memberAdapter;
  private ArrangeApi mArrangeApi = RetrofitClient
      .getInstance().create(ArrangeApi.class);
  private UserApi userApi = RetrofitClient
      .getInstance().create(UserApi.class);
  /**
   * Null until getTeamDetail succeeds and only fetched in team mode; the click handlers test it
   * before focusDoctorDetail.
   */
  TeamDetailBean teamBean;

  @Override
  protected int getContentLayout() {
    return R.layout.activity_lentivirus_doctor_layout;
  }

  @Override
  protected void initView() {
    // The mode is fixed from the injected flag before any data arrives, so the team list and title
    // are set up ahead of the request.
    if (isTeam) {
      initTeamView();
    } else {
      initDoctorView();
    }
    // throttleFirst passes the first tap and drops further taps for one second, which keeps a
    // double tap from finishing twice, sending two requests or opening two screens.
    RxView.clicks(rlBack)
        .throttleFirst(1L, TimeUnit.SECONDS)
        .subscribe(o -> finish());
    RxView.clicks(ivFocusOn)
        .throttleFirst(1L, TimeUnit.SECONDS)
        .subscribe(o -> {
          // Before either record has loaded both fields are null and a tap does nothing; an
          // is_follow value other than 0 or 1 also does nothing.
          if (teamBean != null) {
            if (1 == teamBean.getIs_follow()) {
              showCancelFocusOnDialog();
            } else if (teamBean.getIs_follow() == 0) {
              focusOnDoctor();
            }
          } else if (focusDoctorDetail != null) {
            if (1 == focusDoctorDetail.getIs_follow()) {
              showCancelFocusOnDialog();
            } else if (focusDoctorDetail.getIs_follow() == 0) {
              focusOnDoctor();
            }
          }

        });
    // Shows the agreement dialog of type VIDEO; only confirming it leads anywhere.
    RxView.clicks(llOffice)
        .throttleFirst(1L, TimeUnit.SECONDS)
        .subscribe(o -> AgreementTypeDialog.builder().showDialog(AgreementTypeDialog.AgreementType.VIDEO,
            getSupportFragmentManager(),
            new BaseDialogFragment.OnDialogClickListener() {
              @Override
              public void onConfirmClick(Dialog dialog) {
                dialog.dismiss();
                // In doctor mode with the detail loaded it opens the arrange screen with that
                // detail's arrange_day; otherwise, in team mode or before the detail arrives, it
                // opens LentivirusDialog with the "team_from" source.
                if (focusDoctorDetail != null) {
                  ARouter.getInstance().build("/activity/doctor/arrange")
                      .withInt("doctor_id", doctorId)
                      .withString("arrange_day", focusDoctorDetail.getArrange_day())
                      .navigation();
                } else {
                  LentivirusDialog createAppointmentDialog = new LentivirusDialog();
                  createAppointmentDialog.setDoctorId(doctorId, isTeam, "team_from");
                  createAppointmentDialog.show(getSupportFragmentManager(), null);
                }

              }

              @Override
              public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
              }
            }));
    RxView.clicks(llImage)
        .throttleFirst(1L, TimeUnit.SECONDS)
        .subscribe(o -> {
          // The current patient id comes from SPUtils and is looked up in the local database;
          // booking goes ahead only when that patient exists and getIsreal() returns "1".
          Patient patient = DBUtils.getPatientByPatientId(SPUtils.getInt(this, "patient_id"));
          if (patient != null && "1".equals(patient.getIsreal())) {
            AgreementTypeDialog.builder().showDialog(AgreementTypeDialog.AgreementType.TEXT_AUDIO,
                getSupportFragmentManager(),
                new BaseDialogFragment.OnDialogClickListener() {
                  @Override
                  public void onConfirmClick(Dialog dialog) {
                    dialog.dismiss();
                    // The Doctor is filled from whichever record is loaded; if neither is loaded
                    // nothing is routed after the dialog closes.
                    Doctor doctorData = new Doctor();
                    // In team mode the team's fields are mapped onto doctor fields: team name as
                    // doctor name, third_dept as department name, head_img as image url, and
                    // team_id and confirm_from "team_from" are added.
                    if (teamBean != null) {
                      doctorData.setDept_id(teamBean.getDept_id());
                      doctorData.setDept_name(teamBean.getThird_dept());
                      doctorData.setDoctor_id(doctorId);
                      doctorData.setDoctor_image_key(teamBean.getDoctor_image_key());
                      doctorData.setDoctor_image_url(teamBean.getHead_img());
                      doctorData.setDoctor_name(teamBean.getTeam_name());
                      doctorData.setImage_text_price(teamBean.getImage_text_price());
                      doctorData.setSkilled_in(teamBean.getTeam_skilled());
                      doctorData.setVideo_price(teamBean.getVideo_price());
                      doctorData.setTeam_id(teamBean.getTeam_id());
                      ARouter.getInstance()
                          .build("/activity/appointment/confirm")
                          .withString("inquiry_type", "3")
                          .withString("confirm_from", "team_from")
                          .withParcelable("doctor_info", doctorData)
                          .withString("dept_limit", teamBean.getDept_limit())
                          .navigation();
                    } else if (focusDoctorDetail != null) {
                      doctorData.setDept_id(focusDoctorDetail.getDept_id());
                      doctorData.setDept_name(focusDoctorDetail.getDept_name());
                      doctorData.setPositional_title(focusDoctorDetail.getPositional_title());
                      doctorData.setDoctor_id(doctorId);
                      doctorData.setDoctor_image_url(focusDoctorDetail.getDoctor_image_url());
                      doctorData.setDoctor_name(focusDoctorDetail.getDoctor_name());
                      doctorData.setImage_text_price(focusDoctorDetail.getImage_text_price());
                      doctorData.setSkilled_in(focusDoctorDetail.getSkilled_in());
                      doctorData.setVideo_price(focusDoctorDetail.getVideo_price());
                      ARouter.getInstance()
                          .build("/activity/appointment/confirm")
                          .withString("inquiry_type", "3")
                          .withParcelable("doctor_info", doctorData)
                          .withString("xinguan_type", "1")
                          .withString("dept_limit", focusDoctorDetail.getDept_limit())
                          .navigation();
                    }
                  }

                  @Override
                  public void onCancelClick(Dialog dialog) {
                    dialog.dismiss();
                  }
                });
          } else {
            // Without a verified patient the user sees a toast asking for real-name verification
            // first and is sent to the selection screen, where patient_info may be null if no
            // patient was found.
            ToastUtils.showToast(this, "请先进行实名认证再预约");
            ARouter.getInstance()
                .build("/activity/real/name/select")
                .withString("real_type","0")
                .withParcelable("patient_info", patient)
                .navigation();
          }
        });
    // Same flow as the image button, including the TEXT_AUDIO agreement type, but it routes with
    // inquiry_type "4".
    RxView.clicks(llVideo)
        .throttleFirst(1L, TimeUnit.SECONDS)
        .subscribe(o -> {
          Patient patient = DBUtils.getPatientByPatientId(SPUtils.getInt(this, "patient_id"));
          if (patient != null && "1".equals(patient.getIsreal())) {
            AgreementTypeDialog.builder().showDialog(AgreementTypeDialog.AgreementType.TEXT_AUDIO,
                getSupportFragmentManager(),
                new BaseDialogFragment.OnDialogClickListener() {
                  @Override
                  public void onConfirmClick(Dialog dialog) {
                    dialog.dismiss();
                    Doctor doctorData = new Doctor();
                    if (teamBean != null) {
                      doctorData.setDept_id(teamBean.getDept_id());
                      doctorData.setDept_name(teamBean.getThird_dept());
                      doctorData.setDoctor_id(doctorId);
                      doctorData.setDoctor_image_key(teamBean.getDoctor_image_key());
                      doctorData.setDoctor_image_url(teamBean.getHead_img());
                      doctorData.setDoctor_name(teamBean.getTeam_name());
                      doctorData.setImage_text_price(teamBean.getImage_text_price());
                      doctorData.setSkilled_in(teamBean.getTeam_skilled());
                      doctorData.setVideo_price(teamBean.getVideo_price());
                      doctorData.setTeam_id(teamBean.getTeam_id());
                      ARouter.getInstance()
                          .build("/activity/appointment/confirm")
                          .withString("inquiry_type", "4")
                          .withString("confirm_from", "team_from")
                          .withParcelable("doctor_info", doctorData)
                          .withString("dept_limit", teamBean.getDept_limit())
                          .navigation();
                    } else if (focusDoctorDetail != null) {
                      doctorData.setDept_id(focusDoctorDetail.getDept_id());
                      doctorData.setDept_name(focusDoctorDetail.getDept_name());
                      doctorData.setPositional_title(focusDoctorDetail.getPositional_title());
                      doctorData.setDoctor_id(doctorId);
                      doctorData.setDoctor_image_url(focusDoctorDetail.getDoctor_image_url());
                      doctorData.setDoctor_name(focusDoctorDetail.getDoctor_name());
                      doctorData.setImage_text_price(focusDoctorDetail.getImage_text_price());
                      doctorData.setSkilled_in(focusDoctorDetail.getSkilled_in());
                      doctorData.setVideo_price(focusDoctorDetail.getVideo_price());
                      ARouter.getInstance()
                          .build("/activity/appointment/confirm")
                          .withString("inquiry_type", "4")
                          .withParcelable("doctor_info", doctorData)
                          .withString("xinguan_type", "1")
                          .withString("dept_limit", focusDoctorDetail.getDept_limit())
                          .navigation();
                    }
                  }

                  @Override
                  public void onCancelClick(Dialog dialog) {
                    dialog.dismiss();
                  }
                });
          } else {
            ToastUtils.showToast(this, "请先进行实名认证再预约");
            ARouter.getInstance().build("/activity/real/name/select")
                .withString("real_type","0")
                .withParcelable("patient_info", patient)
                .navigation();
          }
        });
  }


  private void initTeamView() {
    tvTitle.setText("团队详情");
    llDoctorTeam.setVisibility(View.VISIBLE);
    memberAdapter = new TeamMemberAdapter(R.layout.view_team_menber_item_layout);
    // Team members scroll horizontally; the adapter stays empty until refreshTeamUI supplies the
    // member list.
    rvDoctorTeam.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    rvDoctorTeam.setAdapter(memberAdapter);
  }

  private void initDoctorView() {
    tvTitle.setText("医生详情");
    // GONE hides the team section without leaving blank space in the doctor layout.
    llDoctorTeam.setVisibility(View.GONE);
  }

  /**
   * Asks the user to confirm the unfollow with yes/no buttons; confirming starts the asynchronous
   * request and closes the dialog right away, without waiting for the response.
   */
  private void showCancelFocusOnDialog() {
    NoticeDialog.builder()
        .setNotice("确认取消关注")
        .setBtnStr("是", "否")
        .showDialog(getSupportFragmentManager(),
            new BaseDialogFragment.OnDialogClickListener() {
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

  private void focusOnDoctor() {
    // Teams are followed through ArrangeApi with the team id and getPaxzUserId(), doctors through
    // UserApi with only doctorId.
    if (isTeam) {
      mArrangeApi.attentionTeam(doctorId, getPaxzUserId())
          .compose(bindToLifecycle())
          .compose(SchedulersUtils.applySchedulers())
          .subscribe(new HttpResultObserver<String>() {
            @Override
            protected void onSuccess(BaseCallModel<String> model) {
              // Reached only after teamBean has loaded, either from the click handler's null check
              // or from the automatic follow after loading, so teamBean is non-null here.
              ToastUtils.showLongToast(LentivirusDoctorActivity.this,
                  "您已关注" + teamBean.getTeam_name());
              // The cached is_follow is updated locally so the next icon tap opens the unfollow
              // dialog without reloading the detail.
              teamBean.setIs_follow(1);
              ivFocusOn.setSelected(true);
              // GetDoctorListEvent is posted so subscribers elsewhere can reload their doctor
              // lists after the change.
              EventBus.getDefault().post(new GetDoctorListEvent());
            }

            @Override
            protected void onFail(String errorMsg) {
              ToastUtils.showToast(LentivirusDoctorActivity.this, errorMsg);
              // On failure the icon is forced to unselected, matching the is_follow value of 0
              // that led here.
              ivFocusOn.setSelected(false);
            }
          });
    } else {
      userApi.focusDoctor(doctorId)
          .compose(bindToLifecycle())
          .compose(SchedulersUtils.applySchedulers())
          .subscribe(new HttpResultObserver() {
            @Override
            protected void onSuccess(BaseCallModel model) {
              ToastUtils.showLongToast(LentivirusDoctorActivity.this,
                  "您已关注" + focusDoctorDetail.getDoctor_name() + "医生");
              // focusDoctorDetail is non-null here for the same reason teamBean is on the team
              // path.
              focusDoctorDetail.setIs_follow(1);
              ivFocusOn.setSelected(true);
              EventBus.getDefault().post(new GetDoctorListEvent());
            }

            @Override
            protected void onFail(String errorMsg) {
              ToastUtils.showToast(LentivirusDoctorActivity.this, errorMsg);
              ivFocusOn.setSelected(false);
            }
          });
    }

  }

  private void cancelFocusOn() {
    if (isTeam) {
      // The unfollow calls mirror the follow calls: team through ArrangeApi with the user id,
      // doctor through UserApi with only doctorId.
      mArrangeApi.unFollowTeam(doctorId, getPaxzUserId())
          .compose(bindToLifecycle())
          .compose(SchedulersUtils.applySchedulers())
          .subscribe(new HttpResultObserver<String>() {
            @Override
            protected void onSuccess(BaseCallModel<String> model) {
              ToastUtils.showToast(LentivirusDoctorActivity.this, "取消关注成功");
              // Resetting is_follow to 0 makes the next tap send a follow request instead of
              // showing the dialog.
              teamBean.setIs_follow(0);
              ivFocusOn.setSelected(false);
              EventBus.getDefault().post(new GetDoctorListEvent());
            }

            @Override
            protected void onFail(String errorMsg) {
              // On failure only a toast appears; the cached is_follow and the selected icon stay
              // as they were.
              ToastUtils.showToast(LentivirusDoctorActivity.this, errorMsg);
            }
          });
    } else {
      userApi.cancelFocusDoctor(doctorId)
          .compose(bindToLifecycle())
          .compose(SchedulersUtils.applySchedulers())
          .subscribe(new HttpResultObserver() {
            @Override
            protected void onSuccess(BaseCallModel model) {
              ToastUtils.showToast(LentivirusDoctorActivity.this, "取消关注成功");
              focusDoctorDetail.setIs_follow(0);
              ivFocusOn.setSelected(false);
              EventBus.getDefault().post(new GetDoctorListEvent());
            }

            @Override
            protected void onFail(String errorMsg) {
              ToastUtils.showToast(LentivirusDoctorActivity.this, errorMsg);
            }
          });
    }

  }

  @Override
  protected void initData() {
    // Loads exactly one of the two records, matching the view mode chosen in initView.
    if (isTeam) {
      getDoctorArrangeList();
    } else {
      getFocusDoctorDetail();
    }
  }

  private void getDoctorArrangeList() {
    mArrangeApi.getTeamDetail(doctorId)
        .compose(bindToLifecycle())
        .compose(SchedulersUtils.applySchedulers())
        .doOnSubscribe(disposable -> showLoadingDialog())
        .subscribe(new HttpResultObserver<TeamDetailBean>() {
          @Override
          protected void onSuccess(BaseCallModel<TeamDetailBean> model) {
            // A response without data closes the page, because every later step reads teamBean.
            teamBean = model.getData();
            if (teamBean != null) {
              if (1 == teamBean.getIs_follow()) {
                ivFocusOn.setSelected(true);
              } else if (teamBean.getIs_follow() == 0) {
                ivFocusOn.setSelected(false);
                // A team not yet followed is followed automatically unless the page was opened
                // from a scan; notFocus is not checked on this path.
                if (!fromScan) {
                  focusOnDoctor();
                }
              }
              // The UI is filled right after the follow request is sent; its response arrives
              // later and only changes the icon and is_follow.
              refreshTeamUI();
            } else {
              finish();
            }
          }

          @Override
          protected void onFail(String errorMsg) {
            // Any request failure closes the page and shows the error message as a toast.
            finish();
            ToastUtils.showToast(LentivirusDoctorActivity.this, errorMsg);
          }

          @Override
          public void onFinish() {
            super.onFinish();
            closeLoadingDialog();
          }
        });
  }

  private void getFocusDoctorDetail() {
    userApi.getFocusDoctorDetail(doctorId)
        .compose(bindToLifecycle())
        .compose(SchedulersUtils.applySchedulers())
        .doOnSubscribe(disposable -> showLoadingDialog())
        .subscribe(new HttpResultObserver<FocusDoctorDetail>() {
          @Override
          protected void onSuccess(BaseCallModel<FocusDoctorDetail> model) {
            focusDoctorDetail = model.getData();
            if (focusDoctorDetail != null) {
              if (1 == focusDoctorDetail.getIs_follow()) {
                ivFocusOn.setSelected(true);
              } else if (focusDoctorDetail.getIs_follow() == 0) {
                ivFocusOn.setSelected(false);
                // A doctor not yet followed is followed automatically only when the page was not
                // opened from a scan and NOT_FOCUS was not set.
                if (!fromScan && !notFocus) {
                  focusOnDoctor();
                }
              }
              refreshDoctorUI();
            } else {
              finish();
            }

          }

          @Override
          protected void onFail(String errorMsg) {
            finish();
            ToastUtils.showToast(LentivirusDoctorActivity.this, errorMsg);
          }

          @Override
          public void onFinish() {
            super.onFinish();
            closeLoadingDialog();
          }
        });
  }


  private void refreshTeamUI() {
    tvDoctorTitle.setText(teamBean.getThird_dept());
    ImageUtils.load(this, teamBean.getHead_img(), ivDoctorImg, RequestOptions.circleCropTransform());
    tvDoctorName.setText(teamBean.getTeam_name() == null ? "" : teamBean.getTeam_name());
    tvDoctorSkill.setContentAndTag(TextUtils.isEmpty(teamBean.getTeam_skilled()) ? ""
        : teamBean.getTeam_skilled(), "专长");
    tvDoctorInfo.setContentAndTag(!TextUtils.isEmpty(teamBean.getTeam_profile()) ? teamBean.getTeam_profile() : "",
        "简介");
    // Prices are shown as returned after a yen sign and a space, so a fee of 50 becomes "¥ 50".
    tvOfficePrice.setText("¥ " + teamBean.getRegistration_fee());
    tvImagePrice.setText("¥ " + teamBean.getImage_text_price());
    tvVideoPrice.setText("¥ " + teamBean.getVideo_price());
    List<TeamMemberBean> members = teamBean.getTeam_member();
    // setNewData replaces the adapter's list; the adapter exists only because initTeamView ran in
    // initView, so team mode needs initView before this call.
    memberAdapter.setNewData(members);
  }


  private void refreshDoctorUI() {
    ImageUtils.load(this, focusDoctorDetail.getDoctor_image_url(), ivDoctorImg, RequestOptions.circleCropTransform());
    tvDoctorName.setText(focusDoctorDetail.getDoctor_name() == null ? "" : focusDoctorDetail.getDoctor_name());
    // The title joins positional title and department with " / ", using empty text for a null
    // part, so a null title with department "Cardiology" shows " / Cardiology".
    tvDoctorTitle.setText((focusDoctorDetail.getPositional_title() == null ? "" : focusDoctorDetail
        .getPositional_title()) + " / "
        + (focusDoctorDetail.getDept_name() == null ? "" : focusDoctorDetail.getDept_name()));
    tvDoctorSkill.setContentAndTag(TextUtils.isEmpty(focusDoctorDetail.getSkilled_in()) ? ""
        : focusDoctorDetail.getSkilled_in(), "专长");
    tvDoctorInfo.setContentAndTag(!TextUtils.isEmpty(focusDoctorDetail.getDoctor_info()) ? focusDoctorDetail
        .getDoctor_info() : "", "简介");
    tvOfficePrice.setText("¥ " + focusDoctorDetail.getRegistration_fee());
    tvImagePrice.setText("¥ " + focusDoctorDetail.getImage_text_price());
    tvVideoPrice.setText("¥ " + focusDoctorDetail.getVideo_price());
    // Each booking button is enabled only when its flag equals 1, and the icon switches to its
    // unable variant; disabled views do not deliver the click events RxView listens for.
    llOffice.setEnabled(focusDoctorDetail.getCan_appointment() == 1);
    // The team UI does not set these flags or icons, so in team mode all three buttons keep their
    // layout state.
    ivOffice.setImageResource(focusDoctorDetail.getCan_appointment() == 1 ? R.drawable.make_registration
        : R.drawable.make_registration_unable);
    llImage.setEnabled(focusDoctorDetail.getCan_image() == 1);
    ivImage.setImageResource(
        focusDoctorDetail.getCan_image() == 1 ? R.drawable.image_consult : R.drawable.image_consult_unable);
    llVideo.setEnabled(focusDoctorDetail.getCan_video() == 1);
    ivVideo.setImageResource(
        focusDoctorDetail.getCan_video() == 1 ? R.drawable.video_consult : R.drawable.video_consult_unable);
  }

  @Override
  protected int getPageLevel() {
    return 2;
  }
}

/*
 * Shows a menu of survey and feedback entries and sends each tap to an evaluation screen. initData
 * hides all four entry rows and fetches survey detail 34. When that request finishes, the
 * follow-up, return-visit and feedback rows reappear whatever the result. The return-outpatient
 * row appears only if the reply carried data, and that data's content is kept for the row's click
 * handler. initView wires the clicks, each throttled to one per second so a double tap does not
 * open two screens.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.SurveysDetail;
import com.brarivik.hospitalonline.http.api.SurveysApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.DeflaterUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class PersonEvaluationActivity extends BaseActivity {


    /**
     * Retrofit-backed API, used only by getSurveysDetail.
     */
    SurveysApi surveysApi = RetrofitClient.getInstance().create(SurveysApi.class);
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_question_follow_up)
    RelativeLayout rlQuestionFollowUp;
    @BindView(R.id.rl_question_return_visit)
    RelativeLayout rlQuestionReturnVisit;
    @BindView(R.id.rl_question_return_outpatient)
    RelativeLayout rlQuestionReturnOutpatient;
    @BindView(R.id.rl_question_feedback)
    RelativeLayout rlQuestionFeedback;
    /**
     * Survey content from the detail reply. It stays null until a successful reply with data
     * arrives, so tapping the outpatient row does nothing before then.
     */
    private String content;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_person_evaluation;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());
        // The manage screen serves three rows, told apart by the type extra: 1 for follow-up, 0
        // for return visit and 2 for feedback.
        RxView.clicks(rlQuestionFollowUp).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/evaluation/manage")
                        .withInt("type", 1).navigation());
        RxView.clicks(rlQuestionReturnVisit).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/evaluation/manage")
                        .withInt("type", 0).navigation());

        RxView.clicks(rlQuestionReturnOutpatient)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    //患者回院满意度
                    if (!TextUtils.isEmpty(content)) {
                        // The content is compressed with DeflaterUtils before it is passed as a
                        // string extra, so the survey screen receives it compressed; type_id is
                        // sent as "0".
                        ARouter.getInstance().build("/activity/evaluation/survey")
                                .withString("content", DeflaterUtils.zipString(content))
                                .withString("type_id", "0")
                                .navigation();
                    }
                });

        RxView.clicks(rlQuestionFeedback).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/evaluation/manage")
                        .withInt("type", 2).navigation());
    }

    @Override
    protected void initData() {
        // Rows start hidden so that nothing can be tapped while the detail request is running.
        rlQuestionReturnOutpatient.setVisibility(View.GONE);
        rlQuestionFollowUp.setVisibility(View.GONE);
        rlQuestionReturnVisit.setVisibility(View.GONE);
        rlQuestionFeedback.setVisibility(View.GONE);
        getSurveysDetail();
    }

    private void getSurveysDetail() {
        // bindToLifecycle ties the request to this activity's lifecycle. The loading dialog is
        // shown on subscribe and closed in onFinish, so it closes on success and on failure.
        surveysApi.getSurveysDetail(34)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable ->
                        showLoadingDialog()
                ).subscribe(new HttpResultObserver<SurveysDetail>() {
            @Override
            protected void onSuccess(BaseCallModel<SurveysDetail> s) {
                // A reply without data leaves the outpatient row hidden and content unset.
                if (s.getData() != null) {
                    rlQuestionReturnOutpatient.setVisibility(View.VISIBLE);
                    content = s.getData().getContent();
                }
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showToast(PersonEvaluationActivity.this, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
                // Shown in onFinish because these three rows do not depend on the survey content,
                // so they become available after success and failure alike.
                rlQuestionFollowUp.setVisibility(View.VISIBLE);
                rlQuestionReturnVisit.setVisibility(View.VISIBLE);
                rlQuestionFeedback.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}

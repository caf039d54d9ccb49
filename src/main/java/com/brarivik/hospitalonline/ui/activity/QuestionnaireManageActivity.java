/*
 * Shows three assessment entries and routes to the questionnaire screens; it loads nothing itself.
 * Each tap is throttled to one per second, and back finishes the screen.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 心理测评: each entry opens /activity/questionnaire with its scale ("questions_type"): the
 * depression scale, the anxiety scale, or both in turn (the student test, /activity/questionnaire/student).
 */
public class QuestionnaireManageActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_depression)
    RelativeLayout rlDepression;
    @BindView(R.id.rl_anxiety)
    RelativeLayout rlAnxiety;
    @BindView(R.id.rl_student)
    RelativeLayout rlStudent;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_questionnaire_manage;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        // Both scale entries share open and differ only in the type string they pass.
        RxView.clicks(rlDepression).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> open("depression"));
        RxView.clicks(rlAnxiety).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> open("anxiety"));
        // The student route gets no extra; QuestionnaireStudentActivity fixes its own question
        // type.
        RxView.clicks(rlStudent).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> ARouter.getInstance().build("/activity/questionnaire/student").navigation());
    }

    /**
     * Sends type under the string extra "questions_type" to the single questionnaire route.
     */
    private void open(String type) {
        ARouter.getInstance().build("/activity/questionnaire").withString("questions_type", type).navigation();
    }

    /**
     * Empty because the screen has no server data to fetch.
     */
    @Override
    protected void initData() {
    }
}

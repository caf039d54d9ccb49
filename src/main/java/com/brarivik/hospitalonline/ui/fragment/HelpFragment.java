/*
 * Six help rows all open the same question-list screen, each passing its own position as
 * question_type. initData does nothing.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 常见问题: 每一行打开问题列表的一个分类 (question_type 0 使用指南 … 5 用户协议)
 */
public class HelpFragment extends BaseFragment {

    @BindView(R.id.rl_user_guide)
    RelativeLayout rlUserGuide;
    @BindView(R.id.rl_about_apt)
    RelativeLayout rlAboutApt;
    @BindView(R.id.rl_about_diagnose)
    RelativeLayout rlAboutDiagnose;
    @BindView(R.id.rl_about_account)
    RelativeLayout rlAboutAccount;
    @BindView(R.id.rl_other_question)
    RelativeLayout rlOtherQuestion;
    @BindView(R.id.rl_register_agreement)
    RelativeLayout rlRegisterAgreement;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_help;
    }

    @Override
    protected void initView() {
        // Array order fixes each row's type: the user-guide row is 0 and the
        // registration-agreement row is 5, so reordering this array changes what each row opens.
        RelativeLayout[] rows = {rlUserGuide, rlAboutApt, rlAboutDiagnose, rlAboutAccount, rlOtherQuestion, rlRegisterAgreement};
        for (int i = 0; i < rows.length; i++) {
            // The lambda needs an effectively final copy of i; each subscription captures its own
            // value.
            final int type = i;
            // throttleFirst drops further taps for one second after a handled one, so a quick
            // double tap opens the list only once.
            RxView.clicks(rows[i]).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                    ARouter.getInstance().build("/activity/question/list").withInt("question_type", type).navigation());
        }
    }

    @Override
    protected void initData() {

    }
}

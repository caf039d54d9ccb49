/*
 * Shows a questionnaire result handed in through the "questionnaire_result" route argument, one
 * line per scale. No request is made; initData only formats what arrived.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.QuestionnaireResult;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 心理测评结果: the score and level of each scale taken, as the server computed them.
 */
public class QuestionnaireResultActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_result)
    TextView tvResult;

    /**
     * Injected under an explicit name rather than the field name, so the extra key must be
     * "questionnaire_result".
     */
    @Autowired(name = "questionnaire_result")
    QuestionnaireResult questionnaireResult;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_questionnaire_result;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
    }

    @Override
    protected void initData() {
        // A line is added only for a scale with a non-null score, so a null result object or no
        // scores gives empty text.
        StringBuilder text = new StringBuilder();
        if (questionnaireResult != null && questionnaireResult.getDepression_score() != null) {
            text.append("抑郁评估: ").append(questionnaireResult.getDepression_score()).append("分, ")
                    .append(questionnaireResult.getDepression_result()).append("\n");
        }
        if (questionnaireResult != null && questionnaireResult.getAnxiety_score() != null) {
            text.append("焦虑评估: ").append(questionnaireResult.getAnxiety_score()).append("分, ")
                    .append(questionnaireResult.getAnxiety_result());
        }
        // Trim drops the trailing newline left when only the depression line exists. For example,
        // a score of 12 alone gives "抑郁评估: 12分, " plus its result, with no blank line after it.
        tvResult.setText(text.toString().trim());
    }
}

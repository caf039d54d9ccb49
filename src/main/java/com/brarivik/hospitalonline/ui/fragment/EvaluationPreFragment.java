/*
 * Shows contextStr in a text view and forwards taps on the confirm button to the hosting
 * EvaluationSurveyActivity's no-argument move2next; initData does nothing.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.activity.EvaluationSurveyActivity;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class EvaluationPreFragment extends BaseFragment {
    @BindView(R.id.tv_evaluation_content)
    TextView tvEvaluationContent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    String contextStr;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_evaluation_pre;
    }

    @Override
    protected void initView() {
        tvEvaluationContent.setText(contextStr);
        // throttleFirst drops repeat taps within one second, so a double tap calls move2next once.
        // The cast fails if the fragment is hosted by any other activity.
        RxView
                .clicks(btnConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ((EvaluationSurveyActivity) getActivity()).move2next();
                    }
                });
    }

    @Override
    protected void initData() {

    }
}

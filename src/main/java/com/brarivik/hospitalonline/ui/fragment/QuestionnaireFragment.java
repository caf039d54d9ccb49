/*
 * Shows one page of a questionnaire. Page 0 shows an instruction text chosen by questions_type,
 * and later pages show one question with its answers as a single-choice list. Tapping an answer
 * checks only that answer, writes it to the hosting QuestionnaireActivity, and 500 ms later asks
 * the activity to move on. pos, count, questions_type and questionsBean are read by initView and
 * initData, so they need to be set before those run. Every callback casts the host to
 * QuestionnaireActivity. The last page (pos == count) also drives the commit button, whose label
 * and enabled state depend on the student flow and on the activity's current set.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Questionnaire;
import com.brarivik.hospitalonline.bean.SelectorBean;
import com.brarivik.hospitalonline.ui.activity.QuestionnaireActivity;
import com.brarivik.hospitalonline.ui.adapter.SelectorAdapter;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class QuestionnaireFragment extends BaseFragment {

    @BindView(R.id.tv_questionnaire)
    TextView tvQuestionnaire;
    @BindView(R.id.ll_select_area)
    RecyclerView llSelectArea;
    @BindView(R.id.btn_up)
    Button btnUp;
    @BindView(R.id.v_bottom)
    View vBottom;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_ins_content)
    TextView tvInsContent;
    @BindView(R.id.ll_ins)
    LinearLayout llIns;
    /**
     * Page index: 0 is the instruction page, and page k writes its answer to result slot k - 1, so
     * page 3 fills slot 2.
     */
    int pos;
    /**
     * Index of the last page; when pos equals it, the commit button logic runs.
     */
    int count;
    /**
     * Compared with "student" to pick the commit flow, and switched on with "depression" or
     * "anxiety" in initData to pick the instruction text.
     */
    String questions_type;
    /**
     * Source of the question text and answer options; if it is null, the page stays empty.
     */
    Questionnaire.QuestionsBean questionsBean;

    private SelectorAdapter selectorAdapter;
    /**
     * Same list object the adapter displays, so checking or adding entries here changes what the
     * adapter shows once it is notified.
     */
    private List<SelectorBean> selectorBeans = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_questionnaire;
    }

    @Override
    protected void initView() {
        llSelectArea.setLayoutManager(new LinearLayoutManager(getContext()));
        selectorAdapter = new SelectorAdapter(R.layout.item_questionnaire_selector, selectorBeans);
        llSelectArea.setAdapter(selectorAdapter);
        // Only a tap on the ll_selector child is handled; any other child id falls through the
        // switch and does nothing.
        selectorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_selector:
                        // Enforces single choice: the tapped row is checked and every other row is
                        // unchecked. With three answers and position 1, the rows end up false,
                        // true, false.
                        for (int i = 0; i < selectorBeans.size(); i++) {
                            if (i == position) {
                                selectorBeans.get(i).setChecked(true);
                            } else {
                                selectorBeans.get(i).setChecked(false);
                            }
                        }
                        selectorAdapter.notifyDataSetChanged();
                        //结果回写
                        ((QuestionnaireActivity) Objects.requireNonNull(getActivity())).setResults(pos - 1, selectorBeans.get(position).getSelector());
                        //延迟500ms 跳转下一题
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may be detached during the 500 ms delay, so the
                                // move is skipped when there is no activity.
                                if (getActivity() != null) {
                                    ((QuestionnaireActivity) getActivity()).move2next(pos);
                                }
                            }
                        }, 500);


                        // Reached only on the last page, after the answer is already written back,
                        // so the checks below see this page's answer.
                        if (pos == count) {
                            if ("student".equals(questions_type)) {
                                // In the depression set, the commit button stays hidden from
                                // initView and is only revealed and enabled after the last
                                // question is answered.
                                if ("depression".equals(((QuestionnaireActivity) Objects.requireNonNull(getActivity())).checkCurrent())) {
                                    vBottom.setVisibility(View.VISIBLE);
                                    btnCommit.setVisibility(View.VISIBLE);
                                    btnCommit.setEnabled(true);
                                }
                                // In the anxiety set, the button shown by initView is enabled and
                                // relabelled as the submit action once the last answer is picked.
                                if ("anxiety".equals(((QuestionnaireActivity) Objects.requireNonNull(getActivity())).checkCurrent())) {
                                    btnCommit.setEnabled(true);
                                    btnCommit.setText("提交");
                                }
                            } else {
                                // For non-student questionnaires, commit is enabled only when the
                                // activity reports that all results are filled, so skipped
                                // questions keep it disabled.
                                boolean isFinish = ((QuestionnaireActivity) Objects.requireNonNull(getActivity())).checkResults();
                                if (isFinish) {
                                    btnCommit.setEnabled(true);
                                }
                            }
                        }
                        break;
                }
            }
        });

        // throttleFirst drops further taps for one second. On page 0 this button acts as the
        // confirm button and moves forward; on any other page it moves back.
        RxView.clicks(btnUp).throttleFirst(1, TimeUnit.SECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (pos == 0) {
                    ((QuestionnaireActivity) Objects.requireNonNull(getActivity())).move2next(pos);
                } else {
                    ((QuestionnaireActivity) Objects.requireNonNull(getActivity())).move2last(pos);
                }
            }
        });

        // Also throttled to one tap per second. A student in the depression set is shown the jump
        // dialog instead of committing; every other case commits the results.
        RxView.clicks(btnCommit).throttleFirst(1, TimeUnit.SECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if ("student".equals(questions_type)) {
                    if ("depression".equals(((QuestionnaireActivity) Objects.requireNonNull(getActivity())).checkCurrent())) {
                        ((QuestionnaireActivity) Objects.requireNonNull(getActivity())).showJumpDialog();
                    } else {
                        ((QuestionnaireActivity) Objects.requireNonNull(getActivity())).commitResults();
                    }
                } else {
                    ((QuestionnaireActivity) Objects.requireNonNull(getActivity())).commitResults();
                }
            }
        });

        // Sets up the buttons once per page. Page 0 relabels the back button as confirm, page 1
        // hides it, and the last page prepares commit. Because this is an else-if chain, when
        // count is 1 the last-page branch is skipped.
        if (pos == 0) {
            btnUp.setVisibility(View.VISIBLE);
            btnUp.setText("确定");
        } else if (pos == 1) {
            btnUp.setVisibility(View.GONE);
        } else if (pos == count) {
            if ("student".equals(questions_type)) {
                // For a student in the depression set, the commit button only gets its "next set"
                // label here; showing and enabling it happen after an answer is picked.
                if ("depression".equals(((QuestionnaireActivity) Objects.requireNonNull(getActivity())).checkCurrent())) {
                    btnCommit.setText("下一套");
                } else {
                    // Otherwise the button is shown but disabled until an answer makes it
                    // eligible.
                    vBottom.setVisibility(View.VISIBLE);
                    btnCommit.setVisibility(View.VISIBLE);
                    btnCommit.setEnabled(false);
                }
            } else {
                vBottom.setVisibility(View.VISIBLE);
                btnCommit.setVisibility(View.VISIBLE);
                btnCommit.setEnabled(false);
            }

        }
    }

    @Override
    protected void initData() {

        // The instruction page hides the question text and shows the instruction block.
        // questions_type must be non-null here, because a switch on a null String throws
        // NullPointerException.
        if (pos == 0) {
            tvQuestionnaire.setVisibility(View.GONE);
            llIns.setVisibility(View.VISIBLE);
            switch (questions_type) {
                case "depression":
                    tvInsContent.setText("在过去的两周内,有多少时候您受到以下任何问题困扰");
                    break;
                case "anxiety":
                    tvInsContent.setText("在过去的两周内,以下情况烦扰您有多频繁");
                    break;
                // Any other type leaves the instruction text as the layout defines it.
                default:
                    break;
            }
        } else {
            // Answers are built only while the list is empty, so running initData again on the
            // same fragment does not duplicate the options.
            if (selectorBeans.size() == 0) {
                if (questionsBean != null) {
                    tvQuestionnaire.setText(questionsBean.getQuestion());
                    for (int i = 0; i < questionsBean.getAnswers().size(); i++) {
                        SelectorBean selectorBean = new SelectorBean(questionsBean.getAnswers().get(i));
                        selectorBeans.add(selectorBean);
                    }
                }
            }
        }
    }
}

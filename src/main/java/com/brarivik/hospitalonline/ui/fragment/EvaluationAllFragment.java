/*
 * One page of an evaluation questionnaire: a question, its options, and the sub-items of the
 * chosen option. Picking an option records its index as the answer, wipes earlier answers in the
 * question's tree, loads that option's sub-items into listMore for the second list, and posts
 * CheckAnswerEvent. checkPageAnswer handles that event for this page: it copies listMore back onto
 * the chosen option and enables the next button only if DataUtils.checkAnswer accepts the
 * question. A text box, shown or hidden by EvaluationInputEvent, writes its text into type-7
 * sub-items. EvaluationSurveyActivity handles previous and next, and the last page submits.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.EvaluationItem;
import com.brarivik.hospitalonline.bean.event.CheckAnswerEvent;
import com.brarivik.hospitalonline.bean.event.EvaluationInputEvent;
import com.brarivik.hospitalonline.ui.activity.EvaluationSurveyActivity;
import com.brarivik.hospitalonline.ui.adapter.EvaluationAllAdapter;
import com.brarivik.hospitalonline.ui.adapter.EvaluationSelectorAdapter;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.util.TextUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: <评估问卷><br>
 */

public class EvaluationAllFragment extends BaseFragment {

    /**
     * initView reads this field directly, so it must be injected from the arguments first.
     */
    @Autowired
    EvaluationItem evaluationItem;
    @Autowired(name = "position")
    int pos;
    /**
     * Total page count, taken from the argument "content". pos == count - 1 marks the last page.
     */
    @Autowired(name = "content")
    int count;
    @BindView(R.id.tv_questionnaire)
    TextView tvQuestionnaire;
    @BindView(R.id.rv_select_area)
    RecyclerView rvSelectArea;
    @BindView(R.id.rv_evaluation)
    RecyclerView rvEvaluation;
    @BindView(R.id.btn_up)
    Button btnUp;
    @BindView(R.id.v_mid)
    View vMid;
    @BindView(R.id.btn_down)
    Button btnDown;
    @BindView(R.id.ev_evaluation_name)
    EditText evEvaluationName;
    @BindView(R.id.tv_count_right)
    TextView tvCountRight;
    @BindView(R.id.ll_ev_evaluation_name)
    LinearLayout llEvEvaluationName;
    private EvaluationSelectorAdapter evaluationSelectorAdapter;
    private EvaluationAllAdapter evaluationAllAdapter;
    /**
     * Sub-items of the chosen option. EvaluationAllAdapter holds this list by reference, so it is
     * only cleared and refilled.
     */
    private ArrayList<EvaluationItem> listMore = new ArrayList<>();
    /**
     * Index of the chosen option. It is -1 until the user picks one, and checkPageAnswer keeps the
     * next button disabled while it is -1.
     */
    private int index = -1;
    /**
     * Length limit from the latest EvaluationInputEvent. 0 means no filter and no counter update.
     */
    private int maxLength;

    @Override
    protected void initView() {
        tvQuestionnaire.setText(evaluationItem.getContent());
        // The selector adapter shows the question's own child list, so answers set on those
        // children appear after notifyDataSetChanged.
        evaluationSelectorAdapter = new EvaluationSelectorAdapter(R.layout.item_questionnaire_selector, evaluationItem.getChild());
        evaluationSelectorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_selector:
                        index = position;
                        // Wipes answers on every descendant, including sub-items of the option
                        // chosen before, before the new choice is marked.
                        clearChild(evaluationItem);
                        for (EvaluationItem item : evaluationItem.getChild()) {
                            if (evaluationItem.getChild().indexOf(item) == position) {
                                evaluationItem.getChild().get(position).setAnswer(String.valueOf(position));
                            }
                        }
                        // The answer is the option index as a string. Picking the third option
                        // stores "2" on both that option and the question.
                        evaluationItem.setAnswer(String.valueOf(position));
                        evaluationSelectorAdapter.notifyDataSetChanged();
                        listMore.clear();
                        // The adapter shows listMore, so it is refilled in place with the chosen
                        // option's sub-items, if it has any.
                        if (evaluationItem.getChild().get(position).getChild() != null) {
                            listMore.addAll(evaluationItem.getChild().get(position).getChild());
                        }
                        evaluationAllAdapter.notifyDataSetChanged();
                        // A new option replaces the sub-items, so the text box is hidden. The
                        // posted event then recomputes whether next is enabled.
                        llEvEvaluationName.setVisibility(View.GONE);
                        EventBus.getDefault().post(new CheckAnswerEvent(pos));
                        break;
                }
            }
        });


        rvSelectArea.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSelectArea.setAdapter(evaluationSelectorAdapter);

        evaluationAllAdapter = new EvaluationAllAdapter(listMore, evaluationItem, pos);
        rvEvaluation.setLayoutManager(new LinearLayoutManager(getContext()));
        rvEvaluation.setAdapter(evaluationAllAdapter);

        // Non-empty trimmed text goes into the answered type-7 sub-items. Empty text writes "0"
        // instead, so those answers stay non-empty and later edits still reach them. The counter
        // uses the untrimmed length: "abc" with a limit of 20 shows "3/20".
        RxTextView.textChanges(evEvaluationName).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (!TextUtils.isEmpty(charSequence.toString().trim()))
                    setInputContext(listMore, charSequence.toString().trim());
                else
                    setInputContext(listMore, "0");
                if (maxLength != 0) {
                    tvCountRight.setText(charSequence.toString().length() + "/" + maxLength);
                }
                EventBus.getDefault().post(new CheckAnswerEvent(pos));
            }
        });
        // throttleFirst drops any further taps within one second of an accepted tap.
        RxView.clicks(btnUp).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ((EvaluationSurveyActivity) getActivity()).move2last();
            }
        });
        RxView.clicks(btnDown).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ((EvaluationSurveyActivity) getActivity()).move2next(evaluationItem, pos);
                // On the last page, the answer is still passed to move2next and then the survey is
                // submitted.
                if (pos == count - 1) {
                    ((EvaluationSurveyActivity) getActivity()).commit();
                }
            }
        });
    }

    /**
     * Depth-first: children are updated before the item itself. Only type-7 items whose answer is
     * already non-empty change, so passing null clears them, and they stay out of later updates
     * until an answer is set again.
     */
    private void setInputContext(List<EvaluationItem> list, String str) {
        for (EvaluationItem item : list) {
            if (item.getChild() != null) {
                setInputContext(item.getChild(), str);
            }
            if (item.getType() == 7 && !TextUtils.isEmpty(item.getAnswer())) {
                item.setAnswer(str);
            }
        }
    }

    /**
     * Sets every descendant's answer to null. The item passed in keeps its own answer.
     */
    private void clearChild(EvaluationItem evaluationItem) {
        if (evaluationItem.getChild() != null) {
            for (EvaluationItem item : evaluationItem.getChild()) {
                if (!TextUtils.isEmpty(item.getAnswer())) {
                    item.setAnswer(null);
                }
                clearChild(item);
            }
        }

    }

    @Override
    protected void initData() {
        // The first page hides the back button and its divider. The last page relabels next as
        // "提交". Since index starts at -1, the posted check leaves next disabled on a fresh page.
        if (pos == 0) {
            btnUp.setVisibility(View.GONE);
            vMid.setVisibility(View.GONE);
        }
        if (pos == count - 1) {
            btnDown.setText("提交");
        }
        EventBus.getDefault().post(new CheckAnswerEvent(pos));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showInput(EvaluationInputEvent event) {
        // Ignores events whose item is not among this page's sub-items at any depth.
        if (!containsItem(listMore, event.getItem())) {
            return;
        }
        LogUtils.e("context_test", event.getItem().getAnswer() + "/" + event.isShow());
        if (event.isShow()) {
            llEvEvaluationName.setVisibility(View.VISIBLE);
            evEvaluationName.requestFocus();
        } else {
            llEvEvaluationName.setVisibility(View.GONE);
            // Hiding the box also clears the type-7 answers by setting them to null.
            setInputContext(listMore, null);
        }
        if (!TextUtils.isEmpty(event.getItem().getAnswer())) {
            // Numeric answers, such as the "0" written for empty text, leave the box empty. Any
            // other text refills it.
            if (!DataUtils.isNumeric(event.getItem().getAnswer())) {
                evEvaluationName.setText(event.getItem().getAnswer());
            } else {
                evEvaluationName.setText("");
            }
        } else {
            evEvaluationName.setText("");
        }
        maxLength = event.getItem().getMaxLength();
        if (maxLength != 0) {
            evEvaluationName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            tvCountRight.setText(evEvaluationName.getText().toString().length() + "/" + maxLength);
        } else {
            // An empty filter array removes any earlier length limit.
            evEvaluationName.setFilters(new InputFilter[0]);
        }
    }

    /**
     * Compares by identity (==), not equals. It searches each item, then its children, and treats
     * a null list as not found.
     */
    private boolean containsItem(List<EvaluationItem> list, EvaluationItem target) {
        if (list == null) {
            return false;
        }
        for (EvaluationItem item : list) {
            if (item == target || containsItem(item.getChild(), target)) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkPageAnswer(CheckAnswerEvent event) {
        // Handles only events for this page's pos, so other pages' events cannot change this
        // button.
        if (event.getPos() == pos && evaluationItem != null) {
            if (index != -1) {
                // Stores a copy, so the option keeps its sub-items after listMore is cleared on
                // the next selection.
                ArrayList list = new ArrayList(listMore);
                evaluationItem.getChild().get(index).setChild(list);
                if (DataUtils.checkAnswer(evaluationItem))
                    btnDown.setEnabled(true);
                else
                    btnDown.setEnabled(false);
            } else {
                btnDown.setEnabled(false);
            }
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_evaluation_all;
    }

}

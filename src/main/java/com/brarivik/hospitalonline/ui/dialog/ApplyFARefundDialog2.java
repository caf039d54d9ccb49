/*
 * Bottom sheet for choosing a refund reason from five radio options, the last of which opens a
 * free-text field whose counter label shows a 100-character limit. Each radio change first hides
 * the panel and clears the field, then records a reason code and, for the last option only, shows
 * the panel again. Text changes keep otherStr in step with the field while it is visible. Commit
 * sends the code as a string plus otherStr to the listener from setOnCommitListener, or shows a
 * toast asking for a reason.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxRadioGroup;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.concurrent.TimeUnit;

public class ApplyFARefundDialog2 extends BottomSheetDialog {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.rg_cause)
    RadioGroup rgCause;
    @BindView(R.id.et_other)
    EditText etOther;
    @BindView(R.id.tv_et_other_count)
    TextView tvEtOtherCount;
    @BindView(R.id.ll_et_other)
    LinearLayout llEtOther;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Reason code sent on commit. The five radio buttons map in order to 3, 4, 5, 6 and 2, so the
     * free-text option uses 2. -1 means nothing has been chosen, and it blocks commit.
     */
    private int selected = -1;

    /**
     * Extra text sent on commit. It is null unless the free-text panel is visible and its text has
     * changed since it appeared, then it holds the trimmed text, or 无 once the field is emptied.
     */
    private String otherStr;

    public ApplyFARefundDialog2(@NonNull Context context) {
        this(context, 0);
    }

    public ApplyFARefundDialog2(@NonNull Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        setContentView(R.layout.view_refund_bottom_dialog2);
        // Binding must come after setContentView, because the views are looked up in the window's
        // content.
        ButterKnife.bind(this);

        RxView.clicks(rlClose)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> dismiss());


        // checkedChanges also emits the current checked id on subscribe. With nothing checked that
        // id is -1, which matches no case and keeps selected at -1.
        RxRadioGroup.checkedChanges(rgCause).subscribe(integer -> {
            llEtOther.setVisibility(View.GONE);
            // The panel is hidden just above, so clearing the text fires the text watcher with
            // otherStr reset to null before any case runs.
            initEditText();
            switch (integer) {
                case R.id.rb_cause_0: {
                    selected = 3;
                    llEtOther.setVisibility(View.GONE);
                    break;
                }
                case R.id.rb_cause_1: {
                    selected = 4;
                    llEtOther.setVisibility(View.GONE);
                    break;
                }
                case R.id.rb_cause_2: {
                    selected = 5;
                    llEtOther.setVisibility(View.GONE);
                    break;
                }
                case R.id.rb_cause_3: {
                    selected = 6;
                    llEtOther.setVisibility(View.GONE);
                    break;
                }
                case R.id.rb_cause_4: {
                    // Only this last option shows the text panel, and its code is 2 even though it
                    // is the fifth button.
                    selected = 2;
                    llEtOther.setVisibility(View.VISIBLE);
                    etOther.setVisibility(View.VISIBLE);
                    break;
                }
            }
        });
        RxTextView.textChanges(etOther)
                .subscribe(charSequence -> {
                    if (llEtOther.getVisibility() == View.VISIBLE) {
                        if (!TextUtils.isEmpty(charSequence)) {
                            otherStr = charSequence.toString().trim();
                        } else {
                            otherStr = "无";
                        }
                    } else {
                        otherStr = null;
                    }
                    // The counter counts the untrimmed text, so trailing spaces add to the count
                    // but not to otherStr.
                    tvEtOtherCount.setText(charSequence.toString().length() + "/100字");
                });
        //滚动事件拦截
        etOther.setOnTouchListener((v1, event) -> {
            // Keeps the parent from taking over the drag, so the multi-line field scrolls its own
            // text. Returning false lets the EditText still handle the touch.
            v1.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        RxView.clicks(btnCommit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // A missing listener also ends in the toast, even when a reason is selected.
                    if (selected != -1 && onCommitListener != null) {
                        onCommitListener.onCommit(String.valueOf(selected), otherStr);
                    } else {
                        ToastUtils.showToast(getContext(), "请选择退款原因");
                    }
                });
    }


    private void initEditText() {
        etOther.setVisibility(View.GONE);
        etOther.setText("");
        otherStr = null;
    }

    private OnCommitListener onCommitListener;

    public void setOnCommitListener(OnCommitListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }

    public interface OnCommitListener {
        void onCommit(String type, String content);
    }

}

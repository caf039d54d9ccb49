/*
 * Edits one medication instruction, either adding a new one or showing an existing one read-only
 * until the fix button unlocks it for editing. The drugAdviceItem field is the shared state. Click
 * handlers, dialogs and text watchers set up in initView write into it. initData either creates it
 * or displays it, and freshDrugItem copies its values back into the views. Saving checks the name,
 * frequency, dose and first date, then sends the whole item to addOrUpdateDrugAdvice; deleting
 * sends only its id. On success, either request posts RefreshDrugAdviceEvent and closes the page;
 * on failure it shows the message and leaves the page open.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DrugAdviceItem;
import com.brarivik.hospitalonline.bean.event.RefreshDrugAdviceEvent;
import com.brarivik.hospitalonline.http.api.PaxzApi;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.dialog.DatePickDialog;
import com.brarivik.hospitalonline.ui.dialog.DrugFrequencyDialog;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.DateStringUtils;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.shihoo.daemon.IntentWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

public class DrugAdviceSetActivity extends BaseActivity {

    // injected from the "drug_advice_item" intent extra; null when adding a new item
    DrugAdviceItem drugAdviceItem;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.btn_fix)
    Button btnFix;
    @BindView(R.id.ll_fix_delete)
    LinearLayout llFixDelete;

    @BindView(R.id.et_drug_name)
    EditText etDrugName;
    @BindView(R.id.tv_drug_frequency)
    TextView tvDrugFrequency;
    @BindView(R.id.fl_drug_time)
    FlexboxLayout flDrugTime;
    @BindView(R.id.et_drug_dosage)
    EditText etDrugDosage;
    @BindView(R.id.tv_drug_first_time)
    TextView tvDrugFirstTime;
    @BindView(R.id.tv_drug_end_time)
    TextView tvDrugEndTime;
    @BindView(R.id.ll_remind_open)
    LinearLayout llRemindOpen;
    @BindView(R.id.iv_remind_open)
    ImageView ivRemindOpen;
    @BindView(R.id.tv_remind_open)
    TextView tvRemindOpen;
    @BindView(R.id.ll_remind_close)
    LinearLayout llRemindClose;
    @BindView(R.id.iv_remind_close)
    ImageView ivRemindClose;
    @BindView(R.id.tv_remind_close)
    TextView tvRemindClose;
    @BindView(R.id.et_drug_note)
    EditText etDrugNote;
    @BindView(R.id.rl_drug_frequency)
    RelativeLayout rlDrugFrequency;
    @BindView(R.id.ll_drug_time)
    LinearLayout llDrugTime;
    @BindView(R.id.rl_drug_first_time)
    RelativeLayout rlDrugFirstTime;
    @BindView(R.id.rl_drug_end_time)
    RelativeLayout rlDrugEndTime;

    @BindColor(R.color.blue_258FF8)
    int selectColor;
    @BindColor(R.color.color_666666)
    int normalColor;
    @BindColor(R.color.text_color_black)
    int textColor;

    /**
     * Fetched once when the activity is constructed and reused by both the save and delete
     * requests.
     */
    private PaxzApi paxzApi = PaxzUtils.getPaxzApi();


    /**
     * False in view mode after initData locks the form; the first fix click sets it true, which
     * makes the next fix click save. In add mode it is never set, so the form keeps the enabled
     * state from the layout.
     */
    private boolean isContentEnable;//内容是否可编辑
    private DrugFrequencyDialog drugFrequencyDialog; //用药频次
    /**
     * One picker is shared by the first-date and end-date rows; each row click replaces its
     * listener, so a confirm always writes to the row that opened it.
     */
    DatePickDialog datePickDialog;//药品用药时间


    @Override
    protected int getContentLayout() {
        return R.layout.activity_drug_advice_set;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }


    @Override
    protected void initView() {
        // throttleFirst keeps the first click and drops any others within one second, so a fast
        // double tap cannot open two dialogs or send two requests; every button below uses the
        // same guard.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onBackPressed());
        datePickDialog = new DatePickDialog(this);
        drugFrequencyDialog = new DrugFrequencyDialog();

        RxView.clicks(llRemindOpen).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            IntentWrapper.whiteListMatters(this, "为了确保用药提醒服务的持续运行，");
            // setRemindSelect treats only the value 1 as on, so the two reminder options act as a
            // radio pair.
            drugAdviceItem.setIs_remind(1);
            setRemindSelect();
        });

        RxView.clicks(llRemindClose).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            drugAdviceItem.setIs_remind(0);
            setRemindSelect();
        });

        RxView.clicks(rlDrugFrequency).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            // The dialog is preset with the shown text, for example "3次/天", and the stored
            // reminder times. On a pick, both values go into the item, and freshDrugItem redraws
            // every field, including the list of times.
            drugFrequencyDialog.setData(tvDrugFrequency.getText().toString(), drugAdviceItem.getReminderTime());
            drugFrequencyDialog.setOnFrequencyClickListener((frequency, time) -> {
                drugFrequencyDialog.dismiss();
                drugAdviceItem.setDrugRate(frequency);
                drugAdviceItem.setReminderTime(time);
                freshDrugItem();
            });
            drugFrequencyDialog.show(getSupportFragmentManager(), null);
        });

        RxView.clicks(rlDrugFirstTime).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            datePickDialog.setDate(tvDrugFirstTime.getText().toString());
            datePickDialog.setOnDatePickerDialogClickListener(new DatePickDialog.OnDatePickerDialogClickListener() {
                @Override
                public void onConfirmClick(Dialog dialog, Date date) {
                    // A null or 0 end date counts as unset, so any first date passes. If the end
                    // date is 1000 ms and the pick is 2000 ms, the toast is shown, the picker is
                    // reset to the date still displayed, and the dialog stays open.
                    if (drugAdviceItem.getDrugEndTime() != null && drugAdviceItem.getDrugEndTime() != 0 && date.getTime() > drugAdviceItem.getDrugEndTime()) {
                        ToastUtils.showToast(DrugAdviceSetActivity.this, "首次用药时间不能大于结束用药时间！");
                        datePickDialog.setDate(tvDrugFirstTime.getText().toString());
                        return;
                    }
                    // Dates are stored as epoch milliseconds from Date.getTime and only shown as
                    // yyyy-MM-dd.
                    drugAdviceItem.setDrugFirstTime(date.getTime());
                    tvDrugFirstTime.setText(DateStringUtils.getDateString(date.getTime(), "yyyy-MM-dd"));
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick(Dialog dialog) {
                    dialog.dismiss();

                }
            });
            datePickDialog.show();
        });

        RxView.clicks(rlDrugEndTime).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            datePickDialog.setDate(tvDrugEndTime.getText().toString());
            datePickDialog.setOnDatePickerDialogClickListener(new DatePickDialog.OnDatePickerDialogClickListener() {
                @Override
                public void onConfirmClick(Dialog dialog, Date date) {
                    // This mirrors the first-date check. Because the comparison is strict, an end
                    // date equal to the first date is accepted.
                    if (drugAdviceItem.getDrugFirstTime() != null && drugAdviceItem.getDrugFirstTime() != 0 && date.getTime() < drugAdviceItem.getDrugFirstTime()) {
                        ToastUtils.showToast(DrugAdviceSetActivity.this, "结束用药时间不能小于首次用药时间！");
                        datePickDialog.setDate(tvDrugEndTime.getText().toString());
                        return;
                    }
                    drugAdviceItem.setDrugEndTime(date.getTime());
                    tvDrugEndTime.setText(DateStringUtils.getDateString(date.getTime(), "yyyy-MM-dd"));
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            datePickDialog.show();
        });

        // textChanges emits the current text as soon as it is subscribed, before initData fills
        // the views, so that first value is skipped; the null guard stays. Empty text is written
        // too, so a cleared field clears the item's value.
        RxTextView.textChanges(etDrugName).skipInitialValue().subscribe(s -> {
            if (drugAdviceItem == null) return;
            drugAdviceItem.setDrugName(s.toString().trim());
        });
        RxTextView.textChanges(etDrugDosage).skipInitialValue().subscribe(s -> {
            if (drugAdviceItem == null) return;
            drugAdviceItem.setDrugDose(s.toString().trim());
        });
        RxTextView.textChanges(etDrugNote).skipInitialValue().subscribe(s -> {
            if (drugAdviceItem == null) return;

            drugAdviceItem.setRemark(s.toString().trim());
        });

        RxView.clicks(btnDelete).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            // The delete request runs only if the user confirms; cancelling just closes the
            // notice.
            NoticeDialog.builder()
                    .setNotice("确定删除该条用药记录")
                    .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();
                            deleteDrugAdviceSet();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });

        });

        RxView.clicks(btnFix).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            if (!isContentEnable) {
                // setContentEnable returns its argument, so this assignment records the new
                // unlocked state.
                isContentEnable = setContentEnable(llContent, true);
                btnFix.setText("保存");
            } else {
                saveDrugAdviceSet();
            }

        });

        RxView.clicks(btnAdd).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            // In add mode this button saves at once, because a new form has no read-only step.
            saveDrugAdviceSet();
        });
    }


    @Override
    protected void initData() {
        // A null item means add mode: a fresh item is created, the add button is shown and
        // fix/delete are hidden. Otherwise the item is shown, and its form is locked until fix is
        // pressed.
        if (drugAdviceItem == null) {
            drugAdviceItem = new DrugAdviceItem();
            tvTitle.setText("添加用药医嘱");
            btnAdd.setVisibility(View.VISIBLE);
            llFixDelete.setVisibility(View.GONE);
        } else {
            tvTitle.setText("用药医嘱");
            btnAdd.setVisibility(View.GONE);
            llFixDelete.setVisibility(View.VISIBLE);
            freshDrugItem();
            isContentEnable = setContentEnable(llContent, false);
        }
        // Runs in both modes so the reminder pair always matches the item's is_remind value.
        setRemindSelect();
    }

    /**
     * Walks the whole tree depth first, recursing into each child group before setting the child
     * itself. The root group is not changed. The argument is returned so callers can store the new
     * state in one step.
     */
    private boolean setContentEnable(ViewGroup viewGroup, boolean isEnable) {
        if (viewGroup.getChildCount() != 0) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    setContentEnable((ViewGroup) viewGroup.getChildAt(i), isEnable);
                }
                viewGroup.getChildAt(i).setEnabled(isEnable);
            }
        }
        return isEnable;
    }

    private void freshDrugItem() {
        etDrugName.setText(drugAdviceItem.getDrugName());
        // Frequency is shown as the stored rate followed by "次/天"; the frequency dialog reads this
        // same text back as its preset.
        tvDrugFrequency.setText(drugAdviceItem.getDrugRate() + "次/天");
        // Reminder times are stored as one comma-separated string. "08:00,12:00" becomes two rows,
        // "【时间1】:  08:00" and "【时间2】:  12:00", numbered from 1.
        List<String> listTime = new ArrayList<>(Arrays.asList(drugAdviceItem.getReminderTime().split(",")));
        if (listTime.size() != 0) {
            llDrugTime.setVisibility(View.VISIBLE);
            if (flDrugTime.getChildCount() != 0) {
                // Clearing first means a refresh after a new frequency pick replaces the old rows
                // instead of adding to them.
                flDrugTime.removeAllViews();
            }
            for (int i = 1; i <= listTime.size(); i++) {
                TextView textView = new TextView(this);
                textView.setTextColor(textColor);
                // The text size is set in millimetre units, and width and height go through
                // AutoSizeUtils.mm2px, so the rows scale with AutoSize's screen adaptation.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_MM, 43);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setWidth(AutoSizeUtils.mm2px(this, 470));
                textView.setHeight(AutoSizeUtils.mm2px(this, 72));
                textView.setText("【时间" + i + "】:  " + listTime.get(i - 1));
                flDrugTime.addView(textView);
            }
        } else {
            llDrugTime.setVisibility(View.GONE);
        }
        // Setting these EditTexts fires their text watchers, which write the trimmed text back
        // into the item.
        etDrugDosage.setText(drugAdviceItem.getDrugDose());
        // A null date is shown as an empty string. The first-date check in the end-date picker
        // compares against the item's value, not this text.
        tvDrugFirstTime.setText(drugAdviceItem.getDrugFirstTime() == null ? "" : DateStringUtils.getDateString(drugAdviceItem.getDrugFirstTime(), "yyyy-MM-dd"));
        tvDrugEndTime.setText(drugAdviceItem.getDrugEndTime() == null ? "" : DateStringUtils.getDateString(drugAdviceItem.getDrugEndTime(), "yyyy-MM-dd"));
        etDrugNote.setText(drugAdviceItem.getRemark() != null ? drugAdviceItem.getRemark() : "");
    }

    private void setRemindSelect() {
        // Exactly one option ends up selected, and the selected option's label takes selectColor
        // while the other takes normalColor.
        ivRemindOpen.setSelected(drugAdviceItem.getIs_remind() == 1);
        tvRemindOpen.setTextColor(ivRemindOpen.isSelected() ? selectColor : normalColor);

        ivRemindClose.setSelected(drugAdviceItem.getIs_remind() != 1);
        tvRemindClose.setTextColor(ivRemindClose.isSelected() ? selectColor : normalColor);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Checks run in order and stop at the first missing value with a toast. The end date and note
     * are optional. Values come from the item, where the text watchers store trimmed text, so a
     * name of only spaces counts as empty.
     */
    private void saveDrugAdviceSet() {
        if (TextUtils.isEmpty(drugAdviceItem.getDrugName())) {
            ToastUtils.showToast(this, "请输入药品名称");
            return;
        }
        if (TextUtils.isEmpty(drugAdviceItem.getDrugRate())) {
            ToastUtils.showToast(this, "请选择用药频次");
            return;
        }
        if (TextUtils.isEmpty(drugAdviceItem.getDrugDose())) {
            ToastUtils.showToast(this, "请输入用药剂量");
            return;
        }
        if (drugAdviceItem.getDrugFirstTime() == null || 0 == drugAdviceItem.getDrugFirstTime()) {
            ToastUtils.showToast(this, "请选择首次用药时间");
            return;
        }
        // The request is tied to the activity lifecycle, given the project's schedulers, and shows
        // the loading dialog when subscribed.
        paxzApi.addOrUpdateDrugAdvice(drugAdviceItem)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new ResultHttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseResultModel data) {
                        ToastUtils.showToast(DrugAdviceSetActivity.this, data.getResultMessage());
                        // Posted before finishing so any subscriber can reload its list of
                        // instructions.
                        EventBus.getDefault().post(new RefreshDrugAdviceEvent());
                        finish();
                    }

                    @Override
                    protected void onFail(String message) {
                        // On failure the page stays open with the entered data, so the user can
                        // retry.
                        ToastUtils.showToast(DrugAdviceSetActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish closes the loading dialog that doOnSubscribe opened.
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Sends the item's id as a string. It is reachable only from the delete button, which initData
     * shows only when an item was passed in.
     */
    final void deleteDrugAdviceSet() {
        paxzApi.deleteDrugAdvice(drugAdviceItem.getId().toString())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new ResultHttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseResultModel data) {
                        ToastUtils.showToast(DrugAdviceSetActivity.this, data.getResultMessage());
                        // As with saving, the refresh event is posted before the page closes.
                        EventBus.getDefault().post(new RefreshDrugAdviceEvent());
                        finish();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(DrugAdviceSetActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the loading dialog whether the delete succeeded or failed.
                        closeLoadingDialog();
                    }
                });
    }

}

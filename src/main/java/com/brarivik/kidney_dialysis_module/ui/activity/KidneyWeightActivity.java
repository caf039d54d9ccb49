/*
 * Lets the user enter a body weight for a chosen day and mark whether it was taken with abdominal
 * fluid retained. initData fetches the stored record for the day held in selectTime, keeps it in
 * request, and updateView copies its flag and weight onto the screen. saveWeight writes the flag,
 * user id, typed weight and day back into that same request object and posts it, then closes the
 * screen on success. The date picker shows only year, month and day, rejects days after the moment
 * the screen opened, and reloads the record for the newly chosen day.
 */
package com.brarivik.kidney_dialysis_module.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.pickerview.builder.TimePickerBuilder;
import com.brarivik.base_module.pickerview.listener.OnTimeSelectListener;
import com.brarivik.base_module.pickerview.view.TimePickerView;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.widget.AttributesShow;
import com.brarivik.base_module.widget.MyDialog;
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.api.KidneyApi;
import com.brarivik.kidney_dialysis_module.bean.WeightRequest;
import com.brarivik.kidney_dialysis_module.utils.MoneyValueFilter;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 体重录入
 */
public class KidneyWeightActivity extends BaseActivity {

    private TextView tvStatus, tvTime;
    private TimePickerView pvCustomTime;
    private EditText etWeight;
    private LinearLayout llDate;

    /**
     * Holds 0 (not retained) or 1 (retained); showFeeSelect and updateView are the only writers
     * and the value is sent as is_abdomen.
     */
    private int status = 0;//是否留腹体重 0：否 1：是
    private KidneyApi mApi = RetrofitClient.getInstance().create(KidneyApi.class);
    /**
     * Starts empty and is replaced by each fetched record, so fields that saveWeight does not set
     * keep the fetched values when the object is posted back.
     */
    private WeightRequest request = new WeightRequest();
    /**
     * The pattern keeps only the date, so both the query and the saved measure_time refer to the
     * whole day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private long selectTime;
    /**
     * dateLong keeps the initView moment as the latest selectable time; selectTime is the day
     * currently shown and saved.
     */
    private long dateLong;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, KidneyWeightActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_kidney_weight_layout;
    }

    @Override
    public void initView() {
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        TextView tvTitle = findViewById(R.id.tv_title);

        tvStatus = findViewById(R.id.tv_status);
        etWeight = findViewById(R.id.et_weight);
        tvTime = findViewById(R.id.tv_time);
        TextView tvSave = findViewById(R.id.tv_save);
        RelativeLayout rlStatus = findViewById(R.id.rl_status);
        llDate = findViewById(R.id.ll_kidney_date);

        tvTitle.setText(getTitle());
        // Every change to the weight field passes through MoneyValueFilter before the watcher
        // below sees it.
        etWeight.setFilters(new InputFilter[]{new MoneyValueFilter()});
        selectTime = new Date().getTime();
        dateLong = selectTime;

        // Each click stream lets the first click through and ignores repeats for one second, so a
        // double tap cannot post twice or open two dialogs.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    hintKeyBoard();
                    finish();
                });
        RxView.clicks(rlStatus)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> showFeeSelect());
        RxView.clicks(tvSave)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> saveWeight());
        tvTime.setText(dateFormat.format(selectTime));
        RxView.clicks(llDate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> showDatePicker(selectTime, (date, v) -> {
                    selectTime = date.getTime();
                    initData();
                }));
        etWeight.addTextChangedListener(watcher);
    }

    @Override
    public void initData() {
        showProgressDialog();
        mApi.getWeight(SDKUtils.user_id, dateFormat.format(selectTime))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<WeightRequest>() {
                    @Override
                    protected void onSuccess(BaseDataModel<WeightRequest> model) {
                        // When no record exists for the chosen day, request and the screen keep
                        // whatever was loaded before.
                        if (model.getData() != null) {
                            request = model.getData();
                            updateView();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and failure, so the label always matches
                        // selectTime.
                        tvTime.setText(dateFormat.format(selectTime));
                        super.onFinish();
                        closeProgressDialog();
                    }
                });
    }

    /**
     * Builds a fresh date-only picker on each call; a choice later than dateLong is dropped before
     * it reaches the caller's listener.
     */
    public void showDatePicker(Long selectedTime, OnTimeSelectListener onTimeSelectListener) {
        hintKeyBoard();
        boolean[] type = new boolean[]{true, true, true, false, false, false};//分别对应年月日时分秒，为true时表示显示，false则不显示
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            // Because dateLong includes the time of day, any time on today's date is before it,
            // and every later day is rejected.
            if (dateLong < date.getTime()) {
                return;
            }
            onTimeSelectListener.onTimeSelect(date, v);
        }).setLayoutRes(R.layout.pickerview_custom_time, v -> {
            TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
            TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
            tvFinish.setOnClickListener(v1 -> {
                // returnData pushes the current wheel date into the callback above before the
                // picker closes.
                pvCustomTime.returnData();
                pvCustomTime.dismiss();
            });
            tvCancel.setOnClickListener(v12 -> pvCustomTime.dismiss());
        })
                .setContentTextSize(14)
                .setType(type)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(3f)
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#e9e9e9"))
                .setTextColorCenter(Color.parseColor("#666666"))
                .setOutSideCancelable(false);
        // Positive selectedTime seeds the wheels; selectTime is always set in initView, so the
        // picker opens on the current day.
        if (selectedTime != null && selectedTime > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(selectedTime);
            timePickerBuilder.setDate(calendar);
        }
        pvCustomTime = timePickerBuilder.build();
        pvCustomTime.show();//弹出时间选择器
    }

    private void updateView() {
        // Clamps negative flags to 0; for example -1 shows 不留腹体重, while a value above 1 matches no
        // case and leaves the label unchanged.
        status = Math.max(request.getIs_abdomen(), 0);
        switch (status) {
            case 0:
                tvStatus.setText("不留腹体重");
                break;
            case 1:
                tvStatus.setText("留腹体重");
                break;
        }
        // Setting the text runs the watcher, so leading zeros in the stored weight are stripped as
        // it is shown.
        etWeight.setText(request.getWeight());
    }

    private void saveWeight() {
        if (status < 0) {
            ToastUtils.showToast("请选择是否留腹体重");
            return;
        }

        // The trimmed text is sent as-is; it is not parsed or range-checked here.
        String weight = etWeight.getText().toString().trim();
        if (TextUtils.isEmpty(weight)) {
            ToastUtils.showToast("请输入您的体重");
            return;
        }
        showProgressDialog();
        // All four fields are written into the fetched record, so saving updates the record loaded
        // for this day rather than building a new one.
        request.setIs_abdomen(status);
        request.setPatient_id(SDKUtils.user_id);
        request.setWeight(weight);
        request.setMeasure_time(dateFormat.format(selectTime));
        mApi.saveWeight(request)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<WeightRequest>() {
                    @Override
                    protected void onSuccess(BaseDataModel<WeightRequest> model) {
                        if (model.getData() != null) {
                            ToastUtils.showToast("保存成功");
                        }
                        // Closes the screen after any successful response, but shows the toast
                        // only when data is non-null.
                        finish();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgressDialog();
                    }
                });
    }

    private void showFeeSelect() {
        // The dialog is shown before its content is inflated and attached.
        MyDialog dialog = new MyDialog(this, R.style.dialog_bottom, AttributesShow.BOTTOM, 1, 0);
        dialog.show();
        View contentView = LayoutInflater.from(this).
                inflate(R.layout.view_kidney_weight_dialog_layout, null);
        dialog.setCustomView(contentView);

        // tv_normal sets status 1 (retained) and tv_health sets 0, matching the labels updateView
        // uses.
        contentView.findViewById(R.id.tv_normal).setOnClickListener(v -> {
            tvStatus.setText("留腹体重");
            status = 1;
            dialog.dismiss();
        });
        contentView.findViewById(R.id.tv_health).setOnClickListener(v -> {
            tvStatus.setText("不留腹体重");
            status = 0;
            dialog.dismiss();
        });
    }

    /**
     * Removes leading zeros from the weight after each edit and puts the cursor back when the old
     * position still fits.
     */
    private TextWatcher watcher = new TextWatcher() {
        private int mCursor;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // i is where the change starts and i2 how many characters were inserted, so their sum
            // lies just after the new text.
            mCursor = i + i2;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(editable)) {
                String s = editable.toString();
                // Only zeros at the very start go, so 007 becomes 7 and 0.5 becomes .5.
                s = s.replaceAll("^(0+)", "");
                // Removing the watcher around setText keeps this rewrite from triggering itself.
                etWeight.removeTextChangedListener(this);
                etWeight.setText(s);
                etWeight.addTextChangedListener(this);
                // After zeros are stripped the old position may pass the end; the check skips
                // setSelection rather than pointing past the text.
                if (mCursor <= s.length()) {
                    etWeight.setSelection(mCursor);
                }
            }
        }
    };

    /**
     * Hides the soft keyboard before leaving or opening the picker, and does nothing when no view
     * holds focus or the focused view has no window token.
     */
    private void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}

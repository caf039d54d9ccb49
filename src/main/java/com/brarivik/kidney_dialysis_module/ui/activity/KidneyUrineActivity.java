/*
 * Lets the user record urine volumes and shows the entries and total already stored for a chosen
 * day. The date row opens a minute-level picker that writes selectTime and then calls initData.
 * initData fetches the day containing selectTime, while saveUrine posts the typed value stamped
 * with selectTime to the minute and then reloads the same day. selectTime is the state every path
 * shares: the picker writes it, both requests read it, and initData's onFinish redraws tvTime from
 * it. dateLong holds the moment initView ran and is the latest time the picker will accept.
 */
package com.brarivik.kidney_dialysis_module.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.api.KidneyApi;
import com.brarivik.kidney_dialysis_module.bean.UrineBase;
import com.brarivik.kidney_dialysis_module.bean.UrineItem;
import com.brarivik.kidney_dialysis_module.bean.UrineResponse;
import com.brarivik.kidney_dialysis_module.ui.adapter.UrineItemAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 添加尿量
 */
public class KidneyUrineActivity extends BaseActivity {

    private TextView tvTotal, tvTime;
    private EditText etUrine;
    private UrineItemAdapter itemAdapter;
    private LinearLayout llDate;

    /**
     * Minute pattern used for the tvTime label and for the timestamp sent by addUrine; getFormat
     * keeps only the date, so getUrine returns the whole day that contains selectTime.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private KidneyApi mApi = RetrofitClient.getInstance().create(KidneyApi.class);
    private SimpleDateFormat getFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Owned by this activity and handed to the adapter; it is cleared and refilled in place on
     * each load rather than replaced.
     */
    private List<UrineItem> mList = new ArrayList<>();
    private TimePickerView pvCustomTime;
    /**
     * Epoch milliseconds; selectTime moves with each accepted picker choice, while dateLong keeps
     * the initView moment as the upper limit.
     */
    private long selectTime;
    private long dateLong;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, KidneyUrineActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_kidney_urine_layout;
    }

    @Override
    public void initView() {
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        etUrine = findViewById(R.id.et_urine);
        tvTotal = findViewById(R.id.tv_total);
        tvTime = findViewById(R.id.tv_time);
        TextView tvSave = findViewById(R.id.tv_save);
        RecyclerView recycler = findViewById(R.id.recycler);
        llDate = findViewById(R.id.ll_kidney_date);

        tvTitle.setText(getTitle());
        // Label, selection and upper limit all start at the current moment, so the picker opens on
        // now and cannot move past it.
        tvTime.setText(dateFormat.format(new Date()));
        selectTime = new Date().getTime();
        dateLong = selectTime;

        itemAdapter = new UrineItemAdapter(R.layout.view_urine_item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(itemAdapter);

        // throttleFirst lets the first click through and drops any further clicks for one second,
        // so a double tap cannot finish twice, post twice or stack pickers.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    hintKeyBoard();
                    finish();
                });
        RxView.clicks(tvSave)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> saveUrine());
        RxView.clicks(llDate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> showDatePicker(selectTime, (date, v) -> {
                    tvTime.setText(dateFormat.format(date));
                    selectTime = date.getTime();
                    initData();
                }));
        etUrine.addTextChangedListener(watcher);
    }

    /**
     * Refuses blank input with a toast; otherwise posts the raw trimmed text without parsing it as
     * a number.
     */
    private void saveUrine() {
        String value = etUrine.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToastUtils.showToast("请输入尿量");
            return;
        }
        mApi.addUrine(SDKUtils.user_id, dateFormat.format(selectTime), value)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<UrineResponse>() {
                    @Override
                    protected void onSuccess(BaseDataModel<UrineResponse> model) {
                        // Clearing the field fires the watcher with empty text, which it ignores;
                        // the reload that follows brings the new entry into the total and list.
                        etUrine.setText(null);
                        ToastUtils.showToast("保存成功");
                        initData();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(message);
                    }
                });
    }

    @Override
    public void initData() {
        // The dialog is closed in onFinish, which runs after both success and failure.
        showProgressDialog();
        mApi.getUrine(SDKUtils.user_id, getFormat.format(selectTime))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<UrineBase>() {
                    @Override
                    protected void onSuccess(BaseDataModel<UrineBase> model) {
                        // The total is shown whenever data arrives, but the list is replaced only
                        // when urine_info is non-null, so a null list leaves the previously shown
                        // entries in place.
                        if (model.getData() != null) {
                            tvTotal.setText(String.valueOf(model.getData().getTotal()));
                            if (model.getData().getUrine_info() != null) {
                                mList.clear();
                                mList.addAll(model.getData().getUrine_info());
                                itemAdapter.setNewData(mList);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onFinish() {
                        closeProgressDialog();
                        // Rewrites the label from selectTime whether or not the request succeeded.
                        tvTime.setText(dateFormat.format(selectTime));
                        super.onFinish();
                    }
                });
    }

    /**
     * Builds a new picker on every call; its wheels show year, month, day, hour and minute, and it
     * starts on selectedTime when that value is positive.
     */
    public void showDatePicker(Long selectedTime, OnTimeSelectListener onTimeSelectListener) {
        hintKeyBoard();
        boolean[] type = new boolean[]{true, true, true, true, true, false};//分别对应年月日时分秒，为true时表示显示，false则不显示
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            // Ignores choices after dateLong; for example, if the screen opened at 09:00, picking
            // 09:05 the same day leaves selectTime unchanged and the picker still closes.
            if (dateLong < date.getTime()) {
                return;
            }
            onTimeSelectListener.onTimeSelect(date, v);
        }).setLayoutRes(R.layout.pickerview_custom_time, v -> {
            TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
            TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
            tvFinish.setOnClickListener(v1 -> {
                // returnData hands the current wheel value to the selection callback above, and
                // only then is the picker dismissed.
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
        // selectTime is never zero once initView has run, so in practice the picker opens on the
        // current selection.
        if (selectedTime != null && selectedTime > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(selectedTime);
            timePickerBuilder.setDate(calendar);
        }
        // Stored in the field because the Finish and Cancel lambdas read pvCustomTime when they
        // are clicked.
        pvCustomTime = timePickerBuilder.build();
        pvCustomTime.show();//弹出时间选择器
    }


    /**
     * Strips leading zeros from the volume on each edit while trying to keep the cursor where the
     * user was typing.
     */
    private TextWatcher watcher = new TextWatcher() {
        private int mCursor;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // start plus inserted count is the position just after the newly typed text.
            mCursor = i + i2;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(editable)) {
                String s = editable.toString();
                // Removes only leading zeros, so 007 becomes 7 and a lone 0 becomes empty.
                s = s.replaceAll("^(0+)", "");
                // Detaching first stops setText from calling this watcher again and looping.
                etUrine.removeTextChangedListener(this);
                etUrine.setText(s);
                etUrine.addTextChangedListener(this);
                // The recorded position can exceed the stripped length; typing 5 after 0 gives
                // mCursor 2 but s is "5" with length 1, so the selection is not set.
                if (mCursor <= s.length()) {
                    etUrine.setSelection(mCursor);
                }
            }
        }
    };

    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists; otherwise it does nothing.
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

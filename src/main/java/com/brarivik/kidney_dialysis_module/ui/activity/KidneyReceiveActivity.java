/*
 * Lets the user view, edit or create a manually entered dialysis record. When started with a month
 * item, initData asks the server for one record per page for that item's date. updateView then
 * fills the form and records which page is on screen, and the previous and next buttons change the
 * page and reload. Without a launch item the header is hidden, detailInfo stays null and saving
 * creates a new record. Saving reads the form plus the glucose and calcium codes, which come from
 * the loaded record or the bottom dialog, sends an update or a create, then posts a
 * KidneyManualEvent and closes.
 */
package com.brarivik.kidney_dialysis_module.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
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
import com.brarivik.kidney_dialysis_module.bean.KidneyManualRequest;
import com.brarivik.kidney_dialysis_module.bean.KidneyRecordDetailInfo;
import com.brarivik.kidney_dialysis_module.bean.KidneyRecordMonthItem;
import com.brarivik.kidney_dialysis_module.event.KidneyManualEvent;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 手动输入记录详情页
 */
public class KidneyReceiveActivity extends BaseActivity {
    /**
     * Extra key under which newInstance stores the launch item and initData reads it back.
     */
    private static String INIT_DATA = "init_data";
    /**
     * Request codes sent on save; they stay null until showCalcium picks an option or updateView
     * maps the loaded record's labels.
     */
    private String calcium = null;
    private String glucose = null;
    private TextView tvCalcium;
    private TextView tvTime;
    private EditText etRemark;
    private LinearLayout llHead;

    private EditText etCapacity, etFilling, etDrainage;
    private TextView tvAdd;
    private KidneyApi mApi = RetrofitClient.getInstance().create(KidneyApi.class);
    /**
     * Minute-precision format, used both to show times in tvTime and for the start_time text sent
     * on save.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Kept in a field because the custom layout's finish and cancel buttons, wired during build,
     * read the picker only when clicked.
     */
    private TimePickerView pvCustomTime;
    /**
     * Record currently shown. Null means nothing was loaded, so saving creates instead of
     * updating.
     */
    private KidneyRecordDetailInfo detailInfo;

    /**
     * page is the page being requested and shownPage the page whose record is on screen; they
     * differ only while a load is running.
     */
    private int page = 1;
    private int rows = 1;
    /**
     * Number of records for the launch item's date, taken from its record_count; it bounds the
     * next button.
     */
    private int totalCount;
    private TextView mTvLast;
    private TextView mTvCurrent;
    private TextView mTvNext;
    /**
     * Both are in epoch seconds. dateLong is the setup moment truncated to the minute and is the
     * latest time the picker accepts; selectTime is where the picker opens.
     */
    private long selectTime;
    private long dateLong;
    private int shownPage = 1;

    /**
     * A null item opens the screen in create mode, since initData then finds no extra.
     */
    public static void newInstance(Context context, KidneyRecordMonthItem initData) {
        Intent intent = new Intent(context, KidneyReceiveActivity.class);
        intent.putExtra(INIT_DATA, initData);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_kidney_receive_layout;
    }

    @Override
    public void initView() {
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getTitle());
        etCapacity = findViewById(R.id.et_capacity);
        etFilling = findViewById(R.id.et_filling);
        tvCalcium = findViewById(R.id.tv_calcium);
        RelativeLayout llCalcium = findViewById(R.id.rl_calcium);
        etDrainage = findViewById(R.id.et_drainage);
        tvAdd = findViewById(R.id.tv_add);
        LinearLayout llDate = findViewById(R.id.ll_kidney_date);
        tvTime = findViewById(R.id.tv_time);
        llHead = findViewById(R.id.ll_head);
        mTvLast = findViewById(R.id.tv_last);
        mTvCurrent = findViewById(R.id.tv_current);
        mTvNext = findViewById(R.id.tv_next);
        etRemark = findViewById(R.id.remark);
        TextView mLength = findViewById(R.id.length);

        // Both buttons start disabled and are enabled only when the first load ends; without a
        // launch item they stay disabled.
        mTvCurrent.setText("记录" + page);
        mTvLast.setEnabled(false);
        mTvNext.setEnabled(false);

        // Formatting and then parsing drops the seconds, so 10:37:45 becomes the epoch second of
        // 10:37:00. A pick in the current minute still passes the check in showDatePicker.
        dateLong = date2TimeStamp(dateFormat.format(new Date()),"yyyy-MM-dd HH:mm");
        selectTime = dateLong;
        // throttleFirst ignores further taps within the window, so a double tap can't run the
        // action twice.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    hintKeyBoard();
                    finish();
                });

        RxView.clicks(llCalcium).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> showCalcium());

        RxView.clicks(tvAdd).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    addKidney();
                });

        RxView.clicks(llDate).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The picker returns a Date in milliseconds, which is stored back as seconds
                    // to match dateLong and the server timestamps.
                    showDatePicker(selectTime, (date, v) -> {
                        tvTime.setText(dateFormat.format(date));
                        selectTime = date.getTime() / 1000;
                    });
                });

        RxView.clicks(mTvLast).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // page changes before the request is sent and both buttons stay disabled until
                    // it ends. If the request fails, page returns to the shown record.
                    mTvLast.setEnabled(false);
                    mTvNext.setEnabled(false);
                    page--;
                    initData();
                });

        RxView.clicks(mTvCurrent).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                });

        // Mirrors the previous button. restorePage enables it again only while page is below
        // totalCount.
        RxView.clicks(mTvNext).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    mTvLast.setEnabled(false);
                    mTvNext.setEnabled(false);
                    page++;
                    initData();
                });

        // The counter uses the trimmed text, so leading and trailing spaces are not counted.
        RxTextView.textChanges(etRemark)
                .subscribe(charSequence -> mLength.setText(charSequence.toString().trim().length() + "/50字"));

        etFilling.addTextChangedListener(fillingWatcher);
        etDrainage.addTextChangedListener(drainageWatcher);

    }


    /**
     * Strips leading zeros from the filling amount on each edit, so "007" becomes "7" and a lone
     * "0" becomes empty. The listener is removed around setText because setText would otherwise
     * call this watcher again.
     */
    private TextWatcher fillingWatcher = new TextWatcher() {
        private int mCursor;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Caret position just after the inserted text, used to put the caret back after
            // setText.
            mCursor = start + count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                String text = s.toString().replaceAll("^(0+)", "");
                etFilling.removeTextChangedListener(this);
                etFilling.setText(text);
                etFilling.addTextChangedListener(this);
                // Stripping can make the text shorter than the saved position; in that case the
                // caret stays where setText put it.
                if (mCursor <= text.length()) {
                    etFilling.setSelection(mCursor);
                }
            }
        }
    };


    /**
     * Same leading-zero rule for the drainage field. It also runs when updateView fills the field
     * from the server.
     */
    private TextWatcher drainageWatcher = new TextWatcher() {
        private int mCursor;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mCursor = start + count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                String text = s.toString().replaceAll("^(0+)", "");
                etDrainage.removeTextChangedListener(this);
                etDrainage.setText(text);
                etDrainage.addTextChangedListener(this);
                if (mCursor <= text.length()) {
                    etDrainage.setSelection(mCursor);
                }
            }
        }
    };

    @Override
    public void initData() {
        // Runs at start and again on each page change. It reads the launch item every time, so
        // totalCount is refreshed before each request.
        KidneyRecordMonthItem initData = getIntent().getParcelableExtra(INIT_DATA);
        if (initData != null) {
            totalCount = initData.getRecord_count();
            getKidneyDetail(initData);
        } else {
            llHead.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches one record for the item's date at the current page. restorePage runs in both
     * callbacks, so the buttons come back even on an empty list or a failure.
     */
    private void getKidneyDetail(KidneyRecordMonthItem initData) {
        mApi.getDialysisDetail(initData.getDate(), SDKUtils.user_id,page,rows)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<List<KidneyRecordDetailInfo>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<KidneyRecordDetailInfo>> data) {
                        if (data.getData() != null) {
                            List<KidneyRecordDetailInfo> list = data.getData();
                            if (!list.isEmpty()) {
                                detailInfo = list.get(0);
                                if (detailInfo != null) {
                                    updateView(detailInfo);
                                }
                            }
                        }
                        restorePage();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                        restorePage();
                    }
                });

    }

    /**
     * Example: record 2 of 3 is shown and next raises page to 3. If that load fails, page returns
     * to 2 and both buttons are enabled, since 2 < 3 and 2 > 1.
     */
    private void restorePage() {
        page = shownPage;
        mTvNext.setEnabled(page < totalCount);
        mTvLast.setEnabled(page > 1);
    }

    private void updateView(KidneyRecordDetailInfo detailInfo) {
        // page is 1-based and rows is 1, so each page is one record and totalCount is the number
        // of pages. The buttons are enabled again only when a load ends.
        shownPage = page;
        mTvNext.setEnabled(page < totalCount);
        mTvLast.setEnabled(page > 1);
        mTvCurrent.setText("记录" + page);

        // The server timestamp is in seconds. It is multiplied by 1000 for Date and kept in
        // seconds in selectTime.
        tvTime.setText(dateFormat.format(new Date(detailInfo.getStart_time_timestamp() * 1000)));
        selectTime = detailInfo.getStart_time_timestamp();
        etDrainage.setText(detailInfo.getDrainage());
        etFilling.setText(detailInfo.getFilling_amount());
        etCapacity.setText(detailInfo.getUltrafiltration_capacity());
        etRemark.setText(detailInfo.getNote());
        // The server's labels are mapped to request codes only when both are present. Glucose is
        // the percentage times 100, for example "4.25%" to "425". 低钙 maps to "2" and 高钙 to "1". An
        // unmatched or missing label leaves the code null.
        glucose = null;
        calcium = null;
        if (!TextUtils.isEmpty(detailInfo.getGlucose()) && !TextUtils.isEmpty(detailInfo.getCalcium())) {
            switch (detailInfo.getGlucose()) {
                case "1.5%":
                    glucose = "150";
                    break;
                case "2.5%":
                    glucose = "250";
                    break;
                case "4.25%":
                    glucose = "425";
                    break;
            }
            switch (detailInfo.getCalcium()) {
                case "低钙":
                    calcium = "2";
                    break;
                case "高钙":
                    calcium = "1";
                    break;
            }
            // The two labels are joined with no separator, as in "2.5%低钙", while the dialog
            // options use a slash.
            String sb = detailInfo.getGlucose() +
                    detailInfo.getCalcium();
            tvCalcium.setText(sb);
        } else {
            tvCalcium.setText(null);
        }

        // "1" shows the save control and "2" hides it, which removes the way to save this record.
        // Any other value keeps the current visibility.
        if (!TextUtils.isEmpty(detailInfo.getInsert_type())) {
            switch (detailInfo.getInsert_type()) {
                case "1":
                    tvAdd.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    tvAdd.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void addKidney() {
        String time = tvTime.getText().toString().trim();

        // tvTime is empty until a record loads or a time is picked, so a new record needs a picked
        // time.
        if (TextUtils.isEmpty(time)) {
            ToastUtils.showToast("请选择开始时间");
            return;
        }

        // The progress dialog is closed in the save observers' onFinish.
        showProgressDialog();

        KidneyManualRequest request = new KidneyManualRequest();
        String capacity = etCapacity.getText().toString().trim();
        String drainage = etDrainage.getText().toString().trim();
        String filling = etFilling.getText().toString().trim();
        String note = etRemark.getText().toString().trim();

        // The codes may be null when no option was chosen or the loaded labels matched no case;
        // they are sent as they are.
        request.setCalcium(calcium);
        request.setDrainage(drainage);
        request.setFilling_amount(filling);
        request.setGlucose(glucose);
        request.setUltrafiltration_capacity(capacity);
        // The start time is sent as the displayed "yyyy-MM-dd HH:mm" text, not as the seconds in
        // selectTime.
        request.setStart_time(time);
        request.setNote(note);

        if (detailInfo != null) {
            updateKidney(request);
        } else {
            addKidney(request);
        }
    }

    private void addKidney(KidneyManualRequest request) {
        // Only create requests carry the patient id. Updates carry the loaded record's dialysis id
        // instead.
        request.setPatient_id(SDKUtils.user_id);
        mApi.kidneyManual(request)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<List<KidneyRecordDetailInfo>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<KidneyRecordDetailInfo>> data) {
                        // Posted on the default EventBus so its subscribers learn that a record
                        // was saved; then the screen closes.
                        EventBus.getDefault().post(new KidneyManualEvent());
                        ToastUtils.showToast("保存成功");
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgressDialog();
                    }
                });

    }

    private void updateKidney(KidneyManualRequest request) {
        // Uses the id of the record that updateView loaded last.
        request.setDialysis_id(detailInfo.getDialysis_id());
        mApi.updateKidney(request)
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new DataHttpResultObserver<List<KidneyRecordDetailInfo>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<KidneyRecordDetailInfo>> data) {
                        EventBus.getDefault().post(new KidneyManualEvent());
                        ToastUtils.showToast("保存成功");
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgressDialog();
                    }
                });

    }

    private void showCalcium() {
        // Each of the six options sets the label and both codes together, so they always agree,
        // and then closes the dialog.
        final MyDialog dialog = new MyDialog(this, R.style.dialog_bottom, AttributesShow.BOTTOM, 1.0, 0.0);
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.view_kidney_calcium_dialog_layout, null);
        dialog.setCustomView(view);
        view.findViewById(R.id.tv_1).setOnClickListener(v -> {
            tvCalcium.setText("1.5%/低钙");
            calcium = "2";
            glucose = "150";
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_2).setOnClickListener(v -> {
            tvCalcium.setText("1.5%/高钙");
            calcium = "1";
            glucose = "150";
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_3).setOnClickListener(v -> {
            tvCalcium.setText("2.5%/低钙");
            calcium = "2";
            glucose = "250";
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_4).setOnClickListener(v -> {
            tvCalcium.setText("2.5%/高钙");
            calcium = "1";
            glucose = "250";
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_5).setOnClickListener(v -> {
            tvCalcium.setText("4.25%/低钙");
            calcium = "2";
            glucose = "425";
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_6).setOnClickListener(v -> {
            tvCalcium.setText("4.25%/高钙");
            calcium = "1";
            glucose = "425";
            dialog.dismiss();
        });
    }

    /**
     * Returns epoch seconds for date_str read with format. Unparseable input is logged and gives
     * 0, which showDatePicker treats as having no preset date.
     */
    public static long date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(date_str).getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void showDatePicker(Long longTime, final OnTimeSelectListener listener) {
        hintKeyBoard();
        // A selection later than dateLong is dropped without a message: finish still dismisses the
        // picker, but listener is not called. dateLong is set once in initView, so the cutoff does
        // not move while the screen stays open.
        TimePickerBuilder builder = new TimePickerBuilder(this, (date, v) -> {
            //不能选择晚于当前的时间
            long time = dateLong * 1000;
            if (time < date.getTime()) {
                return;
            }
            listener.onTimeSelect(date, v);
        }).setLayoutRes(R.layout.pickerview_custom_time, v -> {
            TextView tvFinish = v.findViewById(R.id.tv_finish);
            TextView tvCancel = v.findViewById(R.id.tv_cancel);
            tvFinish.setOnClickListener(v1 -> {
                // returnData passes the current wheel values to the select callback above; the
                // picker is dismissed after that in every case.
                pvCustomTime.returnData();
                pvCustomTime.dismiss();
            });
            tvCancel.setOnClickListener(v12 -> pvCustomTime.dismiss());
        })
                .setContentTextSize(14)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(3.0f)
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#e9e9e9"))
                .setTextColorCenter(Color.parseColor("#666666"))
                .setOutSideCancelable(false);
        // longTime is in seconds. A null or non-positive value leaves the picker at its own
        // default date.
        if (longTime != null && longTime > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(longTime * 1000);
            builder.setDate(calendar);
        }
        pvCustomTime = builder.build();
        pvCustomTime.show();
    }

    /**
     * 隐藏软件盘
     */
    private void hintKeyBoard() {
        // The keyboard is hidden only when a view holds focus and has a window token to hide it
        // from.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //拿到InputMethodManager
        if (imm.isActive() && getCurrentFocus() != null) {
            //如果开启
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}

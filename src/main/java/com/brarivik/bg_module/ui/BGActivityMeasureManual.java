/*
 * Lets the user enter a blood glucose reading by hand, pick a measurement time and one of eight
 * status tags, and submit it to the server. initData fetches the records for the chosen day into
 * mDayRecordList and highlights the tags that already have a record; the same fetch reruns when
 * the picked date text changes or an UpdateManageEvent arrives. confirmData validates the input,
 * then checkCoverDayRecordList looks for a day record with the same status and, on a match, shows
 * a dialog whose change button resubmits with force set. A successful submit opens
 * BGActivityRecordResult with the saved record.
 */
package com.brarivik.bg_module.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.ActivityDateTime;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.base_module.widget.AttributesShow;
import com.brarivik.base_module.widget.MyDialog;
import com.brarivik.bg_module.R;
import com.brarivik.bg_module.api.BGApi;
import com.brarivik.bg_module.bean.BGMeasureRecord;
import com.brarivik.bg_module.bean.BGRecord;
import com.brarivik.bg_module.bean.DayRecordItem;
import com.brarivik.bg_module.event.UpdateManageEvent;
import com.brarivik.bg_module.widget.HorizontalBGScaleScrollView;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BGActivityMeasureManual extends BaseActivity implements View.OnClickListener {

    private ImageView xtLeftIV;
    private HorizontalBGScaleScrollView xtScaleScrollView;
    private ImageView xtRightIV;
    private TextView xtValTV;
    private TextView timeTV;
    private TextView hourTV;
    /**
     * Text of the selected status tag; an empty string means no status and blocks submission. It
     * is set by tag clicks and also by handleQueryDayRecordList from the fetched records.
     */
    private String descStatus = "";
    private EditText mTvRemark;
    private CheckBox mChkIn2Hour;

    /**
     * Upper end of the scale and the upper limit enforced by confirmData and by the right arrow
     * button.
     */
    private float xtMaxVal = 33.3f;
    /**
     * Current reading, written only by the scale's scroll listener; the step and arrow buttons
     * change it by moving the scale through setCurScale.
     */
    private float xtVal = 0f;

    private BGApi mApi = RetrofitClient.getInstance().create(BGApi.class);
    /**
     * Records last fetched for the chosen day, read by checkCoverDayRecordList; null until a query
     * succeeds.
     */
    private BGMeasureRecord mDayRecordList;
    /**
     * Tag of the last clicked status view, so clicking the same tag again returns early; cleared
     * after each fetch so any tag can be clicked again.
     */
    private String mLastClickTimeTag = "";
    /**
     * The eight status views tagged "status1" to "status8", stored at index tag number minus one.
     */
    private View[] mTagTimeView = new View[8];
    private int selectPos = -1;
    private LinearLayout mLytStatus;

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, BGActivityMeasureManual.class));
    }

    @Override
    public int initLayout() {
        return R.layout.bg_activity_measyre_manual_layout;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so updateManage receives events only for
        // the activity's lifetime.
        EventBus.getDefault().register(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        RelativeLayout rlRight = (RelativeLayout) findViewById(R.id.rl_right);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);

        tvTitle.setText("手动录入血糖");
        rlRight.setVisibility(View.GONE);
        mChkIn2Hour = (CheckBox) findViewById(R.id.chk_in2hour);
        mLytStatus = (LinearLayout) findViewById(R.id.lyt_xt_time);
        xtValTV = (TextView) findViewById(R.id.fragment_xt_measure_manual_xt_val);
        xtScaleScrollView = (HorizontalBGScaleScrollView) findViewById(R.id.fragment_xt_measure_manual_xt_horizontalScale);
        xtLeftIV = (ImageView) findViewById(R.id.fragment_xt_measure_manual_xt_left);
        xtRightIV = (ImageView) findViewById(R.id.fragment_xt_measure_manual_xt_right);
        TextView tv_remarkLength = (TextView) findViewById(R.id.tv_remark_length);

        // The scale spans 0 to xtMaxVal, 33.3 by default.
        xtScaleScrollView.setmMin(0);
        xtScaleScrollView.setmMax(xtMaxVal);

        xtScaleScrollView.setOnScrollListener(new HorizontalBGScaleScrollView.OnScrollListener() {

            @Override
            public void onScaleScroll(float curVal) {
                xtVal = curVal;
                xtValTV.setText(curVal + "");
            }
        });

        findViewById(R.id.btn_sub).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        xtLeftIV.setOnClickListener(this);
        xtRightIV.setOnClickListener(this);
        TextView fragment_bg_measure_manual_confirm_btn = (TextView) findViewById(R.id.fragment_xt_measure_manual_confirm_btn);

        timeTV = ((TextView) findViewById(R.id.fragment_xt_measure_manual_time));
        // The default time is now in "yyyy-MM-dd HH:mm" form; confirmData appends seconds to it
        // and queryXtDayRecordList parses it back to a day.
        timeTV.setText(ToolsTimeFormat.convertDateToString("yyyy-MM-dd HH:mm", new Date()));
        hourTV = ((TextView) findViewById(R.id.fragment_xt_measure_manual_hour));
        LinearLayout fragment_bg_measure_manual_select_date = (LinearLayout) findViewById(R.id.fragment_xt_measure_manual_select_date);
        mTvRemark = (EditText) findViewById(R.id.tv_remark);
        mChkIn2Hour = (CheckBox) findViewById(R.id.chk_in2hour);

        // Shows the trimmed length, so "  ab " displays "2/100字"; the counter does not limit
        // input.
        RxTextView.textChanges(mTvRemark).subscribe(charSequence ->
                tv_remarkLength.setText(charSequence.toString().trim().length() + "/100字"));

        // throttleFirst drops further clicks for one second after each handled one, so a double
        // tap cannot open two screens or submit twice.
        RxView.clicks(findViewById(R.id.fragment_xt_measure_manual_dayrecord)).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            BGActivityRecordList.startActivity(BGActivityMeasureManual.this);
        });

        RxView.clicks(fragment_bg_measure_manual_select_date).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Request code 100 is the one onActivityResult checks for.
            startActivityForResult(new Intent(BGActivityMeasureManual.this, ActivityDateTime.class), 100, null);
        });
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> finish());
        RxView.clicks(fragment_bg_measure_manual_confirm_btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> confirmData(false));
        // Each of the tags "status1" to "status8" must exist in the layout, because initTimeTag
        // calls a method on every view it finds.
        initTimeTag(getWindow().getDecorView());
    }

    /**
     * 提交手动录入的血糖记录
     *
     * @param force 为true时跳过同状态记录的覆盖确认
     */
    @SuppressLint("CheckResult")
    private void confirmData(boolean force) {
        // Accepted readings are above 0 and at most 33.3, so the scale's minimum of 0 is rejected.
        if (xtVal > xtMaxVal || xtVal <= 0) {
            ToastUtils.showToast("请输入正确的血糖值!");
            return;
        } else if (TextUtils.isEmpty(timeTV.getText().toString())) {
            ToastUtils.showToast("请选择日期");
            return;
        }
        // Appends ":00" so the text matches the "yyyy-MM-dd HH:mm:ss" pattern; the same string is
        // sent to the server as the measurement time.
        String datetime = timeTV.getText().toString() + ":00";
        Date choose = ToolsTimeFormat.convertStringToDate("yyyy-MM-dd HH:mm:ss", datetime);
        Long chooseTime = choose.getTime();
        // A measurement time later than the current moment is refused.
        if (chooseTime > System.currentTimeMillis()) {
            ToastUtils.showToast("选择的测量时间不能大于当前时间!");
            return;
        } else if ("".equals(descStatus)) {
            ToastUtils.showToast("请选择状态信息");
            return;
        }
        // Maps the status text to the code that is compared with DayRecordItem.getStatus and sent
        // with the record.
        String statusNum = BGRecord.obtainXtStatus(descStatus);
        // Without force, a day record with the same status stops the submit here; the overwrite
        // dialog calls back with force true.
        if (!force) {
            boolean continueOperation = checkCoverDayRecordList(statusNum);
            if (!continueOperation) {
                return;
            }
        }
        String remark = mTvRemark.getText().toString();
        // The reading is sent with two decimals under Locale.US, so 5.6 becomes "5.60" with a dot
        // on any device locale; the in2hour flag is "1" only when the checkbox is both visible and
        // checked, otherwise "0".
        mApi.confrimData(SDKUtils.user_id, "SD", datetime, String.format(Locale.US, "%.2f", xtVal), mChkIn2Hour.getVisibility() == View.VISIBLE && mChkIn2Hour.isChecked() ? "1" : "0", remark, statusNum).compose(SchedulersUtils.applySchedulers()).compose(bindToLifecycle()).subscribe(new DataHttpResultObserver<BGRecord>() {

            @Override
            protected void onSuccess(BaseDataModel<BGRecord> data) {
                BGActivityRecordResult.newInstance(BGActivityMeasureManual.this, data.getData().getModelUserXtRecordListItem());
            }

            @Override
            protected void onFail(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    @Override
    public void initData() {
        queryXtDayRecordList();
    }

    /**
     * Tags are numbered 1 to 8 while the array is indexed 0 to 7.
     */
    private void initTimeTag(View view) {
        for (int i = 1; i <= 8; i++) {
            View child = view.findViewWithTag("status" + i);
            child.setOnClickListener(mXtTimeClick);
            mTagTimeView[i - 1] = child;
        }
    }

    /**
     * Handles a click on a status tag: records its index, sets descStatus from the tag's text and
     * leaves only the clicked tag selected.
     */
    private View.OnClickListener mXtTimeClick = view -> {
        if (view.getTag() != null) {
            String tag = (String) view.getTag();
            for (int i = 0; i < mTagTimeView.length; i++) {
                if (tag.equals(mTagTimeView[i].getTag())) {
                    selectPos = i;
                }
            }
            // A click on the tag clicked last returns here, before the selection is redrawn.
            if (tag.equals(mLastClickTimeTag)) {
                return;
            } else {
                mLastClickTimeTag = tag;
            }

            descStatus = ((TextView) view).getText().toString();
            // The checkbox is shown only for the three after-meal statuses; INVISIBLE keeps its
            // space, and a hidden box always sends "0".
            if (descStatus.equals("早餐后") || descStatus.equals("午餐后") || descStatus.equals("晚餐后")) {
                mChkIn2Hour.setVisibility(View.VISIBLE);
            } else {
                mChkIn2Hour.setVisibility(View.INVISIBLE);
            }
        }
        // Clearing all eight before selecting the clicked view keeps exactly one tag selected.
        for (int i = 0; i < 8; i++) {
            mTagTimeView[i].setSelected(false);
        }
        view.setSelected(true);
    };

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_sub) {
            // The sum is computed in BigDecimal and converted back to float, so 5.60 minus the
            // 0.01 step becomes about 5.59, which is then handed to the scale.
            BigDecimal b1 = new BigDecimal(xtVal);
            BigDecimal b2 = new BigDecimal(-0.01);
            float v1 = b1.add(b2).floatValue();
            xtScaleScrollView.setCurScale(v1);
        } else if (i == R.id.btn_add) {
            BigDecimal b1 = new BigDecimal(xtVal);
            BigDecimal b2 = new BigDecimal(0.01);
            float v1 = b1.add(b2).floatValue();
            xtScaleScrollView.setCurScale(v1);
        } else if (i == R.id.fragment_xt_measure_manual_xt_left) {
            // The left arrow lowers the reading by 1 only while the current value is above 0.
            if (xtVal > 0) {
                BigDecimal b1 = new BigDecimal(xtVal);
                BigDecimal b2 = new BigDecimal(-1);
                float v1 = b1.add(b2).floatValue();
                xtScaleScrollView.setCurScale(v1);
            }

        } else if (i == R.id.fragment_xt_measure_manual_xt_right) {
            // The right arrow raises the reading by 1 only while the current value is below
            // xtMaxVal.
            if (xtVal < xtMaxVal) {
                BigDecimal b1 = new BigDecimal(xtVal);
                BigDecimal b2 = new BigDecimal(1);
                float v1 = b1.add(b2).floatValue();
                xtScaleScrollView.setCurScale(v1);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the date picker's result (request code 100, RESULT_OK, with data) is handled.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && null != data) {
            String date = data.getStringExtra("date");
            String oldTime = timeTV.getText().toString();
            // The whole "date time" text is compared, so picking a new time on the same day also
            // triggers a fetch.
            if (TextUtils.isEmpty(oldTime) || !oldTime.equals(date)) {
                timeTV.setText(date);
                // Refetching keeps the tag highlights and the overwrite check in step with the
                // newly chosen day.
                queryXtDayRecordList();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void queryXtDayRecordList() {
        // Reduces the shown date and time to a day; if that gives an empty string, today is used.
        // The day is passed as both start and end, so only that day is fetched.
        Date date = ToolsTimeFormat.convertStringToDate("yyyy-MM-dd HH:mm", timeTV.getText().toString());
        String simpleTime = ToolsTimeFormat.convertDateToString("yyyy-MM-dd", date);
        if (TextUtils.isEmpty(simpleTime)) {
            simpleTime = ToolsTimeFormat.convertDateToString("yyyy-MM-dd", new Date());
        }
        mApi.getBGRecord(SDKUtils.user_id, simpleTime, simpleTime).compose(bindToLifecycle()).compose(SchedulersUtils.applySchedulers()).subscribe(new DataHttpResultObserver<BGMeasureRecord>() {

            @Override
            protected void onSuccess(BaseDataModel<BGMeasureRecord> data) {
                handleQueryDayRecordList(data.getData());
            }

            @Override
            protected void onFail(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    private void handleQueryDayRecordList(BGMeasureRecord data) {
        for (int i = 0; i < 8; i++) {
            TextView child = (TextView) mLytStatus.findViewWithTag("status" + (i + 1));
            if (null != child) {
                child.setSelected(false);
            }
        }
        mDayRecordList = data;
        // Reset so that after a refresh a click on any tag, including the previous one, takes
        // effect.
        mLastClickTimeTag = "";
        ArrayList<DayRecordItem> dataRecordList = data.getDataRecordList();
        if (null != dataRecordList && !dataRecordList.isEmpty()) {
            // Each record selects the tag "status" plus its status, so status "3" selects
            // "status3"; descStatus ends as the text of the last record with a matching tag and is
            // used if the user submits without clicking a tag.
            for (DayRecordItem per : dataRecordList) {
                String status = per.getStatus();
                TextView target = (TextView) mLytStatus.findViewWithTag("status" + status);
                if (null != target) {
                    target.setSelected(true);
                    descStatus = per.getStatusText();
                }
            }
        } else {
            // With no records descStatus is cleared, so a tag must be clicked before submitting;
            // when records exist but none match a tag, descStatus keeps its previous value.
            descStatus = "";
        }
    }

    /**
     * Returns true when no fetched record has statusNum, or nothing has been fetched; on a match
     * it shows the overwrite dialog and returns false so confirmData stops.
     */
    private boolean checkCoverDayRecordList(String statusNum) {
        // createNew and hasSoluction always hold opposite values.
        boolean createNew = true;
        boolean hasSoluction = false;
        if (null != mDayRecordList) {
            ArrayList<DayRecordItem> dataRecordList = mDayRecordList.getDataRecordList();
            if (null != dataRecordList && !dataRecordList.isEmpty()) {
                for (DayRecordItem per : dataRecordList) {
                    if (statusNum.equals(per.getStatus())) {
                        createNew = false;
                        hasSoluction = true;
                        break;
                    }
                }
            }
        }
        if (hasSoluction) {
            // 当天已有相同状态的记录，询问是否覆盖
            MyDialog myDialog = new MyDialog(BGActivityMeasureManual.this, R.style.dialog_center, AttributesShow.CENTER, 0.75, 0.0);
            myDialog.show();
            View inflate = LayoutInflater.from(BGActivityMeasureManual.this).inflate(R.layout.bg_view_measure_chech_dialog_layout, null, false);
            myDialog.setCustomView(inflate);
            inflate.findViewById(R.id.tv_change).setOnClickListener(v -> {
                // Resubmitting with force true skips this check, so the dialog does not open
                // again.
                confirmData(true);
                myDialog.dismiss();
            });
            inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> myDialog.dismiss());

        }
        return createNew;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateManage(UpdateManageEvent event) {
        // Any non-null event refetches the chosen day's records through initData.
        if (event != null) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

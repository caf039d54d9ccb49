/*
 * Shows a form for name, pregnancy week and day, last-period date and emergency contact, prefilled
 * from TestDataUtil's stored record for the phone passed in the intent. Picking a date recomputes
 * the week and day fields from the days elapsed since then. Submitting checks the required fields
 * and derives the expected date as 280 days after the last period. It then sends the update and,
 * on success, has FhManager fetch the user again; FhManager then opens the main screen and closes
 * this one once an expected time exists.
 */
package com.brarivik.fh_module.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.fh_module.R;
import com.brarivik.fh_module.api.FHApi;
import com.brarivik.fh_module.bean.FHUserInfo;
import com.brarivik.fh_module.ui.FhManager;
import com.brarivik.fh_module.utils.TestDataUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FHBaseInfoActivity extends BaseActivity {

    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private EditText mEtFhName;
    private EditText mEtFhWeek;
    private EditText mEtFhDay;
    private TextView mTvFhYj;
    private EditText mEtFhContactName;
    private EditText mEtFhContactPhone;
    private Button mBtnFhCommit;
    private FHApi fhApi = RetrofitClient.getInstance().create(FHApi.class);
    /**
     * Phone from the intent extra; used both as the key for the stored record and as the first
     * update parameter.
     */
    private String phoneStr;
    /**
     * Record being edited; initData always leaves it non-null, and save copies the form values
     * into it before sending.
     */
    private FHUserInfo fhUserInfo;

    /**
     * Puts the phone under the "phone" extra that initData reads back.
     */
    public static void newInstance(Context context, String phone) {
        Intent intent = new Intent(context, FHBaseInfoActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_fh_baseinfo;
    }

    /**
     * Every click stream keeps only the first click per second, so quick repeated taps trigger a
     * single action.
     */
    @Override
    public void initView() {
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mEtFhName = (EditText) findViewById(R.id.et_fh_name);
        mEtFhWeek = (EditText) findViewById(R.id.et_fh_week);
        mEtFhDay = (EditText) findViewById(R.id.et_fh_day);
        mTvFhYj = (TextView) findViewById(R.id.tv_fh_yj);
        mEtFhContactName = (EditText) findViewById(R.id.et_fh_contact_name);
        mEtFhContactPhone = (EditText) findViewById(R.id.et_fh_contact_phone);
        mBtnFhCommit = (Button) findViewById(R.id.btn_fh_commit);

        mTvTitle.setText(getTitle());

        // 返回
        RxView.clicks(mRlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());

        // 末次月经期 选择
        RxView.clicks(mTvFhYj).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Calendar calendar = Calendar.getInstance();
            if (TextUtils.isEmpty(mTvFhYj.getText().toString().trim())) {
                calendar.setTimeInMillis(System.currentTimeMillis());
            }else {
                calendar.setTime(ToolsTimeFormat.convertStringToDate("yyyy-MM-dd", mTvFhYj.getText().toString().trim()));
            }
            // Calendar.MONTH is zero-based, which is what DatePicker.init expects, so the month
            // needs no adjustment.
            showDatePickDialog(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        });

        // 提交
        RxView.clicks(mBtnFhCommit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> save());
    }

    @Override
    public void initData() {
        // finish() does not return from this method, so the lookup below still runs, with phoneStr
        // null, when no extras were passed.
        if (getIntent().getExtras() != null) {
            phoneStr = getIntent().getStringExtra("phone");
        }else {
            finish();
        }
        fhUserInfo = TestDataUtil.getBascInfo(phoneStr);
        if (fhUserInfo != null) {
            mEtFhName.setText(fhUserInfo.getPatient_name());
            mEtFhWeek.setText(String.valueOf(fhUserInfo.getYz().yz));
            mEtFhDay.setText(String.valueOf(fhUserInfo.getYz().yd));
            mTvFhYj.setText(fhUserInfo.getYjDate());
            mEtFhContactName.setText(fhUserInfo.getEmergency_contact());
            mEtFhContactPhone.setText(fhUserInfo.getEmergency_contact_phone());
        }else {
            // With no stored record the form starts empty and pacemaker is 0, the value later sent
            // as the last update parameter.
            fhUserInfo = new FHUserInfo();
            fhUserInfo.setPacemaker(0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 日期选择
     */
    private void showDatePickDialog(int year,int month,int day) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.view_fh_date_pick, null);
        final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.datePicker);
        // The change listener is empty: the chosen date is read from the picker only when the
        // positive button is pressed.
        datePicker.init(year, month, day, (view, year1, monthOfYear, dayOfMonth) -> {

        });
        // 日期范围限制
        datePicker.setMaxDate(System.currentTimeMillis());
        builder.setTitle("设置日期");
        builder.setView(dialogView);
        builder.setPositiveButton("设置", (dialog, which) -> {
            Calendar calendar = Calendar.getInstance();
            // Only the date fields change, so the time of day stays at the current clock time and
            // the difference below comes out in whole days.
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            String selectTime = ToolsTimeFormat.convertDateToString("yyyy-MM-dd", calendar.getTime());
            mTvFhYj.setText(selectTime);
            // Example: a date 45 days back gives dayDiff 45, so week 6 and day 3; today gives 0
            // and 0, and the max date blocks future dates.
            long  timeDiff = System.currentTimeMillis() - calendar.getTimeInMillis();
            long dayDiff = timeDiff/(1000 * 60 * 60 * 24);
            long week = dayDiff/7;
            long day1 = dayDiff%7;
            // A typed week or day that differs from the computed value is overwritten on every
            // date pick.
            if (TextUtils.isEmpty(mEtFhWeek.getText()) || !mEtFhWeek.getText().toString().trim().equals(String.valueOf(week))) {
                mEtFhWeek.setText(String.valueOf(week));
            }
            if (TextUtils.isEmpty(mEtFhDay.getText()) || !mEtFhDay.getText().toString().trim().equals(String.valueOf(day1))) {
                mEtFhDay.setText(String.valueOf(day1));
            }
            dialog.dismiss();
        }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Validation stops at the first empty required field, showing its message and focusing it. The
     * day field is never checked, and neither week nor day is sent; only the expected date derived
     * from the last-period date is.
     */
    private void save(){
        if (fhUserInfo == null) {
            ToastUtils.showToast("数据错误");
            return;
        }
        if (checkContext(mEtFhName,"请输入昵称!")) {
            return;
        }
        if (checkContext(mEtFhWeek,"请输入孕周!")) {
            return;
        }
        if (checkContext(mTvFhYj,"请输入最后一次月经期!")) {
            return;
        }
        if (checkContext(mEtFhContactName,"请输入紧急联系人名称")) {
            return;
        }
        if (checkContext(mEtFhContactPhone,"请输入紧急联系人电话")) {
            return;
        }
        // An unparseable date yields null here and stops the save with a toast.
        String expectedTime = computeExpectedTime(mTvFhYj.getText().toString().trim());
        if (TextUtils.isEmpty(expectedTime)) {
            ToastUtils.showToast("请输入正确孕周或最后一次月经期!");
            return;
        }
        fhUserInfo.setNick_name(mEtFhName.getText().toString().trim());
        fhUserInfo.setEmergency_contact(mEtFhContactName.getText().toString().trim());
        fhUserInfo.setEmergency_contact_phone(mEtFhContactPhone.getText().toString().trim());
        fhUserInfo.setExpected_time(expectedTime);
        // The form values are written into fhUserInfo first and then read back as request
        // parameters; pacemaker goes as its decimal string.
        fhApi.updateFHUerInfo(phoneStr,fhUserInfo.getNick_name(),fhUserInfo.getEmergency_contact(),fhUserInfo.getEmergency_contact_phone(),fhUserInfo.getExpected_time(),String.valueOf(fhUserInfo.getPacemaker()))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver(){
                    @Override
                    protected void onSuccess(BaseDataModel baseDataModel) {
                        // Only a message equal to "success" counts; any other message in a
                        // successful response shows a failure toast.
                        if ("success".equals(baseDataModel.getMsg())) {
                            // Passing this activity as the context lets FhManager finish it once
                            // the refreshed record carries an expected time.
                            FhManager.getInstance(FHBaseInfoActivity.this).getUer(phoneStr);
                        }else {
                            ToastUtils.showToast("获取信息失败");
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Returns true, after showing the message and focusing the field, when the text is empty after
     * trimming; whitespace-only input counts as empty, and true tells the caller to stop.
     */
    private boolean checkContext(TextView textView,String msg){
        if (TextUtils.isEmpty(textView.getText().toString().trim())) {
            ToastUtils.showToast(msg);
            textView.requestFocus();
            return true;
        }else {
            return false;
        }
    }

    /**
     * Parses a yyyy-MM-dd date and returns the date 280 days later in the same format, or null
     * when parsing fails.
     */
    private String computeExpectedTime(String monthTime) {
        // SimpleDateFormat is lenient by default, so out-of-range parts such as month 13 roll over
        // instead of failing to parse.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Calendar calendar = Calendar.getInstance();
            Date date = dateFormat.parse(monthTime);
            if (date != null) {
                calendar.setTime(date);
            }else {
                return null;
            }
            // 280 days is 40 weeks, and Calendar.add carries the overflow into months and years.
            calendar.add(Calendar.DAY_OF_MONTH,280);
            return dateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}

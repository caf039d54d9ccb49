/*
 * Shows a user's dialysis records one month at a time and lets the user step between months. At
 * start, initData loads a list with no month filter, and updateView picks the month to show from
 * the first returned item's date, or from today. After that, the arrows, the month picker and any
 * KidneyManualEvent all reload through checkRecord. The shared calendar holds the shown month, and
 * kidneyRecordMonthItemList backs both the adapter and its click handler. notNet, measured against
 * nowTime, stops the next arrow from moving past the current month.
 */
package com.brarivik.kidney_dialysis_module.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.api.KidneyApi;
import com.brarivik.kidney_dialysis_module.bean.KidneyRecordMonthItem;
import com.brarivik.kidney_dialysis_module.event.KidneyManualEvent;
import com.brarivik.kidney_dialysis_module.ui.adapter.KidneyRecordDateAdapter;
import com.brarivik.kidney_dialysis_module.ui.dialog.MyDatePickDialog;
import com.brarivik.kidney_dialysis_module.utils.DateStringUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KidneyRecordActivity extends BaseActivity {
    private static String INIT_RECORD = "init_record";
    private TextView mTvLastMonth;
    private TextView mTvCurrentMonth;
    private TextView mTvNextMonth;
    private RecyclerView mRvRecorder;
    /**
     * One KidneyApi instance serves both the first load with no month filter and every per-month
     * load.
     */
    private KidneyApi kidneyApi = RetrofitClient.getInstance().create(KidneyApi.class);
    /**
     * The adapter receives this same instance through setNewData, and the click handler reads it
     * by position. It is only cleared or appended in place and never reassigned, so positions stay
     * in step with the rows.
     */
    private List<KidneyRecordMonthItem> kidneyRecordMonthItemList = new ArrayList<>();
    private KidneyRecordDateAdapter kidneyRecordDateAdapter;

    //日历类
    Calendar calendar = Calendar.getInstance();
    /**
     * This is the pattern of the month label in mTvCurrentMonth and of the month sent to the
     * server. Formatting with it keeps only the year and month, which is how nowTime drops the
     * day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");
    /**
     * updateView uses this day-level pattern only for the fallback date when the first load
     * returns no items. It matches the yyyy-MM-dd form in which item dates are parsed.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Starts the screen from any Context and passes no extras.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, KidneyRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_kidney_record;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so kidneyRefresh gets KidneyManualEvent
        // posts only while the activity exists.
        EventBus.getDefault().register(this);
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvAdd = findViewById(R.id.tv_add);
        tvTitle.setText(getTitle());
        // throttleFirst lets the first click through and drops any further clicks within the
        // window, here one second.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        });
        mTvLastMonth = findViewById(R.id.tv_last_month);
        mTvCurrentMonth = findViewById(R.id.tv_current_month);
        mTvNextMonth = findViewById(R.id.tv_next_month);
        mRvRecorder = findViewById(R.id.rv_recorder);

        mRvRecorder.setLayoutManager(new LinearLayoutManager(this));

        kidneyRecordDateAdapter = new KidneyRecordDateAdapter(R.layout.kidney_item_record_date);
        // Opens KidneyReceiveActivity with the tapped month item, read by position from the list
        // the adapter shows.
        kidneyRecordDateAdapter.setOnItemClickListener((adapter, view, position) -> {
            KidneyReceiveActivity.newInstance(this, kidneyRecordMonthItemList.get(position));
        });
        kidneyRecordDateAdapter.bindToRecyclerView(mRvRecorder);


        // Stepping back has no lower bound. checkRecord recomputes notNet afterwards, so leaving
        // the current month turns the next arrow back on.
        RxView.clicks(mTvLastMonth).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Calendar.add carries into the year, so January minus one becomes December of the previous year.
            calendar.add(Calendar.MONTH, -1);
            checkRecord();
        });

        RxView.clicks(mTvCurrentMonth).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // The picker opens on the month currently shown. On confirm, the picked label is
            // parsed back into the calendar and loaded, so any month the picker offers can be
            // reached, and notNet is recomputed from it.
            MyDatePickDialog.builder()
                    .setDateStr(mTvCurrentMonth.getText().toString().trim())
                    .showDialog(getSupportFragmentManager(), new MyDatePickDialog.OnDialogClickListener() {
                        @Override
                        public void onConfirmClick(Dialog myDatePickDialogUtil, String time) {
                            myDatePickDialogUtil.dismiss();
                            calendar.setTime(DateStringUtils.getDate(time,"yyyy年MM月"));
                            checkRecord();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
        });

        RxView.clicks(mTvNextMonth).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Once notNet is set, the click is ignored, so this arrow cannot move the calendar
            // past the current month. The picker path does not check this flag.
            if (notNet) {
                return;
            }
            calendar.add(Calendar.MONTH, 1);
            checkRecord();
        });

        // Passes a null item, unlike the list click, which passes the tapped month item.
        RxView.clicks(tvAdd).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            KidneyReceiveActivity.newInstance(this, null);
        });
    }

    @Override
    public void initData() {
        // Only the request with no month filter runs here; per-month loads all go through
        // checkRecord.
        getKidneyList();
    }

    /**
     * Midnight on the 1st of the current month, set when the activity is created and again in updateView.
     */
    private long nowTime = DateStringUtils.getDate(dateFormat.format(new Date(System.currentTimeMillis())), "yyyy年MM月").getTime();

    @SuppressLint("CheckResult")
    void checkRecord() {
        showProgressDialog();
        // The next arrow greys out when the calendar time is not before the start of the current
        // month.
        notNet = calendar.getTimeInMillis() >= nowTime;
        // For example, with the calendar one month back, its time is below nowTime, notNet is
        // false and the arrow is text_blue. One next click lands in the current month, sets notNet
        // and turns the arrow kidney_color_66666.
        mTvNextMonth.setTextColor(getResources().getColor(notNet ? R.color.kidney_color_66666 : R.color.text_blue));
        // This string both filters the request and becomes the label in either callback, so the
        // label changes only when a response arrives.
        String month = DateStringUtils.getDateString(calendar.getTimeInMillis(), "yyyy年MM月");
        kidneyApi.getDialysisList(SDKUtils.user_id, month).compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> {
                    showProgressDialog();
                })
                .subscribe(new DataHttpResultObserver<List<KidneyRecordMonthItem>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<KidneyRecordMonthItem>> values) {
                        mTvCurrentMonth.setText(month);
                        // The list is cleared before adding so it holds only this month. A null
                        // data field leaves it empty, and the empty view set in onFinish then
                        // shows.
                        kidneyRecordMonthItemList.clear();
                        if (values.getData() != null) {
                            kidneyRecordMonthItemList.addAll(values.getData());
                        }
                        kidneyRecordDateAdapter.setNewData(kidneyRecordMonthItemList);
                    }

                    @Override
                    protected void onFail(String message) {
                        // On failure the label still moves to the requested month and the list is
                        // emptied, so no rows from an earlier month remain under the new label.
                        mTvCurrentMonth.setText(month);
                        kidneyRecordMonthItemList.clear();
                        kidneyRecordDateAdapter.setNewData(kidneyRecordMonthItemList);
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The empty view is attached after the data has been set, so it shows only
                        // when the loaded list is empty, not while loading.
                        closeProgressDialog();
                        if (kidneyRecordDateAdapter != null)
                            kidneyRecordDateAdapter.setEmptyView(R.layout.view_list_empty, mRvRecorder);
                    }

                });
    }

    // set once the shown month has reached the current month; blocks moving further ahead
    private boolean notNet;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void kidneyRefresh(KidneyManualEvent event) {
        if (event != null) {
            checkRecord();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getKidneyList() {
        showProgressDialog();
        // A null month requests the list with no month filter. Its result decides which month the
        // screen starts on.
        kidneyApi.getDialysisList(SDKUtils.user_id, null).compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<List<KidneyRecordMonthItem>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<KidneyRecordMonthItem>> values) {
                        if (values.getData() != null && values.getData().size() != 0) {
                            kidneyRecordMonthItemList.addAll(values.getData());
                            kidneyRecordDateAdapter.setNewData(kidneyRecordMonthItemList);
                        }
                        // updateView runs even when no items came back, so the screen still gets a
                        // label and calendar. On failure neither is set, and the calendar keeps
                        // the time it was created with.
                        updateView();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onFinish() {
                        if (kidneyRecordDateAdapter != null)
                            kidneyRecordDateAdapter.setEmptyView(R.layout.view_list_empty, mRvRecorder);
                        super.onFinish();
                        closeProgressDialog();
                    }
                });
    }

    private void updateView() {
        String dateStr = "";
        // The first list item's date, in yyyy-MM-dd form, sets the starting month. An empty list
        // falls back to today.
        if (kidneyRecordMonthItemList.size() > 0) {
            dateStr = kidneyRecordMonthItemList.get(0).getDate();
        } else {
            dateStr = simpleDateFormat.format(new Date());
        }
        calendar.setTime(DateStringUtils.getDate(dateStr,"yyyy-MM-dd"));
        mTvCurrentMonth.setText(DateStringUtils.getDateString(calendar.getTimeInMillis(), "yyyy年MM月"));
        // Parsing the label back keeps only the year and month, so the check compares the shown
        // month against the current month and ignores the day taken from the item date.
        long current = DateStringUtils.getDate(mTvCurrentMonth.getText().toString(), "yyyy年MM月").getTime();
        // nowTime is recomputed so it reflects the clock when the list arrives, not only when the
        // activity was built.
        nowTime = DateStringUtils.getDate(dateFormat.format(new Date(System.currentTimeMillis())), "yyyy年MM月").getTime();
        // This only ever sets notNet to true. For an earlier month, notNet keeps its default false
        // and the arrow keeps whatever color it had.
        if (current >= nowTime) {
            notNet = true;
            mTvNextMonth.setTextColor(getResources().getColor(R.color.kidney_color_66666));
        }
    }
}

/*
 * Shows the signed-in user's health records for one day in a list. It lets the user step to the
 * previous or next day, pick a date, or open a screen that adds a record. currentDate is the
 * shared state, and every change to it goes through setDate. setDate recomputes the neighbouring
 * days, updates the day label and the picker, and then fetches that day's records through
 * getRecord. initData resets the shown day to today, both on startup and when the add screen
 * returns with REQUEST_REFRESH. setDate dereferences datePickDialog, which initView creates, so
 * initView must have run before the first setDate.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.PaxzHealthRecordInfo;
import com.brarivik.hospitalonline.http.api.PaxzApi;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.HealthRecordAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.dialog.DatePickDialog;
import com.brarivik.hospitalonline.utils.DateStringUtils;
import com.brarivik.hospitalonline.utils.DateUtils;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 描述:健康记录
 */
public class HealthRecordActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_front_day)
    TextView tvFrontDay;

    @BindView(R.id.tv_current_day)
    TextView tvCurrentDay;

    @BindView(R.id.tv_next_day)
    TextView tvNextDay;

    @BindView(R.id.rv_record_list)
    RecyclerView rvRecordList;

    @BindView(R.id.btn_add)
    Button btnAdd;

    /**
     * Created and bound to the RecyclerView in initView; getRecord replaces its data after each
     * fetch.
     */
    private HealthRecordAdapter healthRecordAdapter;
    private PaxzApi paxzApi = PaxzUtils.getPaxzApi();
    private DatePickDialog datePickDialog;
    /**
     * The day whose records are shown. frontDate and nextDate are its neighbours, and setDate
     * recomputes them each time it changes.
     */
    private Date currentDate;
    private Date frontDate;
    private Date nextDate;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_health_record;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {

        tvTitle.setText(getTitle());

        // Throttled to one event per second, so a quick double tap does not run onBackPressed
        // twice.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());

        rvRecordList.setLayoutManager(new LinearLayoutManager(this));
        healthRecordAdapter = new HealthRecordAdapter(R.layout.item_health_record);
        healthRecordAdapter.bindToRecyclerView(rvRecordList);
        // The empty view is inflated without a parent and handed to the adapter, which shows it
        // whenever the record list has no items.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_list_empty_advice, null);
        TextView tvEmptyContent = emptyView.findViewById(R.id.tv_empty_content);
        tvEmptyContent.setText("每天坚持，健康有保障");
        healthRecordAdapter.setEmptyView(emptyView);

        // datePickDialog is assigned further down in this method; the lambda reads it only when a
        // click arrives. The isShowing check stops a repeated tap from showing the dialog again.
        RxView.clicks(tvCurrentDay)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (!datePickDialog.isShowing()) {
                        datePickDialog.show();
                    }
                });
        // Stepping back has no lower bound: each tap moves one day earlier and refetches.
        RxView.clicks(tvFrontDay)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    currentDate = frontDate;
                    setDate();
                });
        RxView.clicks(tvNextDay)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Stepping forward is refused once the next day's timestamp is at or past the
                    // current time, so the shown day cannot move into the future.
                    if (nextDate.getTime() >= System.currentTimeMillis()) {
                        ToastUtils.showToast(this, "不能再往后了");
                    } else {
                        currentDate = nextDate;
                        setDate();
                    }
                });

        // Opened for a result with REQUEST_REFRESH, so onActivityResult reloads the list when the
        // add screen returns.
        RxView.clicks(btnAdd)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/health/add/record").navigation(this, REQUEST_REFRESH));

        datePickDialog = new DatePickDialog(this);
        datePickDialog.setOnDatePickerDialogClickListener(new DatePickDialog.OnDatePickerDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog, Date date) {
                // A picked date later than now is rejected. The picker is reset to the shown day
                // and left open; only a valid date dismisses it.
                if (date.getTime() > System.currentTimeMillis()) {
                    ToastUtils.showToast(HealthRecordActivity.this, "不可以选择今天以后的时间");
                    datePickDialog.setBirthday(DateStringUtils.getDateString(currentDate.getTime(),"yyyy-MM-dd"));
                } else {
                    currentDate = date;
                    setDate();
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        // Startup state: today, as normalised by DateUtils.getToday, then a full setDate refresh.
        currentDate = DateUtils.getToday(new Date(System.currentTimeMillis()));
        setDate();
    }

    /**
     * Queries the records for SDKUtils.user_id on currentDate, formatted as yyyy-MM-dd.
     * bindToLifecycle ties the request to this activity's lifecycle, so a result that arrives
     * after teardown is not delivered.
     */
    private void getRecord() {
        paxzApi.getHeathRecord(SDKUtils.user_id, DateStringUtils.getDateString(currentDate.getTime(),"yyyy-MM-dd"))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<PaxzHealthRecordInfo>() {
                    @Override
                    protected void onSuccess(BaseDataModel<PaxzHealthRecordInfo> baseDataModel) {
                        // The response wraps a second data layer; the inner list replaces the
                        // adapter contents, so the previous day's rows are dropped.
                        healthRecordAdapter.setNewData(baseDataModel.getData().getData());
                    }

                    // On failure the list is cleared, so no other day's records remain, and the
                    // error is shown.
                    @Override
                    protected void onFail(String errorMessage) {
                        healthRecordAdapter.setNewData(new ArrayList<>());
                        ToastUtils.showToast(HealthRecordActivity.this, errorMessage);
                    }
                });
    }

    /**
     * The steps run in this order so that the neighbours, the label and the picker all describe
     * the new currentDate before the fetch for it starts.
     */
    private void setDate() {
        frontDate=DateUtils.getYesterday(currentDate);
        nextDate=DateUtils.getNextday(currentDate);
        // Shows "今天" for today; any other day appears as its yyyy-MM-dd string.
        tvCurrentDay.setText(DateUtils.isToday(currentDate.getTime()) ? "今天" : DateStringUtils.getDateString(currentDate.getTime(),"yyyy-MM-dd"));
        datePickDialog.setBirthday(DateStringUtils.getDateString(currentDate.getTime(),"yyyy-MM-dd"));
        getRecord();
    }

    public static final int REQUEST_REFRESH=1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads for any resultCode, including a cancelled add. It also jumps back to
        // today, because initData resets currentDate.
        if (requestCode == REQUEST_REFRESH) {
            initData();
        }
    }
}

/*
 * Shows the dialysis records for the date held by a passed month item, one record at a time, with
 * previous and next arrows to page between them. initData reads that item's date and record count.
 * getKidneyRecordDetail then requests one record per page, and refreshData writes its fields into
 * the labels. page is the page being requested and shownPage the page on screen. The arrows
 * compute their target from shownPage, and both fields are set together only when a non-empty
 * response arrives.
 */
package com.brarivik.kidney_dialysis_module.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.api.KidneyApi;
import com.brarivik.kidney_dialysis_module.bean.KidneyRecordDetailInfo;
import com.brarivik.kidney_dialysis_module.bean.KidneyRecordMonthItem;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KidneyRecordDetailActivity extends BaseActivity {
    private static String INIT_DATA = "init_data";
    private TextView mTvLast;
    private TextView mTvCurrent;
    private TextView mTvNext;
    private TextView mTvStartTime;
    private TextView mTvDrainage;
    private TextView mTvDrainageTime;
    private TextView mTvGlucose;
    private TextView mTvFillingAmount;
    private TextView mTvPenetrationTime;
    private TextView mTvUltrafiltrationCapacity;
    private TextView mTvAbdomenTime;

    private KidneyApi kidneyApi = RetrofitClient.getInstance().create(KidneyApi.class);
    private String currentDate;
    private int page = 1;
    /**
     * With one row per request, a page number is the record's position, from 1 to totalCount.
     */
    private int rows = 1;
    /**
     * The record count comes from the passed item. It bounds the next arrow and the enabled states
     * set in refreshData.
     */
    private int totalCount;
    /**
     * Page of the record on screen; 0 until the first record arrives.
     */
    private int shownPage = 0;


    /**
     * The item travels as a Parcelable extra under INIT_DATA, and initData closes the screen when
     * it is missing.
     */
    public static void newInstance(Context context, KidneyRecordMonthItem kidneyRecordMonthItem) {
        Intent intent = new Intent(context, KidneyRecordDetailActivity.class);
        intent.putExtra(INIT_DATA, kidneyRecordMonthItem);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_kidney_record_detail;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        });
        mTvLast = findViewById(R.id.tv_last);
        mTvCurrent = findViewById(R.id.tv_current);
        mTvNext = findViewById(R.id.tv_next);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvDrainage = findViewById(R.id.tv_drainage);
        mTvDrainageTime = findViewById(R.id.tv_drainage_time);
        mTvGlucose = findViewById(R.id.tv_glucose);
        mTvFillingAmount = findViewById(R.id.tv_filling_amount);
        mTvPenetrationTime = findViewById(R.id.tv_penetration_time);
        mTvUltrafiltrationCapacity = findViewById(R.id.tv_ultrafiltration_capacity);
        mTvAbdomenTime = findViewById(R.id.tv_abdomen_time);
        // Shows 记录1 before any record loads, matching page's starting value.
        mTvCurrent.setText("记录" + page);


        RxView.clicks(mTvLast).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // The page to request is taken from the shown record and kept within 1..totalCount.
            if (shownPage > 1) {
                page = shownPage - 1;
                getKidneyRecordDetail();
            }
        });
        RxView.clicks(mTvCurrent).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
        });
        RxView.clicks(mTvNext).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Example: with totalCount 3 and record 3 shown, the click is ignored; with record 2
            // shown, page becomes 3 and is requested. If a request returns nothing, shownPage
            // stays the same, so the next click starts from the record still on screen.
            if (shownPage < totalCount) {
                page = shownPage + 1;
                getKidneyRecordDetail();
            }
        });
    }

    @Override
    public void initData() {
        KidneyRecordMonthItem kidneyRecordMonthItem = getIntent().getParcelableExtra(INIT_DATA);
        if (kidneyRecordMonthItem != null) {
            currentDate = kidneyRecordMonthItem.getDate();
            totalCount = kidneyRecordMonthItem.getRecord_count();
            getKidneyRecordDetail();
        } else {
            // Without the item there is no date or count to request with, so the screen closes.
            finish();
        }
    }

    @SuppressLint("CheckResult")
    private void getKidneyRecordDetail() {
        // Captured so the success handler records the page this request asked for, even if a later
        // click changes page before the response arrives.
        final int requestPage = page;
        kidneyApi.getDialysisDetail(currentDate, SDKUtils.user_id, page, rows).compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> {
                    showProgressDialog();
                })
                .subscribe(new DataHttpResultObserver<List<KidneyRecordDetailInfo>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<KidneyRecordDetailInfo>> values) {
                        // An empty or null list leaves shownPage and every label untouched. Only
                        // the first element is used because rows is 1.
                        if (values.getData() != null && values.getData().size() != 0) {
                            page = requestPage;
                            shownPage = requestPage;
                            refreshData(values.getData().get(0));
                        }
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

    @SuppressLint("SetTextI18n")
    private void refreshData(KidneyRecordDetailInfo info) {
        // page has just been set equal to shownPage. At page 1 of 3 only next is enabled, and at
        // page 3 of 3 only last.
        mTvNext.setEnabled(page < totalCount);
        mTvLast.setEnabled(page > 1);
        mTvCurrent.setText("记录" + page);
        Calendar calendar = Calendar.getInstance();
        // The timestamp is in seconds. The 1000L literal makes the multiplication long, since any
        // seconds value above about 2.1 million would overflow int arithmetic once multiplied by
        // 1000.
        calendar.setTimeInMillis(info.getStart_time_timestamp() * 1000L);
        // Hour and minute use the device's default time zone and are not zero-padded, so 9:05
        // shows as 9 and 5 in their spans.
        mTvStartTime.setText(Html.fromHtml(getHtmlString(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)), "时")
                + getHtmlString(String.valueOf(calendar.get(Calendar.MINUTE)), "分")));
        mTvDrainage.setText(Html.fromHtml(getHtmlString(info.getDrainage(), "毫升")));
        mTvDrainageTime.setText(Html.fromHtml(getHtmlString(info.getDrainage_time(), "分钟")));
        // This label is plain text, not HTML. A null glucose gives an empty label, and glucose 1.5
        // with a null calcium gives "1.5 / ".
        mTvGlucose.setText(info.getGlucose() != null ?  (info.getGlucose() + " / " + (info.getCalcium() != null ? info.getCalcium() : "")) : "");
        mTvFillingAmount.setText(Html.fromHtml(getHtmlString(info.getFilling_amount(), "毫升")));
        mTvPenetrationTime.setText(Html.fromHtml(getHtmlString(info.getPenetration_time(), "分钟")));
        mTvUltrafiltrationCapacity.setText(Html.fromHtml(getHtmlString(info.getUltrafiltration_capacity(), "毫升")));
        mTvAbdomenTime.setText(Html.fromHtml(getHtmlString(info.getAbdomen_time(), "分钟")));
    }

    /**
     * Wraps a value and its unit in two font spans for Html.fromHtml, the value in blue and the
     * unit in grey. A null or empty value shows no number and replaces the unit with 暂无. For
     * example, ("200", "毫升") yields " 200 " then 毫升, while (null, "毫升") yields a blank then 暂无.
     */
    private String getHtmlString(String value, String measure) {
        if (TextUtils.isEmpty(value)) {
            value = "";
            measure = "暂无";
        }
        return "<font color='#4A71E8'> " + value + " </font><font color='#666666'>" + measure + "</font>";
    }
}

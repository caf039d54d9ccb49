/*
 * Lists today's glucose records. initData asks the server for the current day only, passing the
 * same date as start and end, and shows a progress dialog that onFinish closes. On success the
 * response's local record list is sorted by ModelXtTools.sortXtRecordList, copied into
 * xtRecordArray and given to the adapter. Tapping an item opens BGActivityRecordResult with that
 * record, and an inflated empty view is attached for when the adapter holds no items.
 */
package com.brarivik.bg_module.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.bg_module.R;
import com.brarivik.bg_module.api.BGApi;
import com.brarivik.bg_module.bean.BGMeasureRecord;
import com.brarivik.bg_module.bean.BGModelUserRecordListItem;
import com.brarivik.bg_module.widget.ModelXtTools;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BGActivityRecordList extends BaseActivity {

    private BGApi mApi = RetrofitClient.getInstance().create(BGApi.class);
    /**
     * Copy of the last loaded records, cleared and refilled on each successful response.
     */
    private List<Object> xtRecordArray = new ArrayList<>();
    private BGRecordItemAdapter itemAdapter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, BGActivityRecordList.class));
    }

    @Override
    public int initLayout() {
        return R.layout.bg_activity_record_list_layout;
    }

    @Override
    public void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        RelativeLayout rlRight = (RelativeLayout) findViewById(R.id.rl_right);
        rlRight.setVisibility(View.GONE);
        tvTitle.setText("当天所有记录");
        RecyclerView mRvRecord = (RecyclerView) findViewById(R.id.rv_record_list);
        itemAdapter = new BGRecordItemAdapter(R.layout.bg_record_item_layout);
        mRvRecord.setLayoutManager(new LinearLayoutManager(BGActivityRecordList.this));
        mRvRecord.setAdapter(itemAdapter);
        // The position is checked against the adapter's data size before reading, and the item is
        // cast to BGModelUserRecordListItem, the type setNewData is given.
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            List data = adapter.getData();
            if (position < data.size()) {
                Object obj = data.get(position);
                BGActivityRecordResult.newInstance(BGActivityRecordList.this, (BGModelUserRecordListItem) obj);
            }
        });

        View view = LayoutInflater.from(BGActivityRecordList.this).inflate(R.layout.bg_view_empty_layout, null, false);
        itemAdapter.setEmptyView(view);
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> finish());
    }

    @Override
    public void initData() {
        // "Today" is taken when initData runs and is not refreshed while the screen stays open.
        String simpleTime = ToolsTimeFormat.convertDateToString("yyyy-MM-dd", new Date());
        queryBGRecord(simpleTime);
    }

    @SuppressLint("CheckResult")
    private void queryBGRecord(String simpleTime) {
        showProgressDialog();
        mApi.getBGRecord(SDKUtils.user_id, simpleTime, simpleTime).compose(bindToLifecycle()).compose(SchedulersUtils.applySchedulers()).subscribe(new DataHttpResultObserver<BGMeasureRecord>() {
            @Override
            protected void onSuccess(BaseDataModel<BGMeasureRecord> data) {
                // Cleared first so each response replaces the list; if getData() is null,
                // xtRecordArray stays empty while the adapter keeps its previous items.
                xtRecordArray.clear();
                BGMeasureRecord recordArray = data.getData();
                if (null != recordArray) {
                    ArrayList<BGModelUserRecordListItem> modelUserRecordListItems = recordArray.getModelUserXtRecordListLocal();
                    // Sorting in place before both copies gives xtRecordArray and the adapter the
                    // same order.
                    ModelXtTools.sortXtRecordList(modelUserRecordListItems);
                    xtRecordArray.addAll(modelUserRecordListItems);
                    itemAdapter.setNewData(modelUserRecordListItems);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }
}

/*
 * Loads the current user's record months from the server, lists them, and opens a detail screen
 * for the tapped month. initView wires up the list, its click handler and an empty-state view.
 * initData starts one request whose response replaces the contents of drugRecordDateList and hands
 * that list to the adapter. A loading dialog appears when the request is subscribed and closes in
 * the observer's finish callback. Failures are shown as a toast carrying the message passed to
 * onFail.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DrugRecordDate;
import com.brarivik.hospitalonline.http.api.PaxzApi;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.DrugRecordDateAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DrugRecordActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_record_list)
    RecyclerView rvRecordList;
    /**
     * Obtained once, when the activity object is constructed, before any lifecycle callback runs.
     */
    private PaxzApi paxzApi = PaxzUtils.getPaxzApi();

    private DrugRecordDateAdapter drugRecordDateAdapter;
    /**
     * The click handler reads rows from this list. setNewData passes this same list to the
     * adapter, so positions in the handler match the displayed rows.
     */
    private List<DrugRecordDate> drugRecordDateList = new ArrayList<>();

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_drug_record;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe((v) -> onBackPressed());

        rvRecordList.setLayoutManager(new LinearLayoutManager(this));
        drugRecordDateAdapter = new DrugRecordDateAdapter(R.layout.item_drug_record_date_view);
        // Passes the tapped row's month string to the detail route under the key "month".
        drugRecordDateAdapter.setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance()
                    .build("/activity/drug/record/detail")
                    .withString("month", drugRecordDateList.get(position).getMonth())
                    .navigation();
        });
        drugRecordDateAdapter.bindToRecyclerView(rvRecordList);
        // Until rows are set, or when the list given to the adapter is empty, the adapter shows
        // this layout instead of rows.
        drugRecordDateAdapter.setEmptyView(R.layout.view_list_empty, rvRecordList);
    }

    @Override
    protected void initData() {
        getDrugRecordDate();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void getDrugRecordDate() {
        // bindToLifecycle ties the request to the activity's lifecycle so results are not
        // delivered to a finished screen. The scheduler transformer follows, and doOnSubscribe
        // shows the dialog as the subscription starts.
        paxzApi.getRecordTimeList(SDKUtils.user_id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> { showLoadingDialog(); })
                .subscribe(new ResultHttpResultObserver<List<DrugRecordDate>>() {
                    @Override
                    protected void onSuccess(BaseResultModel<List<DrugRecordDate>> response) {
                        // A null result keeps whatever rows were loaded before. A non-null result,
                        // even an empty one, replaces them.
                        if (response.getResultObject() != null) {
                            drugRecordDateList.clear();
                            drugRecordDateList.addAll(response.getResultObject());
                        }
                        // Runs in both cases so the adapter refreshes, and this also reveals the
                        // empty view when the list has no items.
                        drugRecordDateAdapter.setNewData(drugRecordDateList);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(DrugRecordActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the dialog opened in doOnSubscribe. super.onFinish() runs first
                        // so the base observer's own finishing steps still take place.
                        closeLoadingDialog();
                    }
                });
    }
}

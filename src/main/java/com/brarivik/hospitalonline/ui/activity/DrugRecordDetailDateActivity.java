/*
 * Shows one day's medication records, chosen by the date extra, and lets the user confirm a missed
 * dose. initView wires the views, then initData calls getDateRecord, which fetches the day's
 * records for the current user and switches between the list and the empty view. When a
 * DrugRecordUpdateEvent arrives, showUpdateDialog asks for confirmation, and updateStatus marks
 * the record. On success it announces a RefreshDrugRecordEvent and reloads the list through
 * getDateRecord. The records live in one list that the adapter shows, and that list is refilled in
 * place on each load.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DrugRecordDetailDateInfo;
import com.brarivik.hospitalonline.bean.event.DrugRecordUpdateEvent;
import com.brarivik.hospitalonline.bean.event.RefreshDrugRecordEvent;
import com.brarivik.hospitalonline.http.api.PaxzApi;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.DrugRecordDetailDateAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @descption：某一天用药明细页面
 */
public class DrugRecordDetailDateActivity extends BaseActivity {
    /**
     * Written from the intent's "date" extra before initView shows it in tvDate, and sent with
     * every getRecordDate request.
     */
    @Autowired
    String date;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * Built in the constructor, so the API and the list exist before any lifecycle callback uses
     * them.
     */
    private PaxzApi paxzApi;
    private DrugRecordDetailDateAdapter drugRecordDetailDateAdapter;
    /**
     * The only list handed to the adapter; each successful load clears it and refills it rather
     * than replacing it.
     */
    private List<DrugRecordDetailDateInfo> drugRecordDetailDateInfoList;
    public DrugRecordDetailDateActivity() {
        paxzApi = PaxzUtils.getPaxzApi();
        drugRecordDetailDateInfoList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // throttleFirst lets the first tap through and drops further taps within one second, so a
        // double tap triggers only one back press.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit ->onBackPressed());

        tvDate.setText(date);

        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        drugRecordDetailDateAdapter = new DrugRecordDetailDateAdapter(R.layout.item_drug_record_detail_date_view);
        drugRecordDetailDateAdapter.bindToRecyclerView(rvDetail);

        // The empty text says there are no medication records yet.
        tvEmptyContent.setText("暂无用药记录");
        // The content is INVISIBLE and the empty view GONE, so neither shows until the response
        // picks one in showResultView.
        llContent.setVisibility(View.INVISIBLE);
        rlEmpty.setVisibility(View.GONE);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_drug_record_detail_date;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initData() {
        getDateRecord();
    }

    /**
     * Both initData and a successful updateStatus call this, so each confirmed dose reloads the
     * day.
     */
    private void getDateRecord() {
        // bindToLifecycle ties the request to the activity's lifecycle, so a response is not
        // delivered to a page that is gone.
        paxzApi.getRecordDate(SDKUtils.user_id, date)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new ResultHttpResultObserver<List<DrugRecordDetailDateInfo>>() {
                    @Override
                    protected void onSuccess(BaseResultModel<List<DrugRecordDetailDateInfo>> baseResultModel) {
                        // A null or empty result shows the empty view and leaves the old list and
                        // adapter untouched.
                        if (baseResultModel.getResultObject()==null || baseResultModel.getResultObject().size()==0){
                            showResultView(true);
                            return;
                        }
                        showResultView(false);
                        // Clearing first means a reload replaces the rows: a day with 3 records
                        // that reloads with 2 shows 2, not 5.
                        drugRecordDetailDateInfoList.clear();
                        drugRecordDetailDateInfoList.addAll(baseResultModel.getResultObject());
                        drugRecordDetailDateAdapter.setNewData(drugRecordDetailDateInfoList);
                    }

                    @Override
                    protected void onFail(String error) {
                        // A failed request shows the error text and falls back to the empty view.
                        ToastUtils.showToast(DrugRecordDetailDateActivity.this,error);
                        showResultView(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Exactly one of the two views is visible after this call: true shows the empty view and hides
     * the content, false does the reverse.
     */
    private void showResultView(boolean isShowEmpty) {
        rlEmpty.setVisibility(isShowEmpty ? View.VISIBLE : View.GONE);
        llContent.setVisibility(isShowEmpty ? View.GONE : View.VISIBLE);

    }

    /**
     * Runs on the main thread, since it opens a dialog through the fragment manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUpdateDialog(DrugRecordUpdateEvent event) {
        DrugRecordDetailDateInfo.RecordListBean recordListBean = event.getRecordListBean();
        NoticeDialog.builder()
                .setNotice("补充用药记录")
                .setContentStr("确认" + recordListBean.getReminder_time() + "服用了" + recordListBean.getDrug_name() + "吗？")
                .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                         // Only confirm sends the status update; cancel just closes the dialog.
                         updateStatus( event.getRecordListBean().getId());
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Sends the record id with status 1; nothing in the list changes locally, and the new state
     * appears only through the reload on success.
     */
    private void updateStatus(int RecordId) {
        paxzApi.upDateRecordStatus(RecordId, 1)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseResultModel baseResultModel) {
                        // On success, other RefreshDrugRecordEvent subscribers are told to reload,
                        // then this day's list is fetched again. A failure shows the error in a
                        // toast.
                        EventBus.getDefault().post(new RefreshDrugRecordEvent());
                        getDateRecord();

                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtils.showToast(DrugRecordDetailDateActivity.this,error);
                    }
                });
    }
}

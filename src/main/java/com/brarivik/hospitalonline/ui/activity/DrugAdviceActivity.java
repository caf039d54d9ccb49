/*
 * Shows the signed-in user's medication-advice list. initView wires the back button, the list, an
 * empty-list placeholder and the add button. initData then requests the list from PaxzApi for
 * SDKUtils.user_id. Results are copied into drugItemInfoList, which the adapter displays and the
 * item-click handler reads by position. Tapping an item or the add button opens the same editing
 * route, with or without the chosen item. A RefreshDrugAdviceEvent makes the page broadcast a
 * refresh intent and reload the list.
 */
package com.brarivik.hospitalonline.ui.activity;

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
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DrugAdviceItem;
import com.brarivik.hospitalonline.bean.event.RefreshDrugAdviceEvent;
import com.brarivik.hospitalonline.http.api.PaxzApi;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.DrugAdviceAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用药记录
 */
public class DrugAdviceActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_add)
    Button btnAdd;

    private DrugAdviceAdapter drugAdviceAdapter;
    private PaxzApi paxzApi = PaxzUtils.getPaxzApi();
    /**
     * Shared by the adapter and the click handler. It is cleared and refilled in place rather than
     * replaced, so a clicked position always indexes the rows currently shown.
     */
    private List<DrugAdviceItem> drugItemInfoList = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_drug_advice;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap does not run the back action twice.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());
        rv.setLayoutManager(new LinearLayoutManager(this));
        drugAdviceAdapter = new DrugAdviceAdapter(R.layout.item_drug_advice_view);
        // The tapped item is passed under the key drug_advice_item; the add button below routes to
        // the same path without any item.
        drugAdviceAdapter.setOnItemClickListener((adapter, view, position) -> ARouter.getInstance()
                .build("/activity/drug/set")
                .withParcelable("drug_advice_item", drugItemInfoList.get(position))
                .navigation());
        drugAdviceAdapter.bindToRecyclerView(rv);
        // The adapter shows this view while the list has no rows.
        View view = LayoutInflater.from(this).inflate(R.layout.view_list_empty_advice, null);
        TextView tvEmpty = view.findViewById(R.id.tv_empty_content);
        tvEmpty.setText("暂时没有您的用药记录");
        drugAdviceAdapter.setEmptyView(view);
        RxView.clicks(btnAdd)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance()
                        .build("/activity/drug/set")
                        .navigation());
    }

    @Override
    protected void initData() {
        getDrugAdvice();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    private void getDrugAdvice() {
        // bindToLifecycle ties the request to the activity's lifecycle. The loading dialog opens
        // when the subscription starts and closes in onFinish.
        paxzApi.getDrugAdviceList(SDKUtils.user_id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new ResultHttpResultObserver<List<DrugAdviceItem>>() {
                    @Override
                    protected void onSuccess(BaseResultModel<List<DrugAdviceItem>> model) {
                        // A null result leaves the previous entries in place, yet the list is
                        // still handed to the adapter, so it redraws with what it already had.
                        if (model.getResultObject() != null) {
                            drugItemInfoList.clear();
                            drugItemInfoList.addAll(model.getResultObject());
                        }
                        drugAdviceAdapter.setNewData(drugItemInfoList);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(DrugAdviceActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fresh(RefreshDrugAdviceEvent refreshDrugAdviceEvent) {
        if (refreshDrugAdviceEvent != null) {
            LogUtil.e("修改医嘱");
            // Broadcasts the refresh action so receivers of it learn the advice changed, then
            // reloads the list; a null event skips both.
            sendBroadcast(new Intent("com.brarivik.paxz.service.drugRemind.refresh"));
            getDrugAdvice();
        }
    }
}

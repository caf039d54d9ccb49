/*
 * Shows a list of evaluation entries loaded from the user API and opens the evaluation management
 * screen when a row is tapped. initView sets up the back button, the RecyclerView and an adapter
 * over exclusiveInfoList. initData then creates the API client and starts a single load. The
 * adapter and the network callback share the same list instance, so refilling that list and
 * calling notifyDataSetChanged redraws the rows. While the request runs, the list is hidden and a
 * loading dialog is shown; onFinish undoes both.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.ExclusiveInfo;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.ExclusiveAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * description: 专属评估
 */
public class ExclusiveEvaluationActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_exclusive_evaluation)
    RecyclerView rvExclusiveEvaluation;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ExclusiveAdapter exclusiveAdapter;
    private UserApi userApi;
    /**
     * The adapter holds this same instance, so it must be changed in place with clear and addAll,
     * never reassigned, or the adapter would keep drawing the old list.
     */
    private List<ExclusiveInfo> exclusiveInfoList = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_exclusive_evaluation;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // quick double tap calls onBackPressed once.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> onBackPressed());
        rvExclusiveEvaluation.setLayoutManager(new LinearLayoutManager(this));
        exclusiveAdapter = new ExclusiveAdapter(R.layout.item_exclusive_evaluation_view, exclusiveInfoList);
        // The adapter shows this empty layout whenever the list has no entries, for example after
        // a failed load.
        exclusiveAdapter.setEmptyView(R.layout.view_list_empty, rvExclusiveEvaluation);
        // Only clicks on the rl_exclusive_evaluation child of a row navigate, passing type 3 with
        // the tapped entry's type_title and type_id; clicks on other child views fall through to
        // default and do nothing.
        exclusiveAdapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            switch (view.getId()) {
                case R.id.rl_exclusive_evaluation:
                    ARouter.getInstance().build("/activity/evaluation/manage")
                            .withInt("type", 3)
                            .withString("title", exclusiveInfoList.get(position).getType_title())
                            .withString("type_id", exclusiveInfoList.get(position).getType_id()).navigation();
                    break;
                default:
                    break;
            }
        });
        exclusiveAdapter.bindToRecyclerView(rvExclusiveEvaluation);
        // Both pull gestures are off, so the layout only hosts the list and the data is loaded
        // just once, from initData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        userApi = RetrofitClient.getInstance().create(UserApi.class);
        getExclusiveService();
    }


    /**
     * 获取专属服务列表
     */
    private void getExclusiveService() {
        // INVISIBLE rather than GONE keeps the list's layout space while it is hidden; onFinish
        // shows it again when the request ends.
        rvExclusiveEvaluation.setVisibility(View.INVISIBLE);

        // bindToLifecycle ties the request to the activity's lifecycle, applySchedulers sets the
        // threads it runs on, and the loading dialog appears as soon as the request is subscribed.
        userApi.getExclusiveService()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<List<ExclusiveInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<ExclusiveInfo>> httpResp) {
                        // Clearing before addAll makes the response replace the rows rather than
                        // append to them, so loading again would not duplicate entries.
                        exclusiveInfoList.clear();
                        exclusiveInfoList.addAll(httpResp.getData());
                        exclusiveAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(ExclusiveEvaluationActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                        rvExclusiveEvaluation.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

/*
 * Lists featured departments loaded from the user API. Tapping an enabled row opens that
 * department's function screen, while a disabled row only shows a "under construction" toast. It
 * reuses the evaluation screen's layout, so its view fields keep that screen's ids and names.
 * initView sets up the adapter over featuresDeptInfoList; initData creates the API client, hides
 * the list and starts a single load. The network callback then refills the shared list in place
 * and redraws it.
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
import com.brarivik.hospitalonline.bean.FeaturesDeptInfo;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.FeaturesDeptListAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * description: 特色科室
 */
public class FeaturesDeptActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * The name comes from the shared evaluation layout; here the list holds departments.
     */
    @BindView(R.id.rv_exclusive_evaluation)
    RecyclerView rvExclusiveEvaluation;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter holds this same instance, so it is refilled in place and never reassigned.
     */
    private List<FeaturesDeptInfo> featuresDeptInfoList = new ArrayList<>();
    private FeaturesDeptListAdapter featuresDeptListAdapter;
    private UserApi userApi;

    @Override
    protected int getContentLayout() {
        // The same layout as the evaluation screen, so the view ids bound below match that screen.
        return R.layout.activity_exclusive_evaluation;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // Taps within one second of the first are dropped, so a double tap calls onBackPressed
        // once.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> onBackPressed());
        rvExclusiveEvaluation.setLayoutManager(new LinearLayoutManager(this));
        featuresDeptListAdapter = new FeaturesDeptListAdapter(R.layout.item_feature_dept_view, featuresDeptInfoList);
        featuresDeptListAdapter.setEmptyView(R.layout.view_list_empty, rvExclusiveEvaluation);
        // This listens to whole-row clicks, not child-view clicks. The size and null checks make a
        // tap on a position with no entry do nothing.
        featuresDeptListAdapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if (featuresDeptInfoList.size() > position) {
                FeaturesDeptInfo info = featuresDeptInfoList.get(position);
                if (info != null) {
                    // Enabled rows navigate with the department's subject_name as the title and
                    // subject_id as an int extra; other rows show only the toast.
                    if (info.isEnable()) {
                        ARouter.getInstance()
                                .build("/activity/features/func")
                                .withString("title", info.getSubject_name())
                                .withInt("subject_id", info.getSubject_id())
                                .navigation();
                    } else {
                        ToastUtils.showToast(this, "功能建设中...");
                    }
                }
            }
        });
        featuresDeptListAdapter.bindToRecyclerView(rvExclusiveEvaluation);
        // Pull-to-refresh and load-more are both off, so the list is loaded only once.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        userApi = RetrofitClient.getInstance().create(UserApi.class);
        // The list is hidden here, before the request, and made visible again in onFinish. Because
        // this happens in initData rather than inside getFeaturesDeptList, a later call to that
        // method would not hide the list.
        rvExclusiveEvaluation.setVisibility(View.INVISIBLE);
        getFeaturesDeptList();
    }

    private void getFeaturesDeptList() {
        userApi.getFeaturesDeptList()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<List<FeaturesDeptInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<FeaturesDeptInfo>> httpResp) {
                        // Clearing first makes the response replace the old rows; when data is
                        // null the list stays empty and the adapter's empty view shows.
                        featuresDeptInfoList.clear();
                        // getData() can be null, and addAll(null) throws, so a null list is skipped.
                        if (httpResp.getData() != null) {
                            featuresDeptInfoList.addAll(httpResp.getData());
                        }
                        featuresDeptListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(FeaturesDeptActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the loading dialog and shows the list again once the request has
                        // ended.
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

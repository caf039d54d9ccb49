/*
 * Shows a list of feature entries for one subject and routes taps on them to other screens. The
 * subject id and title arrive as injected intent extras. initView wires the back button, the list
 * adapter and tap handling, and initData sets the header and starts the list request. The list
 * stays invisible while the request runs. onFinish closes the loading dialog and shows the list
 * again. Tapping an entry opens the expert introduction or education screen and passes on the same
 * title and subject id.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.FeaturesFuncItem;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.FeaturesFuncAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FeaturesFuncActivity extends BaseActivity {

    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_evaluation_list)
    RecyclerView rvEvaluationList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * This backing list is shared with the adapter and is cleared and refilled in place, so the
     * adapter keeps seeing the same instance.
     */
    private List<FeaturesFuncItem> featuresFuncItemList = new ArrayList<>();
    private FeaturesFuncAdapter featuresFuncAdapter;

    @Autowired
    int subjectId;

    @Autowired
    String title;

    @Override
    protected void initView() {
        // throttleFirst drops further taps within one second of an accepted one, so a quick double
        // tap triggers only one back action.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());

        rvEvaluationList.setLayoutManager(new LinearLayoutManager(this));
        featuresFuncAdapter = new FeaturesFuncAdapter(R.layout.item_features_func_view, featuresFuncItemList);

        featuresFuncAdapter.setOnItemClickListener((adapter1, view, position) -> {
            // Positions past the end of the list are skipped instead of throwing.
            if(featuresFuncItemList.size() > position) {
                FeaturesFuncItem item = featuresFuncItemList.get(position);

                if (item != null) {
                    // Disabled entries and entries without a jump type show the under-construction
                    // toast. Enabled entries with any jump type other than "fc" or "jy" do
                    // nothing.
                    if(item.isEnable() && !TextUtils.isEmpty(item.getJump_type())) {
                        // "sf" is a known jump type that does not navigate anywhere
                        switch (item.getJump_type()) {
                            case "fc":
                                ARouter.getInstance()
                                        .build("/activity/features/export/introduction")
                                        .withString("title", title)
                                        .withInt("subject_id", subjectId)
                                        .navigation();
                                break;
                            case "jy":
                                ARouter.getInstance()
                                        .build("/activity/features/education")
                                        .withString("title", title)
                                        .withInt("subject_id", subjectId)
                                        .navigation();
                                break;
                        }
                    }else {
                        ToastUtils.showToast(this, "功能建设中...");
                    }
                }
            }
        });

        // bindToRecyclerView attaches the adapter to the list, and the empty layout appears
        // whenever the list has no items.
        featuresFuncAdapter.bindToRecyclerView(rvEvaluationList);
        featuresFuncAdapter.setEmptyView(R.layout.view_list_empty, rvEvaluationList);

        // Pull-to-refresh and load-more are both switched off, so the list is requested only from
        // initData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        // Falls back to the activity's own title when no title extra was passed or it is empty.
        tvTitle.setText(TextUtils.isEmpty(title) ? getTitle() : title);

        // INVISIBLE rather than GONE keeps the list's layout space while loading; onFinish makes
        // it visible again.
        rvEvaluationList.setVisibility(View.INVISIBLE);
        getFeaturesFuncList();
    }

    private void getFeaturesFuncList(){
        userApi.getFeaturesFuncList(subjectId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<List<FeaturesFuncItem>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<FeaturesFuncItem>> model) {
                        // A response without data leaves the current list untouched instead of
                        // clearing it.
                        if(model.getData() != null){
                            featuresFuncItemList.clear();
                            featuresFuncItemList.addAll(model.getData());
                            featuresFuncAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(FeaturesFuncActivity.this, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading dialog opened in doOnSubscribe and shows the list
                        // that initData hid.
                        super.onFinish();
                        closeLoadingDialog();
                        rvEvaluationList.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_evaluation_manage;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }
}

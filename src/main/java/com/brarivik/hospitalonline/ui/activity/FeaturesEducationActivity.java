/*
 * Shows the education articles for one subject. initView sets up a throttled back button, an
 * adapter bound to featuresEducationItemList, and a refresh layout with both gestures turned off.
 * initData sets the header and makes a single request keyed by subjectId. The response replaces
 * the contents of that same list in place, so notifyDataSetChanged is enough to redraw it. Tapping
 * a row opens the /activity/tbs/pdf route with that article's URL and title. The list stays
 * invisible from initData until the request's onFinish runs.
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
import com.brarivik.hospitalonline.bean.FeaturesEducationItem;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.FeaturesEducationAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FeaturesEducationActivity extends BaseActivity {

    /**
     * Retrofit service used for the single list request on this page.
     */
    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_evaluation_list)
    RecyclerView rvEvaluationList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private FeaturesEducationAdapter featuresEducationAdapter;
    /**
     * This is the one list the adapter was built on; the click handler and onSuccess both read and
     * mutate it directly.
     */
    private List<FeaturesEducationItem> featuresEducationItemList = new ArrayList<>();

    /**
     * title and subjectId are read in initData and in the request, so they must be filled from the
     * intent before those run.
     */
    @Autowired
    String title;
    @Autowired(name = "subject_id")
    int subjectId;

    @Override
    protected void initView() {
        // throttleFirst passes the first click and drops the others for one second, so a quick
        // double tap calls onBackPressed only once.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());

        rvEvaluationList.setLayoutManager(new LinearLayoutManager(this));
        featuresEducationAdapter = new FeaturesEducationAdapter(R.layout.item_features_education_view, featuresEducationItemList);
        featuresEducationAdapter.setOnItemClickListener((adapter, view, i) -> {
            // The position i indexes the same list the adapter shows, so it maps straight to the
            // tapped article.
            FeaturesEducationItem featuresEducationItem = featuresEducationItemList.get(i);
            ARouter.getInstance().build("/activity/tbs/pdf")
                    .withString("web_url", featuresEducationItem.getArticle_url())
                    .withString("web_title", featuresEducationItem.getArticle_title())
                    .navigation();
        });
        featuresEducationAdapter.bindToRecyclerView(rvEvaluationList);
        // view_list_empty is what the adapter shows while the list has no items, for example after
        // the server returns an empty array.
        featuresEducationAdapter.setEmptyView(R.layout.view_list_empty, rvEvaluationList);

        // Both gestures are off because the list is loaded only once, from initData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        // If the title extra is null or empty, the activity's own title is used, so the header is
        // never blank.
        tvTitle.setText(TextUtils.isEmpty(title) ? getTitle() : title);

        // INVISIBLE keeps the layout but hides the empty view until the first response arrives;
        // onFinish makes the list visible again.
        rvEvaluationList.setVisibility(View.INVISIBLE);

        getFeaturesEducationList();
    }

    private void getFeaturesEducationList() {
        // bindToLifecycle ties the subscription to this activity, applySchedulers sets the
        // threads, and the loading dialog opens when the subscription starts.
        userApi.getFeaturesEducationList(subjectId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<List<FeaturesEducationItem>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<FeaturesEducationItem>> baseCallModel) {
                        // A null data payload leaves the current items as they are, rather than
                        // clearing them.
                        if (baseCallModel.getData() != null) {
                            // Clearing and refilling the list, instead of assigning a new one,
                            // keeps the adapter and the click handler pointing at the same object.
                            featuresEducationItemList.clear();
                            featuresEducationItemList.addAll(baseCallModel.getData());
                            featuresEducationAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(FeaturesEducationActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the dialog opened in doOnSubscribe and shows the list that
                        // initData hid.
                        super.onFinish();

                        closeLoadingDialog();

                        rvEvaluationList.setVisibility(View.VISIBLE);
                    }
                });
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

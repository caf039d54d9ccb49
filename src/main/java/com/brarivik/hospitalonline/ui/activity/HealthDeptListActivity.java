/*
 * Shows the list of entries returned for one video type, where tapping an entry opens the
 * education page for its department. video_type comes from the intent through the ARouter
 * injector. initData fetches the entries for it into videoTypeList, which the adapter renders
 * directly. A child click on a row routes to /activity/health/education with that row's dept name
 * and type id, plus the same video_type.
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
import com.brarivik.hospitalonline.bean.VideoType;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.DiseaseNameAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HealthDeptListActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_disease_name)
    RecyclerView rvDiseaseName;



    /**
     * Package-private so the generated injector can assign it. getVideoType reads it for the
     * request, and it is forwarded on navigation.
     */
    int video_type;

    /**
     * Shared by reference with diseaseNameAdapter, so it must be updated in place rather than
     * reassigned. If it were reassigned, the adapter would keep showing the old list.
     */
    private List<VideoType> videoTypeList = new ArrayList<>();




    private DiseaseNameAdapter diseaseNameAdapter;

    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);


    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_disease_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(view -> onBackPressed());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvDiseaseName.setLayoutManager(layoutManager);
        diseaseNameAdapter = new DiseaseNameAdapter(R.layout.item_disease_name, videoTypeList);
        diseaseNameAdapter.setEmptyView(R.layout.view_list_empty, rvDiseaseName);
        // Only clicks on child views inside a row trigger navigation. position indexes
        // videoTypeList, the same list and order the adapter shows.
        diseaseNameAdapter.setOnItemChildClickListener((adapter, view1, position) -> ARouter.getInstance()
                .build("/activity/health/education")
                .withString("dept_name", videoTypeList.get(position).getDept_name())
                .withInt("type_id", videoTypeList.get(position).getType_id())
                .withInt("video_type", video_type)
                .navigation());
        rvDiseaseName.setAdapter(diseaseNameAdapter);
    }

    @Override
    protected void initData() {
        getVideoType();
    }

    private void getVideoType() {

        showLoadingDialog();
        userApi.getVideoVideoList(video_type)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> {
                    // The list is hidden for the duration of the request and made visible again in
                    // onFinish, so old rows are not shown while loading.
                    rvDiseaseName.setVisibility(View.INVISIBLE);
                    showLoadingDialog();
                })
                .subscribe(new HttpResultObserver<List<VideoType>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<VideoType>> data) {
                        // Replaces the previous entries rather than appending to them, so repeated
                        // loads do not duplicate rows. notifyDataSetChanged then redraws from the
                        // updated list.
                        if (videoTypeList.size() != 0) videoTypeList.clear();
                        videoTypeList.addAll(data.getData());
                        diseaseNameAdapter.notifyDataSetChanged();

                    }

                    @Override
                    protected void onFail(String errMsg) {
                        ToastUtils.showToast(HealthDeptListActivity.this, errMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                        if (rvDiseaseName.getVisibility() == View.INVISIBLE)
                            rvDiseaseName.setVisibility(View.VISIBLE);

                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}

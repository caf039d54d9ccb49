/*
 * Shows the in-hospital entries for a selected regular_id and lets the user switch to another one
 * through the /activity/regular/choose screen. regular_id is filled by ARouter injection. If it is
 * 0 when initData runs, the picker opens instead of a load. The picker's result returns in
 * onActivityResult under request code 1, which stores the new id and runs initData again.
 * getHospitalList replaces mList and hands it to the adapter. Pull-to-refresh reloads the list,
 * and load-more is turned off because the whole list comes in one request.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.InhospitalInfo;
import com.brarivik.hospitalonline.http.api.HospitalApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.HospitalInfoAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 住院信息
 */
public class InHospitalInfoActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * A value of 0 means no id has been selected yet, and initData then opens the picker instead
     * of loading.
     */
    @Autowired(name = "regular_id")
    int regular_id;

    private HospitalApi mApi = RetrofitClient.getInstance().create(HospitalApi.class);
    private List<InhospitalInfo> mList = new ArrayList<>();
    private HospitalInfoAdapter mAdapter;

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_common_list_layout;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        tvRight.setText("切换");
        // Opens the picker with the current id, for a result under request code 1, which is the
        // code onActivityResult checks.
        RxView.clicks(tvRight)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> ARouter.getInstance().build("/activity/regular/choose")
                        .withInt("regular_id", regular_id)
                        .navigation(this, 1));
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getHospitalList());

        mAdapter = new HospitalInfoAdapter(R.layout.view_inhospital_item_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The shared empty view is reused, with its text replaced for this screen.
        View view = LayoutInflater.from(this).inflate(R.layout.view_no_msg, null);
        TextView textView = view.findViewById(R.id.tv_content);
        textView.setText("暂无住院信息");
        mAdapter.setEmptyView(view);
        // A tap opens a preview of the row's picture URL. The size check skips positions beyond
        // the adapter's data, and rows without picinfo do nothing.
        mAdapter.setOnItemClickListener((adapter, view1, i) -> {
            List<InhospitalInfo> others = adapter.getData();
            if(others.size() > i) {
                InhospitalInfo info = others.get(i);
                if (!TextUtils.isEmpty(info.getPicinfo())) {
                    ImageUtils.previewNetPhoto(InHospitalInfoActivity.this, info.getPicinfo());
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (regular_id == 0) {
            // Posting through a Handler makes the navigation run on a later turn of the current
            // thread's message loop, after initData has returned.
            new Handler().post(() -> {
                ARouter.getInstance().build("/activity/regular/choose")
                        .withInt("regular_id", regular_id)
                        .navigation(this, 1);
            });
        } else {
            showLoadingDialog();
            // Hidden while the list loads; onFinish in getHospitalList makes it visible again.
            recyclerView.setVisibility(View.GONE);
            getHospitalList();
        }
    }

    private void getHospitalList() {
        mApi.getInhospitalList(regular_id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<InhospitalInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<InhospitalInfo>> model) {
                        // Cleared before the null check, so a response with null data leaves the
                        // list empty.
                        mList.clear();
                        if (model.getData() != null) mList.addAll(model.getData());
                        mAdapter.setNewData(mList);
                    }

                    @Override
                    protected void onFail(String errMsg) {
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (refreshLayout != null) refreshLayout.finishRefresh();
                        closeLoadingDialog();
                        if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode) {
            if (data != null) {
                // A missing extra gives 0, which makes initData open the picker again. A null
                // intent leaves regular_id as it was, and nothing reloads.
                regular_id = data.getIntExtra("regular_extra", 0);
                initData();
            }
        }
    }
}

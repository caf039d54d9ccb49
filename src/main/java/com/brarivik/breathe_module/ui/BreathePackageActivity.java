/*
 * Lists the user's purchased breathe packages in pages of rows items, with pull-to-refresh and
 * load-more. getPackageList is the single fetch path. It requests the current page, appends
 * results to breathePackageItemList and advances page only while more items remain. Refresh, both
 * from the pull gesture and from refreshView, clears the list and resets page to 1 before
 * fetching. The confirm button registers this activity as the static refreshListener on
 * ActivityPaySuccess before opening the service chooser, and onDestroy removes that reference.
 */
package com.brarivik.breathe_module.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.listener.RefreshListener;
import com.brarivik.base_module.ui.ActivityPaySuccess;
import com.brarivik.base_module.ui.ActivityServiceChoose;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.breathe_module.R;
import com.brarivik.breathe_module.api.BreatheAPI;
import com.brarivik.breathe_module.bean.BreathePackageItem;
import com.brarivik.breathe_module.constant.BreathConst;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BreathePackageActivity extends BaseActivity implements RefreshListener {

    private RecyclerView mRvPackage;
    private Button mBtnConfirm;
    private SmartRefreshLayout mRlRefresh;
    /**
     * Holds every page loaded so far; the adapter is handed this same list on each success.
     */
    private List<BreathePackageItem> breathePackageItemList = new ArrayList<>();
    private BreathePackageAdapter breathePackageAdapter;
    private BreatheAPI breatheAPI = RetrofitClient.getInstance().create(BreatheAPI.class);

    /**
     * Pages start at 1; rows is the page size sent with every request.
     */
    private int page = 1;
    private int rows = 10;

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, BreathePackageActivity.class));
    }

    @Override
    public int initLayout() {
        return R.layout.activity_breathe_package;
    }

    @Override
    public void initView() {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        RelativeLayout mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        RelativeLayout mRlRight = (RelativeLayout) findViewById(R.id.rl_right);

        mTvTitle.setText(getTitle());
        mRlRight.setVisibility(View.GONE);
        RxView.clicks(mRlBack)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        });

        mRvPackage = findViewById(R.id.rv_package);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mRlRefresh = findViewById(R.id.rl_refresh);
        mRvPackage.setLayoutManager(new LinearLayoutManager(this));
        breathePackageAdapter = new BreathePackageAdapter(R.layout.item_breathe_package_view);
        breathePackageAdapter.bindToRecyclerView(mRvPackage);
        // The empty view shows when the adapter has no items, including after a refresh clears the
        // list.
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        TextView mTvContext = (TextView) view.findViewById(R.id.tv_context);
        mTvContext.setText("暂无购买记录");
        breathePackageAdapter.setEmptyView(view);
        RxView.clicks(mBtnConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Stores this activity in a static field before opening the chooser with this
                    // module's device type, so the pay-success screen can call refreshView
                    // afterwards.
                    ActivityPaySuccess.refreshListener = this;
                    ActivityServiceChoose.newInstance(this, BreathConst.DEVICE_TYPE);
                });
        // The list is cleared and the adapter notified before the request, so stale rows disappear
        // while loading; page is reset so the fetch starts from the first page.
        mRlRefresh.setOnRefreshListener(refreshLayout -> {
            breathePackageItemList.clear();
            breathePackageAdapter.notifyDataSetChanged();
            page = 1;
            getPackageList();
        });
        // Load-more fetches the current page value, which the previous success has already
        // advanced.
        mRlRefresh.setOnLoadMoreListener(refreshLayout -> getPackageList());
    }

    @Override
    public void initData() {
        getPackageList();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so a newer registration from
        // another screen is left in place.
        if (ActivityPaySuccess.refreshListener == this) {
            ActivityPaySuccess.refreshListener = null;
        }
        super.onDestroy();
    }


    @Override
    public void refreshView() {
        // Same reset as pull-to-refresh, run when the pay-success screen calls back.
        breathePackageItemList.clear();
        breathePackageAdapter.notifyDataSetChanged();
        page = 1;
        getPackageList();
    }

    private void getPackageList() {
        // The progress dialog opens on subscribe and closes in onFinish, together with both
        // refresh indicators.
        breatheAPI.getPackageList(SDKUtils.user_id, page, rows).compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showProgressDialog())
                .subscribe(new DataHttpResultObserver<List<BreathePackageItem>>() {

                    @Override
                    protected void onSuccess(BaseDataModel<List<BreathePackageItem>> response) {
                        if (response.getData() != null) {
                            // Compares the loaded count, including this response, with the server
                            // total. Reaching total stops load-more; for example, total 8 with 8
                            // loaded stops. Otherwise page advances for the next request.
                            if (breathePackageItemList.size() + response.getData().size() >= response.getTotal()) {
                                mRlRefresh.setEnableLoadMore(false);
                            } else {
                                mRlRefresh.setEnableLoadMore(true);
                                page++;
                            }
                            // Appended after the total check, because that check adds the response
                            // size to the count from before this page.
                            breathePackageItemList.addAll(response.getData());
                        }
                        // Runs even when the data is null, so the adapter still rebinds and can
                        // show its empty view.
                        breathePackageAdapter.setNewData(breathePackageItemList);
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mRlRefresh.finishLoadMore();
                        mRlRefresh.finishRefresh();
                        closeProgressDialog();
                    }
                });
    }
}

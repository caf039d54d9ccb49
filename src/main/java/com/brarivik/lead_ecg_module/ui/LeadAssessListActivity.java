/*
 * Shows a paged list of ECG assessment items for one user. A row can open its report PDF, start an
 * ECG playback or open LeadAssessDetailActivity. initData fetches the page given by page and rows,
 * and the refresh listener either resets page to 1 or increments it. Results build up in mList,
 * which is handed to the adapter. The activity registers on EventBus in initView, and on a
 * RefreshItemEvent it fetches that single item and swaps it into mList. Playback either runs
 * remotely by ecg id after the global ECG settings are set, or opens a local file named after the
 * app ecg id, downloading it first when it is missing.
 */
package com.brarivik.lead_ecg_module.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symetia.ecg.axd.lib.playback.userInterface.EcgPlaybackActivity;
import com.symetia.ecg.axd.lib.settings.ECGGlobalSettings;
import com.brarivik.base_module.DownloadInfo;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.DownLoadObserver;
import com.brarivik.base_module.http.DownloadManager;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.ActivityTbsReader;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsFileOperation;
import com.brarivik.lead_ecg_module.R;
import com.brarivik.lead_ecg_module.adapter.AssessItemAdapter;
import com.brarivik.lead_ecg_module.api.LeadApi;
import com.brarivik.lead_ecg_module.bean.AssessItemBean;
import com.brarivik.lead_ecg_module.event.RefreshItemEvent;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeadAssessListActivity extends BaseActivity {
    /**
     * onActivityResult compares the result code with this value to decide whether the playback
     * screen reported a message.
     */
    private static final int ECG_PALYBACK_RESULT_CODE = 11243;
    public static String INTENT_USER_KEY = "user_key";
    public static String INTENT_MAIN_USER = "main_user";

    private LeadApi mApi = RetrofitClient.getInstance().create(LeadApi.class);
    private AssessItemAdapter itemAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * page is 1-based and rows is the page size sent with each request.
     */
    private int page = 1;
    private int rows = 20;
    private List<AssessItemBean> mList = new ArrayList<>();
    private String userId;
    /**
     * The progress dialog is shown only for the first request. onFinish clears this flag whatever
     * the outcome.
     */
    private boolean isFirst = true;
    /**
     * Holds the URL of the most recent download started here, so onDestroy can cancel it. It stays
     * null if no download was started.
     */
    private String filterBinUrl;

    public static void newInstance(Context context, String key) {
        Intent intent = new Intent(context, LeadAssessListActivity.class);
        intent.putExtra(INTENT_USER_KEY, key);
        context.startActivity(intent);
    }

    public static void newInstance(Context context, String key, boolean isMainUser) {
        Intent intent = new Intent(context, LeadAssessListActivity.class);
        intent.putExtra(INTENT_USER_KEY, key);
        intent.putExtra(INTENT_MAIN_USER, isMainUser);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_lead_assess_list_layout;
    }

    @Override
    public void initView() {
        // Registration happens here and is undone in onDestroy. The subscription has to be in
        // place before a detail screen can post a RefreshItemEvent.
        EventBus.getDefault().register(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        RelativeLayout rlRight = findViewById(R.id.rl_right);

        tvTitle.setText("心电评估消息");
        rlRight.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recycler);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refresh);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.lead_view_assess_empty_layout, null);
        itemAdapter = new AssessItemAdapter(R.layout.view_assess_list_item_layout);
        itemAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<AssessItemBean> data = adapter.getData();
            // Ignores clicks whose position is no longer in the adapter data or points at a null
            // item.
            if (data.size()<= position || data.get(position)==null){
                return;
            }
            AssessItemBean bean = data.get(position);
            if (view.getId() == R.id.tv_report){
                if (!TextUtils.isEmpty(bean.getPdf_url())){
                    Bundle bundle = new Bundle();
                    bundle.putString("tbs_url", bean.getPdf_url());
                    bundle.putString("tbs_title", "诊断报告");
                    // Uses the same naming scheme as the detail screen, so the same record always
                    // gets the same file name.
                    bundle.putString("tbs_file_name","leadecg"+SDKUtils.user_id+"-"+bean.getPstatus_id() + ".pdf");
                    bundle.putInt("orientation", 0);
                    ActivityTbsReader.newInstance(this, bundle);
                }else {
                    ToastUtils.showToast("暂无报告！");
                }
            }
            // A row with an ecg id plays back remotely through checkPlayback. A row without one
            // uses the local-file path in openFile.
            if (view.getId() == R.id.tv_playback){
                if (!TextUtils.isEmpty(bean.getEcg_id())){
                    checkPlayback(bean);
                }else {
                    openFile(bean);
                }
            }
            if (view.getId() == R.id.ll_content){
                // The detail screen receives the app ecg id as its ecg key, together with this
                // screen's userId.
                LeadAssessDetailActivity.newInstance(this, bean.getAppEcgid(), userId);
            }
        });

        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is incremented before the request. onFail decrements it again if the
                // request fails.
                page ++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting page to 1 makes onSuccess clear mList before adding the new results.
                page = 1;
                initData();
            }
        });
    }

    @Override
    public void initData() {
        if (isFirst){
            showProgressDialog();
        }
        Intent intent = getIntent();
        // The extras are read again on every call, so each page request uses the same user and
        // main-user flag.
        userId = intent.getStringExtra(INTENT_USER_KEY);
        boolean isMainUser = intent.getBooleanExtra(INTENT_MAIN_USER, false);
        mApi.getAssessList(userId, isMainUser ? "1" : "0", page, rows)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<List<AssessItemBean>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<AssessItemBean>> baseDataModel) {
                        List<AssessItemBean> list = baseDataModel.getData();
                        // mList is cleared only for page 1, so later pages are appended. With 20
                        // rows, page 2 brings the list to 40 items.
                        if (page == 1){
                            mList.clear();
                        }
                        // addAll expects the response data to be non-null.
                        mList.addAll(list);
                        // Loading more is switched off once the accumulated size reaches the
                        // total. With a total of 45, pages 1 and 2 give 40 items and it stays on,
                        // while page 3 gives 45 and it is switched off.
                        refreshLayout.setEnableLoadMore(mList.size() >= baseDataModel.getTotal() ? false:true);
                        if (itemAdapter != null){
                            itemAdapter.setNewData(mList);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Undoing the increment makes the next load-more retry the same page. A
                        // failure on page 1 leaves page at 1.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // One listener drives both gestures, so both the refresh and the load-more
                        // indicators are stopped whichever one started the request.
                        if (refreshLayout!=null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        closeProgressDialog();
                        // Set after the first request ends, whether it succeeded or failed, so
                        // later refreshes run without the dialog.
                        isFirst = false;
                    }
                });
    }

    private void downloadFilter(AssessItemBean bean){
        // Recorded before the download starts so that onDestroy can cancel it.
        filterBinUrl = bean.getFilter_bin();
        // The filter_bin URL and the app ecg id are passed to the shared DownloadManager. The
        // observer opens the file when the download completes.
        DownloadManager.getInstance().download(bean.getFilter_bin(), bean.getAppEcgid(), new DownLoadObserver() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull DownloadInfo downloadInfo) {
                super.onNext(downloadInfo);
                // showProgressDialog is called again on every progress emission, not only once.
                showProgressDialog();
            }

            @Override
            public void onComplete() {
                closeProgressDialog();
                // Calls openFile again, which now finds the downloaded file and launches playback.
                openFile(bean);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("暂时无法查看心电回放");
                super.onError(e);
                closeProgressDialog();
                // Cancels the failed download by its URL after the dialog is closed.
                DownloadManager.getInstance().cancel(bean.getFilter_bin());
            }
        });
    }

    private void openFile(AssessItemBean bean){
        // Playback is launched only if a file with this name exists under the app root directory.
        // Otherwise downloadFilter fetches it first.
        File file = new File(ToolsFileOperation.getAppRootDir(this), bean.getAppEcgid());
        if (file.exists()){
            Intent intent = new Intent(this, EcgPlaybackActivity.class);
            // The local path uses source "1" with an ecg_file path, while checkPlayback uses
            // source "0" with an ecg_id.
            intent.putExtra("source", "1");
            intent.putExtra("ecg_file", file.getPath());
            startActivityForResult(intent, 10001);
        }else {
            downloadFilter(bean);
        }
    }

    private void checkPlayback(AssessItemBean assessItemBean){
        String ecgId = assessItemBean.getEcg_id();
        // These are global static settings, so they carry over to later playbacks. The app id and
        // secret are only overwritten when they are non-empty, otherwise earlier values remain.
        ECGGlobalSettings.setSDKMode(assessItemBean.getEcg_mode());
        if (!TextUtils.isEmpty(assessItemBean.getApp_id())){
            ECGGlobalSettings.setAppId(assessItemBean.getApp_id());
        }
        if (!TextUtils.isEmpty(assessItemBean.getApp_secret())){
            ECGGlobalSettings.setAppSecret(assessItemBean.getApp_secret());
        }
        Intent intent = new Intent(this, EcgPlaybackActivity.class);
        intent.putExtra("ecg_id", ecgId);
        intent.putExtra("source", "0");
        startActivityForResult(intent, 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. The message is logged and shown
        // when result data is present.
        if (resultCode == ECG_PALYBACK_RESULT_CODE && data != null) {
            String code = data.getStringExtra("ret_code");
            String msg = data.getStringExtra("err_msg");
            LogUtil.v(code + msg);
            ToastUtils.showToast(msg);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the handler can update mList and
     * the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshItem(RefreshItemEvent event) {
        refreshItem(event.getPstatus_id());
    }

    private void refreshItem(int pstatusId){
        mApi.getAssessItem(pstatusId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<List<AssessItemBean>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<AssessItemBean>> baseDataModel) {
                        List<AssessItemBean> list = baseDataModel.getData();
                        // Uses the first returned item, or null when the response is null or
                        // empty.
                        AssessItemBean itemBean = (list != null && !list.isEmpty()) ? list.get(0) : null;
                        if (mList!=null && itemBean !=null){
                            int position = -1;
                            // The loop does not break, so if the pstatus id appears more than
                            // once, the last matching index is used.
                            for (int i=0;i<mList.size();i++){
                                if (mList.get(i).getPstatus_id()==itemBean.getPstatus_id()){
                                    position = i;
                                }
                            }
                            if (position != -1){
                                mList.set(position, itemBean);
                            }
                            // The adapter is refreshed even when no row matched and mList is
                            // unchanged.
                            itemAdapter.notifyDataSetChanged();
                        }
                    }

                    // Failures are ignored, and the row keeps its old data.
                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Only the most recent download started here is cancelled, because filterBinUrl holds only
        // the last URL.
        DownloadManager.getInstance().cancel(filterBinUrl);
        super.onDestroy();
        // Unregistering undoes the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Replays a recorded ECG file. The URL from the "filter_bin_key" extra is downloaded through
 * DownloadManager, and on completion the file under the app root directory is passed to
 * NotifyChange, which draws into the baseView and mainCardiographView layouts. Only after that are
 * the card views wired to switch NotifyChange between its 12, 26 and 341 card displays. The
 * download is cancelled on error and when the activity is destroyed.
 */
package com.brarivik.lead_ecg_module.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import blb.HRBinData.main2.start.NotifyChange;

import com.brarivik.base_module.DownloadInfo;
import com.brarivik.base_module.http.DownLoadObserver;
import com.brarivik.base_module.http.DownloadManager;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToolsFileOperation;
import com.brarivik.lead_ecg_module.R;

import java.io.File;

public class LeadPlaybackActivity extends BaseActivity {

    public static String FILTER_BIN_KEY = "filter_bin_key";
    private NotifyChange mNotifyChange;

    public static void newInstance(Context context, String filter_bin_url) {
        Intent intent = new Intent(context, LeadPlaybackActivity.class);
        intent.putExtra(FILTER_BIN_KEY, filter_bin_url);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_play_back_layout;
    }

    @Override
    public void initView() {

        // Created on the main looper and bound to its views before the download starts, because
        // onComplete uses it.
        mNotifyChange = new NotifyChange(Looper.getMainLooper());
        mNotifyChange.initial(this, R.id.baseView, R.id.mainCardiographView);

        Intent intent = getIntent();
        if (intent != null) {
            String filter_bin_url = intent.getStringExtra(FILTER_BIN_KEY);
            downloadFilter(filter_bin_url);
        }
    }

    @Override
    public void initData() {

    }

    private void downloadFilter(String filter_bin_url) {
        DownloadManager.getInstance().download(filter_bin_url, new DownLoadObserver() {
            @Override
            public void onNext(DownloadInfo downloadInfo) {
                super.onNext(downloadInfo);
                // Called on every progress update. The dialog is closed again in onComplete or
                // onError.
                showProgressDialog();
            }

            @Override
            public void onComplete() {
                closeProgressDialog();
                // The path combines the app root directory with the file name in the observer's
                // downloadInfo.
                File file = new File(ToolsFileOperation.getAppRootDir(LeadPlaybackActivity.this), downloadInfo.getFileName());
                LogUtil.e(file.getPath());
                try {
                    // If loading throws, the activity finishes. The card listeners below are still
                    // attached, because initialActionEvent runs after the catch.
                    mNotifyChange.get_AnalysisData_Notify(file.getPath(), LeadPlaybackActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }

                initialActionEvent();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeProgressDialog();
                // Cancels the same URL once the error has been handled.
                DownloadManager.getInstance().cancel(filter_bin_url);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels by the same extra that started the download, so leaving the screen stops an
        // unfinished transfer.
        DownloadManager.getInstance().cancel(getIntent().getStringExtra(FILTER_BIN_KEY));
        super.onDestroy();
    }

    /**
     * Each card view switches NotifyChange to its own display. These listeners are attached only
     * after the download completes.
     */
    private void initialActionEvent() {

        View card12ViewContent = findViewById(R.id.card12ViewContent);
        card12ViewContent.setOnClickListener(view -> {
            mNotifyChange.show12CardView();
        });

        View card26ViewContent = findViewById(R.id.card26ViewContent);
        card26ViewContent.setOnClickListener(view -> {
            mNotifyChange.show26CardView();
        });

        View card341ViewContent = findViewById(R.id.card341ViewContent);
        card341ViewContent.setOnClickListener(view -> {
            mNotifyChange.show341CardView();
        });
    }
}

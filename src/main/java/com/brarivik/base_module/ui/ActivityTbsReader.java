/*
 * Shows a document inside a TbsReaderView. It opens a local copy from the app root directory when
 * one exists and otherwise downloads the file first. newInstance starts the activity only after
 * storage read/write permission is granted, passing the caller's bundle as extras.
 * BaseActivity.onCreate calls initConfig, which reads orientation, title, URL and file name, then
 * initView, which builds the title bar and reader, then initData, which calls loadFile. A finished
 * download calls loadFile again, so it ends in openFile, and the share button sends the same
 * resourceFile through a chooser.
 */
package com.brarivik.base_module.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.brarivik.base_module.DownloadInfo;
import com.brarivik.base_module.R;
import com.brarivik.base_module.http.DownLoadObserver;
import com.brarivik.base_module.http.DownloadManager;
import com.brarivik.base_module.permission.UtilsWithPermission;
import com.brarivik.base_module.utils.ToolsFileOperation;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 腾讯TBS文件阅读
 */
public class ActivityTbsReader extends BaseActivity {

    /**
     * @param orientation 界面横竖屏
     * @param tbsTitle 标题
     * @param tbsUrl 文件地址
     * @param tbsFileName 文件名称
     */
    public static final String ORIENTATION = "orientation";
    /**
     * Extra keys read in initConfig. The ORIENTATION value goes straight to
     * setRequestedOrientation, so it should be an ActivityInfo orientation constant.
     */
    public static final String TBS_TITLE = "tbs_title";
    public static final String TBS_URL = "tbs_url";
    public static final String TBS_FILE_NAME = "tbs_file_name";

    /**
     * If permission is denied, the activity is not started and the caller gets no signal.
     */
    public static void newInstance(Context context, Bundle bundle){
        UtilsWithPermission.getReadAndWritePermission(new UtilsWithPermission.PermissionListener() {
            @Override
            public void onPermissionOk() {
                Intent intent = new Intent(context,ActivityTbsReader.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    private ImageView mIvRight;
    private TextView mTvRight;
    private RelativeLayout mRlRight, mRlBack;
    private LinearLayout mLlRoot;
    private TextView mTvTitle;
    private TbsReaderView tbsReaderView;
    /**
     * When extras exist but lack ORIENTATION, getInt returns 0, which is
     * SCREEN_ORIENTATION_LANDSCAPE. So this portrait default holds only when there are no extras
     * at all.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private String tbsTitle,tbsUrl,tbsFileName;
    /**
     * Set by loadFile and read by openFile and shareFile; it points to the app root directory plus
     * tbsFileName.
     */
    private File resourceFile;

    @Override
    public int initLayout() {
        return R.layout.base_activity_tbs_reader;
    }

    @Override
    public void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mTvTitle = findViewById(R.id.tv_title);
        mIvRight = findViewById(R.id.iv_right);
        mTvRight = findViewById(R.id.tv_right);
        mRlRight = findViewById(R.id.rl_right);
        mLlRoot = findViewById(R.id.ll_root);

        // The right-hand icon is hidden and the right-hand text acts as the share button.
        mIvRight.setVisibility(View.GONE);
        mTvRight.setText("分享报告");

        // throttleFirst lets only the first click per second through, so a double tap cannot
        // finish twice or open two choosers.
        RxView.clicks(mRlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        RxView.clicks(mTvRight)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> shareFile());

        // tbsTitle is already filled because BaseActivity.onCreate runs initConfig before
        // initView.
        mTvTitle.setText(tbsTitle);

        // The reader fills the root layout; its callback ignores every action.
        tbsReaderView = new TbsReaderView(this, readerCallback);
        mLlRoot.addView(tbsReaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initData() {
        loadFile();
    }

    @Override
    protected void initConfig() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orientation = extras.getInt(ORIENTATION);
            tbsTitle = extras.getString(TBS_TITLE);
            tbsUrl = extras.getString(TBS_URL);
            tbsFileName = extras.getString(TBS_FILE_NAME);
        }
        // Applied before super.initConfig and before BaseActivity calls setContentView.
        setRequestedOrientation(orientation);
        super.initConfig();
    }

    private void loadFile() {
        resourceFile = new File(ToolsFileOperation.getAppRootDir(this), tbsFileName);
        // A missing file is downloaded, and onComplete calls loadFile again under the downloaded
        // name.
        if (resourceFile.exists()) {
            openFile();
        } else {
            downLoadFile();
        }
    }

    private void openFile() {
        Bundle bundle = new Bundle();
        // TbsReaderView.openFile reads these two keys: the document path, and the external storage
        // root as its temp folder.
        bundle.putString("filePath", resourceFile.getPath());
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // preOpen receives the file extension, and the file is opened only if it returns true.
        // Example: "/root/report.pdf" gives "report.pdf" from parseName and then "pdf" from
        // parseFormat.
        boolean result = tbsReaderView.preOpen(parseFormat(parseName(resourceFile.getPath())), false);
        if (result) {
            tbsReaderView.openFile(bundle);
        }
    }

    private String parseFormat(String fileName) {
        // With no dot, lastIndexOf gives -1 and the start index becomes 0, so the whole name comes
        // back, e.g. "report" gives "report".
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    private String parseName(String url) {
        String fileName = null;
        try {
            // A path ending in "/" yields an empty name, which the finally block replaces with the
            // current time in milliseconds as a string.
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }

    TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {

        }
    };

    /**
     * 下载文件
     */
    private void downLoadFile() {
        // onNext fires on each progress event; showProgressDialog only re-shows the dialog when it
        // is not already showing.
        DownloadManager.getInstance().download(tbsUrl, tbsFileName, new DownLoadObserver() {
            @Override
            public void onNext(DownloadInfo downloadInfo) {
                super.onNext(downloadInfo);
                showProgressDialog();
            }

            @Override
            public void onComplete() {
                closeProgressDialog();
                // downloadInfo is the observer's inherited field; when it is null the dialog
                // closes and nothing is opened.
                if (downloadInfo != null) {
                    // Adopts the name the download reports, so loadFile looks for the file under
                    // that name.
                    tbsFileName = downloadInfo.getFileName();
                    loadFile();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeProgressDialog();
                // Stops the download for this URL after a failure.
                DownloadManager.getInstance().cancel(tbsUrl);
            }
        });
    }

    private void shareFile() {
        // Does nothing when the file is not on disk.
        if (resourceFile.exists()) {
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", resourceFile);
            } else {
                fileUri = Uri.fromFile(resourceFile);
            }
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType(ToolsFileOperation.getMimeType(resourceFile));//此处可发送多种文件
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivity(Intent.createChooser(share, "分享" + tbsTitle));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any download still running for tbsUrl, then stops the reader after the base class
        // has closed the loading dialog.
        DownloadManager.getInstance().cancel(tbsUrl);
        super.onDestroy();
        if (tbsReaderView != null) {
            tbsReaderView.onStop();
        }
    }
}

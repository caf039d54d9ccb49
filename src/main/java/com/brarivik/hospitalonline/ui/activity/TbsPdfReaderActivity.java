/*
 * Downloads a document from url and shows it in an embedded TbsReaderView. When the embedded view
 * cannot handle the file's extension, it falls back to QbSdk's file reader. initView builds the
 * reader and adds it to llRoot, initData sets the title and starts the download, and the
 * download's completion opens the saved file; url must already be set when initData runs. The
 * downloaded file lasts only as long as the screen: onDestroy cancels any running download and
 * deletes the file.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DownloadInfo;
import com.brarivik.hospitalonline.http.DownloadManager;
import com.brarivik.hospitalonline.http.config.DownLoadObserver;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.FileUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 腾讯文档PDF预览
 */
public class TbsPdfReaderActivity extends BaseActivity {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    String url;
    String title;

    //创建Pdf阅读器对象
    private TbsReaderView tbsReaderView;
    //回调控件，在下面代码有用
    TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {
        }

    };
    private File file;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_tbs_pdf_reader;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());
        tbsReaderView = new TbsReaderView(this, readerCallback);
        llRoot.addView(tbsReaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        // Falls back to the activity's own title when no web_title was supplied.
        tvTitle.setText(title == null ? getTitle() : title);
        downloadFile();
    }

    private void downloadFile() {
        DownloadManager.getInstance().download(url, new DownLoadObserver() {
            @Override
            public void onNext(DownloadInfo value) {
                super.onNext(value);
                // The loading dialog is requested on every progress update and closed on
                // completion or on error.
                showLoadingDialog();
            }

            @Override
            public void onComplete() {
                closeLoadingDialog();
                // downloadInfo is the observer's inherited state; when it is null, nothing is
                // opened.
                if (downloadInfo != null) {
                    openFile(downloadInfo.getFileName());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoadingDialog();
                // Cancels the failed download using its url as the key.
                DownloadManager.getInstance().cancel(TbsPdfReaderActivity.this.url);
            }
        });
    }

    private void openFile(String fileName) {
        // The downloaded name is resolved under the app root dir; a missing file shows the toast
        // and nothing is opened.
        file = new File(FileUtils.getAppRootDir(getApplicationContext()), fileName);
        if (!file.exists()) {
            ToastUtils.showToast(this, "文件不存在");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", file.getPath());
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // The path goes through parseName and then parseFormat. For example, …/report.pdf gives
        // report.pdf and then pdf, which preOpen checks before openFile gets the bundle.
        if (tbsReaderView.preOpen(parseFormat(parseName(file.getPath())), false)) {
            tbsReaderView.openFile(bundle);
        } else {
            QbSdk.openFileReader(this, file.getPath(), null, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String o) {
                    System.out.println("TbsReaderView openFileReader:" + o);
                }
            });
        }
    }

    /**
     * 解析格式
     */
    private String parseFormat(String string) {
        // Returns the text after the last dot. With no dot, lastIndexOf gives -1 and the whole
        // string comes back, so notes stays notes.
        return string.substring(string.lastIndexOf(".") + 1);
    }

    /**
     * 获取名字
     */
    private String parseName(String str) {
        // Returns the text after the last slash. A path ending in / gives an empty name, which is
        // replaced by the current time in milliseconds.
        int index = str.lastIndexOf("/");
        String result = str.substring(index + 1);
        if (TextUtils.isEmpty(result)) {
            result = String.valueOf(System.currentTimeMillis());
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops a download that is still running. The reader is then stopped and
        // the local copy deleted, so each visit downloads the file again.
        DownloadManager.getInstance().cancel(url);
        super.onDestroy();
        tbsReaderView.onStop();
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}

/*
 * Base observer for DownloadManager: it keeps the disposable from onSubscribe and the latest
 * snapshot from onNext, and logs errors; subclasses must supply onComplete.
 */
package com.brarivik.base_module.http;

import com.brarivik.base_module.DownloadInfo;
import com.brarivik.base_module.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 下载进度的回调 (主线程): onNext 每次进度更新, downloadInfo 保存最近一次进度, onComplete 时文件已写完
 */
public abstract class DownLoadObserver implements Observer<DownloadInfo> {
    protected Disposable disposable;
    protected DownloadInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        // Each value is a separate snapshot; subclasses that override onNext should call super to
        // keep this field current.
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("download: " + e);
    }
}

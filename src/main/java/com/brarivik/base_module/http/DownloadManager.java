/*
 * Singleton downloader: each download runs its OkHttp call synchronously inside an Observable on
 * the io scheduler and streams the body into a uniquely named temp file next to the target. The
 * temp file is renamed only after the whole body is read, and progress snapshots are delivered on
 * the main thread. calls maps each url to its running Call: it blocks a second download of the
 * same url, lets cancel find the call, and the entry is removed in finally when the work ends.
 */
package com.brarivik.base_module.http;

import com.brarivik.base_module.DownloadInfo;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.utils.ToolsFileOperation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载: 按地址流式写入应用根目录 (文件名为给定名称, 未给时取地址最后一段), 进度每变化 1% 回调一次
 * (长度未知时下载完回调一次); 同一地址同时只下载一次, cancel 按地址取消
 */
public class DownloadManager {

    private static volatile DownloadManager instance;
    /**
     * Concurrent map because entries are added and cancelled on the caller's thread but removed on
     * an io thread.
     */
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void download(String url, DownLoadObserver observer) {
        download(url, null, observer);
    }

    public void download(String url, String fileName, DownLoadObserver observer) {
        // A null or already running url returns without subscribing the observer, so that observer
        // gets no callbacks at all.
        if (url == null || calls.containsKey(url)) {
            return;
        }
        Call call = client.newCall(new Request.Builder().url(url).build());
        calls.put(url, call);
        // For a url ending in "/files/app.apk?v=2", the last segment is "app.apk?v=2" and the
        // regex drops everything from the first ? or #, leaving "app.apk"; a url with no '/' is
        // used whole.
        String name = fileName != null && !fileName.isEmpty() ? fileName
                : url.substring(url.lastIndexOf('/') + 1).replaceAll("[?#].*", "");
        Observable.<DownloadInfo>create(emitter -> {
            DownloadInfo info = new DownloadInfo(url, name);
            File file = new File(ToolsFileOperation.getAppRootDir(SDKUtils.mContext), name);
            // A unique temp name keeps partial data away from the target file until the download
            // succeeds.
            File temp = new File(file.getPath() + "." + System.nanoTime() + ".tmp");
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                info.setTotal(body.contentLength());
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    long shown = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        info.setProgress(info.getProgress() + n);
                        // An integer percentage emitted only when it changes, so at most 101
                        // events: with a total of 2,000,000 bytes, reading 30,000 gives 1. When
                        // the length is unknown it is -1 and nothing is emitted during the
                        // transfer.
                        long percent = info.getTotal() > 0 ? info.getProgress() * 100 / info.getTotal() : -1;
                        if (percent >= 0 && percent != shown) {
                            shown = percent;
                            // A copy is sent because info keeps being changed on the io thread
                            // while the observer reads on the main thread.
                            emitter.onNext(copy(info));
                        }
                    }
                }
                // Also catches a cancel that lands after the last read, so a cancelled download
                // never becomes the target file.
                if (call.isCanceled() || !temp.renameTo(file)) {
                    throw new java.io.IOException("Canceled or rename failed");
                }
                // With an unknown length, total becomes the bytes received and one final 100%
                // snapshot is sent.
                if (info.getTotal() <= 0) {
                    info.setTotal(info.getProgress());
                    emitter.onNext(copy(info));
                }
                emitter.onComplete();
            } catch (Exception e) {
                // Any failure removes the partial temp file.
                temp.delete();
                // 取消的下载不再回调
                if (!call.isCanceled()) {
                    // tryOnError does not throw into RxJava's global handler when the observer has
                    // already been disposed.
                    emitter.tryOnError(e);
                }
            } finally {
                // Two-argument remove clears the entry only if it still maps to this call, so it
                // does not drop a newer download of the same url started after a cancel.
                calls.remove(url, call);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void cancel(String url) {
        // Removing the entry first lets the same url be downloaded again right away.
        Call call = url == null ? null : calls.remove(url);
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Snapshot of all four fields, so later updates to info do not change a value already emitted.
     */
    private static DownloadInfo copy(DownloadInfo info) {
        DownloadInfo c = new DownloadInfo(info.getUrl(), info.getFileName());
        c.setTotal(info.getTotal());
        c.setProgress(info.getProgress());
        return c;
    }
}

/*
 * Mutable progress record for one download: url and file name are fixed at construction, while
 * total and progress are byte counts that start at 0 and are updated as the transfer runs.
 */
package com.brarivik.base_module;

/**
 * 下载进度: 地址、保存的文件名 (应用根目录下)、总字节数与已下载字节数
 */
public class DownloadInfo {
    private final String url;
    private final String fileName;
    /**
     * Expected size in bytes; DownloadManager stores the body's content length here, which is -1
     * when the length is unknown, and replaces it with the bytes received at the end.
     */
    private long total;
    private long progress;

    public DownloadInfo(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}

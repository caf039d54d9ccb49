/*
 * Turns KS3 put-object events into two abstract hooks. onSuccess and onFail are each posted to the
 * main thread through one Handler. Start, finish, cancel and progress events are ignored.
 */
package com.brarivik.s_ecg_module.ui.activity;

import android.os.Handler;
import android.os.Looper;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;

import org.apache.http.Header;

/**
 * KS3 上传结果，只报成功或失败，在主线程回调
 */
public abstract class UploadKSListener extends PutObjectResponseHandler {
    /**
     * Bound to the main looper, so subclasses can update views inside either hook.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onSuccess();

    public abstract void onFail(String msg);

    @Override
    public void onTaskSuccess(int statesCode, Header[] responceHeaders) {
        handler.post(this::onSuccess);
    }

    @Override
    public void onTaskFailure(int statesCode, Ks3Error error, Header[] responceHeaders, String response, Throwable throwable) {
        // The failure text is a fixed prefix followed by the KS3 error message; the status code,
        // headers, response body and throwable are not passed on.
        handler.post(() -> onFail("文件上传失败：" + error.getErrorMessage()));
    }

    @Override
    public void onTaskStart() {
    }

    @Override
    public void onTaskFinish() {
    }

    /**
     * A cancelled upload calls neither hook.
     */
    @Override
    public void onTaskCancel() {
    }

    @Override
    public void onTaskProgress(double progress) {
    }
}

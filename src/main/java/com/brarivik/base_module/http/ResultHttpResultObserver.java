/*
 * Observer that unpacks a BaseResultModel: null calls onFail with a fixed message, code 0 calls
 * onSuccess, and any other code calls onFail with resultMessage, then onFinish runs in every case.
 * Transport errors are passed to an inner DataHttpResultObserver whose onFail and onFinish forward
 * here, so both observer types share the same error handling. unSubscribe disposes the
 * subscription.
 */
package com.brarivik.base_module.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * BaseResultModel 的回调: resultCode 0 为成功; 网络错误与 DataHttpResultObserver 的处理相同
 */
public abstract class ResultHttpResultObserver<T> implements Observer<BaseResultModel<T>> {
    private Disposable disposable;

    /**
     * Used only for onError, so its onSuccess is never reached and stays empty.
     */
    private final DataHttpResultObserver<T> errors = new DataHttpResultObserver<T>() {
        @Override
        protected void onSuccess(BaseDataModel<T> result) {
        }

        @Override
        protected void onFail(String e) {
            ResultHttpResultObserver.this.onFail(e);
        }

        @Override
        public void onFinish() {
            ResultHttpResultObserver.this.onFinish();
        }
    };

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(BaseResultModel<T> result) {
        if (result == null) {
            onFail("系统更新");
        } else if (result.getResultCode() == 0) {
            onSuccess(result);
        } else {
            onFail(result.getResultMessage());
        }
        // Runs after either success or failure, so callers can, for example, hide a loading state
        // here.
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        errors.onError(e);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(BaseResultModel<T> result);

    protected abstract void onFail(String e);

    public void onFinish() {
    }

    public void unSubscribe() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Cleared after disposing, so repeated calls do nothing.
        disposable = null;
    }
}

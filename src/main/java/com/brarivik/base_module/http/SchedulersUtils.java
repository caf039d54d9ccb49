/*
 * Used with compose: subscribeOn runs the upstream subscription on the io pool, and observeOn
 * delivers onNext, onError and onComplete on the Android main thread.
 */
package com.brarivik.base_module.http;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在 io 线程执行, 结果回到主线程
 */
public class SchedulersUtils {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

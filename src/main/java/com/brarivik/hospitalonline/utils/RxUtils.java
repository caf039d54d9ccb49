package com.brarivik.hospitalonline.utils;

import com.brarivik.hospitalonline.http.config.ResponseThrowable;
import com.google.gson.JsonParseException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Rx 组合: 线程切换 (io 执行, 主线程回调) 与异常转换 (错误统一为带提示的 ResponseThrowable)
 */
public class RxUtils {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> ObservableTransformer schedulersTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> ObservableTransformer exceptionTransformer() {
        return upstream -> upstream.onErrorResumeNext(new Function<Throwable, Observable>() {
            @Override
            public Observable apply(Throwable e) {
                return Observable.error(handleException(e));
            }
        });
    }

    private static ResponseThrowable handleException(Throwable e) {
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            return new ResponseThrowable(e, code, code == 502 || code == 503 ? "系统正在维护" : "获取数据失败");
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, 1, "网络连接超时");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseThrowable(e, 1, "网络连接失败,请检查网络");
        }
        if (e instanceof JsonParseException) {
            return new ResponseThrowable(e, 1, "获取数据失败");
        }
        return new ResponseThrowable(e, 1, "获取数据失败");
    }
}

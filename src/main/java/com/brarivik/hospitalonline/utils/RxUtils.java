package com.brarivik.hospitalonline.utils;

import com.brarivik.hospitalonline.http.config.ResponseThrowable;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * 请求的线程切换与错误转换 (错误统一为 ResponseThrowable, 其 message 可直接提示)
 */
public class RxUtils {

    private RxUtils() {
    }

    public static ObservableTransformer schedulersTransformer() {
        return SchedulersUtils.applySchedulers();
    }

    @SuppressWarnings("unchecked")
    public static ObservableTransformer exceptionTransformer() {
        return upstream -> upstream.onErrorResumeNext((Function<Throwable, Observable>) e -> Observable.error(toResponseThrowable(e)));
    }

    private static ResponseThrowable toResponseThrowable(Throwable e) {
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        String message;
        int code = 1000;
        if (e instanceof HttpException) {
            code = ((HttpException) e).code();
            message = code == 502 || code == 503 ? "系统正在维护" : "获取数据失败";
        } else if (e instanceof SocketTimeoutException) {
            message = "网络连接超时";
        } else if (e instanceof ConnectException) {
            message = "网络连接失败,请检查网络";
        } else {
            message = "获取数据失败";
        }
        return new ResponseThrowable(e, code, message);
    }
}

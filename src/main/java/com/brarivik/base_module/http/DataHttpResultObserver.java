/*
 * Turns RxJava callbacks for BaseDataModel responses into the abstract onSuccess and onFail plus
 * an optional onFinish hook. onNext takes code 0 as success and any other code as failure with the
 * server's message, and a null result fails with a fixed text. onError maps HTTP status codes and
 * common network and parsing exceptions to messages for the user. onNext and onError both end with
 * onFinish, while onComplete does nothing. unSubscribe disposes the Disposable saved in
 * onSubscribe.
 */
package com.brarivik.base_module.http;

import android.util.Log;

import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 这里处理数据情况，最后返回BaseModel或者更深层的实体
 */
public abstract class DataHttpResultObserver<T> implements Observer<BaseDataModel<T>> {
    /**
     * Holds the Disposable received in onSubscribe, and is null before subscription and after
     * unSubscribe.
     */
    private Disposable disposable;
    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(BaseDataModel<T> result) {
        if (result == null) {
            onFail("系统更新");
            onFinish();
        } else {
            // Only code 0 counts as success, so a failure message comes from the server's msg
            // field.
            if (result.getCode() == 0)
                onSuccess(result);
            else
                onFail(result.getMsg());
            onFinish();
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(ResultHttpResultObserver.class.getSimpleName(), e.toString());
        // HttpException carries the status of a non-2xx response. The other types come from
        // timeouts, JSON parsing, refused connections and TLS errors.
        if (e instanceof HttpException) {
            int errorCode = ((HttpException) e).code();
            // Status codes other than these four fall back to a generic onFail message.
            switch (errorCode) {
                case 400://请求参数错误
                    onFail("获取数据失败");
                    break;
                case 401://认证数据失效(没登陆)
                    onFail("登录超时,请重新登录");
                    break;
                case 500://服务器数据异常
                    onFail("获取数据失败");
                    break;
                case 503://服务器超负载(维护)
                    onFail("系统正在维护");
                    break;
                default:
                    onFail("获取数据失败");
                    break;
            }
        } else if (e instanceof SocketTimeoutException) {
            onFail("网络连接超时");
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            onFail("获取数据失败");
        } else if (e instanceof ConnectException) {
            onFail("网络连接失败,请检查网络");
        } else if (e instanceof SSLException) {
            onFail("网络连接失败,请检查网络");
        } else if (e instanceof NullPointerException) {
            onFail("获取数据失败");
        } else{
            onFail("获取数据失败");
        }
        onFinish();
    }

    @Override
    public void onComplete() {

    }

    /**
     * Called only when the envelope's code is 0, with the whole envelope.
     */
    protected abstract void onSuccess(BaseDataModel<T> result);

    /**
     * Receives either the server's msg or a fixed text chosen in onError.
     */
    protected abstract void onFail(String e);

    /**
     * Runs after either onSuccess or onFail, so it fits work that must follow both.
     */
    public void onFinish() {

    }

    /**
     * 释放掉回调
     */
    public void unSubscribe() {
        // The check keeps dispose from running twice or on a missing subscription.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Clearing the field makes a repeat call do nothing.
        disposable = null;
    }

    /**
     * Empty hook that nothing in this class calls, and that subclasses may override.
     */
    public void onLogout() {

    }

}

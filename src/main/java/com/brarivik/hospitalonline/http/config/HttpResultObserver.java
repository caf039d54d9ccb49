/*
 * RxJava observer base that turns each BaseCallModel response or stream error into one of three
 * outcomes: onSuccess, onFail with a user-facing message, or a logout through onLogout. Subclasses
 * must implement onSuccess and onFail and may override onFinish, which runs once after each onNext
 * and each onError; onComplete does nothing. The Disposable received in onSubscribe is kept so
 * unSubscribe can cancel the request. Logout goes through expire, which either posts a
 * CookieExpireEvent to a registered subscriber or opens the login route with ARouter.
 */
package com.brarivik.hospitalonline.http.config;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParseException;
import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.bean.event.CookieExpireEvent;
import com.brarivik.hospitalonline.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import javax.net.ssl.SSLException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * HTTP响应结果基类封装
 *
 * @param <T>
 */
public abstract class HttpResultObserver<T> implements Observer<BaseCallModel<T>> {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onNext(BaseCallModel<T> response) {
        // A null response still ends with onFinish, so subclasses that hide loading state on
        // finish always get the call.
        if (response == null) {
            onFail("系统更新");
            onFinish();
            return;
        }
        // Code 0 means success and 110 means the session ended; 110 goes straight to onLogout
        // without onFail. Every other code passes the server's own message to onFail.
        if (response.getCode()==0) {
            onSuccess(response);
           }else if(response.getCode()==110){
            onLogout();
        }else {
            onFail(response.getMsg());
        }
        onFinish();
    }

    public void onFinish() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
        LogUtils.e(HttpResultObserver.class.getSimpleName(), throwable.getMessage());
        // HTTP status mapping: 401 shows a login-timeout message and then logs out, 502 and 503
        // show a maintenance message, and every other status shows the generic load-failure
        // message.
        if (throwable instanceof HttpException) {
            int code = ((HttpException) throwable).code();
            switch (code) {
                case 500:
                    onFail("获取数据失败");
                    break;
                case 503:
                case 502:
                    onFail("系统正在维护");
                    break;
                case 401:
                    onFail("登录超时,请重新登录");
                    onLogout();
                    break;
                case 400:
                    onFail("获取数据失败");
                    break;
                default:
                    onFail("获取数据失败");
                    break;
            }
        } else if (throwable instanceof SocketTimeoutException) {
            // A timeout and a refused connection get network-specific messages, while parse errors
            // and anything unrecognised get the generic load-failure message.
            onFail("网络连接超时");
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            onFail("获取数据失败");
        } else if (throwable instanceof ConnectException) {
            onFail("网络连接失败,请检查网络");
        } else if (throwable instanceof SSLException) {
            onFail("网络连接失败,请检查网络");
        } else if (throwable instanceof NullPointerException) {
            onFail("获取数据失败");
        } else {
            onFail("获取数据失败");
        }
        // onError is a terminal event, so this onFinish replaces the one onNext would have made.
        onFinish();
    }

    /**
     * 登录过期: 主页在时, 会话还在就通知一次 (MainActivity 提示并退出登录, 回到登录页); 否则跳转到登录页
     */
    public void onLogout() {
        expire();
    }

    /**
     * If nothing is subscribed to CookieExpireEvent, the login screen is opened directly.
     * Otherwise the event is posted only while MyApp.token is non-empty, so further 110 or 401
     * results after the token has been cleared post nothing. Being static and package-visible, it
     * can also be called by other classes in this package.
     */
    static void expire() {
        if (!EventBus.getDefault().hasSubscriberForEvent(CookieExpireEvent.class)) {
            ARouter.getInstance().build("/activity/login").navigation();
        } else if (!MyApp.token.isEmpty()) {
            EventBus.getDefault().post(new CookieExpireEvent());
        }
    }

    /**
     * 成功回调
     */
    protected abstract void onSuccess(BaseCallModel<T> response);

    /**
     * 失败回调
     */
    protected abstract void onFail(String msg);

    /**
     * Can be called more than once: a disposable that is already disposed or null is skipped, and
     * the field is always cleared.
     */
    public void unSubscribe() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposable = null;
    }
}

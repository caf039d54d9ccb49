/* Stand-in for NetEase NIM SDK (not served): the one local AuthService/AuthServiceObserver; no IM server checks the token, so an account and token given log in; the server's word that the account logged in on another device comes only through kickOut(). */
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class LocalAuthService implements AuthService, AuthServiceObserver {
    /** The SDK's answer to a login without account or token. */
    public static final int RES_WRONG_ACCOUNT = 302;
    private final List<Observer<StatusCode>> observers = new ArrayList<>();
    private String account;

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info.getAccount() == null || info.getAccount().isEmpty() || info.getToken() == null || info.getToken().isEmpty()) {
            return LocalFuture.failed(RES_WRONG_ACCOUNT);
        }
        account = info.getAccount();
        status(StatusCode.LOGINED);
        return LocalFuture.success(info);
    }

    @Override
    public void logout() {
        account = null;
    }

    /** The IM server's word that the logged-in account logged in on another device: this client is logged out. */
    public void kickOut() {
        if (account == null) {
            return;
        }
        account = null;
        status(StatusCode.KICKOUT);
    }

    private void status(StatusCode code) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<StatusCode> o : new ArrayList<>(observers)) {
                o.onEvent(code);
            }
        });
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }
}

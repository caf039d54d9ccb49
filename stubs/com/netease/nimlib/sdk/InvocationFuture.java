/* Stand-in for NetEase NIM SDK (not served): pending answer of a service call. */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}

/* Stand-in for NetEase NIM SDK (not served): pending answer that can be called off. */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}

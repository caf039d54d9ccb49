/* Stand-in for Tencent X5/TBS ValueCallback (not served): the same one-value callback as android.webkit's. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}

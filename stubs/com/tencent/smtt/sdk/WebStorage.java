/* Stand-in for Tencent X5/TBS WebStorage (not served): hands on to android.webkit.WebStorage. */
package com.tencent.smtt.sdk;

public class WebStorage {
    private static final WebStorage instance = new WebStorage();

    public static WebStorage getInstance() {
        return instance;
    }

    public void deleteAllData() {
        android.webkit.WebStorage.getInstance().deleteAllData();
    }
}

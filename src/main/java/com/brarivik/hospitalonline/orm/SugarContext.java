/*
 * Forwards init and terminate to com.orm.SugarContext; init must run before any SugarRecord save
 * or query.
 */
package com.brarivik.hospitalonline.orm;

import android.content.Context;

/**
 * 本地数据库的打开与关闭, 交给 Sugar ORM (com.orm)
 */
public class SugarContext {

    public static void init(Context context) {
        com.orm.SugarContext.init(context);
    }

    public static void terminate() {
        com.orm.SugarContext.terminate();
    }
}

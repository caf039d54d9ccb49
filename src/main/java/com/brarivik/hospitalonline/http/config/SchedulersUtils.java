/*
 * Delegates applySchedulers to the base module's SchedulersUtils, so callers here get that same
 * transformer unchanged.
 */
package com.brarivik.hospitalonline.http.config;

import io.reactivex.ObservableTransformer;

/**
 * 请求在 io 线程执行, 结果回到主线程 (与设备模块相同)
 */
public class SchedulersUtils {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return com.brarivik.base_module.http.SchedulersUtils.applySchedulers();
    }
}

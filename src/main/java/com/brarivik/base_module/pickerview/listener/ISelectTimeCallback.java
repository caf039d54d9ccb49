/*
 * Carries no value, so an implementer must fetch the chosen time itself.
 */
package com.brarivik.base_module.pickerview.listener;

/**
 * 选中时间的回调
 */
public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}

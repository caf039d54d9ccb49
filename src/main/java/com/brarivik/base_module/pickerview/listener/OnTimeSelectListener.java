/*
 * Delivers the chosen Date together with a View, unlike the change callback.
 */
package com.brarivik.base_module.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date datetime, View v);
}

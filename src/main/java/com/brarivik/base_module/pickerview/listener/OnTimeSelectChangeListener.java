/*
 * Reports the currently selected date-time as a java.util.Date on each change.
 */
package com.brarivik.base_module.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date datetime);
}

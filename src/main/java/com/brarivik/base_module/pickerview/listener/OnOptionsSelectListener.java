/*
 * Passes the three option values together with a View when options are selected.
 */
package com.brarivik.base_module.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int option2, int options3,View v);
}

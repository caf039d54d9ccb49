/*
 * Reports three int option values whenever the options selection changes.
 */
package com.brarivik.base_module.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int option2, int options3);
}

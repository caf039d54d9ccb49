/*
 * Callback interface that passes a selected item's index to its implementer.
 */
package com.brarivik.kidney_dialysis_module.utils.wheelview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

package com.brarivik.kidney_dialysis_module.utils.wheelview;

/**
 * Items shown in a picker wheel supply their own label text.
 */
public interface IPickerViewData {
    /**
     * Get the display item text
     */
    String getPickerViewText();
}

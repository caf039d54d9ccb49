/*
 * Binds each string of a table row to one cell, styled with the colour, size and bold flag the
 * caller sets before attaching the adapter.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

public class InspectionTableAdapter extends BaseQuickAdapter<String, CommonViewHolder> {

    /**
     * Must hold a string that Color.parseColor accepts, such as "#666666", before any cell binds.
     */
    private String colorString;
    /**
     * Read in millimetres, because convert passes TypedValue.COMPLEX_UNIT_MM.
     */
    private float textSize;
    private boolean isBold;

    public InspectionTableAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public void setColorString(String colorString) {
        this.colorString = colorString;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    @Override
    protected void convert(CommonViewHolder helper, String item) {
        TextView tv = helper.getView(R.id.tv_item);
        tv.setTextColor(Color.parseColor(colorString));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_MM, textSize);
        // Fake bold thickens strokes on the paint itself, so it works with any typeface. It stays
        // false unless setBold is called.
        tv.getPaint().setFakeBoldText(isBold);

        // A null cell shows a single space instead of empty text.
        helper.setText(R.id.tv_item, item == null ? " " : item);
    }
}

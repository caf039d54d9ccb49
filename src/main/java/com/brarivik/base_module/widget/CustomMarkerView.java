/*
 * Chart marker that writes the highlighted entry's Y value, cut to an int, into the layout's
 * tvContent text, and places itself centered just above the point.
 */
package com.brarivik.base_module.widget;

import android.content.Context;
import android.widget.TextView;

import com.brarivik.base_module.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 图表选中点上方的提示: 布局中 id 为 tvContent 的文字显示该点的数值 (取整), 居中于点的上方
 */
public class CustomMarkerView extends MarkerView {
    private final TextView tvContent;
    private final MPPointF offset = new MPPointF();

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The null check lets a layout without tvContent still work; only the superclass refresh
        // then runs. The cast truncates, so 72.9 shows "72" and -1.5 shows "-1".
        if (tvContent != null) {
            tvContent.setText(String.valueOf((int) e.getY()));
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The reused offset shifts the marker left by half its width and up by its full height. A
        // 100x40 marker is drawn at (-50, -40) relative to the point.
        offset.x = -getWidth() / 2f;
        offset.y = -getHeight();
        return offset;
    }
}

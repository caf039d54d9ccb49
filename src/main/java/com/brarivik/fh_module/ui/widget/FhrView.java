/*
 * Draws a live or stored fetal monitoring trace. Callers add points with addBeat and record manual
 * marks with addSelfBeat and addTocoReset, and each call redraws. onDraw puts a heart-rate area
 * over the top 62% of the height and a contraction area from 70% down. It draws grids, the normal
 * band and labels, then both curves, the device flags in each point and the manual marks, each
 * placed by its index minus the first visible index.
 */
package com.brarivik.fh_module.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 胎心监护图: 上部胎心率 (50-210 bpm, 110-160 为正常带), 下部宫缩 (0-100)。每个点 0.5 秒, 曲线随
 * 新点向左滚动, 只画最近能放下的点; 胎心 0 (无信号) 处断开。手动胎动与宫缩复位画在时间轴上方的标记。
 */
public class FhrView extends View {
    /**
     * Axis ranges; values outside them are clamped to the nearest edge when drawn.
     */
    protected static final int FHR_MIN = 50, FHR_MAX = 210, TOCO_MAX = 100;
    protected final List<Listener.TimeData> points = new ArrayList<>();
    /** 手动胎动与宫缩复位所在的点 */
    protected final List<Integer> selfBeats = new ArrayList<>();
    /**
     * Indexed the same way as selfBeats.
     */
    protected final List<Integer> tocoResets = new ArrayList<>();
    /** true: 整条记录缩放到宽度内 (详情); false: 固定点距, 滚动显示最近的点 */
    protected boolean fitWidth;
    private final Paint grid = new Paint(), band = new Paint(), fhr = new Paint(), toco = new Paint(),
            mark = new Paint(), text = new Paint();
    /**
     * Pixels per dp, used to size strokes, text and the fixed point step.
     */
    private final float density;

    public FhrView(Context context) {
        this(context, null);
    }

    public FhrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        grid.setColor(Color.parseColor("#F4C2D2"));
        grid.setStrokeWidth(1);
        band.setColor(Color.parseColor("#1A10D4B1"));
        fhr.setColor(Color.parseColor("#1E6FD9"));
        toco.setColor(Color.parseColor("#0E932E"));
        mark.setColor(Color.parseColor("#9C27B0"));
        for (Paint p : new Paint[]{fhr, toco, mark}) {
            p.setAntiAlias(true);
            p.setStrokeWidth(1.5f * density);
        }
        text.setColor(Color.parseColor("#666666"));
        text.setTextSize(9 * density);
        text.setAntiAlias(true);
        setBackgroundColor(Color.WHITE);
    }

    public void addBeat(Listener.TimeData data) {
        points.add(data);
        invalidate();
    }

    public void addSelfBeat() {
        // Stores the index the next point will take, so the mark sits at that point's x; before
        // any point is added it is 0.
        selfBeats.add(points.size());
        invalidate();
    }

    public void addTocoReset() {
        tocoResets.add(points.size());
        invalidate();
    }

    public void clear() {
        points.clear();
        selfBeats.clear();
        tocoResets.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight(), left = 24 * density;
        float fhrTop = 4 * density, fhrBottom = h * 0.62f, tocoTop = h * 0.70f, tocoBottom = h - 4 * density;
        // Shades the band between 160 and 110 bpm across the plot width.
        canvas.drawRect(left, y(160, fhrTop, fhrBottom), w, y(110, fhrTop, fhrBottom), band);
        for (int bpm = FHR_MIN; bpm <= FHR_MAX; bpm += 10) {
            float y = y(bpm, fhrTop, fhrBottom);
            canvas.drawLine(left, y, w, y, grid);
            // Labels every 30 bpm starting at 50, giving 50, 80, 110, 140, 170 and 200.
            if (bpm % 30 == 20) canvas.drawText(String.valueOf(bpm), 2 * density, y + 3 * density, text);
        }
        for (int t = 0; t <= TOCO_MAX; t += 25) {
            float y = tocoBottom - (tocoBottom - tocoTop) * t / TOCO_MAX;
            canvas.drawLine(left, y, w, y, grid);
            // Grid every 25, with labels at 0, 50 and 100.
            if (t % 50 == 0) canvas.drawText(String.valueOf(t), 2 * density, y + 3 * density, text);
        }
        int n = points.size();
        // Fit mode spreads all n points over the plot width; live mode uses a fixed 1.5 dp per
        // point.
        float step = fitWidth ? (w - left) / Math.max(n, 1) : 1.5f * density;
        // Live mode shows the newest points that fit. With 300 px of plot at density 2 the step is
        // 3 px and 100 points fit, so n = 250 gives first = 150.
        int first = fitWidth ? 0 : Math.max(0, n - (int) ((w - left) / step));
        // vertical lines each minute (120 points)
        for (int i = (first + 119) / 120 * 120; i < n; i += 120) {
            // Starts at the first multiple of 120 at or after first: first = 150 gives i = 240,
            // labelled 2'.
            float x = left + (i - first) * step;
            canvas.drawLine(x, fhrTop, x, tocoBottom, grid);
            canvas.drawText(i / 120 + "'", x + 2, fhrBottom + 10 * density, text);
        }
        for (int i = first + 1; i < n; i++) {
            Listener.TimeData a = points.get(i - 1), b = points.get(i);
            float x0 = left + (i - 1 - first) * step, x1 = x0 + step;
            // A zero or negative heart rate at either end breaks the line instead of dropping it
            // to the axis floor.
            if (a.heartRate > 0 && b.heartRate > 0) {
                canvas.drawLine(x0, y(a.heartRate, fhrTop, fhrBottom), x1, y(b.heartRate, fhrTop, fhrBottom), fhr);
            }
            // The contraction curve is drawn without breaks.
            canvas.drawLine(x0, tocoY(a.tocoWave, tocoTop, tocoBottom), x1, tocoY(b.tocoWave, tocoTop, tocoBottom), toco);
        }
        float markY = fhrBottom + 2 * density;
        for (int i = first; i < n; i++) {
            Listener.TimeData p = points.get(i);
            float x = left + (i - first) * step;
            // Device fetal-movement flag, drawn as a short tick just below the heart-rate area.
            if (p.fmFlag != 0) canvas.drawLine(x, markY, x, markY + 6 * density, mark);
            if (p.tocoFlag != 0) canvas.drawCircle(x, tocoBottom - 2 * density, 2 * density, toco);
        }
        for (int i : selfBeats) {
            // Marks before the visible window are skipped; a mark whose index equals n sits one
            // step past the last point.
            if (i >= first) canvas.drawCircle(left + (i - first) * step, markY + 3 * density, 3 * density, mark);
        }
        for (int i : tocoResets) {
            if (i >= first) canvas.drawCircle(left + (i - first) * step, tocoBottom - 2 * density, 3 * density, toco);
        }
    }

    private static float y(int bpm, float top, float bottom) {
        int v = Math.max(FHR_MIN, Math.min(FHR_MAX, bpm));
        // Linear map with 50 at the bottom and 210 at the top, so 130 bpm lands halfway.
        return bottom - (bottom - top) * (v - FHR_MIN) / (FHR_MAX - FHR_MIN);
    }

    private static float tocoY(int value, float top, float bottom) {
        int v = Math.max(0, Math.min(TOCO_MAX, value));
        // 0 maps to the bottom edge, 100 to the top and 50 to the middle.
        return bottom - (bottom - top) * v / TOCO_MAX;
    }
}

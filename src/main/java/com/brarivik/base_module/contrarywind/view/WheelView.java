/*
 * Vertical picker wheel that draws the adapter's items in rows of getItemHeight, with the row
 * nearest the middle drawn as the selected one. Drags add to totalScrollY; a fling starts an
 * InertiaTimerTask on a 5 ms Timer, given this view and the fling velocity; any other touch end
 * calls settle(). settle() rounds the offset to the nearest item, folds it into initPosition,
 * zeroes the offset and reports the item. The handler returned by getHandler() runs on the main
 * looper, so MSG_INVALIDATE and MSG_SETTLE sent to it redraw or settle on the UI thread.
 */
package com.brarivik.base_module.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.brarivik.base_module.contrarywind.adapter.WheelAdapter;
import com.brarivik.base_module.contrarywind.interfaces.IPickerViewData;
import com.brarivik.base_module.contrarywind.listener.OnItemSelectedListener;
import com.brarivik.base_module.contrarywind.timer.InertiaTimerTask;

import java.util.Timer;

/**
 * 滚轮选择: 画出 adapter 的项, 中间一项为选中项; 拖动滚动, 甩动时由 InertiaTimerTask 惯性滚动, 停下后对齐到最近一项
 * 并回调 OnItemSelectedListener。totalScrollY 为相对 initPosition 的滚动距离 (像素)。
 */
public class WheelView extends View {
    /**
     * Rows that fit the measured height; onDraw also draws one extra row past each edge so partly
     * scrolled rows are filled in.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int MSG_INVALIDATE = 1000;
    private static final int MSG_SETTLE = 2000;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    /**
     * Bound to the main looper, so a message sent from another thread, such as a Timer thread,
     * still runs invalidate or settle on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SETTLE) {
                settle();
            }
        }
    };
    private final GestureDetector gestureDetector;
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Timer for the running inertia scroll; onFling and each ACTION_DOWN cancel the previous one,
     * so at most one runs.
     */
    private Timer timer;
    private boolean isLoop = true;
    /**
     * Offset in pixels from initPosition; dragging the finger up makes it positive and moves
     * toward higher indices.
     */
    private float totalScrollY;
    private int initPosition;
    /**
     * Row height as a multiple of the text size; setLineSpacingMultiplier keeps it at 1 or more.
     */
    private float lineSpacingMultiplier = 1.6f;
    private String label;
    /**
     * When true, the label is appended only to the centred item; when false, it is appended to
     * every drawn item.
     */
    private boolean centerLabel = true;
    /**
     * Raw Y of the previous touch event; each ACTION_MOVE adds the difference from it to the
     * scroll offset.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        centerPaint.setTextSize(16 * density);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextSize(16 * density);
        outPaint.setColor(0xFFA8A8A8);
        outPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        // Only fling is overridden, so other gestures return false and fall through to the manual
        // handling in onTouchEvent.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Stops any running inertia first, so two tasks never move the offset at once.
                cancelFuture();
                timer = new Timer();
                timer.schedule(new InertiaTimerTask(WheelView.this, velocityY), 0, 5);
                return true;
            }
        });
    }

    /**
     * A new adapter resets the selection to index 0 and drops any scroll offset.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        initPosition = 0;
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * No range check and no listener call; getCurrentItem later wraps the value in cyclic mode and
     * clamps it otherwise.
     */
    public void setCurrentItem(int item) {
        initPosition = item;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) return 0;
        // Rounds the offset to whole rows: with h = 40, initPosition = 3 and totalScrollY = -130,
        // round(-3.25) = -3, so the index is 0.
        int index = initPosition + Math.round(totalScrollY / getItemHeight());
        // Cyclic mode wraps negative values with a double modulo (index -1 with 5 items gives 4);
        // non-cyclic mode clamps the index to 0..count-1.
        return isLoop ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getInitPosition() {
        return initPosition;
    }

    public float getItemHeight() {
        // With the constructor's default of 16 * density (32 px at density 2), a row is 32 × 1.6 =
        // 51.2 px.
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    /**
     * Does no clamping and no redraw; the caller must invalidate or send MSG_INVALIDATE.
     */
    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    /**
     * Returns the main-looper handler that understands MSG_INVALIDATE and MSG_SETTLE instead of
     * View's handler, and it is usable while the view is detached.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * A no-op when no timer runs, so it can be called from every touch-down, fling, settle and
     * detach.
     */
    public void cancelFuture() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setTextSize(float sizeSp) {
        // Converts sp to px with scaledDensity; the row height follows the text size, hence
        // requestLayout.
        float px = sizeSp * getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(px);
        outPaint.setTextSize(px);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = Math.max(1f, multiplier);
        requestLayout();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    /** 对齐到最近一项并回调选中 */
    private void settle() {
        cancelFuture();
        int item = getCurrentItem();
        // Moves the offset into initPosition, so the same item stays centred with offset 0; in
        // cyclic mode this also brings initPosition back into 0..count-1.
        initPosition = item;
        totalScrollY = 0;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall, e.g. 51.2 × 5 = 256 px; resolveSize lets an exact spec, or a smaller
        // AT_MOST spec, override this.
        int height = (int) (getItemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A detected fling consumes its ACTION_UP and returns here, so settle is skipped and the
        // inertia task continues the scroll.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                // Stops scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += lastY - event.getRawY();
                lastY = event.getRawY();
                if (!isLoop) {
                    float h = getItemHeight();
                    // Non-cyclic bounds keep an item centred: with 10 items, initPosition 3 and h
                    // = 50, the offset stays in [-150, 300], where item 0 or item 9 is at the
                    // centre.
                    totalScrollY = Math.max(-initPosition * h, Math.min((getItemsCount() - 1 - initPosition) * h, totalScrollY));
                }
                invalidate();
                break;
            // ACTION_UP, ACTION_CANCEL and any other non-down, non-move action snap to the nearest
            // item.
            default:
                settle();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) return;
        float h = getItemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, dividerPaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, dividerPaint);
        float offset = totalScrollY % h;
        // Java % keeps the dividend's sign and the int cast truncates toward zero: with h = 50 and
        // totalScrollY = -70, first = initPosition - 1 and offset = -20, so that item is drawn 20
        // px below the centre.
        int first = initPosition + (int) (totalScrollY / h);
        // i runs from -3 to 3: the five visible rows plus one partly shown row beyond each edge.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = first + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                // Outside the item range in non-cyclic mode, the row is left blank.
                continue;
            }
            float y = centerY + i * h - offset;
            // Counts as centred while within half a row of the middle, i.e. between the two
            // divider lines.
            boolean center = Math.abs(y - centerY) < h / 2;
            String text = textOf(adapter.getItem(index));
            if (label != null && (center || !centerLabel)) {
                text = text + label;
            }
            Paint p = center ? centerPaint : outPaint;
            // Shifting the baseline by -(descent + ascent) / 2 centres the glyphs vertically on y.
            canvas.drawText(text, cx, y - (p.descent() + p.ascent()) / 2, p);
        }
    }

    /**
     * Uses IPickerViewData's own text when available, otherwise String.valueOf, and an empty
     * string for null.
     */
    private static String textOf(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item == null ? "" : String.valueOf(item);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the inertia timer so it does not keep running after the view leaves the window.
        cancelFuture();
        super.onDetachedFromWindow();
    }
}

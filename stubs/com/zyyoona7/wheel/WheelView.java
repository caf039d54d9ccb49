/* Stand-in for WheelView (com.zyyoona7, not served): a vertical wheel picker drawn on a canvas, dragged, flung or tapped to select. */
package com.zyyoona7.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout attributes (res/values/attrs_wheel.xml): wv_textSize, wv_visibleItems, wv_normalItemTextColor,
 * wv_selectedItemTextColor, wv_dividerColor.
 */
public class WheelView<T> extends View {
    private List<T> data = new ArrayList<>();
    private int selectedPosition;
    private float offsetY;
    private int visibleItems = 5;
    private int normalColor = 0xFF999999;
    private int selectedColor = 0xFF333333;
    private int dividerColor = 0xFFDDDDDD;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private boolean dragged;
    private OnItemSelectedListener<T> onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
        TypedArray a;
        // Only these five attributes are read; the library has more wv_ attributes, such as cyclic
        // and curved, so a layout that sets those gets a flat wheel that stops at its ends here.
        if ((a = attr(context, attrs, "wv_textSize")) != null) {
            paint.setTextSize(a.getDimension(0, paint.getTextSize()));
            a.recycle();
        }
        if ((a = attr(context, attrs, "wv_visibleItems")) != null) {
            visibleItems = Math.max(1, a.getInt(0, visibleItems));
            a.recycle();
        }
        if ((a = attr(context, attrs, "wv_normalItemTextColor")) != null) {
            normalColor = a.getColor(0, normalColor);
            a.recycle();
        }
        if ((a = attr(context, attrs, "wv_selectedItemTextColor")) != null) {
            selectedColor = a.getColor(0, selectedColor);
            a.recycle();
        }
        if ((a = attr(context, attrs, "wv_dividerColor")) != null) {
            dividerColor = a.getColor(0, dividerColor);
            a.recycle();
        }
    }

    /** The app's own attribute of that name, if it is declared and the layout sets it. */
    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        if (a.hasValue(0)) {
            return a;
        }
        a.recycle();
        return null;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        scroller.forceFinished(true);
        selectedPosition = Math.max(0, Math.min(selectedPosition, this.data.size() - 1));
        offsetY = selectedPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    public List<T> getData() {
        return data;
    }

    public T getSelectedItemData() {
        return data.isEmpty() ? null : data.get(selectedPosition);
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, false);
    }

    /** Selects at once; with smoothScroll the wheel turns to it visibly. */
    public void setSelectedItemPosition(int position, boolean smoothScroll) {
        if (data.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, data.size() - 1));
        scroller.forceFinished(true);
        float target = position * itemHeight();
        if (smoothScroll) {
            scroller.startScroll(0, (int) offsetY, 0, (int) (target - offsetY), 250);
        } else {
            offsetY = target;
        }
        select(position);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** Makes position the selected item, telling the listener if it changed. */
    protected void select(int position) {
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        onSelected(position);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, data.get(position), position);
        }
    }

    /** Called on a change of selection, before the listener. */
    protected void onSelected(int position) {
    }

    protected String itemText(T item) {
        return String.valueOf(item);
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (fm.descent - fm.ascent) * 1.6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = paint.measureText("0000");
        for (T item : data) {
            widest = Math.max(widest, paint.measureText(itemText(item)));
        }
        int w = (int) (widest * 1.5f) + getPaddingLeft() + getPaddingRight();
        int h = (int) (itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemH = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemH / 2, getWidth(), centerY - itemH / 2, paint);
        canvas.drawLine(0, centerY + itemH / 2, getWidth(), centerY + itemH / 2, paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int first = (int) Math.floor((offsetY - centerY) / itemH);
        int last = (int) Math.ceil((offsetY + centerY) / itemH);
        int current = Math.round(offsetY / itemH);
        for (int i = Math.max(0, first); i <= Math.min(last, data.size() - 1); i++) {
            float y = centerY + i * itemH - offsetY;
            float distance = Math.min(1f, Math.abs(y - centerY) / centerY);
            paint.setColor(i == current ? selectedColor : normalColor);
            paint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            canvas.drawText(itemText(data.get(i)), centerX, y + baseline, paint);
        }
        paint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty() || !isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = downY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                offsetY = clamp(offsetY - (event.getY() - lastY));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                float itemH = itemHeight();
                int target;
                if (dragged) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float vy = velocityTracker.getYVelocity();
                    scroller.fling(0, (int) offsetY, 0, (int) -vy, 0, 0, 0, (int) ((data.size() - 1) * itemH));
                    target = Math.round(scroller.getFinalY() / itemH);
                } else {
                    target = Math.round((offsetY + event.getY() - getHeight() / 2f) / itemH);
                }
                target = Math.max(0, Math.min(target, data.size() - 1));
                scroller.forceFinished(true);
                scroller.startScroll(0, (int) offsetY, 0, (int) (target * itemH - offsetY), 300);
                select(target);
                invalidate();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    setSelectedItemPosition(Math.round(offsetY / itemHeight()), true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private float clamp(float y) {
        return Math.max(0, Math.min(y, (data.size() - 1) * itemHeight()));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offsetY = scroller.getCurrY();
            postInvalidateOnAnimation();
        }
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }
}

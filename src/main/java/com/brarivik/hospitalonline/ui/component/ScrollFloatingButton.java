/*
 * Follows one gesture through down, move and up events in raw screen coordinates. A press turns
 * into a drag once the finger passes the system touch slop. While dragging, the view moves inside
 * its parent's bounds. On release it animates over 200 ms to the nearer side edge, keeping its y.
 * A gesture that never became a drag ends in performClick.
 */
package com.brarivik.hospitalonline.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Floating button the user can drag anywhere inside its parent; on release it settles at the
 * nearer side edge. A touch that does not move is a click.
 */
public class ScrollFloatingButton extends AppCompatImageView {

    /**
     * Screen-scaled distance in pixels a finger must travel before a press becomes a drag.
     */
    private final int touchSlop;
    /**
     * Finger position and view position captured at ACTION_DOWN; each move is applied as an offset
     * from these, not from the previous move event.
     */
    private float downX, downY, startX, startY;
    private boolean dragging;

    public ScrollFloatingButton(Context context) {
        this(context, null);
    }

    public ScrollFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View parent = (View) getParent();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are needed because the event's own x/y are relative to this
                // view, which moves under the finger while dragging.
                downX = e.getRawX();
                downY = e.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getRawX() - downX, dy = e.getRawY() - downY;
                // With a slop of 16: a move of dx 10, dy 10 measures about 14.1 and stays a press,
                // while dx 12, dy 12 measures about 17 and starts the drag.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setPressed(false);
                }
                if (dragging && parent != null) {
                    // Clamping keeps the whole view inside the parent on both axes.
                    setX(clamp(startX + dx, parent.getWidth() - getWidth()));
                    setY(clamp(startY + dy, parent.getHeight() - getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!dragging) {
                    performClick();
                } else if (parent != null) {
                    // Compares the view's centre with the parent's centre. In a 1080 px parent, a
                    // 150 px button at x 400 has its centre at 475, which is below 540, so it goes
                    // to 0. At x 500 its centre is 575, so it goes to 930.
                    float edge = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                    animate().x(edge).setDuration(200).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    /**
     * Limits v to 0..max and treats a negative max as 0, e.g. clamp(-20, 930) is 0 and clamp(50,
     * -30) is 0.
     */
    private static float clamp(float v, float max) {
        return Math.max(0, Math.min(v, Math.max(0, max)));
    }
}

package com.brarivik.hospitalonline.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 可拖动排序的 GridView: 长按一个条目后拖动, 经过另一个条目时通过 OnChanageListener 告知 (from, to),
 * 由使用者调整数据顺序并刷新适配器
 */
public class DragGridView extends GridView {

    private OnChanageListener onChanageListener;
    /** 正在拖动的条目位置, 未拖动时为 INVALID_POSITION */
    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener((parent, view, position, id) -> {
            dragPosition = position;
            view.setAlpha(0.5f);
            return true;
        });
    }

    public void setOnChangeListener(OnChanageListener onChanageListener) {
        this.onChanageListener = onChanageListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (to != INVALID_POSITION && to != dragPosition) {
                    if (onChanageListener != null) {
                        onChanageListener.onChange(dragPosition, to);
                    }
                    dragPosition = to;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setAlpha(1f);
                }
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnChanageListener {
        /** 条目从 from 拖到了 to */
        void onChange(int from, int to);
    }
}

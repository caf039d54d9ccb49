package com.brarivik.hospitalonline.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A drop-down panel: its children show while it is open; closing it tells the listener.
 */
public class DropDownMenuView extends FrameLayout {

    public interface StateListener {
        void changeOpen();

        void changeClose();
    }

    private StateListener stateListener;
    private boolean open;

    public DropDownMenuView(Context context) {
        this(context, null);
    }

    public DropDownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // a tap outside the content (on the panel itself) closes it
        setOnClickListener(v -> close());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVisibility(View.GONE);
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        open = true;
        setVisibility(View.VISIBLE);
        if (stateListener != null) {
            stateListener.changeOpen();
        }
    }

    public void close() {
        open = false;
        setVisibility(View.GONE);
        if (stateListener != null) {
            stateListener.changeClose();
        }
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }
}

package com.brarivik.hospitalonline.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: 一列文字, 拖动或点击选中; 选中项变化时回调 OnScrollChangedListener
 */
public class EasyPickerView extends WheelView<String> {

    private OnScrollChangedListener onScrollChangedListener;
    private boolean silent;

    public EasyPickerView(Context context) {
        super(context);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** New items start at the first one, without a callback. */
    public void setDataList(List<String> dataList) {
        silent = true;
        setSelectedItemPosition(0);
        silent = false;
        setData(new ArrayList<>(dataList));
    }

    public int getCurIndex() {
        return getSelectedItemPosition();
    }

    /** Turns to the index; the listener hears of it when the index changes. */
    public void moveTo(int index) {
        setSelectedItemPosition(index, true);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onSelected(int position) {
        if (onScrollChangedListener != null && !silent) {
            onScrollChangedListener.onScrollChanged(position);
            onScrollChangedListener.onScrollFinished(position);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);
    }
}

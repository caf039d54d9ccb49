/*
 * Non-cyclic wheel picker that shows a list of strings. setDataList wraps a copy of the list in a
 * WheelAdapter. When the wheel reports a selected item, the registered OnScrollChangedListener
 * receives that index through both of its methods, one right after the other.
 */
package com.brarivik.base_module.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.brarivik.base_module.contrarywind.adapter.WheelAdapter;
import com.brarivik.base_module.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮: 显示给定的文字列表, 滚动停下时回调选中项的序号 (从 0 起)
 */
public class EasyPickerView extends WheelView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int curItem);

        void onScrollFinished(int curItem);
    }

    private OnScrollChangedListener onScrollChangedListener;

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCyclic(false);
        // Both callbacks fire with the same index for each selection, so onScrollChanged gives no
        // separate in-progress updates here. Nothing happens when no listener is set.
        setOnItemSelectedListener(index -> {
            if (onScrollChangedListener != null) {
                onScrollChangedListener.onScrollChanged(index);
                onScrollChangedListener.onScrollFinished(index);
            }
        });
    }

    public void setDataList(List<String> list) {
        // Because the list is copied, later changes to the caller's list do not reach the wheel
        // until setDataList is called again.
        List<String> data = new ArrayList<>(list);
        setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return data.size();
            }

            @Override
            public String getItem(int position) {
                return data.get(position);
            }

            @Override
            public int indexOf(String o) {
                // Returns -1 for a string not in the list.
                return data.indexOf(o);
            }
        });
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }
}

/*
 * Base for code that draws one data item of type K into a row holder V, keeping the adapter it
 * belongs to.
 */
package com.brarivik.hospitalonline.uikit.viewholer;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 把一条数据画到一行上; 每个行视图有自己的实例, 行被复用时用新数据再次 convert
 */
public abstract class RecyclerViewHolder<T extends RecyclerView.Adapter, V extends RecyclerView.ViewHolder, K> {

    private final T adapter;

    public RecyclerViewHolder(T adapter) {
        this.adapter = adapter;
    }

    public T getAdapter() {
        return adapter;
    }

    public abstract void convert(V holder, K data, int position, boolean isScrolling);
}

/*
 * RecyclerView adapter over a shared data list in which the subclass maps each item to a view
 * type. For each type registered with addItemType, onCreateViewHolder inflates that type's layout,
 * builds a new instance of the registered holder class by reflection and stores it as the row
 * view's tag. onBindViewHolder reads that tag back and lets the holder object convert the row.
 */
package com.brarivik.hospitalonline.uikit.adapter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.hospitalonline.uikit.viewholer.BaseViewHolder;
import com.brarivik.hospitalonline.uikit.viewholer.RecyclerViewHolder;

import java.util.List;

/**
 * 多类型列表适配器: 每种行类型登记一个布局和一个 RecyclerViewHolder 类; 行视图建好时按类型
 * 建一个该类的实例 (构造参数为本适配器), 绑定时由它 convert
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected final RecyclerView recyclerView;
    protected final List<T> data;
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses = new SparseArray<>();

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data;
    }

    /**
     * Every type getViewType can return must be registered here before rows are created; a later
     * call for the same type replaces both entries.
     */
    protected void addItemType(int type, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, holderClass);
    }

    protected abstract int getViewType(T item);

    protected abstract String getItemKey(T item);

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
        try {
            Class<? extends RecyclerViewHolder> type = holderClasses.get(viewType);
            // The holder class needs a public constructor whose single parameter is declared as
            // BaseMultiItemFetchLoadAdapter itself, not a subclass of it.
            holder.itemView.setTag(type.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the holder of view type " + viewType, e);
        }
        return (K) holder;
    }

    /**
     * The last argument passed to convert is true whenever the list is dragging or settling rather
     * than idle.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull K holder, int position) {
        ((RecyclerViewHolder) holder.itemView.getTag()).convert(holder, data.get(position), position,
                recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }
}

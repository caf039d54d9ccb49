/*
 * Callback that receives the index of the wheel item just selected.
 */
package com.brarivik.base_module.contrarywind.listener;

/**
 * WheelView选中Item的时候，获取当前索引的监听器
 * 这个方法调用，index就是当前被选中的item
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

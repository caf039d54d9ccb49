/*
 * Gives a wheel view its item count, each item by position, and a value's position.
 */
package com.brarivik.base_module.contrarywind.adapter;

/**
 * WheelView可以使用的Adapter
 * 兼容ArrayWheelAdapter的用法
 */
public interface WheelAdapter<T> {
    //获取Item总个数
    int getItemsCount();

    //根据索引index获取Item值
    T getItem(int position);

    int indexOf(T o);
}

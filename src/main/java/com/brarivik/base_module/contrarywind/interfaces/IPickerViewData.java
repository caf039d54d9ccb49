/*
 * Lets an item object give the text a wheel shows for it.
 */
package com.brarivik.base_module.contrarywind.interfaces;

/**
 * 滚轮控件Item需要展示的内容，如果是对象,需要重写这个接口
 * 因为getPickerViewText是必须方法
 * 所以,统一WheelView拿到的对象就是一个IPickerViewData
 */
public interface IPickerViewData {
    String getPickerViewText();
}

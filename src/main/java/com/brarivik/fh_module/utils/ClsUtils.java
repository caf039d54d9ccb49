package com.brarivik.fh_module.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * 蓝牙配对工具: 通过反射调用设备类的方法。
 */
public class ClsUtils {

    /** 设置配对 PIN 码, 返回设备是否接受 */
    public static boolean setPin(Class<?> btClass, BluetoothDevice btDevice, String str) throws Exception {
        Method setPin = btClass.getMethod("setPin", byte[].class);
        return (Boolean) setPin.invoke(btDevice, (Object) str.getBytes());
    }
}

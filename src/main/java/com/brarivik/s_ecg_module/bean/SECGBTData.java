/*
 * Wraps one raw device frame as a byte array.
 */
package com.brarivik.s_ecg_module.bean;

/**
 * 一帧设备数据：首字节为类型，其后为该类型的数据
 */
public class SECGBTData {
    private byte[] data;

    public SECGBTData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getDataType() {
        // An empty frame gives -1. The first byte is sign-extended, so type bytes above 127 come
        // back negative.
        return data.length == 0 ? -1 : data[0];
    }
}

package com.brarivik.s_ecg_module.bluetooth;

/**
 * The manager itself reports MEASURE_START and MEASURE_END when sending the measure commands.
 */
public enum SECGBTState {
    DEFAULT,              // 默认状态
    OPEN,                 // 蓝牙打开
    CLOSE,                // 蓝牙关闭
    SEARCH_START,         // 搜索开始
    SEARCH_FINISH,        // 搜索结束
    BOUND,                // 设备配对
    CONNECT_START,        // 连接开始
    CONNECT,              // 连接完成
    DISCONNECT,           // 连接断开
    MEASURE_START,        // 测量开始
    MEASURE_END           // 测量结束
}

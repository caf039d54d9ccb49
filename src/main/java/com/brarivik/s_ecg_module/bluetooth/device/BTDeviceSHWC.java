/*
 * Holds the text commands sent to the ECG device, plus the byte markers and type codes of the
 * frames it sends back. Command strings end in CR LF. getTurnOnSDRECommond inserts a time value,
 * so 30 gives "S SDREC ON 30" followed by CR LF.
 */
package com.brarivik.s_ecg_module.bluetooth.device;

public class BTDeviceSHWC {

    public static final String BT_COMMAND_SDTX_FORMAT = "S SDTX FORMAT";
    public static final String BT_COMMAND_ALL_ON = "S VIEW ALL ON\r\n";    // 开始测量
    public static final String BT_COMMAND_ALL_OFF = "S VIEW ALL OFF\r\n";    // 结束测量
    public static final String BT_COMMAND_AFE_ON = "S VIEW AFE ON\r\n";
    public static final String BT_COMMAND_HR_ON = "S VIEW HR ON\r\n";
    public static final String BT_COMMAND_BAT_ON = "S VIEW BAT ON\r\n";
    public static final String BT_COMMAND_GET_LONG_TIME_STATUS = "S SDREC STATE\r\n";    // 查询SD卡存储状态
    public static final String BT_COMMAND_SDREC_OFF = "S SDREC OFF\r\n";    // 存储监护
    private static final String BT_COMMAND_SDREC_ON = "S SDREC ON ";    // 存储监护
    public static String getTurnOnSDRECommond(int time) {
        return BT_COMMAND_SDREC_ON + time + "\r\n";
    }
    /**
     * SECGBTManager2 lists a found or bound device only when its name starts with this prefix.
     */
    public static final String DEVICE_NAME_SYMBOL = "DV";
    /************************** 单帧字节处理 **********************************************/
    /** 开始符 **/
    public static final int BT_ORDER_TAG_START = 'S';// 0x53=83
    /** 类型 **/
    /** 1 数据 ECG**/
    public static final int BT_ORDER_TAG_DATA_TYPE_ECG = 0;// 0x00
    /**
     * Each type code is paired with the payload length in bytes for that type.
     */
    public static final int BT_ORDER_TAG_DATA_LENTH_ECG = 32;
    /** 2 数据 加速度**/
    public static final int BT_ORDER_TAG_DATA_TYPE_ACC = 2;// 0x02
    public static final int BT_ORDER_TAG_DATA_LENTH_ACC = 24;
    /** 3 数据 心跳**/
    public static final int BT_ORDER_TAG_DATA_TYPE_HEART_RATE = 5;// 0x05
    public static final int BT_ORDER_TAG_DATA_LENTH_HEART_RATE = 2;
    /** 4 数据 电池电量**/
    public static final int BT_ORDER_TAG_DATA_TYPE_BATTERY = 11;// 0x0B
    public static final int BT_ORDER_TAG_DATA_LENTH_BATTERY = 2;
    /** 5 数据 连接时间**/
    public static final int BT_ORDER_TAG_DATA_TYPE_CONNECTION = 15;// 0x0F
    public static final int BT_ORDER_TAG_DATA_LENTH_CONNECTION = 2;
    /** 结束符 **/
    public static final int BT_ORDER_TAG_END = 'P';// 0x50=80
}

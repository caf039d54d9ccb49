package com.brarivik.hospitalonline.bean.event;

/**
 * 刷新用药记录
 */

public class RefreshDrugRecordEvent {
}

package com.brarivik.hospitalonline.bean.event;

/**
 * 处方信息有更新，通知前一页面更新数据
 */

public class RefreshDrugAdviceEvent {
}

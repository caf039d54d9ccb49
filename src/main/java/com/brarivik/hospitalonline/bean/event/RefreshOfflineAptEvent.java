package com.brarivik.hospitalonline.bean.event;

/**
 * 刷新线下就诊页面
 */

public class RefreshOfflineAptEvent {
}

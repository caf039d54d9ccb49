package com.brarivik.hospitalonline.bean.event;

/**
 * 刷新动态
 */

public class RefreshFeedEvent {
}

package com.brarivik.hospitalonline.bean.event;

/**
 * 检查是否获得付款通知
 */

public class CheckPayEvent {
}

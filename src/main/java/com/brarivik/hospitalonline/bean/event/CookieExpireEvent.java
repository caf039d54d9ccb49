package com.brarivik.hospitalonline.bean.event;

/**
 * 登录过期: 提示后退出登录
 */
public class CookieExpireEvent {
}

/*
 * Carries the changed visit person, fixed at construction and read through getRegular.
 */
package com.brarivik.hospitalonline.bean.event;

import com.brarivik.hospitalonline.bean.Regular;

/**
 * 就诊人信息有变化: 就诊人列表和用到它的页面刷新
 */
public class RefreshRegularListEvent {

    private final Regular regular;

    public RefreshRegularListEvent(Regular regular) {
        this.regular = regular;
    }

    public Regular getRegular() {
        return regular;
    }
}

/*
 * Immutable event: forced is fixed at construction and read only through isForced.
 */
package com.brarivik.hospitalonline.bean.event;

/**
 * 强制跳转: 主页切到“我的”页
 */
public class ForceJumpEvent {

    private final boolean forced;

    public ForceJumpEvent(boolean forced) {
        this.forced = forced;
    }

    public boolean isForced() {
        return forced;
    }
}

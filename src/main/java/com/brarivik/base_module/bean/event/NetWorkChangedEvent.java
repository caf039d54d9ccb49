/*
 * Immutable event carrying whether an active network was connected at the moment it was posted.
 */
package com.brarivik.base_module.bean.event;

/**
 * 网络连接状态变化
 */
public class NetWorkChangedEvent {
    private final boolean connected;

    public NetWorkChangedEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}

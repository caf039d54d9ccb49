/*
 * Carries one store-info object by reference, fixed at construction, so the receiver shares that
 * object with the sender.
 */
package com.brarivik.hospitalonline.bean.event;

import com.brarivik.hospitalonline.bean.HisStoreInfo;

/**
 * 更新汇医店铺
 */

public class RefreshHisStoreEvent {
    private HisStoreInfo hisStoreInfo;

    public RefreshHisStoreEvent(HisStoreInfo hisStoreInfo) {
        this.hisStoreInfo = hisStoreInfo;
    }

    public HisStoreInfo getHisStoreInfo() {
        return hisStoreInfo;
    }
}

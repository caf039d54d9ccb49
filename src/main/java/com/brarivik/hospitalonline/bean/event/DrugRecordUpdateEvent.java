/*
 * Carries one record-list entry by reference, so a receiver shares any later changes made to that
 * same object; null is accepted.
 */
package com.brarivik.hospitalonline.bean.event;

import com.brarivik.hospitalonline.bean.DrugRecordDetailDateInfo;

public class DrugRecordUpdateEvent {

    private DrugRecordDetailDateInfo.RecordListBean recordListBean;

    public DrugRecordUpdateEvent(DrugRecordDetailDateInfo.RecordListBean recordListBean) {
        this.recordListBean = recordListBean;
    }

    public DrugRecordDetailDateInfo.RecordListBean getRecordListBean() {
        return recordListBean;
    }
}

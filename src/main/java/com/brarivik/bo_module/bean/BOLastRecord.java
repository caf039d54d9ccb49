/*
 * Carries the reply of BOApi.getRecordNumber, which bundles three parts in one call: the latest
 * measurement, a time-based count and a list of per-result tallies. Each part stays null until
 * set, and getCountList returns the stored list itself, so edits through it change this object.
 */
package com.brarivik.bo_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * note 最后一次结果
 */
public class BOLastRecord implements Serializable {

    private static final long serialVersionUID = 6890278422328835295L;
    private BONearDataBean nearData;

    private BOCountTimeBean countTime;
    private List<BOCountListBean> countList;

    public BONearDataBean getNearData() {
        return nearData;
    }

    public void setNearData(BONearDataBean nearData) {
        this.nearData = nearData;
    }

    public BOCountTimeBean getCountTime() {
        return countTime;
    }

    public void setCountTime(BOCountTimeBean countTime) {
        this.countTime = countTime;
    }

    public List<BOCountListBean> getCountList() {
        return countList;
    }

    public void setCountList(List<BOCountListBean> countList) {
        this.countList = countList;
    }
}

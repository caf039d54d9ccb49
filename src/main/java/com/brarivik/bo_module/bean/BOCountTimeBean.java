/*
 * Serializable pair of start and end time strings for a statistics period, with getters only.
 */
package com.brarivik.bo_module.bean;

import java.io.Serializable;

/**
 * 统计时段: 第一条与最后一条记录的时间
 */
public class BOCountTimeBean implements Serializable {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}

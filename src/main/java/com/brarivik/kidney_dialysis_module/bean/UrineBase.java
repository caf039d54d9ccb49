/*
 * Result of getUrine for one day: a total plus the individual measurements as UrineItem entries.
 */
package com.brarivik.kidney_dialysis_module.bean;

import java.util.List;

/**
 * 描述：记录最外层bean
 */

public class UrineBase {
    /**
     * Comes from the server as a separate int. Nothing checks it against the count or the sum of
     * urine_info.
     */
    private int total;//总数
    /**
     * Null until set, not an empty list.
     */
    private List<UrineItem> urine_info;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<UrineItem> getUrine_info() {
        return urine_info;
    }

    public void setUrine_info(List<UrineItem> urine_info) {
        this.urine_info = urine_info;
    }
}

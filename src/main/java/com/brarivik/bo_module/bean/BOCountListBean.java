/*
 * One tally row in BOLastRecord's countList: a result label and how many measurements carried that
 * label.
 */
package com.brarivik.bo_module.bean;

import java.io.Serializable;

/**
 * note 血氧统计结果
 */
public class BOCountListBean implements Serializable {

    private static final long serialVersionUID = -3959482525433625916L;
    private String bloodResult;
    /**
     * A primitive int, so it reads 0 rather than null when never set.
     */
    private int count;

    public String getBloodResult() {
        return bloodResult;
    }

    public void setBloodResult(String bloodResult) {
        this.bloodResult = bloodResult;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

/*
 * One weight reading inside WeightHistory.vals: its time, whether it was taken on a full or an
 * empty abdomen, and the weight.
 */
package com.brarivik.kidney_dialysis_module.bean;

/**
 * 描述：体重历史内部item
 */

public class WeightItemHistory {
    private String start_time_date;/*透析*/
    /**
     * A String here ("1", "0" or empty), so checks must use equals. WeightRequest holds the same
     * flag as an int.
     */
    private String is_abdomen;/*1 腹中   0和空腹*/
    private String weight;/*体重*/

    public String getStart_time_date() {
        return start_time_date;
    }

    public void setStart_time_date(String start_time_date) {
        this.start_time_date = start_time_date;
    }

    public String getIs_abdomen() {
        return is_abdomen;
    }

    public void setIs_abdomen(String is_abdomen) {
        this.is_abdomen = is_abdomen;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}

/*
 * One blood-pressure measurement: its time plus systolic, diastolic and heart-rate values.
 * Instances are carried in BloodHistory.vals.
 */
package com.brarivik.kidney_dialysis_module.bean;

/**
 * 描述：监测历史
 */

public class BloodItemHistory {
    private String start_time;/*监测时间*/
    /**
     * The three readings are primitive ints that default to 0, so a reading that was never set
     * looks the same as a reading of 0.
     */
    private int ssy_result;/*收缩压*/
    private int szy_result;/*舒张压*/
    private int xl_result;/*心率*/

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getSsy_result() {
        return ssy_result;
    }

    public void setSsy_result(int ssy_result) {
        this.ssy_result = ssy_result;
    }

    public int getSzy_result() {
        return szy_result;
    }

    public void setSzy_result(int szy_result) {
        this.szy_result = szy_result;
    }

    public int getXl_result() {
        return xl_result;
    }

    public void setXl_result(int xl_result) {
        this.xl_result = xl_result;
    }
}

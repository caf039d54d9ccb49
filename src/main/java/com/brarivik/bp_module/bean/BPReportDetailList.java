/*
 * Holds one measurement entry: a long time and int ssy, szy and xl results, with plain accessors
 * and no validation; every field reads 0 until set.
 */
package com.brarivik.bp_module.bean;

import java.io.Serializable;

// 血压记录
public class BPReportDetailList implements Serializable {

    private static final long serialVersionUID = -4296663191650915073L;
    /**
     * A long with no unit fixed here; BPReportDetailGraph also holds its date list as Long values.
     */
    private long measure_time;
    private int ssy_result;
    private int szy_result;
    private int xl_result;

    public int getXl_result() {
        return xl_result;
    }

    public void setXl_result(int xl_result) {
        this.xl_result = xl_result;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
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
}

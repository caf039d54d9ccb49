/*
 * Holds chart series as four lists: Long dates and Double ssy, szy and xl values, stored and
 * returned as the same list objects. Nothing checks that the lists have equal length or that the
 * dates are in order.
 */
package com.brarivik.bp_module.bean;

import java.io.Serializable;
import java.util.List;

// 最新诊断报告中的图表信息
public class BPReportDetailGraph implements Serializable {

    /**
     * Serializing works only when each list's runtime class is itself serializable, as ArrayList
     * is.
     */
    private static final long serialVersionUID = -3813460097407497833L;
    private List<Long> date_list;
    private List<Double> ssy_list;
    private List<Double> szy_list;
    private List<Double> xl_result;

    public List<Double> getSsy_list() {
        return ssy_list;
    }

    public void setSsy_list(List<Double> ssy_list) {
        this.ssy_list = ssy_list;
    }

    public List<Long> getDate_list() {
        return date_list;
    }

    public void setDate_list(List<Long> date_list) {
        this.date_list = date_list;
    }

    public List<Double> getSzy_list() {
        return szy_list;
    }

    public void setSzy_list(List<Double> szy_list) {
        this.szy_list = szy_list;
    }

    public List<Double> getXl_result() {
        return xl_result;
    }

    public void setXl_result(List<Double> xl_result) {
        this.xl_result = xl_result;
    }
}

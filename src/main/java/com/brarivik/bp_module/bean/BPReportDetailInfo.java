/*
 * Groups one report's details: a time range, doctor fields, status, conclusion and suggestion
 * text, a record id string, the matching BPReportDetailList entries, a BPReportDetailGraph and
 * service counters. Unlike the types it holds, it does not implement Serializable, so an instance
 * cannot be written with Java serialization even though its list and graph could be. Accessors
 * store and return references directly, with no checks between fields.
 */
package com.brarivik.bp_module.bean;

import java.util.List;

// 诊断报告详情
public class BPReportDetailInfo {

    /**
     * start_time and end_time are Strings while diagnose_time is a long, so comparing them needs
     * parsing first.
     */
    private String end_time;
    private String start_time;
    private String doctor_name;
    private String status;
    /**
     * A single String; nothing here splits it or checks it against record_list.
     */
    private String record_ids;
    private String doctor_id;
    private String diagnose_conclusion;
    /**
     * A primitive long, so an unset time reads 0 rather than null.
     */
    private long diagnose_time;
    private String doctor_suggest;
    /**
     * Keeps the list object passed in, so later edits to that list by the caller show here.
     */
    private List<BPReportDetailList> record_list;
    private BPReportDetailGraph graph;
    /**
     * remainder_days, service_number and able_buy are ints that read 0 when unset; able_buy is not
     * limited to 0 and 1.
     */
    private int remainder_days;
    private int service_number;
    private int able_buy;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getService_number() {
        return service_number;
    }

    public void setService_number(int service_number) {
        this.service_number = service_number;
    }

    public int getRemainder_days() {
        return remainder_days;
    }

    public void setRemainder_days(int remainder_days) {
        this.remainder_days = remainder_days;
    }

    public int getAble_buy() {
        return able_buy;
    }

    public void setAble_buy(int able_buy) {
        this.able_buy = able_buy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDiagnose_conclusion() {
        return diagnose_conclusion;
    }

    public void setDiagnose_conclusion(String diagnose_conclusion) {
        this.diagnose_conclusion = diagnose_conclusion;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public List<BPReportDetailList> getRecord_list() {
        return record_list;
    }

    public void setRecord_list(List<BPReportDetailList> record_list) {
        this.record_list = record_list;
    }

    public BPReportDetailGraph getGraph() {
        return graph;
    }

    public void setGraph(BPReportDetailGraph graph) {
        this.graph = graph;
    }

    public String getRecord_ids() {
        return record_ids;
    }

    public void setRecord_ids(String record_ids) {
        this.record_ids = record_ids;
    }

    public long getDiagnose_time() {
        return diagnose_time;
    }

    public void setDiagnose_time(long diagnose_time) {
        this.diagnose_time = diagnose_time;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDoctor_suggest() {
        return doctor_suggest;
    }

    public void setDoctor_suggest(String doctor_suggest) {
        this.doctor_suggest = doctor_suggest;
    }
}

/*
 * Mutable data holder for one detailed xz record, with a private field and a plain getter/setter
 * pair for each value and no checks or conversion. SECGApi's queryMobileUserXzRecordDetail returns
 * it inside a BaseResultModel. Any value never set keeps the Java default, null for strings and 0
 * for ints, so a count of 0 cannot be told apart from a missing one.
 */
package com.brarivik.s_ecg_module.bean;

public class SECGModelUserRecordDetail {
    /**
     * The three Xl results (max, avg and min) are held as strings, so a caller must parse them
     * before comparing numbers; as text, "72" sorts after "100".
     */
    private String maxXlResult;
    /**
     * The series values noisySeries, normalSeries, afSeries and othersSeries are kept as raw
     * strings, and any structure inside them is left for the caller to parse.
     */
    private String noisySeries;
    private String measureDoctorInfo;
    private String measureResult;
    private String normalSeries;
    private String avgXlResult;
    private String afSeries;
    /**
     * measureTime and abnormalTimes are ints, while unableTimes and unableAnyTimes further down
     * are strings, so these counts cannot be read the same way.
     */
    private int measureTime;
    private int abnormalTimes;
    private String othersSeries;
    private String measureDevice;
    private int sortOrder;
    private String unableTimes;
    private String measureConclusion;
    /**
     * id is an int here, while the SECGApi record calls take id as a String, so callers convert
     * it, for example with String.valueOf(id).
     */
    private int id;
    private String unableAnyTimes;
    /**
     * state is an int, unlike the string fields measureState, measureDoctorState and
     * measureDataState; this class gives no meaning to any of their values.
     */
    private int state;
    private String insertBy;
    /**
     * Timestamps such as measureEndTime, measureStartTime, insertTime and updateTime are stored as
     * strings in whatever format they arrive; nothing here parses or orders them.
     */
    private String measureEndTime;
    private String userId;
    private String measureDoctorState;
    private String measureState;
    private String measureWay;
    /**
     * measureFileMd5 has the same name as the form key sent by uploadXzRecord.
     */
    private String measureFileMd5;
    private String measureDataState;
    private String updateTime;
    private String measureFile;
    private String insertTime;
    private String minXlResult;
    private String remark;
    private String measureStartTime;
    private String updateBy;
    /**
     * The snake_case fields from here down (able_buy, remainder_days, start_time, end_time and
     * service_number) keep those names in their accessors too, for example getAble_buy.
     */
    private int able_buy;
    private int remainder_days;
    /**
     * start_time and end_time are separate from measureStartTime and measureEndTime, so setting
     * one pair leaves the other unchanged.
     */
    private String start_time;
    private String end_time;
    private int service_number;

    /**
     * Like every accessor below, the setters store the argument unchanged with no range check, so
     * negative counts and null strings are accepted.
     */
    public int getAble_buy() {
        return able_buy;
    }

    public void setAble_buy(int able_buy) {
        this.able_buy = able_buy;
    }

    public int getRemainder_days() {
        return remainder_days;
    }

    public void setRemainder_days(int remainder_days) {
        this.remainder_days = remainder_days;
    }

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

    public String getMeasureWay() {
        return measureWay;
    }

    public void setMeasureWay(String measureWay) {
        this.measureWay = measureWay;
    }

    public String getAvgXlResult() {
        return avgXlResult;
    }

    public void setAvgXlResult(String avgXlResult) {
        this.avgXlResult = avgXlResult;
    }

    public String getMeasureFile() {
        return measureFile;
    }

    public void setMeasureFile(String measureFile) {
        this.measureFile = measureFile;
    }

    public String getMaxXlResult() {
        return maxXlResult;
    }

    public void setMaxXlResult(String maxXlResult) {
        this.maxXlResult = maxXlResult;
    }

    public String getMeasureDoctorInfo() {
        return measureDoctorInfo;
    }

    public void setMeasureDoctorInfo(String measureDoctorInfo) {
        this.measureDoctorInfo = measureDoctorInfo;
    }

    public String getMeasureResult() {
        return measureResult;
    }

    public void setMeasureResult(String measureResult) {
        this.measureResult = measureResult;
    }

    public int getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(int measureTime) {
        this.measureTime = measureTime;
    }

    public String getNoisySeries() {
        return noisySeries;
    }

    public void setNoisySeries(String noisySeries) {
        this.noisySeries = noisySeries;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getMeasureDevice() {
        return measureDevice;
    }

    public void setMeasureDevice(String measureDevice) {
        this.measureDevice = measureDevice;
    }

    /**
     * getId returns the default 0 until setId is called.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUnableAnyTimes() {
        return unableAnyTimes;
    }

    public void setUnableAnyTimes(String unableAnyTimes) {
        this.unableAnyTimes = unableAnyTimes;
    }

    public int getAbnormalTimes() {
        return abnormalTimes;
    }

    public void setAbnormalTimes(int abnormalTimes) {
        this.abnormalTimes = abnormalTimes;
    }

    public String getAfSeries() {
        return afSeries;
    }

    public void setAfSeries(String afSeries) {
        this.afSeries = afSeries;
    }

    public String getMeasureStartTime() {
        return measureStartTime;
    }

    public void setMeasureStartTime(String measureStartTime) {
        this.measureStartTime = measureStartTime;
    }

    public String getInsertBy() {
        return insertBy;
    }

    public void setInsertBy(String insertBy) {
        this.insertBy = insertBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getMeasureEndTime() {
        return measureEndTime;
    }

    public void setMeasureEndTime(String measureEndTime) {
        this.measureEndTime = measureEndTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getMeasureState() {
        return measureState;
    }

    public void setMeasureState(String measureState) {
        this.measureState = measureState;
    }

    public String getMinXlResult() {
        return minXlResult;
    }

    public void setMinXlResult(String minXlResult) {
        this.minXlResult = minXlResult;
    }

    public String getNormalSeries() {
        return normalSeries;
    }

    public void setNormalSeries(String normalSeries) {
        this.normalSeries = normalSeries;
    }

    public String getMeasureConclusion() {
        return measureConclusion;
    }

    public void setMeasureConclusion(String measureConclusion) {
        this.measureConclusion = measureConclusion;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMeasureDoctorState() {
        return measureDoctorState;
    }

    public void setMeasureDoctorState(String measureDoctorState) {
        this.measureDoctorState = measureDoctorState;
    }

    public String getOthersSeries() {
        return othersSeries;
    }

    public void setOthersSeries(String othersSeries) {
        this.othersSeries = othersSeries;
    }

    public String getMeasureFileMd5() {
        return measureFileMd5;
    }

    public void setMeasureFileMd5(String measureFileMd5) {
        this.measureFileMd5 = measureFileMd5;
    }

    public String getUnableTimes() {
        return unableTimes;
    }

    public void setUnableTimes(String unableTimes) {
        this.unableTimes = unableTimes;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getMeasureDataState() {
        return measureDataState;
    }

    /**
     * This is the last accessor pair. The class has no equals, hashCode or toString, so two
     * instances holding the same values are unequal under equals.
     */
    public void setMeasureDataState(String measureDataState) {
        this.measureDataState = measureDataState;
    }
}

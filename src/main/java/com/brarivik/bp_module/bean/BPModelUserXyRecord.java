/*
 * Carries one measurement record: the szy, ssy, pjy and xl results as Strings, the measuring way
 * and device, insert and update audit fields, sort order and state, plus two BPXyStandard
 * references and a standard name. Every accessor reads or writes its field directly with no
 * parsing or validation, so results stay text and every field is null until set. BPXyStandard also
 * implements Serializable, so an instance with both standards set can be written as one object
 * graph.
 */
package com.brarivik.bp_module.bean;

import java.io.Serializable;

public class BPModelUserXyRecord implements Serializable {
	/**
	 * Fixed so previously serialized records still match; altering it makes their deserialization
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7967739938206747307L;
	private Long id;
	private String userId;
	/**
	 * Stored as a String here, while BPRecordListBase keeps the same name as an int.
	 */
	private String szyResult;
	private String ssyResult;
	private String pjyResult;
	private String xlResult;// 心率数据
	private String measureWay;
	private String measureDevice;
	/**
	 * A Long, so null means unset rather than zero; this class does not fix a unit.
	 */
	private Long measureTime;// 测量时间
	private String remark;
	private Long insertTime;
	private String insertBy;
	private Long updateTime;
	private String updateBy;
	private Long sortOrder;
	private Long state;
	/**
	 * Two separate BPXyStandard references; nothing here ties either one to xyStandardName, so the
	 * name and the objects can disagree.
	 */
	private BPXyStandard xyStandard;
	private BPXyStandard xlStandard;
	private String xyStandardName;

	public String getXyStandardName() {
		return xyStandardName;
	}

	public void setXyStandardName(String xyStandardName) {
		this.xyStandardName = xyStandardName;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSzyResult() {
		return szyResult;
	}

	public void setSzyResult(String szyResult) {
		this.szyResult = szyResult;
	}

	public String getSsyResult() {
		return ssyResult;
	}

	public void setSsyResult(String ssyResult) {
		this.ssyResult = ssyResult;
	}

	public String getPjyResult() {
		return pjyResult;
	}

	public void setPjyResult(String pjyResult) {
		this.pjyResult = pjyResult;
	}

	public String getXlResult() {
		return xlResult;
	}

	public void setXlResult(String xlResult) {
		this.xlResult = xlResult;
	}

	public String getMeasureWay() {
		return measureWay;
	}

	public void setMeasureWay(String measureWay) {
		this.measureWay = measureWay;
	}

	public String getMeasureDevice() {
		return measureDevice;
	}

	public void setMeasureDevice(String measureDevice) {
		this.measureDevice = measureDevice;
	}

	public Long getMeasureTime() {
		return measureTime;
	}

	public void setMeasureTime(Long measureTime) {
		this.measureTime = measureTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Long getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(Long insertTime) {
		this.insertTime = insertTime;
	}

	public String getInsertBy() {
		return insertBy;
	}

	public void setInsertBy(String insertBy) {
		this.insertBy = insertBy;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public Long getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Long sortOrder) {
		this.sortOrder = sortOrder;
	}

	public Long getState() {
		return state;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public BPXyStandard getXyStandard() {
		return xyStandard;
	}

	public void setXyStandard(BPXyStandard xyStandard) {
		this.xyStandard = xyStandard;
	}

	public BPXyStandard getXlStandard() {
		return xlStandard;
	}

	public void setXlStandard(BPXyStandard xlStandard) {
		this.xlStandard = xlStandard;
	}

}

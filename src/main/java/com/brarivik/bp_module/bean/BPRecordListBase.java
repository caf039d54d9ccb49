/*
 * Holds one measurement record with mixed types: id, user id, szy, ssy, xl, sort order and state
 * are ints; pjy and the two status fields are Strings; measure and insert times are Long;
 * updateTime is a String. The accessors move values in and out with no conversion, so int fields
 * read 0 when never set while reference fields read null. Moving values between this class and
 * BPModelUserXyRecord needs explicit conversion, since the same names have other types there.
 */
package com.brarivik.bp_module.bean;

import java.io.Serializable;

public class BPRecordListBase implements Serializable {
	/**
	 * Fixed so earlier serialized forms still match; changing a field to another type would still
	 * make those forms fail to read.
	 */
	private static final long serialVersionUID = -7183551098164369030L;
	private int id;
	private int userId;
	private int szyResult;
	private int ssyResult;
	private String pjyResult;
	private String xlResultStatus;
	/**
	 * An int, so a missing reading cannot be told apart from 0.
	 */
	private int xlResult;
	private String measureWay;
	private String measureDevice;
	private Long measureTime;
	private String remark;
	private Long insertTime;
	private String updateBy;
	/**
	 * A String, unlike insertTime and measureTime which are Long, so comparing these times needs
	 * parsing first.
	 */
	private String updateTime;
	private int sortOrder;
	private int state;
	/**
	 * BPXyStandard must be Serializable for an instance with them set to
	 * serialize.
	 */
	private BPXyStandard xyStandard;
	/**
	 * A plain text copy that nothing keeps in line with xyStandard.
	 */
	private String xyStandardName;
	/**
	 * Set separately from xyStandard; nothing keeps it in line with that object's status field.
	 */
	private String xyResultStatus;
	private BPXyStandard xlStandard;

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getXlResult() {
		return xlResult;
	}

	public void setXlResult(int xlResult) {
		this.xlResult = xlResult;
	}

	public Long getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(Long insertTime) {
		this.insertTime = insertTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getSsyResult() {
		return ssyResult;
	}

	public void setSsyResult(int ssyResult) {
		this.ssyResult = ssyResult;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getXyResultStatus() {
		return xyResultStatus;
	}

	public void setXyResultStatus(String xyResultStatus) {
		this.xyResultStatus = xyResultStatus;
	}

	public String getMeasureWay() {
		return measureWay;
	}

	public void setMeasureWay(String measureWay) {
		this.measureWay = measureWay;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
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

	public String getXlResultStatus() {
		return xlResultStatus;
	}

	public void setXlResultStatus(String xlResultStatus) {
		this.xlResultStatus = xlResultStatus;
	}

	public int getSzyResult() {
		return szyResult;
	}

	public void setSzyResult(int szyResult) {
		this.szyResult = szyResult;
	}

	public String getPjyResult() {
		return pjyResult;
	}

	public void setPjyResult(String pjyResult) {
		this.pjyResult = pjyResult;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getXyStandardName() {
		return xyStandardName;
	}

	public void setXyStandardName(String xyStandardName) {
		this.xyStandardName = xyStandardName;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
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

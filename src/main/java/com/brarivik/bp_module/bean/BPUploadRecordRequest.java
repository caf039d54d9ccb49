/*
 * Carries the fields of an upload request, all as Strings: user id, ssy, szy and xl results,
 * measuring way and device, and measure time. The accessors do no parsing or checking, so empty or
 * non-numeric text passes through unchanged and unset fields stay null.
 */
package com.brarivik.bp_module.bean;

import java.io.Serializable;

public class BPUploadRecordRequest implements Serializable {

	private static final long serialVersionUID = 2304648024598065951L;
	private String userId;
	private String ssyResult;
	private String szyResult;
	private String xlResult;
	private String measureWay;
	private String measureDevice;
	/**
	 * Text here, while BPModelUserXyRecord keeps measureTime as a Long, so moving between them
	 * needs a parse.
	 */
	private String measureTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getMeasureTime() {
		return measureTime;
	}

	public void setMeasureTime(String measureTime) {
		this.measureTime = measureTime;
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

	public String getXlResult() {
		return xlResult;
	}

	public void setXlResult(String xlResult) {
		this.xlResult = xlResult;
	}

}

/*
 * Bundles summary statistics for display: counts and percentages per category, a total, a period
 * label and the previous BPModelUserXyRecord. Every numeric value is a String, so the class
 * neither computes nor checks anything; a caller must parse before doing arithmetic and format
 * before storing. Nothing ties the percentages to the counts, so a percent field keeps whatever
 * was last set even if its count changes.
 */
package com.brarivik.bp_module.bean;

import java.io.Serializable;

/**
 * 血压首页统计信息
 * 
 */
public class BPRecordCountInfo implements Serializable {
	/**
	 * Fixed stream identifier; because it stays the same when fields are renamed, older serialized
	 * forms still load and the renamed fields come back null.
	 */
	private static final long serialVersionUID = -4486837517232252787L;
	private String normalCount;// 理想血压总数
	private String highCount;// 非理想血压总数
	/**
	 * Set independently of the category counts, so no sum is enforced.
	 */
	private String totalCount;// 总测量次数
	private String abnormalCount;// 异常血压总数
	private String normalHighCount;// 正常高血压总数
	/**
	 * Free text; no format or range is checked here.
	 */
	private String countTime;// 时间段统计
	/**
	 * As a worked case, with normalCount "3" and totalCount "12" a caller must parse both, divide
	 * to get 25 and format that back into text before calling setNormalPercent; the field stores
	 * whatever text it is given, such as "25" or "25%".
	 */
	private String normalPercent;// 理想血压占比
	private String highPercent;// 非理想血压占比
	private String normalHighPercent;// 正常高血压占比
	private String twohighCount;// 二级高血压总数
	private String onehighCount;// 一级高血压总数
	private String lowCount;// 低血压总数
	private String threehignCount;// 三级高血压总数
	private String dcssqCount;// 单纯收缩期高血压总数
	private String lowPercent;// 低血压占比
	private String onehighPercent;// 一级高血压占比
	private String twohighPercent;// 二级高血压占比
	private String threehignPercent;// 三级高血压占比
	private String dcssqPercent;// 单纯收缩期高血压占比
	/**
	 * Holds a whole record by reference, so serializing this object also writes that record and
	 * both of its BPXyStandard objects.
	 */
	private BPModelUserXyRecord lastXyRecord;// 上一条血压记录

	public String getLowPercent() {
		return lowPercent;
	}

	public void setLowPercent(String lowPercent) {
		this.lowPercent = lowPercent;
	}

	public String getOnehighPercent() {
		return onehighPercent;
	}

	public void setOnehighPercent(String onehighPercent) {
		this.onehighPercent = onehighPercent;
	}

	public String getTwohighPercent() {
		return twohighPercent;
	}

	public void setTwohighPercent(String twohighPercent) {
		this.twohighPercent = twohighPercent;
	}

	public String getThreehignPercent() {
		return threehignPercent;
	}

	public void setThreehignPercent(String threehignPercent) {
		this.threehignPercent = threehignPercent;
	}

	public String getDcssqPercent() {
		return dcssqPercent;
	}

	public void setDcssqPercent(String dcssqPercent) {
		this.dcssqPercent = dcssqPercent;
	}

	public String getLowCount() {
		return lowCount;
	}

	public void setLowCount(String lowCount) {
		this.lowCount = lowCount;
	}

	public String getOnehighCount() {
		return onehighCount;
	}

	public void setOnehighCount(String onehighCount) {
		this.onehighCount = onehighCount;
	}

	public String getTwohighCount() {
		return twohighCount;
	}

	public void setTwohighCount(String twohighCount) {
		this.twohighCount = twohighCount;
	}

	public String getThreehignCount() {
		return threehignCount;
	}

	public void setThreehignCount(String threehignCount) {
		this.threehignCount = threehignCount;
	}

	public String getDcssqCount() {
		return dcssqCount;
	}

	public void setDcssqCount(String dcssqCount) {
		this.dcssqCount = dcssqCount;
	}

	/**
	 * Returns the stored record itself, so changes made through it show in this object too.
	 */
	public BPModelUserXyRecord getLastXyRecord() {
		return lastXyRecord;
	}

	public void setLastXyRecord(BPModelUserXyRecord lastXyRecord) {
		this.lastXyRecord = lastXyRecord;
	}

	public String getNormalPercent() {
		return normalPercent;
	}

	public void setNormalPercent(String normalPercent) {
		this.normalPercent = normalPercent;
	}

	public String getHighPercent() {
		return highPercent;
	}

	public void setHighPercent(String highPercent) {
		this.highPercent = highPercent;
	}

	public String getCountTime() {
		return countTime;
	}

	public void setCountTime(String countTime) {
		this.countTime = countTime;
	}

	public String getNormalHighCount() {
		return normalHighCount;
	}

	public void setNormalHighCount(String normalHighCount) {
		this.normalHighCount = normalHighCount;
	}

	public String getAbnormalCount() {
		return abnormalCount;
	}

	public void setAbnormalCount(String abnormalCount) {
		this.abnormalCount = abnormalCount;
	}

	public String getNormalHighPercent() {
		return normalHighPercent;
	}

	public void setNormalHighPercent(String normalHighPercent) {
		this.normalHighPercent = normalHighPercent;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getHighCount() {
		return highCount;
	}

	public void setHighCount(String highCount) {
		this.highCount = highCount;
	}

	public String getNormalCount() {
		return normalCount;
	}

	public void setNormalCount(String normalCount) {
		this.normalCount = normalCount;
	}

}

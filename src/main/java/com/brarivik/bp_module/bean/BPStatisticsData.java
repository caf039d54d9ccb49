/*
 * Holds nine int statistics: an average, a maximum and a minimum for each of szy, ssy and xl, with
 * plain accessors. Nothing is computed here and no order is enforced, so a caller can store a
 * minimum above its maximum. Every field is 0 until set, which cannot be told apart from a real 0.
 */
package com.brarivik.bp_module.bean;

import java.io.Serializable;

/**
 * 血压数据对象，包含三个值，即收缩压、舒张压、心率
 * 
 */
public class BPStatisticsData implements Serializable {
	/**
	 * Fixed stream identifier for serialized instances.
	 */
	private static final long serialVersionUID = -4612430441229583672L;
	/**
	 * Averages are ints, so a caller averaging 120 and 125 must round or truncate 122.5 before
	 * storing it; Java integer division of 245 by 2 gives 122.
	 */
	private int szyAvgResult;// 舒张压平均值
	private int ssyAvgResult;// 收缩压平均值
	private int xlAvgResult;// 心率平均值
	private int szyMaxResult;// 舒张压最大值
	private int ssyMaxResult;// 收缩压最大值
	private int xlMaxResult;// 心率最大值
	private int szyMinResult;// 舒张压最小值
	private int ssyMinResult;// 收缩压最小值
	private int xlMinResult;// 心率最小值

	public int getSsyAvgResult() {
		return ssyAvgResult;
	}

	public void setSsyAvgResult(int ssyAvgResult) {
		this.ssyAvgResult = ssyAvgResult;
	}

	public int getSsyMaxResult() {
		return ssyMaxResult;
	}

	public void setSsyMaxResult(int ssyMaxResult) {
		this.ssyMaxResult = ssyMaxResult;
	}

	public int getSzyMinResult() {
		return szyMinResult;
	}

	public void setSzyMinResult(int szyMinResult) {
		this.szyMinResult = szyMinResult;
	}

	public int getSzyMaxResult() {
		return szyMaxResult;
	}

	public void setSzyMaxResult(int szyMaxResult) {
		this.szyMaxResult = szyMaxResult;
	}

	public int getSzyAvgResult() {
		return szyAvgResult;
	}

	public void setSzyAvgResult(int szyAvgResult) {
		this.szyAvgResult = szyAvgResult;
	}

	public int getSsyMinResult() {
		return ssyMinResult;
	}

	public void setSsyMinResult(int ssyMinResult) {
		this.ssyMinResult = ssyMinResult;
	}

	public int getXlAvgResult() {
		return xlAvgResult;
	}

	public void setXlAvgResult(int xlAvgResult) {
		this.xlAvgResult = xlAvgResult;
	}

	public int getXlMinResult() {
		return xlMinResult;
	}

	public void setXlMinResult(int xlMinResult) {
		this.xlMinResult = xlMinResult;
	}

	public int getXlMaxResult() {
		return xlMaxResult;
	}

	public void setXlMaxResult(int xlMaxResult) {
		this.xlMaxResult = xlMaxResult;
	}

}

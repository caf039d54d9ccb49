/*
 * Holds four lists for a chart: one of String labels and three Double series. Each getter returns
 * the stored list itself and each setter keeps the list it is given, so outside changes show
 * through. Nothing checks that the lists have equal length.
 */
package com.brarivik.bp_module.bean;

import java.io.Serializable;
import java.util.List;

public class BPChartData implements Serializable {
	/**
	 * Fixed stream identifier; changing it makes previously serialized instances fail to load.
	 */
	private static final long serialVersionUID = 6510430064707845432L;
	private List<Double> ssyArray;
	private List<String> dateArray;
	private List<Double> xlArray;
	private List<Double> szyArray;

	public List<Double> getSsyArray() {
		return ssyArray;
	}

	public void setSsyArray(List<Double> ssyArray) {
		this.ssyArray = ssyArray;
	}

	public List<String> getDateArray() {
		return dateArray;
	}

	public void setDateArray(List<String> dateArray) {
		this.dateArray = dateArray;
	}

	public List<Double> getXlArray() {
		return xlArray;
	}

	public void setXlArray(List<Double> xlArray) {
		this.xlArray = xlArray;
	}

	public List<Double> getSzyArray() {
		return szyArray;
	}

	public void setSzyArray(List<Double> szyArray) {
		this.szyArray = szyArray;
	}

}

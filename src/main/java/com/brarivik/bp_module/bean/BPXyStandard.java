/*
 * Holds one standard entry: a description, an int lvl, a type, a status, a name, a remark and an
 * isWarn flag kept as a String. Both record classes hold two of these, and because it implements
 * Serializable those records can be written with their standards attached.
 */
package com.brarivik.bp_module.bean;

import java.io.Serializable;

/**
 * 血压标准体系
 * 
 */
public class BPXyStandard implements Serializable {
	private static final long serialVersionUID = -3491814656746884372L;
	private String description;
	/**
	 * Reads 0 until set; nothing here limits its range.
	 */
	private int lvl;
	private String xyType;
	private String remark;
	private String xyStatus;
	private String name;
	/**
	 * A String, so any text is accepted; it is never converted to a boolean.
	 */
	private String isWarn;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getLvl() {
		return lvl;
	}

	public void setLvl(int lvl) {
		this.lvl = lvl;
	}

	public String getXyType() {
		return xyType;
	}

	public void setXyType(String xyType) {
		this.xyType = xyType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getXyStatus() {
		return xyStatus;
	}

	public void setXyStatus(String xyStatus) {
		this.xyStatus = xyStatus;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsWarn() {
		return isWarn;
	}

	public void setIsWarn(String isWarn) {
		this.isWarn = isWarn;
	}

}

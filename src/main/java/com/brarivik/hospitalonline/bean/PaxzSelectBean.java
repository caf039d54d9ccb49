package com.brarivik.hospitalonline.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One selectable row of RiskFactorAdapter: its item type picks the row layout; name is shown,
 * check is its state, checkType 1 = "无", 2 = "其他", pyName its code, count a frequency and value
 * a chosen time.
 */
public class PaxzSelectBean implements MultiItemEntity {
    private final int itemType;
    private String name;
    private boolean check;
    private int checkType;
    private String pyName;
    private int count;
    private String value;

    public PaxzSelectBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getPyName() {
        return pyName;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

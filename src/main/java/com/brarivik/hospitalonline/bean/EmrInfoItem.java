package com.brarivik.hospitalonline.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of the record form read from assets/emrItemList.json: a section (type "anamnesis",
 * "allergy_history", ...), a category inside it ("jb", "qt", ...) or a choosable option. itemType 1
 * is a category of options, 2 a free-text remark.
 */
public class EmrInfoItem implements MultiItemEntity {
    private String type;
    private String name;
    private int itemType;
    private boolean singleChoose;
    private boolean checked;
    private String remark;
    private List<EmrInfoItem> childList = new ArrayList<>();

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isSingleChoose() {
        return singleChoose;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<EmrInfoItem> getChildList() {
        return childList;
    }
}

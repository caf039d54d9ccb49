/*
 * Wraps a server reply made of a total count and a list of DayRecordItem entries, and converts
 * those entries into BGModelUserRecordListItem rows for display.
 */
package com.brarivik.bg_module.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BGMeasureRecord implements Serializable {
    private static final long serialVersionUID = -5762053088648417910L;
    /**
     * Always returns a new list: empty when dataRecordList is null or empty, otherwise one row per
     * entry in the same order.
     */
    public ArrayList<BGModelUserRecordListItem> getModelUserXtRecordListLocal() {
        ArrayList<BGModelUserRecordListItem> tmp=new ArrayList<>();
        if (dataRecordList != null && !dataRecordList.isEmpty()) {
            for (DayRecordItem item : dataRecordList) {
                tmp.add(item.getModelUserXtRecordListItem());
            }
        }
        return tmp;
    }

    /**
     * Kept as a String here, whereas BGModelUserDayRecordList stores its count as an int.
     */
    private String totalCount;
    private ArrayList<DayRecordItem> dataRecordList;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<DayRecordItem> getDataRecordList() {
        return dataRecordList;
    }

    public void setDataRecordList(ArrayList<DayRecordItem> dataRecordList) {
        this.dataRecordList = dataRecordList;
    }
}

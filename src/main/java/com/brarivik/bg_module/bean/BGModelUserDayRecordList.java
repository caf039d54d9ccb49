/*
 * Turns a server reply of per-day records into one flat list of rows, one row per measured period.
 * getModelUserXtRecordList walks the days in list order and checks each day's eight slots in a
 * fixed order. It gives each slot it finds a status code from "1" to "8" and a Chinese label. The
 * three after-meal slots (codes "3", "5" and "7") use the label ending in "(2h内)" when the slot's
 * within2h is "1". getItem then copies type, value and flag from the slot, so each row holds what
 * BGModelUserRecordListItem.calculationPercent needs.
 */
package com.brarivik.bg_module.bean;

import com.brarivik.bg_module.widget.ModelXtTools;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 每天的记录列表
 */

public class BGModelUserDayRecordList implements Serializable {

    private static final long serialVersionUID = 3509207009600236082L;
    /**
     * Parsed as an int, unlike the String count in BGMeasureRecord.
     */
    private int totalCount;
    private ArrayList<BGDayRecord> dataRecordList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<BGDayRecord> getDataRecordList() {
        return dataRecordList;
    }

    public void setDataRecordList(ArrayList<BGDayRecord> dataRecordList) {
        this.dataRecordList = dataRecordList;
    }

    /**
     * Builds a fresh list on each call and never returns null; a null or empty dataRecordList, or
     * a null day entry, simply adds nothing. For example, a day with beforeBreakfast measured and
     * afterLunch measured with within2h "1" yields two rows: status "2" labelled 早餐前, then status
     * "5" labelled 午餐后(2h内). Both rows are stamped with that day's measureTime.
     */
    public ArrayList<BGModelUserRecordListItem> getModelUserXtRecordList() {
        ArrayList<BGModelUserRecordListItem> tmp = new ArrayList<>();

        if (dataRecordList != null && !dataRecordList.isEmpty()) {


            // Days keep the order of the reply, and each day's rows follow the slot order below,
            // from early morning to before sleep.
            for (BGDayRecord itemA : dataRecordList) {
                if (itemA != null) {

                    // periods without a measurement have no xtStatus and are skipped
                    if (itemA.getMorning() != null && itemA.getMorning().getXtStatus() != null) {
                        BGModelUserRecordListItem item = new BGModelUserRecordListItem();
                        item.setMeasureTime(itemA.getMeasureTime());
                        // Adding the row before filling it works because the list holds the same
                        // object, so the setters that follow show up in the list.
                        tmp.add(item);
                        // isAfterMeal on the row tests these codes, so the after-meal slots must
                        // keep the codes "3", "5" and "7".
                        item.setStatus("1");
                        item.setStatusText("凌晨");
                        getItem(item, itemA.getMorning());
                    }
                    if (itemA.getBeforeBreakfast() != null && itemA.getBeforeBreakfast().getXtStatus() != null) {
                        BGModelUserRecordListItem item = new BGModelUserRecordListItem();
                        item.setMeasureTime(itemA.getMeasureTime());
                        tmp.add(item);
                        item.setStatus("2");
                        item.setStatusText("早餐前");
                        getItem(item, itemA.getBeforeBreakfast());

                    }
                    if (itemA.getAfterBreakfast() != null && itemA.getAfterBreakfast().getXtStatus() != null) {
                        BGModelUserRecordListItem item = new BGModelUserRecordListItem();
                        item.setMeasureTime(itemA.getMeasureTime());
                        tmp.add(item);
                        item.setStatus("3");
                        // Only the exact string "1" selects the two-hour label; null or any other
                        // value falls through to the plain label.
                        if ("1".equals(itemA.getAfterBreakfast().getWithin2h())) {
                            item.setStatusText("早餐后(2h内)");
                            getItem(item, itemA.getAfterBreakfast());
                        } else {
                            item.setStatusText("早餐后");
                            getItem(item, itemA.getAfterBreakfast());
                        }

                    }
                    if (itemA.getBeforeLunch() != null && itemA.getBeforeLunch().getXtStatus() != null) {
                        BGModelUserRecordListItem item = new BGModelUserRecordListItem();
                        item.setMeasureTime(itemA.getMeasureTime());
                        tmp.add(item);
                        item.setStatus("4");
                        item.setStatusText("午餐前");
                        getItem(item, itemA.getBeforeLunch());
                    }
                    if (itemA.getAfterLunch() != null && itemA.getAfterLunch().getXtStatus() != null) {
                        BGModelUserRecordListItem item = new BGModelUserRecordListItem();
                        item.setMeasureTime(itemA.getMeasureTime());
                        tmp.add(item);
                        item.setStatus("5");
                        if ("1".equals(itemA.getAfterLunch().getWithin2h())) {
                            item.setStatusText("午餐后(2h内)");
                            getItem(item, itemA.getAfterLunch());
                        } else {
                            item.setStatusText("午餐后");
                            getItem(item, itemA.getAfterLunch());
                        }
                        getItem(item, itemA.getAfterLunch());
                    }
                    if (itemA.getBeforeDinner() != null && itemA.getBeforeDinner().getXtStatus() != null) {
                        BGModelUserRecordListItem item = new BGModelUserRecordListItem();
                        item.setMeasureTime(itemA.getMeasureTime());
                        tmp.add(item);
                        item.setStatus("6");
                        item.setStatusText("晚餐前");
                        getItem(item, itemA.getBeforeDinner());
                    }
                    if (itemA.getAfterDinner() != null && itemA.getAfterDinner().getXtStatus() != null) {
                        BGModelUserRecordListItem item = new BGModelUserRecordListItem();
                        item.setMeasureTime(itemA.getMeasureTime());
                        tmp.add(item);
                        item.setStatus("7");
                        if ("1".equals(itemA.getAfterDinner().getWithin2h())) {
                            item.setStatusText("晚餐后(2h内)");
                            getItem(item, itemA.getAfterDinner());
                        } else {
                            item.setStatusText("晚餐后");
                            getItem(item, itemA.getAfterDinner());
                        }
                        getItem(item, itemA.getAfterDinner());
                    }
                    if (itemA.getBeforeSleep() != null && itemA.getBeforeSleep().getXtStatus() != null) {
                        BGModelUserRecordListItem item = new BGModelUserRecordListItem();
                        item.setMeasureTime(itemA.getMeasureTime());
                        tmp.add(item);
                        // The last code, so a day with all eight slots measured produces eight
                        // rows.
                        item.setStatus("8");
                        item.setStatusText("睡前");
                        getItem(item, itemA.getBeforeSleep());
                    }
                }
            }
        }
        return tmp;
    }

    /**
     * Fills the row in place and returns the same object; a null record leaves type, value and
     * flag unset, though every caller here has already checked that the slot is non-null.
     */
    private BGModelUserRecordListItem getItem(BGModelUserRecordListItem item, BGDayRecord.Record record) {
        if (record != null) {
            // calculationPercent compares type against 偏低, 正常 and 偏高, so any other string from
            // this mapping lands in its fallback branch.
            item.setType(ModelXtTools.getTypeByStatus(record.getXtStatus()));
            item.setXtzResult(record.getXtzReswiult());

            // Copied for every slot, but the row only consults it when its status is an after-meal
            // code.
            item.setIsWithin2h(record.getWithin2h());
        }
        return item;
    }

}

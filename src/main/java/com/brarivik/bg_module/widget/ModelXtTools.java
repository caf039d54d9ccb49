/*
 * Static helpers for blood-glucose records. They map the eight daily measurement-period labels
 * (early morning, before and after each meal, bedtime) to indices 0–7 and back, and turn
 * low/high/normal result codes into display text. They also sort record lists; each sort works in
 * place on the given list and returns that same list.
 */
package com.brarivik.bg_module.widget;

import android.os.Build;

import com.brarivik.bg_module.bean.BGDayRecord;
import com.brarivik.bg_module.bean.BGModelUserRecordListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ModelXtTools {
    /**
     * @param tag
     * @return 返回当前数据对应状态的对应下标
     */
    public static int getIndexByStatus(String tag) {
        // Unknown or null tags fall through to 0, the same index as the first label, so an
        // unrecognised tag cannot be told apart from it.
        if ("凌晨".equals(tag)) {
            return 0;
        } else if ("早餐前".equals(tag)) {
            return 1;
        } else if ("早餐后".equals(tag)) {
            return 2;
        } else if ("午餐前".equals(tag)) {
            return 3;
        } else if ("午餐后".equals(tag)) {
            return 4;
        } else if ("晚餐前".equals(tag)) {
            return 5;
        } else if ("晚餐后".equals(tag)) {
            return 6;
        } else if ("睡前".equals(tag)) {
            return 7;
        } else return 0;
    }

    /**
     * 排序电子画血糖历史数据
     *
     * @param list
     * @return
     */
    public static ArrayList<BGModelUserRecordListItem> sortXtRecordList(ArrayList<BGModelUserRecordListItem> list) {
        // The list must not be null, and an empty list is returned untouched. Items are ordered by
        // status ascending after parsing it as an integer, so a non-numeric status throws
        // NumberFormatException. Null items are sorted ahead of the others.
        if (list.size() > 0) {
            Collections.sort(list, (o1, o2) -> {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                int o1Type = Integer.parseInt(o1.getStatus());
                int o2Type = Integer.parseInt(o2.getStatus());
                return o1Type - o2Type;
            });
        }

        return list;
    }

    /**
     * 降序，电子画血糖默认展示数据，按照时间降序
     *
     * @param list
     * @return
     */
    public static ArrayList<BGDayRecord> sortXtDayRecordList(ArrayList<BGDayRecord> list) {
        if (list.size() > 0) {
            // List.sort exists from API 24 (N); older devices use Collections.sort with the same
            // comparator, so both branches give the same order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                list.sort((o1, o2) -> {
                    if (o1 == null) {
                        return -1;
                    }
                    if (o2 == null) {
                        return 1;
                    }
                    // Times are compared as strings, newest first. This is chronological only when
                    // every measureTime shares one fixed-width, zero-padded year-to-minute format.
                    return o2.getMeasureTime().compareTo(o1.getMeasureTime());
                });
            } else {
                Collections.sort(list, (o1, o2) -> {
                    if (o1 == null) {
                        return -1;
                    }
                    if (o2 == null) {
                        return 1;
                    }
                    return o2.getMeasureTime().compareTo(o1.getMeasureTime());
                });
            }

        }

        return list;
    }




    /**
     * 降序，按照dateTime降序，如果dateTime相等，按照血糖状态由低到高
     *
     * @param list
     * @return
     */
    public static ArrayList<BGModelUserRecordListItem> sortXtRecordListWithDay(ArrayList<BGModelUserRecordListItem> list) {
        if (list.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                list.sort(new Comparator<BGModelUserRecordListItem>() {
                    @Override
                    public int compare(BGModelUserRecordListItem o1, BGModelUserRecordListItem o2) {
                        if (o1 == null) {
                            return -1;
                        }
                        if (o2 == null) {
                            return 1;
                        }
                        String d1 = o1.getMeasureTime();
                        String d2 = o2.getMeasureTime();
                        // Newest measure time comes first. Equal times fall back to status
                        // ascending, so readings with status 1 and 5 at the same time keep 1
                        // before 5.
                        int temp = d2.compareTo(d1);
                        if (temp != 0) {
                            return temp;
                        }
                        int o1Type = Integer.parseInt(o1.getStatus());
                        int o2Type = Integer.parseInt(o2.getStatus());
                        return o1Type - o2Type;
                    }
                });
            } else {
                Collections.sort(list, (o1, o2) -> {
                    if (o1 == null) {
                        return -1;
                    }
                    if (o2 == null) {
                        return 1;
                    }
                    String d1 = o1.getMeasureTime();
                    String d2 = o2.getMeasureTime();
                    int temp = d2.compareTo(d1);
                    if (temp != 0) {
                        return temp;
                    }
                    int o1Type = Integer.parseInt(o1.getStatus());
                    int o2Type = Integer.parseInt(o2.getStatus());
                    return o1Type - o2Type;
                });
            }

        }

        return list;
    }

    /**
     * @param status
     * @return 获取血糖结果描述
     */
    public static String getTypeByStatus(String status) {
        // Any other code, including null, gives an empty string.
        if ("low".equals(status)) {
            return "偏低";
        } else if ("high".equals(status)) {
            return "偏高";
        } else if ("normal".equals(status)) {
            return "正常";
        } else {
            return "";
        }
    }


    /**
     * @param index
     * @return 根据index获取status
     */
    public static String getStatusByIndex(int index) {
        // Inverse of getIndexByStatus for 0–7. Any other index gives an empty string, which
        // getIndexByStatus would map back to 0.
        switch (index) {
            case 0:
                return "凌晨";
            case 1:
                return "早餐前";
            case 2:
                return "早餐后";
            case 3:
                return "午餐前";
            case 4:
                return "午餐后";
            case 5:
                return "晚餐前";
            case 6:
                return "晚餐后";
            case 7:
                return "睡前";
            default:
                return "";
        }
    }
}

package com.brarivik.fh_module.bean;

import java.util.ArrayList;

public class FHTXListBean {

    public int total_count;

    public ArrayList<ListData> data_record_list;

    /**
     * Static nested class, so it can be created without an outer FHTXListBean.
     */
    public static class ListData {
        public int data_record_id;
        public String patient_name;
        public int patient_check_status;//用于绿色和白色区分
        public int diagnosis_status;//7025：待检测 7023：已分配诊断 7029：已完成诊断 7047:待联系家属 7049：改约列表 7053重新检测
        public int device_af_type;
        public int data_record_result;//胎心图质量 1优秀 2良 3中 4差
        public String data_record_start_time;
        public String data_record_end_time;
        public String data_record_insert_time;
        /**
         * The three durations are Strings in three different units, seconds, minutes and days, so
         * parse and convert them before comparing.
         */
        public String data_record_time_cost;//单位秒
        public String total_time_cost;//单位分钟
        public String waiting_time;//单位：天
    }
}

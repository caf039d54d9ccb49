/*
 * Describes one patient check record as plain public fields: personal and contact details,
 * measurements, scoring data, recording metadata, download addresses and review outcome. It has no
 * logic; the nested Luckcome_data and AlarmInfo hold the scoring payload.
 */
package com.brarivik.fh_module.bean;

import java.util.ArrayList;

public class FHTXDetail {
    public String patient_name;//待检测人姓名

    public int age;//待检测人年龄

    public String sex;//待检测人性别

    public String emergency_contact;//紧急联系人

    public String emergency_contact_phone;//紧急联系人电话

    public String expected_time;//预产期

    public String phone;//手机号码

    public String ti_zhog;//体重

    public String xue_tang_zhi;//血糖值

    public int shou_suo_ya;//收缩压

    public int shu_zhang_ya;//舒张压

    public String yun_zhou;//孕周

    public int contact_status;//检测后是否需要联系家属，1需要，0不需要

    //Luckcome
    public String luckcome_score;

    /**
     * Unlike FHTXData, the heart rate extremes, contraction and movement values are ints here,
     * while tai_dong_manual stays a string.
     */
    public int zui_gao_tai_xin;//最高胎心

    public int zui_di_tai_xin;//最低胎心

    public int gong_suo;//宫缩

    public int tai_dong;//胎动

    public String tai_dong_manual;//胎动

    // 已检测
    public String data_record_remote_name;

    public String data_record_bucket;

    public String data_record_start_time;

    public String data_record_end_time;

    public String data_record_time_cost;//检测时长

    public int data_record_result;//数据质量，1优秀，2良好，3中，4差

    public String data_record_insert_time;//记录时间----------------用（大小类型：String  ）来显示已检测的第二行文字

    public ArrayList<String> download_url; //下载地址

    //未检测
    public String patient_desc;//患者描述

    //被拒绝
    public int diagnosis_result;

    public String diagnosis_result_time;//审核时间   ----------------用（大小类型：String  ）来显示被拒绝的第二行文字

    public String diagnosis_detail;//拒绝原因

    public String contact_desc;//备注(联系描述)

    public Luckcome_data luckcome_data;


    /**
     * A non-static inner class, so each instance is tied to an enclosing FHTXDetail; AlarmInfo
     * below is declared the same way.
     */
    public class Luckcome_data{
        public String errcode;
        public ArrayList<Integer> score_result;
        public String score_msg;
        public String classifyResult;
        public ArrayList<AlarmInfo> alarminfo;
    }

    public class AlarmInfo{
        public String tag;
        public String info;
        public String level;
    }

}

/*
 * Holds one fetal heart record for upload and display: heart rate extremes, blood sugar, weight,
 * blood pressure, contraction and movement values, gestation data, recording times, a quality
 * grade, the sample list and an upload status. Most measurements are kept as strings, while the
 * blood pressure values and codes are ints. It crosses Android components as a Parcelable.
 * writeToParcel and the Parcel constructor agree on one fixed order that differs from the
 * declaration order, and the samples are rebuilt through Listener.TimeData.CREATOR.
 */
package com.brarivik.fh_module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarivik.fh_module.ui.widget.Listener;

import java.util.ArrayList;

public class FHTXData implements Parcelable {
    /**
     * Declared first but written near the end of the parcel, after avg_heart; what matters is its
     * position in the stream, not here.
     */
    public int upload_status = 0;//0 未开始 1.进行中 2上传成功 3.上传失败

    public int device_bind_id;

    public String zui_gao_tai_xin;//最高胎心

    public String zui_di_tai_xin;//最低胎心

    public String xue_tang_zhi;//血糖值

    public String ti_zhong;//体重

    public int shou_suo_ya;//收缩压

    public int shu_zhang_ya;//舒张压

    public String gong_suo;//宫缩

    public String tai_dong;//胎动

    public String expected_time;//预产期

    public String yun_zhou;   //孕周

    public String data_record_start_time; //开始时间

    public String data_record_end_time;  //结束时间

    public String data_record_time_cost; //数据录制时长

    public int data_record_result; //胎心图质量 1优秀 2良 3中 4差

    public String patient_desc;//患者描述

    public String data_record_bucket;

    public String data_record_remote_name;

    public int dis_type;//(1要点显示 2简易模式 3详细模式）

    public ArrayList<Listener.TimeData> dataList;
    //上传服务器标识
    public String fileKey;

    public String avg_heart;//胎心平均值

    public String tai_dong_manual;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the contract with FHTXData(Parcel): dis_type comes before the bucket and
        // remote name, and upload_status precedes tai_dong_manual at the end. Any new field must
        // be added at the same position in both.
        dest.writeInt(this.device_bind_id);
        dest.writeString(this.zui_gao_tai_xin);
        dest.writeString(this.zui_di_tai_xin);
        dest.writeString(this.xue_tang_zhi);
        dest.writeString(this.ti_zhong);
        dest.writeInt(this.shou_suo_ya);
        dest.writeInt(this.shu_zhang_ya);
        dest.writeString(this.gong_suo);
        dest.writeString(this.tai_dong);
        dest.writeString(this.expected_time);
        dest.writeString(this.yun_zhou);
        dest.writeString(this.data_record_start_time);
        dest.writeString(this.data_record_end_time);
        dest.writeString(this.data_record_time_cost);
        dest.writeInt(this.data_record_result);
        dest.writeString(this.patient_desc);
        dest.writeInt(this.dis_type);
        dest.writeString(this.data_record_bucket);
        dest.writeString(this.data_record_remote_name);
        // writeTypedList records the list length before its items and writes -1 for a null list,
        // so a null dataList comes back null rather than empty.
        dest.writeTypedList(this.dataList);
        dest.writeString(this.fileKey);
        dest.writeString(this.avg_heart);
        dest.writeInt(this.upload_status);
        dest.writeString(this.tai_dong_manual);
    }

    public FHTXData() {
    }

    protected FHTXData(Parcel in) {
        this.device_bind_id = in.readInt();
        this.zui_gao_tai_xin = in.readString();
        this.zui_di_tai_xin = in.readString();
        this.xue_tang_zhi = in.readString();
        this.ti_zhong = in.readString();
        this.shou_suo_ya = in.readInt();
        this.shu_zhang_ya = in.readInt();
        this.gong_suo = in.readString();
        this.tai_dong = in.readString();
        this.expected_time = in.readString();
        this.yun_zhou = in.readString();
        this.data_record_start_time = in.readString();
        this.data_record_end_time = in.readString();
        this.data_record_time_cost = in.readString();
        this.data_record_result = in.readInt();
        this.patient_desc = in.readString();
        this.dis_type = in.readInt();
        this.data_record_bucket = in.readString();
        this.data_record_remote_name = in.readString();
        // Must sit at the same position as writeTypedList; reading it out of order would shift
        // every later field.
        this.dataList = in.createTypedArrayList(Listener.TimeData.CREATOR);
        this.fileKey = in.readString();
        this.avg_heart = in.readString();
        this.upload_status = in.readInt();
        this.tai_dong_manual = in.readString();
    }

    public static final Creator<FHTXData> CREATOR = new Creator<FHTXData>() {
        @Override
        public FHTXData createFromParcel(Parcel source) {
            return new FHTXData(source);
        }

        @Override
        public FHTXData[] newArray(int size) {
            return new FHTXData[size];
        }
    };
}

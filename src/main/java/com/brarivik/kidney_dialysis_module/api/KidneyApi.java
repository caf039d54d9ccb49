package com.brarivik.kidney_dialysis_module.api;

import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.kidney_dialysis_module.bean.BloodHistory;
import com.brarivik.kidney_dialysis_module.bean.KidneyBase;
import com.brarivik.kidney_dialysis_module.bean.KidneyManualRequest;
import com.brarivik.kidney_dialysis_module.bean.KidneyNoticeInfo;
import com.brarivik.kidney_dialysis_module.bean.KidneyRecordDetailInfo;
import com.brarivik.kidney_dialysis_module.bean.KidneyRecordMonthItem;
import com.brarivik.kidney_dialysis_module.bean.UrineBase;
import com.brarivik.kidney_dialysis_module.bean.UrineHistory;
import com.brarivik.kidney_dialysis_module.bean.UrineResponse;
import com.brarivik.kidney_dialysis_module.bean.WeightHistory;
import com.brarivik.kidney_dialysis_module.bean.WeightRequest;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 描述：透析相关接口组
 * 1.配置透析机器
 * 2.获取透析机器的编号
 * 3.手动添加透析记录表
 * 4.透析 日期列表
 * 5.透析列表
 * 6.添加尿量信息
 * ...
 */

public interface KidneyApi {

    /**
     * 配置透析机器
     * @param patient_id 用户ID
     * @param device_no  机器编号
     * @param unbind     解绑 不传或传空则绑定设备 ，否则解绑
     */
    @FormUrlEncoded
    @POST("/cs_server/dialysis/bind_device")
    Observable<BaseDataModel> bindDialysisDevice(@Field("patient_id")String patient_id, @Field("device_no")String device_no, @Field("unbind")String unbind);

    /**
     * 获取设备编号
     * @param patient_id 用户ID
     */
    @FormUrlEncoded
    @POST("/cs_server/dialysis/dialysis_device_no")
    Observable<BaseDataModel<String>> getDialysisDeviceNo(@Field("patient_id")String patient_id);

    /**
     * 手动添加透析记录表
     * @param parameter 参数实例
     */
    @POST("/cs_server/dialysis/add_dialysis")
    Observable<BaseDataModel<List<KidneyRecordDetailInfo>>> kidneyManual(@Body KidneyManualRequest parameter);
    /**
     * 编辑透析记录表
     * @param parameter 参数实例
     */
    @POST("/cs_server/dialysis/update_dialysis")
    Observable<BaseDataModel<List<KidneyRecordDetailInfo>>> updateKidney(@Body KidneyManualRequest parameter);
    /**
     * 透析日期列表
     * @param patient_id 用户ID
     * @param month      查询月份   2017-11  形式
     */
    @FormUrlEncoded
    @POST("/cs_server/dialysis/list")
    Observable<BaseDataModel<List<KidneyRecordMonthItem>>> getDialysisList(@Field("patient_id")String patient_id, @Field("month")String month);

    /**
     * 透析列表
     * @param date        查询日期   2017-11-09  形式
     * @param patient_id  用户ID
     * @param page        起始页
     * @param rows        每页条数
     */
    @FormUrlEncoded
    @POST("/cs_server/dialysis/detail")
    Observable<BaseDataModel<List<KidneyRecordDetailInfo>>> getDialysisDetail(@Field("date")String date, @Field("patient_id")String patient_id,
                                                                              @Field("page")int page, @Field("rows")int rows);

    //-----------------------------------------------血压---------------------------------------------------------------

    /**
     * 查看血压历史
     * @param patient_id 用户ID
     * @param mouth_time 获取月份
     * @param type       传空或0代表月，1代表季，2代表年
     */
    @FormUrlEncoded
    @POST("/cs_server/dialysis/history_record_list")
    Observable<BaseDataModel<List<BloodHistory>>> getBloodHistory(@Field("patient_id")String patient_id, @Field("mouth_time")String mouth_time, @Field("type")int type);
    //-----------------------------------------------血压---------------------------------------------------------------

    //-----------------------------------------------尿量---------------------------------------------------------------
    /**
     * 添加尿量信息
     * @param patient_id 用户ID
     * @param measure_time 测量时间 yyyy-MM-dd格式
     * @param urine_output 尿量
     */
    @FormUrlEncoded
    @POST("/cs_server/dialysis/add_urine")
    Observable<BaseDataModel<UrineResponse>> addUrine(@Field("patient_id")String patient_id, @Field("measure_time")String measure_time, @Field("urine_output")String urine_output);
    /**
     * 获取尿量信息
     * @param patient_id 用户ID
     * @param today_time 日期时间 yyyy-MM-dd格式
     */
    @FormUrlEncoded
    @POST("/cs_server/dialysis/get_today_urine")
    Observable<BaseDataModel<UrineBase>> getUrine(@Field("patient_id")String patient_id, @Field("today_time")String today_time);

    /**
     * 查看尿量历史
     * @param patient_id 用户ID
     * @param mouth_time 获取月份
     * @param type       传空或0代表月，1代表季，2代表年
     */
    @FormUrlEncoded
    @POST("/cs_server/dialysis/history_record_list")
    Observable<BaseDataModel<List<UrineHistory>>> getUrineHistory(@Field("patient_id")String patient_id, @Field("mouth_time")String mouth_time, @Field("type")int type);
    //-----------------------------------------------尿量---------------------------------------------------------------
    //-----------------------------------------------体重---------------------------------------------------------------
    /**
     * 保存体重
     * @param parameter 体重记录
     */
    @POST("/cs_server/dialysis/add_weight")
    Observable<BaseDataModel<WeightRequest>> saveWeight(@Body WeightRequest parameter);

    /**
     * 查看体重历史
     * @param patient_id 用户ID
     * @param mouth_time 获取月份
     * @param type       传空或0代表月，1代表季，2代表年
     */
    @FormUrlEncoded
    @POST("/cs_server/dialysis/history_record_list")
    Observable<BaseDataModel<List<WeightHistory>>> getWeightHistory(@Field("patient_id")String patient_id, @Field("mouth_time")String mouth_time, @Field("type")int type);

    /**
     * 获取体重信息
     * @param patient_id 用户ID
     * @param time       时间 yyyy-MM-dd格式
     */
    @FormUrlEncoded
    @POST("/cs_server/dialysis/get_weight")
    Observable<BaseDataModel<WeightRequest>> getWeight(@Field("patient_id")String patient_id, @Field("time")String time);
    //-----------------------------------------------体重---------------------------------------------------------------

    //-----------------------------------------------透析---------------------------------------------------------------
    /**
     * 获取透析提示信息
     */
    @GET("/cs_server/kidney_dialysis/get_notice_information")
    Observable<BaseDataModel<KidneyNoticeInfo>> getNotice();

    /**
     * 查看透析情况
     * @param patient_id 用户ID
     * @param mouth_time 日期
     * @param type       传空或0代表月，1代表季，2代表年
     */
    @FormUrlEncoded
    @POST("/cs_server/dialysis/history_record_list")
    Observable<BaseDataModel<List<KidneyBase>>> getKidneyHistory(@Field("patient_id")String patient_id, @Field("mouth_time")String mouth_time, @Field("type")int type);
    //-----------------------------------------------透析---------------------------------------------------------------
}

package com.brarivik.fh_module.api;

import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.fh_module.bean.FHDeviceInfo;
import com.brarivik.fh_module.bean.FHDeviceList;
import com.brarivik.fh_module.bean.FHTXData;
import com.brarivik.fh_module.bean.FHTXDetail;
import com.brarivik.fh_module.bean.FHTXListBean;
import com.brarivik.fh_module.bean.FHUserInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 胎心模块的接口 (设备平台, BaseDataModel 包装)。路径为本项目替代服务器所用的路径。
 */
public interface FHApi {
    //孕妇档案
    @FormUrlEncoded
    @POST("/cs_server/fh/patient/info")
    Observable<BaseDataModel<FHUserInfo>> getFHUserInfo(@Field("phone") String phone);

    //保存孕妇档案, 成功时 msg 为 success
    @FormUrlEncoded
    @POST("/cs_server/fh/patient/info/update")
    Observable<BaseDataModel> updateFHUerInfo(@Field("phone") String phone, @Field("nick_name") String nickName,
                                              @Field("emergency_contact") String emergencyContact,
                                              @Field("emergency_contact_phone") String emergencyContactPhone,
                                              @Field("expected_time") String expectedTime,
                                              @Field("pacemaker") String pacemaker);

    //校验设备名, 返回可用的设备名
    @POST("/cs_server/fh/device/check")
    Observable<BaseDataModel<List<String>>> checkDeviceFH(@Body FHDeviceList deviceList);

    //设备与当前用户的绑定信息
    @FormUrlEncoded
    @POST("/cs_server/fh/device/bind_id")
    Observable<BaseDataModel<FHDeviceInfo>> getDeviceBindId(@Field("device_name") String deviceName,
                                                            @Field("user_id") String userId);

    //上传监护记录
    @FormUrlEncoded
    @POST("/cs_server/fh/record/upload")
    Observable<BaseDataModel> upLoadFHData(@FieldMap Map<String, String> params);

    //监护记录列表, isNormal 为空时全部
    @FormUrlEncoded
    @POST("/cs_server/fh/record/list")
    Observable<BaseDataModel<FHTXListBean>> getHistoryInfo(@Field("patient_id") String patientId,
                                                           @Field("dis_type") String disType,
                                                           @Field("is_normal") String isNormal);

    //监护记录详情 (评分, 医生判读, 数据文件地址)
    @FormUrlEncoded
    @POST("/cs_server/fh/record/detail")
    Observable<BaseDataModel<FHTXDetail>> getTxDetail(@Field("data_record_id") int dataRecordId,
                                                      @Field("dis_type") String disType);

    //监护数据文件 (上传时的 JSON)
    @GET
    Observable<FHTXData> getTxData(@Url String url);
}

/*
 * Declares the S-ECG server calls for Retrofit, where every method is a POST whose reply arrives
 * as an RxJava Observable of a wrapper model. The calls under xz/record reply in BaseResultModel
 * and the rest reply in BaseDataModel. All paths begin with a slash, so Retrofit resolves them
 * against the host of its base URL and drops any path the base URL carries. Every method except
 * checkBtDevice is form-url-encoded, and each @Field name becomes a form key exactly as written.
 */
package com.brarivik.s_ecg_module.api;

import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.s_ecg_module.bean.SECGBTDeviceBindInfo;
import com.brarivik.s_ecg_module.bean.SECGBTLongTimeInfo;
import com.brarivik.s_ecg_module.bean.SECGDeviceList;
import com.brarivik.s_ecg_module.bean.SECGFocusTeamInfo;
import com.brarivik.s_ecg_module.bean.SECGModelAIResult;
import com.brarivik.s_ecg_module.bean.SECGModelUserRecord;
import com.brarivik.s_ecg_module.bean.SECGModelUserRecordDetail;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form keys do not follow one style: userId, device_name, device_bind_id, user_id and
 * record_remote_name appear side by side. Only the annotation decides the key, not the Java
 * parameter name. In queryFoucsInfo, user_id is sent under userId, and in the record calls
 * xzRecordId or xzId is sent as id. Page numbers, sizes and record times go as strings the caller
 * formats; only setTime sends an int, as its decimal text. The two updatePayState overloads post
 * to one path, the longer one adding user_id and device_type, and both return a raw
 * BaseResultModel.
 */
public interface SECGApi {
    @POST("/cs_server/mobile/user/check_device")
    Observable<BaseDataModel<List<String>>> checkBtDevice(@Body SECGDeviceList model);

    /**
     * 连接蓝牙设备获取绑定信息
     * @param userId
     * @param deviceName
     * @return
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/connect_device")
    Observable<BaseDataModel<SECGBTDeviceBindInfo>> connectBtDevice(@Field("userId") String userId,
                                                                    @Field("device_name") String deviceName);

    /**
     * 设置蓝牙设备时间
     * @param deviceName
     * @param setTime
     * @return
     */
    @FormUrlEncoded
    @POST("/cs_server/srm/record/set_time")
    Observable<BaseDataModel<String>> setTime(@Field("device_name") String deviceName,
                                                             @Field("set_time") int setTime);
    /**
     * 远程获取设备当前所在时间戳
     * @param deviceName
     * @return
     */
    @FormUrlEncoded
    @POST("/cs_server/srm/record/setTime_return")
    Observable<BaseDataModel<SECGBTLongTimeInfo>> getSetTimeReturn(@Field("device_name") String deviceName);

    /**
     * 标记设备采集完成
     * @param device_bind_id
     * @return
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/collect_complete")
    Observable<BaseDataModel<String>> updateXzRecordComplete(@Field("device_bind_id") String device_bind_id);

    /**
     * 上传记录
     * @param userId
     * @param measureWay
     * @param measureDevice
     * @param measureFileMd5
     * @param measureStartTime
     * @param measureEndTime
     * @return
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xz/record/uploadMobileUserXzRecord.do")
    Observable<BaseResultModel<SECGModelUserRecord>> uploadXzRecord(@Field("userId") String userId,
                                                                    @Field("measureWay") String measureWay,
                                                                    @Field("measureDevice") String measureDevice,
                                                                    @Field("measureFileMd5") String measureFileMd5,
                                                                    @Field("measureStartTime") String measureStartTime,
                                                                    @Field("measureEndTime") String measureEndTime);

    /**
     * 更新记录的测量文件
     * @param userId
     * @param xzRecordId
     * @param measureFile
     * @return
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xz/record/updateMobileUserXzRecordMeasureFile.do")
    Observable<BaseResultModel<String>> updateXzRecordFile(@Field("userId") String userId,
                                                           @Field("id") String xzRecordId,
                                                           @Field("measureFile") String measureFile);

    /**
     * 更新支付状态
     * @param userId
     * @param xzRecordId
     * @param deviceType
     * @return
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xz/record/updatePayState.do")
    Observable<BaseResultModel> updatePayState(@Field("user_id") String userId,
                                               @Field("id") String xzRecordId,
                                               @Field("device_type") String deviceType);

    /**
     * 更新支付状态
     * @param xzRecordId
     * @return
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xz/record/updatePayState.do")
    Observable<BaseResultModel> updatePayState(@Field("id") String xzRecordId);

    /**
     * 分页查询记录列表
     * @param userId
     * @param measureWay
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xz/record/queryMobileUserXzRecordListByPage.do")
    Observable<BaseResultModel<List<SECGModelUserRecord>>> queryMobileUserXzRecordList(@Field("userId") String userId,
                                                                                       @Field("measureWay") String measureWay,
                                                                                       @Field("pageNo") String pageNo,
                                                                                       @Field("pageSize") String pageSize);

    /**
     * 按id查询记录
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xz/record/queryMobileUserXzRecordById.do")
    Observable<BaseResultModel<SECGModelUserRecord>> queryMobileUserXzRecord(@Field("id") String id);

    /**
     * 查询记录详情数据
     * @param userId
     * @param xzId
     * @return
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xz/record/queryMobileUserXzRecordDetail.do")
    Observable<BaseResultModel<SECGModelUserRecordDetail>> queryMobileUserXzRecordDetail(@Field("userId") String userId,
                                                                                         @Field("id") String xzId);

    /**
     * 查询S-ECG关注团队信息
     * @param user_id
     * @return
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/follow_teams")
    Observable<BaseDataModel<List<SECGFocusTeamInfo>>> queryFoucsInfo(@Field("userId") String user_id);

    /**
     * 获取记录的AI诊断结果
     * @param record_remote_name
     * @return
     */
    @FormUrlEncoded
    @POST("/cs_server/srm/record/record_detail")
    Observable<BaseDataModel<SECGModelAIResult>> getSECGDiagnoseResult(@Field("record_remote_name") String record_remote_name);
}

package com.brarivik.bo_module.api;

import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.bo_module.bean.BOAddRecord;
import com.brarivik.bo_module.bean.BOLastRecord;
import com.brarivik.bo_module.bean.BaseBloodDataBean;
import com.brarivik.bo_module.bean.ChartListDataBean;
import com.brarivik.bo_module.bean.RecordItemBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * note 血氧模块api
 */
public interface BOApi {

    /**
     * 获取测量数据显示
     *
     * @param userId 用户id
     * @return 血氧基本信息
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/bloodOxygen/msg/queryBloodOxygenDisplay.do")
    Observable<BaseDataModel<BaseBloodDataBean>> getDisplay(@Field("userId") String userId);

    /**
     * 批量查询查询记录次数,最新一次测量,和测量结果统计
     *
     * @param userId 用户id
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/bloodOxygen/msg/queryRecordNumber.do")
    Observable<BaseDataModel<BOLastRecord>> getRecordNumber(@Field("userId") String userId);

    /**
     * 按次数查询血氧数据
     *
     * @param userId   用户id
     * @param dateType 查询类型
     * @return 图表数据
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/bloodOxygen/msg/queryBloodOxygenByTimes.do")
    Observable<BaseDataModel<List<ChartListDataBean>>> queryBloodTimes(@Field("userId") String userId, @Field("dateType") String dateType);

    /**
     * 查询血氧测试表
     *
     * @param userId   用户id
     * @param dataType 查询类型
     * @param page     当前页
     * @param rows     每页数量
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/bloodOxygen/msg/queryBloodOxygenTestList.do")
    Observable<BaseDataModel<List<RecordItemBean>>> queryRecordList(@Field("userId") String userId, @Field("dataType") String dataType, @Field("page") int page, @Field("rows") int rows);

    /**
     * 血氧数据录入
     *
     * @param userId       用户id
     * @param bloodData    血氧数据
     * @param bpm          心率
     * @param measureTime  测量时间
     * @param appRecordId  仅仅用于app
     * @param type         类型
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/bloodOxygen/msg/addRecord.do")
    Observable<BaseDataModel<BOAddRecord>> addRecord(@Field("userId") String userId, @Field("bloodData") String bloodData,
                                              @Field("bpm") String bpm, @Field("measureTime") Long measureTime, @Field("appRecordId") String appRecordId,
                                              @Field("type") String type);

}

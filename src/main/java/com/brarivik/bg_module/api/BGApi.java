/*
 * Declares the Retrofit service for blood-glucose records: each method posts form-encoded fields
 * to one server path and returns an RxJava Observable of the reply wrapped in BaseDataModel. With
 * Retrofit's RxJava adapter, no request is sent until the Observable is subscribed, and each new
 * subscription sends the request again. The payloads are plain beans such as BGMeasureRecord and
 * BGModelUserDayRecordList, which callers then flatten into row items.
 */
package com.brarivik.bg_module.api;

import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.bg_module.bean.BGMeasureRecord;
import com.brarivik.bg_module.bean.BGModelUserDayChange;
import com.brarivik.bg_module.bean.BGModelUserDayRecordList;
import com.brarivik.bg_module.bean.BGModelUserRecordMealBeforeAfter;
import com.brarivik.bg_module.bean.BGRecord;
import com.brarivik.bg_module.bean.BGRecordCount;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BGApi {
    /**
     * Takes only the user id, and the reply is a single BGRecord, the same bean type that
     * confrimData returns.
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xt/record/mobileUserXtRecordLast.do")
    Observable<BaseDataModel<BGRecord>> getRecordLast(/*血糖测量记录*/
                                                      @Field("userId") String userId);

    /**
     * Sends the id with a start time and an end time as strings, unchanged;
     * BGMeasureRecord.getModelUserXtRecordListLocal turns the reply into row items.
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xt/record/queryDayMobileUserXtRecord.do")
    Observable<BaseDataModel<BGMeasureRecord>> getBGRecord(/*血糖测量记录*/
                                                           @Field("userId") String userId,
                                                           @Field("startTime") String startTime,
                                                           @Field("endTime") String endTime);


    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xt/record/uploadMobileUserXtRecord.do")
    Observable<BaseDataModel<BGRecord>> confrimData(/*血糖测量记录*/
                                                              @Field("userId") String userId,
                                                              @Field("measureWay") String measureWay,
                                                              @Field("measureTime") String measureTime,
                                                              @Field("xtzResult") String xtzResult,
                                                              @Field("isWithin2h") String isWithin2h,
                                                              @Field("remark") String remark,
                                                              @Field("status") String status);


    /**
     * Needs only the user id and yields a BGRecordCount.
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xt/record/queryXtRecordCount.do")
    Observable<BaseDataModel<BGRecordCount>> getRecordCount(@Field("userId") String userId);

    /**
     * Queries one date rather than a start and end range.
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xt/record/queryMobileUserXtRecordDailyLine.do")
    Observable<BaseDataModel<BGModelUserDayChange>> getDayLine(@Field("userId") String userId,
                                                              @Field("date") String date);


    /**
     * Adds a status field to the same start and end time pair that getBGRecord sends.
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xt/record/queryMobileUserXtRecordIntervalLine.do")
    Observable<BaseDataModel<BGModelUserRecordMealBeforeAfter>> getIntervalLine(@Field("userId") String userId,
                                                                               @Field("status") String status,
                                                                               @Field("startTime") String startTime,
                                                                               @Field("endTime") String endTime);

    /**
     * Combines a day field with a start time and an end time;
     * BGModelUserDayRecordList.getModelUserXtRecordList flattens the per-day reply into one row
     * per measured period.
     */
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xt/record/mobileUserXtRecordList.do")
    Observable<BaseDataModel<BGModelUserDayRecordList>> getRecordList(@Field("userId") String userId,
                                                                           @Field("day") String day,
                                                                           @Field("startTime") String startTime,
                                                                           @Field("endTime") String endTime);


}

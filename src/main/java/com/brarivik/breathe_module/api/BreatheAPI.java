/*
 * Retrofit service that declares four form-encoded POST calls, each returning an RxJava Observable
 * of the shared BaseDataModel wrapper around a bean from this module. The package and report list
 * calls page through results by patient_id with page and rows. The breath list and report detail
 * calls select a window with start_time and end_time strings, which go to the server unparsed.
 * Nothing is fetched until a caller subscribes to the Observable.
 */
package com.brarivik.breathe_module.api;

import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.breathe_module.bean.BreathListBean;
import com.brarivik.breathe_module.bean.BreathePackageItem;
import com.brarivik.breathe_module.bean.BreatheReportItem;
import com.brarivik.breathe_module.bean.ReportDetailBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BreatheAPI {
    /**
     * Returns one page of BreathePackageItem records for the given patient id. Page and rows are
     * sent as plain form fields, so the server decides whether the first page is 0 or 1.
     */
    @FormUrlEncoded
    @POST("/cs_server/srm/patient/get/sleepware/records")
    Observable<BaseDataModel<List<BreathePackageItem>>> getPackageList(@Field("patient_id") String patientId,
                                                                               @Field("page") int page, @Field("rows") int rows);
    //获取报告列表
    @FormUrlEncoded
    @POST("/cs_server/srm/patient/get/sleepware/report_list")
    Observable<BaseDataModel<List<BreatheReportItem>>> getReportList(@Field("patient_id") String patientId,
                                                                       @Field("page") int page, @Field("rows") int rows);
    //获取呼吸数据列表
    @FormUrlEncoded
    @POST("/cs_server/sleep_ware/patient/compliance/list")
    Observable<BaseDataModel<List<BreathListBean>>> getBreathInfo(@Field("start_time") String startTime,
                                                                                @Field("end_time") String endTime);

    //获取报告详情
    @FormUrlEncoded
    @POST("/cs_server/sleep_ware/patient/compliance/report")
    Observable<BaseDataModel<ReportDetailBean>> getReport(@Field("start_time") String startTime,
                                                                  @Field("end_time") String endTime);

}

/*
 * Declares the Retrofit endpoints for questionnaires: fetching a survey's detail, listing a
 * patient's pushed or submitted surveys, and submitting answers. Each method returns an RxJava
 * Observable of the shared BaseCallModel envelope. Every call is a form-encoded POST on a path
 * relative to the Retrofit base URL. A pushed survey is submitted against its push_id, while the
 * outpatient variant sends content alone.
 */
package com.brarivik.hospitalonline.http.api;

import com.brarivik.hospitalonline.bean.SurveysDetail;
import com.brarivik.hospitalonline.bean.SurveysInfo;
import com.brarivik.hospitalonline.http.config.BaseCallModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The int fields surveys_id and type are always sent, while page and rows are passed as Strings,
 * so callers format paging values themselves.
 */
public interface SurveysApi {

    /**
     * 调查问卷提交
     */
    @POST("surveys/patient_record_submit")
    @FormUrlEncoded
    Observable<BaseCallModel<Boolean>> surveysSubmit(@Field("push_id") String pushId, @Field("content") String content);

    /**
     * 门诊调查问卷提交
     */
    @POST("surveys/outpatient_surveys_submit")
    @FormUrlEncoded
    Observable<BaseCallModel<Boolean>> outPatientSurveysSubmit(@Field("content") String content);

    /**
     * 调查问卷获取问卷详情
     */
    @POST("surveys/detail")
    @FormUrlEncoded
    Observable<BaseCallModel<SurveysDetail>> getSurveysDetail(@Field("surveys_id") int surveysId);

    /**
     * 调查问卷获取病人的问卷推送记录
     */
    @POST("surveys/patient_records")
    @FormUrlEncoded
    Observable<BaseCallModel<List<SurveysInfo>>> getPatientSurveys(@Field("patient_id") String PatientId, @Field("type") int type);

    /**
     * 调查问卷获取病人的问卷提交记录
     */
    @POST("surveys/patient_submit_records")
    @FormUrlEncoded
    Observable<BaseCallModel<List<SurveysInfo>>> getPatientSubmitRecords(@Field("patient_id") String PatientId, @Field("page") String page, @Field("rows") String rows);
}

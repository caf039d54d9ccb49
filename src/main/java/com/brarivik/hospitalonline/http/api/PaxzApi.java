/*
 * Declares the Retrofit endpoints for a separate health-management service, mostly under the
 * cs_server path: patient lookup, basic case and risk-factor records, check pictures, health
 * records, drug records with reminders and statistics, doctor follow relations, and ECG-related id
 * lookups. The response wrapper varies by endpoint among BaseCallModel, BaseResultModel,
 * BaseDataModel and PaxzBaseCallModel, so callers must unwrap each result with the model its
 * method declares. Paths are relative and resolve against the base URL of the Retrofit instance
 * that creates this interface; getTeams alone lies outside cs_server.
 */
package com.brarivik.hospitalonline.http.api;

import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ModelUser;
import com.brarivik.hospitalonline.bean.BaseTeamBean;
import com.brarivik.hospitalonline.bean.CheckItemBean;
import com.brarivik.hospitalonline.bean.CheckPicDetail;
import com.brarivik.hospitalonline.bean.DrugAdviceItem;
import com.brarivik.hospitalonline.bean.DrugRecordConclusion;
import com.brarivik.hospitalonline.bean.DrugRecordDate;
import com.brarivik.hospitalonline.bean.DrugRecordDetail;
import com.brarivik.hospitalonline.bean.DrugRecordDetailDateInfo;
import com.brarivik.hospitalonline.bean.DrugRule;
import com.brarivik.hospitalonline.bean.LeadAssessBean;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.PaxzBaseUserInfo;
import com.brarivik.hospitalonline.bean.PaxzDoctorInfo;
import com.brarivik.hospitalonline.bean.PaxzDoctorParentInfo;
import com.brarivik.hospitalonline.bean.PaxzHealthRecordInfo;
import com.brarivik.hospitalonline.bean.PaxzRiskFactorInfo;
import com.brarivik.hospitalonline.bean.UploadImgResult;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.PaxzBaseCallModel;
import com.brarivik.lead_ecg_module.bean.CheckUserBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface PaxzApi {
    /**
     * Sends the Patient as a serialized request body and decodes the matching user as a ModelUser
     * inside BaseCallModel.
     */
    @POST("cs_server/srm/public/search/user")
    Observable<BaseCallModel<ModelUser>> loginPaxz(@Body Patient patient);

    /**
     * The maxtixId parameter is posted under the field name userId; the risk-factor and
     * health-record queries use the same mapping.
     */
    @FormUrlEncoded
    @POST("cs_server/mobile/user/case/queryMobileUserCaseBasicMVNew.do")
    Observable<BaseResultModel<PaxzBaseUserInfo>> getBaseUserInfo(@Field("userId") String maxtixId);

    @FormUrlEncoded
    @POST("cs_server/mobile/user/case/queryMobileUserCaseDangersMVNew.do")
    Observable<BaseResultModel<PaxzRiskFactorInfo>> getRiskFactors(@Field("userId") String maxtixId);

    /**
     * The save methods post their bean as a whole serialized body; saveBaseUserInfo returns the
     * saved info typed, while saveRiskFactors declares a raw BaseResultModel with no payload type.
     */
    @POST("cs_server/mobile/user/case/saveMobileUserCaseBasic.do")
    Observable<BaseResultModel<PaxzBaseUserInfo>> saveBaseUserInfo(@Body PaxzBaseUserInfo info);

    @POST("cs_server/mobile/user/case/saveMobileUserCaseDangers.do")
    Observable<BaseResultModel> saveRiskFactors(@Body PaxzRiskFactorInfo info);

    /**
     * Each map key becomes a multipart part name with its RequestBody as content; Retrofit throws
     * if the map, a key or a value is null.
     */
    @Multipart
    @POST("cs_server/srm/public/upload_image")
    Observable<BaseDataModel<UploadImgResult>> uploadImg(@PartMap Map<String,
            RequestBody> partMap);

    @POST("cs_server/srm/patient/addHealthRecord.do")
    Observable<BaseDataModel> addHealthRecord(@Body PaxzHealthRecordInfo.HealthRecordInfoItem info);


    /**
     * The endTime argument is sent under the field name queryTime alongside the user id.
     */
    @FormUrlEncoded
    @POST("cs_server/srm/patient/queryHealthRecord.do")
    Observable<BaseDataModel<PaxzHealthRecordInfo>> getHeathRecord(@Field("userId") String maxtixId,
                                                                   @Field("queryTime") String endTime);

    @POST("cs_server/mobile/user/queryCaseCheckPicTag")
    Observable<BaseResultModel<List<CheckItemBean>>> getCheckPic();

    /**
     * page and rows are primitive ints and always sent, so the caller supplies both with no
     * default.
     */
    @FormUrlEncoded
    @POST("cs_server/mobile/user/queryCaseCheckPic")
    Observable<BaseResultModel<CheckPicDetail>> getCheckPicDetail(@Field("id") String id,
                                                                  @Field("page") int page,
                                                                  @Field("rows") int rows);

    /**
     * Field names differ from parameter names: id goes out as picTag and result as checkPic.
     */
    @FormUrlEncoded
    @POST("cs_server/mobile/user/case/uploadMobileUserCaseCheckPic.do")
    Observable<BaseResultModel<String>> uploadResult(@Field("userId") String maxtixId,
                                                     @Field("picTag") String id,
                                                     @Field("checkPic") String result);


    /**
     * picId is a long, so ids beyond the int range are posted intact as decimal text.
     */
    @FormUrlEncoded
    @POST("cs_server/mobile/user/case/deleteMobileUserCaseCheckPic.do")
    Observable<BaseResultModel<String>> deleteImg(@Field("picId") long picId);


    /**
     * Posts the DrugAdviceItem body to a single add-or-update endpoint; getDrugAdviceList returns
     * the same item type in bulk.
     */
    @POST("cs_server/mobile/user/drug/addOrUpdateMobileUserDrugRecord.do")
    Observable<BaseResultModel> addOrUpdateDrugAdvice(@Body DrugAdviceItem drugAdviceItem);

    @FormUrlEncoded
    @POST("cs_server/mobile/user/drug/deleteMobileUserDrugRecord.do")
    Observable<BaseResultModel> deleteDrugAdvice(@Field("recordId") String recordId);


    /**
     * getDrugAdviceList and queryRemind post the same userId form to the same path and differ only
     * in the payload type the converter decodes, DrugAdviceItem versus DrugRule.
     */
    @FormUrlEncoded
    @POST("cs_server/mobile/user/drug/queryMobileUserDrugRecordListMVNew.do")
    Observable<BaseResultModel<List<DrugAdviceItem>>> getDrugAdviceList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("cs_server/mobile/user/drug/queryMobileUserDrugRecordListMVNew.do")
    Observable<BaseResultModel<List<DrugRule>>> queryRemind(@Field("userId") String userId);

    /**
     * reminderTime is passed through as caller-formatted text with no conversion here.
     */
    @FormUrlEncoded
    @POST("cs_server/mobile/user/drug/CloseRemind.do")
    Observable<BaseResultModel<String>> closeRemind(@Field("recordId") String recordId,
                                                    @Field("reminderTime") String reminderTime);


    /**
     * Both values are primitive ints and always present in the form.
     */
    @FormUrlEncoded
    @POST("cs_server/mobile/user/drug/UpdateMedicationRecordStatus.do")
    Observable<BaseResultModel> upDateRecordStatus(@Field("id") int id, @Field("reminder_status") int reminderStatus);

    /**
     * start_time and end_time are plain strings; getRecordDetail below takes the same three fields
     * on a different path and decodes a DrugRecordDetail instead of a DrugRecordConclusion.
     */
    @FormUrlEncoded
    @POST("cs_server/mobile/user/drug/DurgRecordStatistics")
    Observable<BaseResultModel<DrugRecordConclusion>> getRecordConclusion(@Field("userId") String userId,
                                                                          @Field("start_time") String start_time,
                                                                          @Field("end_time") String end_time
    );

    @FormUrlEncoded
    @POST("cs_server/mobile/user/drug/RecordTimeList")
    Observable<BaseResultModel<List<DrugRecordDate>>> getRecordTimeList(@Field("userId") String userId
    );

    @FormUrlEncoded
    @POST("cs_server/mobile/user/drug/DurgRecordDetail")
    Observable<BaseResultModel<DrugRecordDetail>> getRecordDetail(@Field("userId") String userId,
                                                                  @Field("start_time") String start_time,
                                                                  @Field("end_time") String end_time
    );

    /**
     * taking_time is a caller-formatted string sent with the user id, and the reply is a list of
     * DrugRecordDetailDateInfo.
     */
    @FormUrlEncoded
    @POST("cs_server/mobile/user/drug/MobileUserMedicationRecordDetail.do")
    Observable<BaseResultModel<List<DrugRecordDetailDateInfo>>> getRecordDate(@Field("userId") String userId,
                                                                              @Field("taking_time") String takingTime
    );


    /**
     * Following and unfollowing use PaxzBaseCallModel with an untyped Object payload; docId is an
     * int and always sent.
     */
    @FormUrlEncoded
    @POST("cs_server/mobile/app/handleQrCode.do")
    Observable<PaxzBaseCallModel<Object>> focusOn(@Field("doctorId") int docId, @Field("userId") String userId);


    @FormUrlEncoded
    @POST("cs_server/mobile/app/unFollowDoctor.do")
    Observable<PaxzBaseCallModel<Object>> cancelFocusOn(@Field("doctorId") int docId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("cs_server/mobile/app/getFollowDoctors")
    Observable<PaxzBaseCallModel<List<PaxzDoctorParentInfo>>> getFocusOnDoctorList(@Field("userId") String userId);

    /**
     * Same doctorId and userId fields as the follow calls, but this lookup uses BaseCallModel and
     * decodes a PaxzDoctorInfo.
     */
    @FormUrlEncoded
    @POST("cs_server/srm/hospital/doctor")
    Observable<BaseCallModel<PaxzDoctorInfo>> getDoctorInfo(@Field("doctorId") int docId, @Field("userId") String userId);


    @FormUrlEncoded
    @POST("cs_server/mobile/heart/msg/checkUserId.do")
    Observable<BaseCallModel<CheckUserBean>> getMBUserId(
            @Field("userId") String userId
    );

    /**
     * Takes no arguments, so Retrofit posts an empty body.
     */
    @POST("user/follow_teams")
    Observable<BaseCallModel<List<BaseTeamBean>>> getTeams();

    /**
     * Posts a report_id and decodes a LeadAssessBean from the BaseCallModel reply.
     */
    @FormUrlEncoded
    @POST("cs_server/mobile/heart/msg/paramTransform.do")
    Observable<BaseCallModel<LeadAssessBean>> getAppEcgId(
            @Field("report_id") String report_id
    );
}

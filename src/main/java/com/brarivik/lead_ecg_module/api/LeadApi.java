/*
 * Declares the HTTP calls of the ECG module as a Retrofit interface, so each method becomes a POST
 * request whose parsed response arrives through an RxJava Observable. The calls manage family
 * members, verify a user, and check whether a user may use the device. Others list and read
 * assessment records, read service cards, upload recorded results and update a pay state. Payloads
 * come wrapped in BaseDataModel with a bean type as its argument, except updatePayState, which
 * yields BaseResultModel.
 */
package com.brarivik.lead_ecg_module.api;

import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.lead_ecg_module.bean.AssessDetailBean;
import com.brarivik.lead_ecg_module.bean.AssessItemBean;
import com.brarivik.lead_ecg_module.bean.CheckResult;
import com.brarivik.lead_ecg_module.bean.CheckUserBean;
import com.brarivik.lead_ecg_module.bean.EcgCardBean;
import com.brarivik.lead_ecg_module.bean.LeadFamilyBean;
import com.brarivik.lead_ecg_module.bean.UserRequest;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Methods marked FormUrlEncoded send each Field argument as a form key, and Retrofit leaves out
 * any Field whose value is null. The int arguments page, rows, pstatus_id and id are sent as
 * decimal text. addFamilyUser and updateMainUser instead serialize UserRequest as the body through
 * the configured converter, and serviceCard sends no parameters at all. The two uploadPlayResult
 * overloads differ only by parameter types: one posts two ids as a form, the other a multipart
 * body with two file parts and a map of text parts. Each Observable is cold, so a request goes out
 * per subscription.
 */
public interface LeadApi {
    //小助手获取家人列表
    @FormUrlEncoded
    @POST("/cs_server/mobile/heart/msg/queryFamilyList.do")
    Observable<BaseDataModel<List<LeadFamilyBean>>> getFamilyList(@Field("userId") String userId);

    //小助手添加家人
    @POST("/cs_server/mobile/heart/msg/addFamily.do")
    Observable<BaseDataModel<String>> addFamilyUser(@Body UserRequest request);

    //小助手修改家人
    @POST("/cs_server/mobile/heart/msg/updateMainUser.do")
    Observable<BaseDataModel<String>> updateMainUser(@Body UserRequest request);

    //小助手删除家人
    @FormUrlEncoded
    @POST("cs_server/mobile/heart/msg/delFamily.do")
    Observable<BaseDataModel<String>> deleteFamily(@Field("parentUserId") String parentUserId,
                                                   @Field("userId") String userId);

    //验证手机
    @FormUrlEncoded
    @POST("/cs_server/mobile/heart/msg/checkUserId.do")
    Observable<BaseDataModel<CheckUserBean>> checkUserId(@Field("userId") String userId,
                                                   @Field("userName") String userName,
                                                   @Field("birth") String birth,
                                                   @Field("sex") String sex,
                                                   @Field("idCard") String idCard,
                                                   @Field("phoneNumber") String phoneNumber,
                                                   @Field("age") String age//年龄
                                                   );
    //检测用户是否符合使用设备的规定
    @FormUrlEncoded
    @POST("/cs_server/mobile/heart/msg/creatHeartRate.do")
    Observable<BaseDataModel<CheckResult>> checkBluetooth(@Field("userId") String id,
                                             @Field("situation") String situation,
                                             @Field("pacemakerInd") String pacemakerInd,
                                             @Field("others") String others,
                                             @Field("barcode") String barcode);

    //申请列表
    @FormUrlEncoded
    @POST("/cs_server/mobile/heart/msg/queryHeartRateList.do")
    Observable<BaseDataModel<List<AssessItemBean>>> getAssessList(@Field("userId") String id,//获取的用户id
                               @Field("getAll") String allFlag,
                               @Field("page") int page,
                               @Field("rows") int rows);//每页展示多少个
    //详情
    @FormUrlEncoded
    @POST("/cs_server/mobile/heart/msg/queryHeart.do")
    Observable<BaseDataModel<List<AssessDetailBean>>> getAssessDetail(@Field("userId") String userId,
                                                                      @Field("appEcgId") String appEcgId);
    //查询某条申请
    @FormUrlEncoded
    @POST("/cs_server/mobile/heart/msg/queryHeartById")
    Observable<BaseDataModel<List<AssessItemBean>>> getAssessItem(@Field("pstatus_id") int pstatus_id);

    //服务卡信息
    @POST("/cs_server/mobile/heart/msg/getServiceCardInformation.do")
    Observable<BaseDataModel<List<EcgCardBean>>> serviceCard();

    //上传心电id
    @FormUrlEncoded
    @POST("/cs_server/mobile/heart/msg/uploadKnxEcgId")
    Observable<BaseDataModel<String>> uploadPlayResult(@Field("app_ecg_id") String app_ecg_id,
                                                       @Field("ecg_id") String ecg_id);
    //上传使用后的心电数据
    @Multipart
    @POST("/cs_server/mobile/heart/msg/uploadPlaybackFiles.do")
    Observable<BaseDataModel<String>> uploadPlayResult(@Part MultipartBody.Part ecgResultFile,
                                                       @PartMap Map<String, RequestBody> ecgResultInfo,
                                                       @Part MultipartBody.Part ecgDataFile);

    //修改支付状态
    @FormUrlEncoded
    @POST("/cs_server/mobile/user/xz/record/updatePayState.do")
    Observable<BaseResultModel> updatePayState(@Field("user_id") String user_id,
                                               @Field("id") int id,
                                               @Field("device_type") String device_type);

}

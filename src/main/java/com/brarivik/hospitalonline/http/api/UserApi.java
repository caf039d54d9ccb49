/*
 * Declares the Retrofit service for the patient app's calls: verification codes, login and
 * passwords, patient and visitor records, doctor lists and follows, health videos, feedback,
 * identity uploads and invoices. Each method returns an RxJava Observable of the BaseCallModel
 * envelope. All but one are POSTs on paths relative to the Retrofit base URL. Arguments travel
 * three ways: @FormUrlEncoded methods turn each @Field into a form pair, @Body methods hand a bean
 * to the configured converter, and @Multipart methods send each map entry as a named part. Several
 * paths are shared by overloads that differ in the fields they send.
 */
package com.brarivik.hospitalonline.http.api;

import com.brarivik.hospitalonline.bean.ConsultDoctorInfo;
import com.brarivik.hospitalonline.bean.Dept;
import com.brarivik.hospitalonline.bean.Doctor;
import com.brarivik.hospitalonline.bean.DoctorDetail;
import com.brarivik.hospitalonline.bean.ExclusiveDetail;
import com.brarivik.hospitalonline.bean.ExclusiveInfo;
import com.brarivik.hospitalonline.bean.FeaturesDeptInfo;
import com.brarivik.hospitalonline.bean.FeaturesEducationItem;
import com.brarivik.hospitalonline.bean.FeaturesExpert;
import com.brarivik.hospitalonline.bean.FeaturesFuncItem;
import com.brarivik.hospitalonline.bean.FeedbackDetail;
import com.brarivik.hospitalonline.bean.FeedbackListInfo;
import com.brarivik.hospitalonline.bean.FocusDoctorDetail;
import com.brarivik.hospitalonline.bean.FocusDoctorInfo;
import com.brarivik.hospitalonline.bean.HealthHomeBean;
import com.brarivik.hospitalonline.bean.HealthLiveItemBean;
import com.brarivik.hospitalonline.bean.HealthVideo;
import com.brarivik.hospitalonline.bean.HisPrescriptionSubmitBean;
import com.brarivik.hospitalonline.bean.HospitalRecordItem;
import com.brarivik.hospitalonline.bean.IdCardInfoResp;
import com.brarivik.hospitalonline.bean.InvoiceBaseInfo;
import com.brarivik.hospitalonline.bean.ListResp;
import com.brarivik.hospitalonline.bean.LiveDetailBean;
import com.brarivik.hospitalonline.bean.MedicalCard;
import com.brarivik.hospitalonline.bean.NimDoctorInfo;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.PositionalInfo;
import com.brarivik.hospitalonline.bean.PrescriptionAddress;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.bean.RegularEmrInfo;
import com.brarivik.hospitalonline.bean.SmsUserInfo;
import com.brarivik.hospitalonline.bean.StatisticsInfo;
import com.brarivik.hospitalonline.bean.VideoType;
import com.brarivik.hospitalonline.http.config.BaseCallModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface UserApi {
    /**
     * This is the only GET in the interface; it takes no arguments and the code comes back as the
     * envelope's String payload.
     */
    @GET("user/getPicAuthCode")
    Observable<BaseCallModel<String>> getPicAuthCode();

    /**
     * Unlike getSmsAuthCode, this endpoint sends an image verification code alongside the phone
     * number, so the caller must collect both before calling.
     */
    @POST("user/get_sms_verify_code")
    @FormUrlEncoded
    Observable<BaseCallModel<String>> getSmsVerifyCode(@Field("phone") String phone, @Field("image_verify_code") String image_verify_code);

    /**
     * 获取验证码
     *
     * @param phoneNumber
     * @return
     */
    @POST("user/getSmsAuthCode")
    @FormUrlEncoded
    Observable<BaseCallModel<Boolean>> getSmsAuthCode(@Field("phone") String phoneNumber);

    /**
     * 重置密码验证码
     *
     * @param phoneNumber
     * @param isForget
     * @return
     */
    @POST("user/getSmsAuthCode")
    @FormUrlEncoded
    Observable<BaseCallModel<Boolean>> getSmsAuthCode(@Field("phone") String phoneNumber, @Field("is_forget") int isForget);

    /**
     * 注册
     *
     * @param loginName       登录名
     * @param loginPasswd     登录密码
     * @param phoneVerifyCode 注册验证码
     * @return
     */
    @POST("user/register")
    @FormUrlEncoded
    Observable<BaseCallModel<Boolean>> register(@Field("login_name") String loginName, @Field("login_passwd") String loginPasswd,
                                                @Field("phone_verify_code") String phoneVerifyCode);

    /**
     * 密码登录
     *
     * @param loginName
     * @param pwd
     * @return
     */
    @POST("user/login")
    @FormUrlEncoded
    Observable<BaseCallModel<Patient>> login(@Field("login_name") String loginName, @Field("login_passwd") String pwd, @Field("user_type") int user_type);

    /**
     * 短信登录
     *
     * @param loginName
     * @param verifyCode
     * @return
     */
    @POST("user/phone_login")
    @FormUrlEncoded
    Observable<BaseCallModel<SmsUserInfo>> smsLogin(@Field("login_name") String loginName, @Field("verify_code") String verifyCode);

    /**
     * 重置密码
     *
     * @param loginName       登录名
     * @param newPasswd       新密码
     * @param phoneVerifyCode 验证码
     * @return
     */
    @POST("user/pwd_forget")
    @FormUrlEncoded
    Observable<BaseCallModel<Boolean>> resetPwd(@Field("login_name") String loginName, @Field("new_passwd") String newPasswd, @Field("user_type") int userType,
                                                @Field("phone_verify_code") String phoneVerifyCode);

    /**
     * 修改密码
     *
     * @param oldPasswd 旧密码
     * @param newPasswd 新密码
     * @return
     */
    @POST("user/update_passwd")
    @FormUrlEncoded
    Observable<BaseCallModel<Boolean>> modifyPwd(@Field("old_passwd") String oldPasswd, @Field("new_passwd") String newPasswd);

    /**
     * 上传设置推送token
     *
     * @param type
     * @param device_token
     * @return
     */
    @POST("user/device_token")
    @FormUrlEncoded
    Observable<BaseCallModel<Boolean>> uploadDeviceToken(@Field("type") int type, @Field("device_token") String device_token);

    /**
     * 获取健康宣教首页
     *
     * @return
     */
    @POST("user/health_education/homepage")
    Observable<BaseCallModel<HealthHomeBean>> getHomePage();

    /**
     * 获取用药指南列表
     *
     * @return
     */
    @POST("user/video_type")
    Observable<BaseCallModel<List<VideoType>>> getVideoTypeList();

    /**
     * Sends a POST with no parameters and no form encoding, so the request body is empty.
     */
    @POST("user/mobile/statistics")
    Observable<BaseCallModel<StatisticsInfo>> getStatistics();

    /**
     * 获取特色专科列表
     *
     * @return
     */
    @POST("user/characteristic/subject")
    Observable<BaseCallModel<List<FeaturesDeptInfo>>> getFeaturesDeptList();


    /**
     * 用药指南分类list
     *
     * @param videoType
     * @return
     */
    @POST("user/video_type/dept")
    @FormUrlEncoded
    Observable<BaseCallModel<List<VideoType>>> getVideoVideoList(@Field("video_type") int videoType);


    /**
     * 根据id查询视频
     *
     * @param typeId
     * @param page
     * @param rows
     * @return
     */
    @POST("user/lecture_video")
    @FormUrlEncoded
    Observable<BaseCallModel<List<HealthVideo>>> getHealthVideoUrl(@Field("type_id") String typeId, @Field("page") int page, @Field("rows") int rows);


    /**
     * 根据病人信息查询视频
     *
     * @param videoType 视频类型
     * @param type_id   分类id
     * @param patient   病人信息
     * @param page
     * @param rows
     * @return
     */
    @POST("user/video_type/lecture_video")
    @FormUrlEncoded
    Observable<BaseCallModel<List<HealthVideo>>> getVideoList(@Field("video_type") int videoType, @Field("type_id") int type_id,
                                                              @Field("patient") String patient, @Field("page") int page, @Field("rows") int rows);


    /**
     * 查询科普视频(根据关键字查询视频列表)
     *
     * @param key_words
     * @param page
     * @param rows
     * @return
     */
    @POST("user/video_type/search")
    @FormUrlEncoded
    Observable<BaseCallModel<List<HealthVideo>>> getSearchList(@Field("key_words") String key_words, @Field("page") int page, @Field("rows") int rows);


    /**
     * 按类型点击次数
     *
     * @param id 视频id
     * @return
     */
    @POST("user/video_type/click")
    @FormUrlEncoded
    Observable<BaseCallModel<String>> videoClick(@Field("id") int id);

    /**
     * Same shape as getStatistics, an empty-bodied POST; the Boolean payload carries the server's
     * answer.
     */
    @POST("user/exit")
    Observable<BaseCallModel<Boolean>> logout();

    /**
     * 获取一周直播列表
     *
     * @param begin_time
     * @return
     */
    @POST("live/today_list")
    @FormUrlEncoded
    Observable<BaseCallModel<List<HealthLiveItemBean>>> getTodayLive(@Field("begin_time") String begin_time);

    /**
     * 医生科室搜索
     *
     * @param keys
     * @return
     */
    @POST("doctor/wechat/query/dept")
    @FormUrlEncoded
    Observable<BaseCallModel<List<Dept>>> getSearchDept(@Field("keys") String keys);

    /**
     * 获取当前主播信息
     *
     * @param live_id
     * @return
     */
    @FormUrlEncoded
    @POST("live/current_live_info")
    Observable<BaseCallModel<List<LiveDetailBean>>> getLiveDetail(@Field("live_id") int live_id);

    /**
     * Takes no arguments. The record_id and type_id used by the next two calls are plain Strings
     * passed through unchanged.
     */
    @POST("user/exclusive/service")
    Observable<BaseCallModel<List<ExclusiveInfo>>> getExclusiveService();

    /**
     * Both fields are Strings, so a null record_id or content is dropped from the form rather than
     * sent as an empty value.
     */
    @FormUrlEncoded
    @POST("user/exclusive/service/commit")
    Observable<BaseCallModel<String>> exclusiveCommit(@Field("record_id") String record_id, @Field("content") String content);

    /**
     * Returns a list for a single type_id, so the caller reads the details from that list rather
     * than from a single object.
     */
    @FormUrlEncoded
    @POST("user/exclusive/service/detail")
    Observable<BaseCallModel<List<ExclusiveDetail>>> getExclusiveDetail(@Field("type_id") String type_id);


    /**
     * dept_id is a primitive and always sent. doctor_id, sort_by and positional_title drop out
     * when null, so one method serves both filtered and unfiltered queries.
     */
    @FormUrlEncoded
    @POST("doctor/special/doctor/list")
    Observable<BaseCallModel<List<Doctor>>> getDoctorsList(@Field("dept_id") int dept_id, @Field("doctor_id") String doctor_id,
                                                           @Field("sort_by") String sort_by, @Field("positional_title") Integer positional_title);

    /**
     * Takes the same four filters as getDoctorsList on a different path, except that dept_id is
     * boxed here, so passing null omits the department filter entirely.
     */
    @FormUrlEncoded
    @POST("doctor/xinguan/doctor/list")
    Observable<BaseCallModel<List<Doctor>>> getRecoveryList(@Field("dept_id") Integer dept_id, @Field("doctor_id") String doctor_id,
                                                            @Field("sort_by") String sort_by, @Field("positional_title") Integer positional_title);

    /**
     * 获取病人信息
     *
     * @return
     */
    @POST("user/info")
    Observable<BaseCallModel<List<Patient>>> getPatientInfo();

    /**
     * This call and the next two all key on the same subject_id, so all three can be issued with
     * one id. Only getSpecialInfo returns a single object instead of a list.
     */
    @FormUrlEncoded
    @POST("user/characteristic_subject/education")
    Observable<BaseCallModel<List<FeaturesEducationItem>>> getFeaturesEducationList(@Field("subject_id") int subject_id);

    /**
     * Form-encoded like its neighbours; a subject_id of 0 is still sent because the parameter is a
     * primitive int.
     */
    @FormUrlEncoded
    @POST("user/subject/modules")
    Observable<BaseCallModel<List<FeaturesFuncItem>>> getFeaturesFuncList(@Field("subject_id") int subject_id);

    /**
     * Returns one FeaturesExpert rather than a list, unlike the two subject_id calls above.
     */
    @FormUrlEncoded
    @POST("user/specialist/info")
    Observable<BaseCallModel<FeaturesExpert>> getSpecialInfo(@Field("subject_id") int subject_id);

    /**
     * The detail for one doctor_id arrives wrapped in a List, so readers take an element rather
     * than using the payload directly.
     */
    @FormUrlEncoded
    @POST("doctor/special/doctor/details")
    Observable<BaseCallModel<List<DoctorDetail>>> getDoctorDetail(@Field("doctor_id") String doctor_id);

    /**
     * Looks a doctor up by the netease_id field rather than doctor_id, and returns a single
     * NimDoctorInfo.
     */
    @FormUrlEncoded
    @POST("doctor/doctor_name")
    Observable<BaseCallModel<NimDoctorInfo>> getDoctorName(@Field("netease_id") String netease_id);

    /**
     * 查询列表
     *
     * @return
     */
    @POST("user/regular_list")
    Observable<BaseCallModel<List<Regular>>> getRegularList();

    /**
     * 查询列表
     *
     * @param regular_type
     * @return
     */
    @POST("user/regular_list")
    @FormUrlEncoded
    Observable<BaseCallModel<List<Regular>>> getRegularList(@Field("regular_type") String regular_type);


    /**
     * 删除常用就诊人
     *
     * @param regular_id
     * @return
     */
    @POST("user/regular_delete")
    @FormUrlEncoded
    Observable<BaseCallModel<Boolean>> deleteRegular(@Field("regular_id") int regular_id);

    /**
     * 保存就诊人
     *
     * @return
     */
    @POST("user/regular_save")
    Observable<BaseCallModel<Regular>> saveRegular(@Body Regular regularInfo);

    /**
     * 保存就诊人
     *
     * @param regular_id
     * @return
     */
    @POST("user/regular_save")
    @FormUrlEncoded
    Observable<BaseCallModel<Regular>> setRegularDefault(@Field("regular_id") int regular_id, @Field("is_default") int is_default, @Field("method_type") String method_type);

    /**
     * 获取住院记录列表
     *
     * @return
     */
    @POST("user/hospitalization_information")
    Observable<BaseCallModel<List<HospitalRecordItem>>> getHospitalRecordList();

    /**
     * 获取职称
     *
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/positional_title")
    Observable<BaseCallModel<List<PositionalInfo>>> getPositional(@Field("doctor_identity") String doctor_identity);

    /**
     * Sends only the free-text content and gets a String payload back.
     */
    @FormUrlEncoded
    @POST("user/feedback/commit")
    Observable<BaseCallModel<String>> submitDesc(@Field("content") String content);


    /**
     * 历史反馈
     *
     * @return
     */
    @FormUrlEncoded
    @POST("user/feedback/list")
    Observable<BaseCallModel<List<FeedbackListInfo>>> getFeedbackList(@Field("page") int page, @Field("rows") int rows);

    /**
     * Fetches one feedback entry by its int id, which pairs it with the paged getFeedbackList
     * above.
     */
    @FormUrlEncoded
    @POST("user/feedback/detail")
    Observable<BaseCallModel<FeedbackDetail>> getFeedbackDetail(@Field("id") int id);

    /**
     * regular_id is boxed, so a null omits the field and the request goes out with an empty form.
     */
    @FormUrlEncoded
    @POST("tencentcloud/BizToken")
    Observable<BaseCallModel<String>> getTxBizToken(@Field("regular_id") Integer regular_id);

    /**
     * Sends apt_id and biz_token together; either one left null is omitted from the form.
     */
    @FormUrlEncoded
    @POST("tencentcloud/detect_result")
    Observable<BaseCallModel<String>> authSuccess(@Field("apt_id") String apt_id, @Field("biz_token") String biz_token);

    /**
     * Each map key becomes a multipart part name, and each RequestBody supplies that part's
     * content and media type. The caller therefore builds the whole part set, including any file
     * part.
     */
    @Multipart
    @POST("user/card_id/upload")
    Observable<BaseCallModel<IdCardInfoResp>> uploadIdcard(@PartMap Map<String, RequestBody> params);

    /**
     * This overload posts 11 fields to user/update and returns the updated Patient. Every
     * parameter is a String, so Java tells it apart from the 13-field overload below by parameter
     * count alone.
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<BaseCallModel<Patient>> updatePatient(@Field("patient_name") String patient_name,
                                                     @Field("cert_id") String cert_id, @Field("card_no") String card_no,
                                                     @Field("nation_name") String nation_name, @Field("sex") String sex,
                                                     @Field("emgc_contact_name") String emgc_contact_name, @Field("emgc_contact_phone") String emgc_contact_phone,
                                                     @Field("address") String address, @Field("is_marriaged") String is_marriaged,
                                                     @Field("cert_front") String cert_front, @Field("cert_back") String cert_back);

    /**
     * Posts to user/mobile/update, not user/update, and returns only a Boolean. Its fields are
     * ordered differently from the 11-field overload, so positional String arguments must follow
     * this declaration exactly.
     */
    @FormUrlEncoded
    @POST("user/mobile/update")
    Observable<BaseCallModel<Boolean>> updatePatient(@Field("patient_name") String patient_name,
                                                     @Field("cert_id") String cert_id,
                                                     @Field("nation_name") String nation_name,
                                                     @Field("cert_front") String cert_front, @Field("cert_back") String cert_back,
                                                     @Field("sex") String sex, @Field("birthday") String birthday,
                                                     @Field("head_portrait") String head_portrait,
                                                     @Field("patient_type") String patient_type,
                                                     @Field("medicare_card") String medicare_card,
                                                     @Field("medicare_card_image") String medicare_card_image,
                                                     @Field("emgc_contact_name") String emgc_contact_name,
                                                     @Field("emgc_contact_phone") String emgc_contact_phone);

    /**
     * Takes the same 13 fields, in the same order, as the user/mobile/update overload above, but
     * posts them to user/update, the path of the 11-field updatePatient. Choosing between this
     * method and that overload decides which endpoint receives the data.
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<BaseCallModel<Boolean>> updatePatientInfo(@Field("patient_name") String patient_name,
                                                         @Field("cert_id") String cert_id,
                                                         @Field("nation_name") String nation_name,
                                                         @Field("cert_front") String cert_front, @Field("cert_back") String cert_back,
                                                         @Field("sex") String sex, @Field("birthday") String birthday,
                                                         @Field("head_portrait") String head_portrait,
                                                         @Field("patient_type") String patient_type,
                                                         @Field("medicare_card") String medicare_card,
                                                         @Field("medicare_card_image") String medicare_card_image,
                                                         @Field("emgc_contact_name") String emgc_contact_name,
                                                         @Field("emgc_contact_phone") String emgc_contact_phone);

    /**
     * Follows the same multipart map contract as uploadIdcard and returns the same IdCardInfoResp
     * type, but posts to the social security path.
     */
    @Multipart
    @POST("user/social_security/upload")
    Observable<BaseCallModel<IdCardInfoResp>> uploadSocial(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart like uploadIdcard, but the response is parsed as a MedicalCard.
     */
    @Multipart
    @POST("user/medicare_card/upload")
    Observable<BaseCallModel<MedicalCard>> uploadMedicalCard(@PartMap Map<String, RequestBody> params);

    /**
     * The bean is serialized by the converter configured on Retrofit. The payload is typed Object,
     * so callers get no typed result.
     */
    @POST("user/submit/address")
    Observable<BaseCallModel<Object>> submitAddress(@Body HisPrescriptionSubmitBean hisPrescriptionSubmitBean);

    /**
     * Declared with a raw BaseCallModel, so any payload stays untyped.
     */
    @POST("user/add/shipping/address")
    Observable<BaseCallModel> addShippingAddress(@Body PrescriptionAddress prescriptionAddress);

    /**
     * This is the only paged call here whose result is wrapped in ListResp rather than a bare
     * List. page and rows are ints and are always sent.
     */
    @POST("user/invoice/manage")
    @FormUrlEncoded
    Observable<BaseCallModel<ListResp<InvoiceBaseInfo>>> getInvoiceList(@Field("page") int page, @Field("rows") int rows);

    /**
     * This call and getInvoice both take the order_id string; this one returns a String payload,
     * while getInvoice returns an InvoiceBaseInfo.
     */
    @POST("user/invoice/issue")
    @FormUrlEncoded
    Observable<BaseCallModel<String>> invoice(@Field("order_id") String order_id);

    /**
     * Uses the same order_id as invoice, and the InvoiceBaseInfo comes back as a single object.
     */
    @POST("user/invoice/refresh")
    @FormUrlEncoded
    Observable<BaseCallModel<InvoiceBaseInfo>> getInvoice(@Field("order_id") String order_id);

    /**
     * Sends the identity fields plus social_security_cards as form pairs; any null among them is
     * left out of the form.
     */
    @FormUrlEncoded
    @POST("user/social_security/verified")
    Observable<BaseCallModel<String>> submitSocial(@Field("patient_name") String patient_name,
                                                   @Field("cert_id") String cert_id,
                                                   @Field("social_security_cards") String social_security_cards,
                                                   @Field("sex") String sex);


    /**
     * focusDoctor and cancelFocusDoctor take the same primitive doctor_id and both return a raw
     * BaseCallModel, so neither declares a payload type.
     */
    @FormUrlEncoded
    @POST("user/attention_doctor/add")
    Observable<BaseCallModel> focusDoctor(@Field("doctor_id") int doctor_id);

    /**
     * Same form as focusDoctor, posted to the cancel path.
     */
    @FormUrlEncoded
    @POST("user/attention_doctor/cancel")
    Observable<BaseCallModel> cancelFocusDoctor(@Field("doctor_id") int doctor_id);

    /**
     * Unlike getDoctorDetail, this returns one object rather than a list.
     */
    @FormUrlEncoded
    @POST("user/attention_doctor/details")
    Observable<BaseCallModel<FocusDoctorDetail>> getFocusDoctorDetail(@Field("doctor_id") int doctor_id);

    /**
     * An empty-bodied POST whose followed doctors come back as a plain List.
     */
    @POST("user/attention_doctor/list")
    Observable<BaseCallModel<List<FocusDoctorInfo>>> getFocusDoctorList();

    /**
     * 检测是否已经注册
     *
     * @param loginName
     * @return
     */
    @FormUrlEncoded
    @POST("user/query/phone")
    Observable<BaseCallModel<Boolean>> checkIsRegister(@Field("login_name") String loginName);

    /**
     * 自动登录
     *
     * @return
     */
    @POST("user/login/auto")
    Observable<BaseCallModel<Patient>> autoLogin();

    /**
     * Reads the case record for one regular_id; saveRegularEmrInfo below sends the same
     * RegularEmrInfo type back as a request body.
     */
    @FormUrlEncoded
    @POST("user/regular_case/query")
    Observable<BaseCallModel<RegularEmrInfo>> getRegularEmrInfo(@Field("regular_id") int regular_id);

    /**
     * 获取就诊人信息
     *
     * @return
     */
    @POST("user/regular")
    Observable<BaseCallModel<Regular>> getRegularInfo();

    /**
     * The RegularEmrInfo is serialized by the configured converter, and the response is a raw
     * BaseCallModel with no payload type.
     */
    @POST("user/regular_case/modify")
    Observable<BaseCallModel> saveRegularEmrInfo(@Body RegularEmrInfo regularEmrInfo);

    /**
     * A form-encoded keys search that returns ConsultDoctorInfo items, separate from
     * getSearchDept, which sends keys to a department path.
     */
    @FormUrlEncoded
    @POST("doctor/consult_doctor/query")
    Observable<BaseCallModel<List<ConsultDoctorInfo>>> queryDoctorList(@Field("keys") String keys);

    /**
     * An empty-bodied POST whose payload is an Integer, so a null payload must be checked before
     * unboxing to int.
     */
    @POST("prescription/check/non_payment")
    Observable<BaseCallModel<Integer>> checkPayStatus();
}

/*
 * Describes the appointment endpoints for Retrofit: listing, pre-confirmation, confirmation for
 * ordinary, expert and team bookings, status changes, cancellation, refund and a few checks. Each
 * method becomes a POST relative to the base URL whose Observable issues the request on
 * subscription. Several paths are declared twice, once with form fields and once with a body
 * object, or with different fields and reply types, and Java picks the variant from the argument
 * types. Calls declared with a raw BaseCallModel leave the reply data untyped, so callers can read
 * only the wrapper.
 */
package com.brarivik.hospitalonline.http.api;

import com.brarivik.hospitalonline.bean.Appointment;
import com.brarivik.hospitalonline.bean.AppointmentRecord;
import com.brarivik.hospitalonline.bean.AptConfirmInfo;
import com.brarivik.hospitalonline.bean.AptProConfirmInfo;
import com.brarivik.hospitalonline.bean.CheckPayRequest;
import com.brarivik.hospitalonline.bean.ConfirmAppointment;
import com.brarivik.hospitalonline.bean.HisPayBean;
import com.brarivik.hospitalonline.bean.ListResp;
import com.brarivik.hospitalonline.bean.OutpatientArrange;
import com.brarivik.hospitalonline.bean.PreConfirmAppointment;
import com.brarivik.hospitalonline.bean.ProfessorConfirmAppointment;
import com.brarivik.hospitalonline.bean.WaitRoom;
import com.brarivik.hospitalonline.http.config.BaseCallModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppointmentApi {

    /**
     * Paged query: page picks the page and perPageCount is sent as rows, for example page 2 with
     * 10 rows asks for the second block of ten.
     */
    @FormUrlEncoded
    @POST("appointment/list")//预约列表查询
    Observable<BaseCallModel<ListResp<AppointmentRecord>>> getAptList(@Field("status") String status, @Field("page") int page,
                                                                      @Field("rows") int perPageCount);

    /**
     * The argument named status is sent as field apt_type, not status, so it filters by
     * appointment type on this path.
     */
    @FormUrlEncoded
    @POST("appointment/get/appt/list")//预约列表查询
    Observable<BaseCallModel<ListResp<AppointmentRecord>>> getApptList(@Field("apt_type") String status, @Field("page") int page,
                                                                       @Field("rows") int perPageCount);

    /**
     * Fetches a single record by apt_id, wrapped as one AppointmentRecord rather than a paged
     * list.
     */
    @FormUrlEncoded
    @POST("appointment/get/new/status")//门诊订单页面
    Observable<BaseCallModel<AppointmentRecord>> getAptNewStatus(@Field("apt_id") String aptId);

    /**
     * Shares its path with getDoctorPreConfirmInfo below; this variant sends dept_id, arrange_day
     * and is_expert_no and parses the reply as OutpatientArrange.
     */
    @FormUrlEncoded
    @POST("appointment/preConfirm/info")//门诊挂号 订单确认页面 请求 此接口
    Observable<BaseCallModel<OutpatientArrange>> getOutPatientPreConfirmInfo
            (@Field("dept_id") int deptId, @Field("arrange_day") String arrangeDay
                    , @Field("is_expert_no") String is_expert_no);

    /**
     * Same path as the previous method but keyed by arrange_info_id, with the reply parsed as
     * PreConfirmAppointment.
     */
    @FormUrlEncoded
    @POST("appointment/preConfirm/info")//门诊挂号 引导页面 请求 此接口
    Observable<BaseCallModel<PreConfirmAppointment>> getDoctorPreConfirmInfo
            (@Field("arrange_info_id") int arrangeInfoId, @Field("dept_id") int deptId
                    , @Field("is_expert_no") String is_expert_no);

    /**
     * Form variant taking two int ids; the body variant below posts to the same path.
     */
    @FormUrlEncoded
    @POST("appointment/confirm")
    Observable<BaseCallModel<ConfirmAppointment>> confirm(@Field("regular_id") int regularId,
                                                          @Field("arrange_info_id") int arrangeId);

    /**
     * Sends the whole AptConfirmInfo as the request body through Retrofit's configured converter
     * instead of form fields.
     */
    @POST("appointment/confirm")
    Observable<BaseCallModel<ConfirmAppointment>> confirm(@Body AptConfirmInfo aptConfirmInfo);

    /**
     * Form variant with every id passed as a String, unlike the int ids used by confirm.
     */
    @FormUrlEncoded
    @POST("appointment/special/confirm")
    Observable<BaseCallModel<ProfessorConfirmAppointment>> confirmProfessor(@Field("regular_id") String regularId,
                                                                            @Field("doctor_id") String doctorId,
                                                                            @Field("type") String type,
                                                                            @Field("apt_diagnosis_time") String aptDiagnosisTime,
                                                                            @Field("period_id") String periodId);

    @POST("appointment/special/confirm")
    Observable<BaseCallModel<ProfessorConfirmAppointment>> confirmProfessor(@Body AptProConfirmInfo aptProConfirmInfo);

    /**
     * Team booking uses the same body type and reply type as confirm, only the path differs.
     */
    @POST("appointment/team/confirm")//团队
    Observable<BaseCallModel<ConfirmAppointment>> teamConfirm(@Body AptConfirmInfo aptConfirmInfo);

    @POST("appointment/team/special/confirm")
    Observable<BaseCallModel<ProfessorConfirmAppointment>> teamConfirmProfessor(@Body AptProConfirmInfo aptProConfirmInfo);

    @FormUrlEncoded
    @POST("appointment/detail")
    Observable<BaseCallModel<List<Appointment>>> getAppointmentInfo(@Field("apt_id") String aptId);


    /**
     * Raw BaseCallModel: the reply's data carries no declared type, so only the wrapper's own
     * fields are usable.
     */
    @FormUrlEncoded
    @POST("appointment/update/status")
    Observable<BaseCallModel> updateStatus(@Field("apt_id") String aptId, @Field("order_no") String orderNo);

    /**
     * Sends three ids that select the appointment, the new arrangement and the doctor; the reply
     * is untyped like updateStatus.
     */
    @FormUrlEncoded
    @POST("appointment/change/special/diagnosis")
    Observable<BaseCallModel> changeApt(@Field("apt_id") String aptId,
                                        @Field("arrange_info_id") String arrangeInfoId,
                                        @Field("doctor_id") String doctorId);

    @FormUrlEncoded
    @POST("appointment/cancle")
    Observable<BaseCallModel<Boolean>> cancelApt(@Field("apt_id") String aptId);

    //检查是否有已退款重复预约的情况
    @FormUrlEncoded
    @POST("appointment/check/appointment")
    Observable<BaseCallModel<Integer>> checkAppointment(@Field("apt_id") String aptId);

    //获取等候室信息列表
    @POST("appointment/consultingRoom/infos")
    Observable<BaseCallModel<List<WaitRoom>>> getWaitingRoomList();

    //判断当前预约挂号就诊时间有没有超出当前限制时间
    @POST("appointment/check/time")
    Observable<BaseCallModel<Integer>> checkTime();


    //预约挂号退款申请
    @FormUrlEncoded
    @POST("appointment/request/refund")
    Observable<BaseCallModel> requestRefund(@Field("apt_id") String aptId, @Field("cancel_reason_code") String codeStr
            , @Field("reason_text") String reasonText, @Field("order_id") String orderId);


    //判定网络问诊在院外系统中是否存在交易记录
    @POST("inspection/check/port/pay")
    Observable<BaseCallModel<HisPayBean>> checkPay(@Body CheckPayRequest params);

    //保存费用类型
    @FormUrlEncoded
    @POST("user/regular_fee_type_code")
    Observable<BaseCallModel<String>> saveFeeType(@Field("regular_id") String regular_id, @Field("fee_type_code") String
            fee_type_code);

}

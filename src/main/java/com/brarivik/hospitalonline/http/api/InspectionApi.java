/*
 * Declares the Retrofit endpoints for inspection and check orders: cancelling an order, submitting
 * agreement to a check, paged check-result and check-order lists with their details, a payment
 * rollback lookup, and HIS payment hints. Paging and id fields are all declared as strings, so
 * callers format numbers themselves, for example page "1" and rows "20". Every call returns an
 * Observable that sends its request on subscription.
 */
package com.brarivik.hospitalonline.http.api;

import com.brarivik.hospitalonline.bean.DiagnoseDetail;
import com.brarivik.hospitalonline.bean.DiagnosisAgreeParam;
import com.brarivik.hospitalonline.bean.DiagnosisDetail;
import com.brarivik.hospitalonline.bean.DiagnosisInfo;
import com.brarivik.hospitalonline.bean.HisPayInfo;
import com.brarivik.hospitalonline.bean.InspectionDetail;
import com.brarivik.hospitalonline.bean.InspectionListInfo;
import com.brarivik.hospitalonline.bean.InspectionPayBackInfo;
import com.brarivik.hospitalonline.http.config.BaseCallModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface InspectionApi {
    /**
     * Declares the raw BaseCallModel type, so no payload type is bound and callers read only the
     * wrapper.
     */
    @FormUrlEncoded
    @POST("inspection/cancel/check/order")
    Observable<BaseCallModel> cancelOrder(@Field("order_id") String orderNo);

    /**
     * Posts DiagnosisAgreeParam as the serialized request body rather than form fields; the reply
     * payload is a string.
     */
    @POST("inspection/agree/check/info")
    Observable<BaseCallModel<String>> getAgreeCheckInfo(@Body DiagnosisAgreeParam info);


    @FormUrlEncoded
    @POST("inspection/get/check/port/result/detail")
    Observable<BaseCallModel<InspectionDetail>> getInspectionResultDetail(@Field("check_report_id") String checkReportId,
                                                                          @Field("regular_id") String regular_id);


    /**
     * check_type narrows the result list; any of the four strings passed as null is left out of
     * the form by Retrofit.
     */
    @FormUrlEncoded
    @POST("inspection/get/check/port/result/list")
    Observable<BaseCallModel<List<InspectionListInfo>>> getInspectionResultList(@Field("regular_id") String regularId,
                                                                                @Field("check_type") String checkType,
                                                                                @Field("page") String page,
                                                                                @Field("rows") String rows);



    @FormUrlEncoded
    @POST("inspection/check/port/pay/roallback")
    Observable<BaseCallModel<InspectionPayBackInfo>> getPayRoalBack(@Field("order_id") String orderNo);

    /**
     * Looks up one order by type and number for a given patient; getDiagnosisDetailInfo below
     * instead keys a single item by item_code on a different endpoint.
     */
    @FormUrlEncoded
    @POST("inspection/check/order/detail")
    Observable<BaseCallModel<DiagnosisDetail>> getDiagnosisDetail(@Field("order_type") String orderType,
                                                                 @Field("order_no") String orderNo,
                                                                 @Field("regular_id") String regularId);

    /**
     * Same string paging as the result list, with a type field alongside check_type; null fields
     * are not sent.
     */
    @FormUrlEncoded
    @POST("inspection/check/order/list")
    Observable<BaseCallModel<List<DiagnosisInfo>>> getDiagnosisList(@Field("regular_id") String regularId,
                                                                    @Field("type") String type,
                                                                    @Field("page") String page,
                                                                    @Field("rows") String rows,
                                                                    @Field("check_type") String check_type);

    @FormUrlEncoded
    @POST("inspection/check/detail")
    Observable<BaseCallModel<DiagnoseDetail>> getDiagnosisDetailInfo(@Field("order_no") String orderNo,
                                                                     @Field("regular_id") String regularId,
                                                                     @Field("item_code") String itemCode);

    /**
     * 获取HIS订单支付信息
     */
    @FormUrlEncoded
    @POST("inspection/pay/hint")
    Observable<BaseCallModel<HisPayInfo>> getHisPayInfo(@Field("order_no") String orderNo);

}

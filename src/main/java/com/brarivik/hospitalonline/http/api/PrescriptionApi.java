/*
 * Declares the Retrofit endpoints for prescriptions: HIS-side prescription lists, details and PDFs
 * keyed by order number, store information, and an in-app paged list with detail, expense and
 * appointment views keyed by prescription id. Two getPrescriptionList overloads coexist, one
 * taking four strings for prescription/list/info and one taking two ints for prescription/list,
 * and Java picks between them by argument types at compile time.
 */
package com.brarivik.hospitalonline.http.api;

import com.brarivik.hospitalonline.bean.HisPrescriptionInfo;
import com.brarivik.hospitalonline.bean.HisStore;
import com.brarivik.hospitalonline.bean.ListResp;
import com.brarivik.hospitalonline.bean.Prescription;
import com.brarivik.hospitalonline.bean.PrescriptionAptInfo;
import com.brarivik.hospitalonline.bean.PrescriptionDetail;
import com.brarivik.hospitalonline.bean.PrescriptionListInfo;
import com.brarivik.hospitalonline.http.config.BaseCallModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PrescriptionApi {
    /**
     * 获取处方列表
     *
     * @param regularId 就诊人id
     * @param type      处方类型
     * @param page      页码
     * @param rows      每页数量
     */
    @FormUrlEncoded
    @POST("prescription/list/info")
    Observable<BaseCallModel<List<PrescriptionListInfo>>> getPrescriptionList(@Field("regular_id") String regularId,
                                                                              @Field("type") String type,
                                                                              @Field("page") String page,
                                                                              @Field("rows") String rows);

    /**
     * 查询处方详情
     *
     * @param orderNo 处方单号
     */
    @FormUrlEncoded
    @POST("prescription/detail/info")
    Observable<BaseCallModel<HisPrescriptionInfo>> getPrescriptionInfo(@Field("order_no") String orderNo);


    /**
     * 查询处方对应PDF
     *
     * @param orderNo 处方单号
     */
    @FormUrlEncoded
    @POST("prescription/get/pdf")
    Observable<BaseCallModel<String>> getPrescriptionPdf(@Field("order_no") String orderNo);


    /**
     * page and rows are strings here, while the list methods below take ints.
     */
    @FormUrlEncoded
    @POST("prescription/store_address")
    Observable<BaseCallModel<HisStore>> getPrescriptionStoreInfo(@Field("page") String page,
                                                                 @Field("rows") String rows);

    /**
     * Called with two ints, for example getPrescriptionList(1, 20), this overload posts page=1 and
     * rows=20 to prescription/list and decodes a ListResp of Prescription.
     */
    @FormUrlEncoded
    @POST("prescription/list")
    Observable<BaseCallModel<ListResp<Prescription>>> getPrescriptionList(@Field("page") int page,
                                                                          @Field("rows") int rows);


    /**
     * prescription_id is a primitive int, so it is always sent; the same id keys
     * getPrescriptionAptDetail.
     */
    @FormUrlEncoded
    @POST("prescription/detail")
    Observable<BaseCallModel<PrescriptionDetail>> getPrescriptionDetail(@Field("prescription_id") int prescriptionId);


    /**
     * Shares the prescription/list endpoint with the paged overload above, adding query_data,
     * month and pay_status; null strings among these are omitted, while page and rows always go
     * out.
     */
    @FormUrlEncoded
    @POST("prescription/list")
    Observable<BaseCallModel<ListResp<Prescription>>> getPrescriptionExpenseList(@Field("query_data") String query_data,
                                                                                 @Field("month") String month,
                                                                                 @Field("pay_status") String payStatus,
                                                                                 @Field("page") int page,
                                                                                 @Field("rows") int rows);

    /**
     * Uses the same prescription id as getPrescriptionDetail but decodes a PrescriptionAptInfo
     * from a separate path.
     */
    @FormUrlEncoded
    @POST("prescription/apt/prescription/detail")
    Observable<BaseCallModel<PrescriptionAptInfo>> getPrescriptionAptDetail(@Field("prescription_id") int prescriptionId);

}

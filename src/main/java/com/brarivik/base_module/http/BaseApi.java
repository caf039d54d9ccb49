/*
 * Declares the Retrofit endpoints for device login, the user's fee type code, service packages,
 * payment order creation, payment status and order cancellation. Each one returns an RxJava
 * Observable of a BaseDataModel envelope. Login posts a Patient object as the request body. The
 * others are form-encoded POSTs whose parameter names come from their @Field annotations. Payment
 * status and cancellation both take the order id as a string.
 */
package com.brarivik.base_module.http;

import com.brarivik.base_module.Patient;
import com.brarivik.base_module.bean.PaxzPayInfo;
import com.brarivik.base_module.bean.PaxzPayResult;
import com.brarivik.base_module.bean.PaxzServicePackage;
import com.brarivik.base_module.bean.UserTypeInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation of these methods. The paths begin with a slash, so they
 * resolve against the host of the base URL and replace any path it has.
 */
public interface BaseApi {
    /**
     * paxz设备登录
     */
    @POST("/cs_server/srm/public/search/user")
    Observable<BaseDataModel<ModelUser>> loginPaxz(@Body Patient params);

    /**
     * 根据用户id获取用户类型信息
     */
    @FormUrlEncoded
    @POST("/cs_server/srm/patient/get_fee_type_code")
    Observable<BaseDataModel<UserTypeInfo>> getUserType(@Field("user_id") String user_id);

    /**
     * 保存用户医保信息
     */
    @FormUrlEncoded
    @POST("/cs_server/srm/patient/regular_fee_type_code")
    Observable<BaseDataModel<String>> saveFee(@Field("user_id") String user_id,
                                              @Field("fee_type_code") String fee_type_code);
    /**
     * 获取服务包
     */
    @FormUrlEncoded
    @POST("/cs_server/srm/device/service_package")
    Observable<BaseDataModel<PaxzServicePackage>> getServicePackage(@Field("device_type") String device_type);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("/cs_server/srm/patient/payment_order")
    Observable<BaseDataModel<PaxzPayInfo>> getPayInfo(@Field("package_id") int id,
                                                      @Field("user_id") String user_id,
                                                      @Field("device_type") String device_type);

    /**
     * 获取支付结果
     */
    @FormUrlEncoded
    @POST("/cs_server/srm/patient/get/payment_status")
    Observable<BaseDataModel<PaxzPayResult>> getPayStatus(@Field("order_id") String order_id);


    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("/cs_server/srm/patient/cancel/check/order")
    Observable<BaseDataModel> cancelOrder(@Field("order_id") String order_id);

}

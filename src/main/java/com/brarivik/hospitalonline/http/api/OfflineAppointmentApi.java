package com.brarivik.hospitalonline.http.api;

import com.brarivik.hospitalonline.bean.AptOfflineItemInfo;
import com.brarivik.hospitalonline.bean.HisPayBean;
import com.brarivik.hospitalonline.bean.ListResp;
import com.brarivik.hospitalonline.http.config.BaseCallModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 线下医院接口
 */
public interface OfflineAppointmentApi {
    /**
     * 获取预约单列表
     */
    @FormUrlEncoded
    @POST("offline_appointment/patient/apt_list")
    Observable<BaseCallModel<ListResp<AptOfflineItemInfo>>> getOfflineAptList(@Field("page") int page,
                                                                              @Field("rows") int rows);

    /**
     * 更新超时订单状态
     */
    @FormUrlEncoded
    @POST("offline_appointment/overtime_order")
    Observable<BaseCallModel> postUpdateState(@Field("order_id") String orderNo);


    /**
     * 查看支付状态
     */
    @FormUrlEncoded
    @POST("offline_appointment/app_his_pay")
    Observable<BaseCallModel<HisPayBean>> checkPay(@Field("order_id") String orderNo);

}

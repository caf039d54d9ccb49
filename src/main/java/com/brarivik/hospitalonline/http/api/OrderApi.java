/*
 * Declares the Retrofit endpoints for orders and payments: order details, fetching payment
 * parameters and polling the payment result, cancelling an order, order and expense lists, a fee
 * summary and counters. getOrderList and getExpenseList post to the same order/list endpoint and
 * differ only in which filter fields they send. getExpenseStatistics takes the same query_data,
 * pay_status and month filters as getExpenseList.
 */
package com.brarivik.hospitalonline.http.api;

import com.brarivik.hospitalonline.bean.ExpenseStatistics;
import com.brarivik.hospitalonline.bean.OrderInfo;
import com.brarivik.hospitalonline.bean.OrderList;
import com.brarivik.hospitalonline.bean.PayInfo;
import com.brarivik.hospitalonline.bean.PayResult;
import com.brarivik.hospitalonline.http.config.BaseCallModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {
    /**
     * Both identifiers are optional in the form: a null order_id or apt_id is left out by Retrofit
     * rather than sent empty.
     */
    @FormUrlEncoded
    @POST("order/info")
    Observable<BaseCallModel<OrderInfo>> getOrderInfo(@Field("order_id") String orderNo,
                                                      @Field("apt_id") String aptId);


    /**
     * 获取支付信息
     *
     * @param addressId 选中的地址 id
     */
    @FormUrlEncoded
    @POST("order/payInfo/get")

    Observable<BaseCallModel<PayInfo>> getPayInfo(@Field("pay_type") int payType,
                                                  @Field("order_id") String orderNo,
                                                  @Field("apt_id") String aptId,
                                                  @Field("address_id") Integer addressId);

    /**
     * 查询支付结果
     */
    @FormUrlEncoded
    @POST("appointment/payResult/get")
    Observable<BaseCallModel<PayResult>> getPayResult(@Field("order_id") String orderNo,
                                                      @Field("apt_id") String aptId);

    /**
     * 取消生成的订单
     */
    @FormUrlEncoded
    @POST("order/cancel")
    Observable<BaseCallModel<Boolean>> cancelOrder(@Field("order_id") String orderNo);

    /**
     * Paging values are boxed Integers; a null page or rows drops that field, so
     * getOrderList(type, null, null, null) sends only order_type.
     */
    @FormUrlEncoded
    @POST("order/list")
    Observable<BaseCallModel<OrderList>> getOrderList(@Field("order_type") String orderType,
                                                      @Field("pay_status") String payStatus,
                                                      @Field("page") Integer pageNo,
                                                      @Field("rows") Integer pageSize);

    /**
     * Same endpoint as getOrderList with query_data and month added; the server receives one
     * order/list form either way, told apart only by which fields are present.
     */
    @FormUrlEncoded
    @POST("order/list")
    Observable<BaseCallModel<OrderList>> getExpenseList(@Field("order_type") String orderType,
                                                        @Field("query_data") String queryData,
                                                        @Field("pay_status") String payStatus,
                                                        @Field("month") String month,
                                                        @Field("page") Integer pageNo,
                                                        @Field("rows") Integer pageSize);

    /**
     * Takes the expense list's filters without paging and decodes a single ExpenseStatistics.
     */
    @FormUrlEncoded
    @POST("order/fee_summary")
    Observable<BaseCallModel<ExpenseStatistics>> getExpenseStatistics(@Field("query_data") String queryData,
                                                                      @Field("pay_status") String payStatus,
                                                                      @Field("month") String month);

    /**
     * Returns a single Integer count; null status or order_type values are not sent.
     */
    @FormUrlEncoded
    @POST("order/count")
    Observable<BaseCallModel<Integer>> getOrderCount(@Field("status") String status,
                                                     @Field("order_type") String orderType);

    @POST("order/alive_count")
    Observable<BaseCallModel<Integer>> getAliveCount();


}

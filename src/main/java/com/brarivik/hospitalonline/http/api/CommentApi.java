/*
 * Declares the Retrofit endpoints for patient comments and in-app messages: saving a rating with
 * text, unread and per-type message statistics, paged message and ongoing-appointment lists,
 * home-screen messages, marking one or all messages read, and deleting messages. Each method
 * returns an RxJava Observable of BaseCallModel wrapping the decoded payload, and the request is
 * only sent when that Observable is subscribed.
 */
package com.brarivik.hospitalonline.http.api;

import com.brarivik.hospitalonline.bean.AptMessage;
import com.brarivik.hospitalonline.bean.CommentUnreadInfo;
import com.brarivik.hospitalonline.bean.HomeMsgInfo;
import com.brarivik.hospitalonline.bean.MessageDeleteInfo;
import com.brarivik.hospitalonline.bean.ServerMsg;
import com.brarivik.hospitalonline.bean.ServerMsgStatistics;
import com.brarivik.hospitalonline.http.config.BaseCallModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommentApi {
    /**
     * Sends the three ratings as form fields in float text form, so 4.5f goes out as "4.5"; doc_id
     * is a primitive int and is always present.
     */
    @FormUrlEncoded
    @POST("comment/save")
    Observable<BaseCallModel<String>> commentSave(@Field("apt_id") String aptId,
                                                  @Field("doc_id") int docId,
                                                  @Field("a_stars") float aStars,
                                                  @Field("b_stars") float bStars,
                                                  @Field("c_stars") float cStars,
                                                  @Field("content") String content);

    /**
     * Methods with no parameters post an empty body.
     */
    @POST("comment/unread/statistic")
    Observable<BaseCallModel<CommentUnreadInfo>> getUnread();

    @POST("comment/get/information")
    Observable<BaseCallModel<ServerMsgStatistics>> getServerInformation();

    @FormUrlEncoded
    @POST("comment/get/information/list")
    Observable<BaseCallModel<List<ServerMsg>>> getServerInformationList(@Field("type") String type,
                                                                        @Field("page") Integer page,
                                                                        @Field("rows") Integer rows);

    @FormUrlEncoded
    @POST("comment/is_reading")
    Observable<BaseCallModel<Object>> readMsg(@Field("information_id") Integer id,
                                         @Field("apt_id") String orderNo);


    @FormUrlEncoded
    @POST("comment/get/ongoing/appointment")
    Observable<BaseCallModel<List<AptMessage>>> getAptMessageList(@Field("page") Integer page,
                                                                        @Field("rows") Integer rows);


    @POST("comment/patient/get/index/msg")
    Observable<BaseCallModel<List<HomeMsgInfo>>> getMsgList();


    /**
     * The MessageDeleteInfo is serialized as the whole request body by the Retrofit converter, not
     * as form fields.
     */
    @POST("comment/delete/info")
    Observable<BaseCallModel<String>> deleteInfo(@Body MessageDeleteInfo info);


    @POST("comment/read/all")
    Observable<BaseCallModel<String>> readAll();


}

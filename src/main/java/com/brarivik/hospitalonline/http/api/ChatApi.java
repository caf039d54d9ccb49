/*
 * Describes the chat endpoints for Retrofit: sending a message as a body, loading the conversation
 * for one appointment, updating a voice message's status and uploading an audio file. Each method
 * becomes a POST whose Observable sends the request on subscription.
 */
package com.brarivik.hospitalonline.http.api;

import com.brarivik.hospitalonline.bean.ChatSendInfo;
import com.brarivik.hospitalonline.bean.MessageBaseInfo;
import com.brarivik.hospitalonline.bean.UploadImg;
import com.brarivik.hospitalonline.http.config.BaseCallModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ChatApi {

    @POST("chat/send")
    Observable<BaseCallModel<String>> sendChatInfo(@Body ChatSendInfo chatSend);

    @FormUrlEncoded
    @POST("chat/get")
    Observable<BaseCallModel<MessageBaseInfo>> getChatInfo(@Field("apt_id") String aptId);

    @FormUrlEncoded
    @POST("chat/update_sound_status")
    Observable<BaseCallModel<String>> updateSound(@Field("message_id") String mesId);


    //    上传音频文件
    @Multipart
    @POST("system/upload_mp3")
    Observable<BaseCallModel<UploadImg>> uploadAudio(@PartMap Map<String, RequestBody> params);

}

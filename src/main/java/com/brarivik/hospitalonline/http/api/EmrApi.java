/*
 * Declares the Retrofit endpoints for an appointment's medical record: fetching it, saving edits
 * sent as a serialized body, and uploading images as multipart parts, each returned as an
 * Observable of BaseCallModel.
 */
package com.brarivik.hospitalonline.http.api;

import com.brarivik.hospitalonline.bean.EmrInfo;
import com.brarivik.hospitalonline.bean.EmrUpdateInfo;
import com.brarivik.hospitalonline.bean.P2PEmrInfo;
import com.brarivik.hospitalonline.bean.UploadImg;
import com.brarivik.hospitalonline.http.config.BaseCallModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface EmrApi {
    @FormUrlEncoded
    @POST("emr/info")
    Observable<BaseCallModel<EmrInfo>> getEmrInfo(@Field("apt_id") String orderNo);

    @POST("emr/save")
    Observable<BaseCallModel<Boolean>> saveEmrInfo(@Body EmrUpdateInfo emrUpdateInfo);

    /**
     * Posts to the same emr/info endpoint as getEmrInfo with the same apt_id field, but has the
     * converter decode the payload as a list of P2PEmrInfo, so the caller picks the result shape
     * by choosing the method.
     */
    @FormUrlEncoded
    @POST("emr/info")
    Observable<BaseCallModel<List<P2PEmrInfo>>> getEmrStr(@Field("apt_id") String aptId);

    /**
     * 上传图片
     * @param aptId 预约单号
     */
    @Multipart
    @POST("emr/upload_image")
    Observable<BaseCallModel<List<UploadImg>>> uploadImg(@Part("apt_id") String aptId,
                                                         @PartMap Map<String,
                                                                 RequestBody> partMap);
}

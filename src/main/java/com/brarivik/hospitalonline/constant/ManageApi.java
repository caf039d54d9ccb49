package com.brarivik.hospitalonline.constant;

import com.brarivik.hospitalonline.bean.DeptInfo;
import com.brarivik.hospitalonline.http.config.BaseCallModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

/**
 * Retrofit service for the hospital's department tree.
 */
public interface ManageApi {

    /**
     * 科室及其下级科室
     */
    @POST("hospital/dept/level")
    Observable<BaseCallModel<List<DeptInfo>>> getDeptLevel();
}

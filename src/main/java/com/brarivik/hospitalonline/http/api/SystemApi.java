package com.brarivik.hospitalonline.http.api;

import com.brarivik.hospitalonline.bean.Upgrade;
import com.brarivik.hospitalonline.http.config.BaseCallModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 系统: 版本更新检查
 */
public interface SystemApi {

    /**
     * 最新版本信息
     *
     * @param mode 0 启动/手动检查
     */
    @GET("system/upgrade")
    Observable<BaseCallModel<Upgrade>> getUpgradeInfo(@Query("mode") int mode);
}

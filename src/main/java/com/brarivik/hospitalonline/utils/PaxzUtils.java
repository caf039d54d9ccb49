package com.brarivik.hospitalonline.utils;

import android.content.Context;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.LoginServerListener;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.event.LoginEvent;
import com.brarivik.hospitalonline.http.api.PaxzApi;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备平台 (PAXZ) 相关
 */
public class PaxzUtils {

    /**
     * 用当前患者登录设备平台, 结果以 LoginEvent 发出
     */
    public static void loginPaxz(Context context, Patient patient) {
        Gson gson = new Gson();
        com.brarivik.base_module.Patient user = gson.fromJson(gson.toJson(patient), com.brarivik.base_module.Patient.class);
        SDKUtils.login(user, new LoginServerListener() {
            @Override
            public void success() {
                EventBus.getDefault().post(new LoginEvent(true));
            }

            @Override
            public void fail(String msg) {
                LoginEvent event = new LoginEvent(false);
                event.setErrorMsg(msg);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 设备平台 (cs_server) 接口, 带设备平台的登录凭证
     */
    public static PaxzApi getPaxzApi() {
        return RetrofitClient.getInstance().create(PaxzApi.class);
    }
}

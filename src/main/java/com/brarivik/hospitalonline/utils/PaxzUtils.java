/*
 * Connects the current patient to the device platform. It logs in and posts the result on
 * EventBus, gives the platform's Retrofit API, and opens report pages that live in other modules.
 */
package com.brarivik.hospitalonline.utils;

import android.content.Context;
import android.content.Intent;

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
        // A Gson round trip copies fields with matching JSON names into the base module's Patient;
        // fields that class lacks are dropped.
        com.brarivik.base_module.Patient user = gson.fromJson(gson.toJson(patient), com.brarivik.base_module.Patient.class);
        SDKUtils.login(user, new LoginServerListener() {
            @Override
            public void success() {
                EventBus.getDefault().post(new LoginEvent(true));
            }

            @Override
            public void fail(String msg) {
                // Failure posts LoginEvent(false) carrying the message, so subscribers handle both
                // outcomes through one event type.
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
        // Built from the shared RetrofitClient on each call.
        return RetrofitClient.getInstance().create(PaxzApi.class);
    }

    /**
     * 打开设备报告详情: reportType 按设备服务包的编号, "2" 血压报告, "3" 十二导联心电评估;
     * 报告页在设备模块中, 按类名打开
     */
    public static void toReportDetailActivity(Context context, String reportType, String reportId) {
        Intent intent = new Intent();
        // Activities are named by string, so the compiler does not check that these classes exist.
        if ("2".equals(reportType)) {
            intent.setClassName(context, "com.brarivik.bp_module.ui.BPActivityReportDetail");
            intent.putExtra("title", "血压报告");
            intent.putExtra("time", "");
            // Null or non-numeric ids become -1: "123" gives 123, while "12a" gives -1.
            intent.putExtra("id", reportId == null || !reportId.matches("\\d+") ? -1 : Integer.parseInt(reportId));
        } else if ("3".equals(reportType)) {
            intent.setClassName(context, "com.brarivik.lead_ecg_module.ui.LeadAssessDetailActivity");
            intent.putExtra("ecg_key", reportId);
        } else {
            // Any other report type shows this toast and starts nothing.
            ToastUtils.showToast(context, "暂不支持查看该报告");
            return;
        }
        context.startActivity(intent);
    }
}

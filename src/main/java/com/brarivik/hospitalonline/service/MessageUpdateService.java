/*
 * Every four minutes, logs the stored patient in again through NeteaseUtils. This happens only
 * when "splash_privacy" and "show_mac" are both true and a patient matches the saved patient_id.
 * onCreate schedules the first run, each run schedules the next, and onDestroy removes the pending
 * one.
 */
package com.brarivik.hospitalonline.service;

import android.os.Handler;

import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.service.base.BaseService;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.NeteaseUtils;
import com.brarivik.hospitalonline.utils.SPUtils;

/**
 *
 * 定时重新登录网易账号
 */
public class MessageUpdateService extends BaseService implements Runnable {

    private Handler handler;

    public MessageUpdateService() {
        handler = new Handler();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("MessageUpdateService","启动了。。。");
        // 1000 * 60 * 4 ms is 240000 ms, so the first login attempt comes four minutes after
        // creation.
        handler.postDelayed(this,1000 * 60 * 4);
    }

    @Override
    public void run() {
        if (handler!=null){
            // Reposting before the checks keeps the four-minute cadence, whatever the checks below
            // decide.
            handler.postDelayed(this,1000 * 60 * 4);
        }
        LogUtil.e("MessageUpdateService","正在运行。。。");
        boolean isPrivacyAccepted = SPUtils.getBoolean(this, "splash_privacy");
        boolean isShowMac = SPUtils.getBoolean(this, "show_mac");
        Patient currentPatient = DBUtils.getPatientByPatientId(SPUtils.getInt(getApplicationContext(), "patient_id"));
        if (currentPatient !=null && isPrivacyAccepted && isShowMac){
            NeteaseUtils.login(currentPatient.getNetease_id(),currentPatient.getNetease_token());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler!=null){
            handler.removeCallbacks(this);
        }
    }
}

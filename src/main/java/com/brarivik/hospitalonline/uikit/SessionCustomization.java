package com.brarivik.hospitalonline.uikit;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * 问诊会话的定制信息: 医生、就诊人、问诊类型、结束时间 (秒)、预约单, 随会话页的路由参数传入
 */
public class SessionCustomization implements Serializable {
    public String doctorName;
    public String regularId;
    /** 问诊类型, "3" 图文问诊, "4" 音频问诊 */
    public String category;
    /** 问诊结束时间, 秒 */
    public long diagnose_time;
    public String aptId;
    /** 问诊时长, 小时 */
    public int time_type;
    public int diagnose_start_time;

    /**
     * 会话页收到的页面结果, 默认不处理
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}

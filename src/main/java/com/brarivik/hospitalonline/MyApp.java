package com.brarivik.hospitalonline;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.bean.SDKConfigModel;
import com.brarivik.hospitalonline.bean.event.ExitEvent;
import com.brarivik.hospitalonline.http.config.CookieCacheHelper;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.service.CheckUpgradeService;
import com.brarivik.hospitalonline.service.MessageUpdateService;
import com.brarivik.hospitalonline.utils.FileUtils;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.brarivik.hospitalonline.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * 应用入口: 路由、本地数据库、设备模块 SDK 的初始化; 保存登录 token 与两项授权状态
 */
public class MyApp extends Application {

    /**
     * 登录 token, 每个请求以 Authorization 头带上
     */
    public static String token = "";
    /**
     * 已同意隐私政策
     */
    public static boolean splashPrivacy;
    /**
     * 已同意获取设备信息
     */
    public static boolean showMac;

    @Override
    public void onCreate() {
        super.onCreate();
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        LogUtils.isDebug = debug;
        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        DBUtils.init(this);
        FileUtils.copyZoneDatabase(this, new File(FileUtils.getAssetCopyDir(this), "zone-3.json"));
        String cookie = new CookieCacheHelper(this).getCookies();
        if (cookie != null) token = cookie;
        splashPrivacy = SPUtils.getBoolean(this, "splash_privacy");
        showMac = SPUtils.getBoolean(this, "show_mac");

        SDKConfigModel configModel = new SDKConfigModel();
        configModel.setDebug(debug);
        configModel.setHost(RetrofitClient.BASE_URL);
        configModel.setNeedInitRefresh(true);
        configModel.setLeadInstructionUrl(RetrofitClient.BASE_URL + "instructions/lead.html");
        configModel.setSecgInstructionUrl(RetrofitClient.BASE_URL + "instructions/secg.html");
        SDKUtils.init(this, configModel);
        SDKUtils.initX5(this);
        // 后台服务: 定时重新登录云信, 检测软件更新
        startService(new Intent(this, MessageUpdateService.class));
        startService(new Intent(this, CheckUpgradeService.class));
        EventBus.getDefault().register(this);
    }

    /**
     * 退出登录 / 登录过期: 清除会话 (token, cookie, 当前患者), 页面各自关闭 (BaseActivity), 回到登录页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(ExitEvent event) {
        token = "";
        new CookieCacheHelper(this).clearCookies();
        SPUtils.put(this, "patient_id", 0);
        ARouter.getInstance().build("/activity/login").navigation();
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }
}

/*
 * serviceLogic is called from onStartCommand on the main thread for each start request, without
 * the intent, which can be null after a sticky restart; subclasses override it.
 */
package com.brarivik.hospitalonline.service.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台服务基类: 不绑定; 每次启动 (startService) 执行 serviceLogic(), 被系统杀死后重启
 */
public abstract class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        serviceLogic();
        return START_STICKY;
    }

    /**
     * 服务每次启动时的工作
     */
    public void serviceLogic() {
    }
}

/*
 * Asks the server, through SystemApi, for upgrade information and rebroadcasts the result inside
 * the app. serviceLogic starts a request with mode 0. getVersionInfo skips the request while
 * UpgradeActivity is the top activity; otherwise it subscribes a lazily built observer that puts
 * the returned data under the "upgrade_info" extra of an "action_check_upgrade" broadcast. The
 * observer and the broadcast intent are fields kept across requests, and onDestroy unsubscribes
 * the observer.
 */
package com.brarivik.hospitalonline.service;

import android.content.Intent;

import com.brarivik.hospitalonline.bean.Upgrade;
import com.brarivik.hospitalonline.http.api.SystemApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.service.base.BaseService;
import com.brarivik.hospitalonline.ui.activity.UpgradeActivity;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.qw.soul.permission.SoulPermission;

/**
 *
 * 检测软件更新
 */
public class CheckUpgradeService extends BaseService {

    private static final String TAG = "CheckUpgradeService";
    private SystemApi systemApi;
    private Intent intent;
    private HttpResultObserver<Upgrade> observer;

    public CheckUpgradeService() {
        // Built once in the constructor from the shared RetrofitClient and reused for every
        // request.
        systemApi = RetrofitClient.getInstance().create(SystemApi.class);
    }

    @Override
    public void serviceLogic() {
        getVersionInfo(0);
    }

    private void getVersionInfo(int mode) {
        // No request is made while the upgrade screen is on top, so no new result is broadcast
        // while it is showing.
        if(SoulPermission.getInstance().getTopActivity() instanceof  UpgradeActivity){
            return;
        }

        if (observer == null) {
            // Created on the first call and resubscribed on later ones, so onDestroy has this
            // single instance to unsubscribe.
            observer = new HttpResultObserver<Upgrade>() {

                @Override
                protected void onSuccess(BaseCallModel<Upgrade> baseModel) {
                    if (baseModel != null) {
                        if (intent == null) {
                            // The same intent is reused for later results, and putExtra overwrites
                            // the previous upgrade_info value.
                            intent = new Intent("action_check_upgrade");
                        }
                        intent.putExtra("upgrade_info", baseModel.getData());
                        sendBroadcast(intent);
                    }
                }

                @Override
                protected void onFail(String msg) {
                    LogUtils.e(TAG, msg);
                }
            };
        }
        systemApi.getUpgradeInfo(mode)
                .compose(SchedulersUtils.<BaseCallModel<Upgrade>>applySchedulers())
                .subscribe(observer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observer != null) {
            observer.unSubscribe();
        }
    }

}

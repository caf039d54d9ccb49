/*
 * Opens /activity/upgrade and passes the same Upgrade on as upgrade_info when the broadcast's
 * Upgrade has a version_code above 202303200.
 */
package com.brarivik.hospitalonline.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.bean.Upgrade;

/**
 * 升级广播 (action_check_upgrade, 由 CheckUpgradeService 发出): 服务器版本比本版本 (202303200) 新时打开升级页
 */
public class UpgradeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Upgrade upgrade = intent.getParcelableExtra("upgrade_info");
        // A null upgrade or a null code skips the page. 202303201 opens it and 202303200 does not,
        // and a non-numeric code makes parseInt throw.
        if (upgrade != null && upgrade.getVersion_code() != null && Integer.parseInt(upgrade.getVersion_code()) > 202303200) {
            ARouter.getInstance().build("/activity/upgrade")
                    .withParcelable("upgrade_info", upgrade)
                    .navigation();
        }
    }
}

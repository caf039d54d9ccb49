/*
 * On each CONNECTIVITY_ACTION broadcast, asks ConnectivityManager for the active network and posts
 * a NetWorkChangedEvent to the default EventBus saying whether it is connected; other intents are
 * ignored.
 */
package com.brarivik.base_module.http.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brarivik.base_module.bean.event.NetWorkChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化广播 (CONNECTIVITY_ACTION): 以 NetWorkChangedEvent 发出当前是否联网
 */
public class NetWorkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores any other action the receiver happens to be registered for.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        EventBus.getDefault().post(new NetWorkChangedEvent(info != null && info.isConnected()));
    }
}

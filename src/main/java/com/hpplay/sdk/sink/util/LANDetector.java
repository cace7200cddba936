/*
 * Tracks the device's IP address across connectivity broadcasts and restarts the cast server
 * whenever it changes. start records the current address as the baseline and registers one
 * receiver on the application context. stop unregisters it. Each broadcast compares the new
 * address with the baseline.
 */
package com.hpplay.sdk.sink.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.hpplay.sdk.sink.service.ServerTaskManager;

/**
 * Watches the local network: when the device's address changes, the cast server restarts on the
 * new one.
 */
public class LANDetector {

    private final Context context;
    private String lastIp;
    private BroadcastReceiver receiver;

    public LANDetector(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void start() {
        // A second start while already registered does nothing, so the receiver is never
        // registered twice.
        if (receiver != null) {
            return;
        }
        lastIp = DeviceUtil.getIPAddress(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onNetworkChanged();
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    void onNetworkChanged() {
        String ip = DeviceUtil.getIPAddress(context);
        // A change to or from no address counts as well. The server stops on any change and
        // restarts only when a new address exists, so losing the network leaves it stopped.
        if (!TextUtils.equals(ip, lastIp)) {
            lastIp = ip;
            ServerTaskManager.getInstance().stopServer();
            if (!TextUtils.isEmpty(ip)) {
                ServerTaskManager.getInstance().startServer();
            }
        }
    }
}

/*
 * Network queries over the platform connectivity and Wi-Fi managers. Each lookup returns 0 or null
 * instead of throwing when a service, its info or a permission is missing.
 */
package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtil {

    public static String getIpAddress(Context context) {
        return DeviceUtil.getIPAddress(context);
    }

    /**
     * 0 none, 1 Wi-Fi at 2.4 GHz, 2 Wi-Fi at 5 GHz, 3 ethernet, 4 Wi-Fi on another band,
     * 5 mobile.
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A network that is missing, or present but not connected, reports 0.
            if (info == null || !info.isConnected()) {
                return 0;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // The band is picked from the frequency in MHz. 2437 lies in 2400-2499 and
                    // gives 1. 5180 lies in 4900-5899 and gives 2. Anything else, such as 5955,
                    // gives 4.
                    int frequency = wm.getConnectionInfo().getFrequency();
                    return frequency >= 2400 && frequency < 2500 ? 1 : frequency >= 4900 && frequency < 5900 ? 2 : 4;
                case ConnectivityManager.TYPE_ETHERNET:
                    return 3;
                case ConnectivityManager.TYPE_MOBILE:
                    return 5;
                // Any other transport type reports 0, the same as having no network.
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getConnectedBssid(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            // Null when the manager has no connection info; any exception on the way also yields
            // null.
            return info == null ? null : info.getBSSID();
        } catch (Exception e) {
            return null;
        }
    }
}

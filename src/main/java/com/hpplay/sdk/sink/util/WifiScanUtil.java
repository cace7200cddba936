/*
 * Turns the Wi-Fi manager's cached scan results into WifiBeans and adds a channel number derived
 * from each frequency.
 */
package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiScanUtil {

    /**
     * The last scan's access points; an empty list when there is none or no permission.
     */
    public static List<WifiBean> scanWifiList(Context context) {
        List<WifiBean> list = new ArrayList<>();
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            for (ScanResult result : wm.getScanResults()) {
                WifiBean bean = new WifiBean();
                bean.wifiName = result.SSID;
                bean.wifiBSSID = result.BSSID;
                bean.level = result.level;
                bean.channel = toChannel(result.frequency);
                list.add(bean);
            }
        } catch (Exception e) {
            // Beans built before a failure are still returned.
            return list;
        }
        return list;
    }

    /**
     * Maps MHz to a channel number. 2484 is channel 14. 2412-2483 gives (f-2407)/5, so 2437 is 6.
     * 5000-5900 gives (f-5000)/5, so 5180 is 36. Anything else is 0.
     */
    static int toChannel(int frequency) {
        if (frequency == 2484) {
            return 14;
        }
        if (frequency >= 2412 && frequency < 2484) {
            return (frequency - 2407) / 5;
        }
        if (frequency >= 5000 && frequency <= 5900) {
            return (frequency - 5000) / 5;
        }
        return 0;
    }
}

/*
 * Gathers the device's IP address, network type and a sorted Wi-Fi scan when constructed. It then
 * picks the connected access point out of the scan by BSSID and keeps a short list of the other
 * networks. channelStatus and signalLevel turn scan figures into Chinese labels.
 */
package com.hpplay.sdk.sink.business.monitor.bean;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.sink.util.NetworkUtil;
import com.hpplay.sdk.sink.util.WifiBean;
import com.hpplay.sdk.sink.util.WifiScanUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetBean {
    public String ipAddress;
    public int networkType = 0;
    public WifiBean connectedWifi;
    public List<WifiBean> topWifis = new ArrayList<>();
    private List<WifiBean> wifiList;

    public NetBean(Context context) {
        ipAddress = NetworkUtil.getIpAddress(context);
        networkType = NetworkUtil.getNetworkType(context);
        String connectWifiMac = null;
        // Only network types 1, 2 and 4 look up a connected BSSID; otherwise connectWifiMac stays
        // null and no scan entry becomes connectedWifi.
        if (networkType == 1 || networkType == 2 || networkType == 4) {
            connectWifiMac = NetworkUtil.getConnectedBssid(context);
        }

        wifiList = WifiScanUtil.scanWifiList(context);
        Collections.sort(wifiList);
        for (WifiBean wifiBean : wifiList) {
            if (TextUtils.equals(wifiBean.wifiBSSID, connectWifiMac)) {
                connectedWifi = wifiBean;
            } else {
                if (topWifis.size() < 3) {
                    topWifis.add(wifiBean);
                }
                // The loop stops once three other networks are held and either nothing is
                // connected or the connected entry has been found. While the connected entry is
                // still unseen, the loop keeps scanning.
                if (topWifis.size() >= 3 && (TextUtils.isEmpty(connectWifiMac) || (!TextUtils.isEmpty(connectWifiMac) && connectedWifi != null))) {
                    break;
                }
            }
        }

    }

    public String channelStatus(int channel) {
        if (wifiList == null) {
            return "";
        }
        int size = 0;
        for (WifiBean bean : wifiList) {
            if (channel == bean.channel) {
                size++;
            }
        }
        String status = "";
        // Counts the scan entries on the channel: more than 10 is extremely congested, 5 to 10 is
        // congested, 2 to 4 is good and 1 is excellent. For example, 5 entries give "拥堵/5" and 0
        // entries give "/0".
        if (size > 10) {
            status = "极度拥堵";
        } else if (size > 4) {
            status = "拥堵";
        } else if (size > 1) {
            status = "良好";
        } else if (size == 1) {
            status = "极好";
        }
        status += "/" + size;
        return status;
    }

    public String signalLevel(int level) {
        if (level >= -50) {
            return "强";
        } else if (level >= -70) {
            return "普通";
        } else {
            return "弱";
        }
    }
}

package com.hpplay.sdk.sink.util;

/**
 * One access point of a Wi-Fi scan; beans sort by signal, strongest first.
 */
public class WifiBean implements Comparable<WifiBean> {

    public String wifiName;
    public String wifiBSSID;
    public int level;
    public int channel;

    @Override
    public int compareTo(WifiBean other) {
        return Integer.compare(other.level, level);
    }
}

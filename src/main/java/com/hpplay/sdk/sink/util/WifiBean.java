package com.hpplay.sdk.sink.util;

/**
 * One access point of a Wi-Fi scan; beans sort by channel, then by signal, strongest first.
 */
public class WifiBean implements Comparable<WifiBean> {

    public String wifiName;
    public String wifiBSSID;
    public int level;
    public int channel;

    @Override
    public int compareTo(WifiBean other) {
        if (channel != other.channel) {
            return Integer.compare(channel, other.channel);
        }
        return Integer.compare(other.level, level);
    }
}

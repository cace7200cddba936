package com.hpplay.sdk.sink.config;

/**
 * The receiver's switches, set by the host app and by the cloud: wakeup, USB cast and its time
 * limit, LAN detection, and the mirror frame-rate limit.
 */
public class SinkConfig {

    private static int sFrameRateLimit = 60;
    private boolean wakeupEnabled;
    private boolean usbEnabled = true;
    private boolean usbCastEnabled = true;
    private boolean lanDetectEnabled = true;
    private long limitTime;

    /**
     * The highest frame rate a mirror may send.
     */
    public static int getFrameRateLimit() {
        return sFrameRateLimit;
    }

    public static void setFrameRateLimit(int fps) {
        sFrameRateLimit = fps;
    }

    public boolean isWakeupEnabled() {
        return wakeupEnabled;
    }

    public void setWakeupEnabled(boolean enabled) {
        wakeupEnabled = enabled;
    }

    public boolean isUsbEnabled() {
        return usbEnabled;
    }

    public void setUsbEnabled(boolean enabled) {
        usbEnabled = enabled;
    }

    public boolean isUsbCastEnabled() {
        return usbCastEnabled;
    }

    public void setUsbCastEnabled(boolean enabled) {
        usbCastEnabled = enabled;
    }

    public boolean isLanDetectEnabled() {
        return lanDetectEnabled;
    }

    /**
     * The USB cast time the VIP state allows, from the cloud.
     */
    public long getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }
}

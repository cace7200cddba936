/*
 * Wraps one private SharedPreferences file as a lazily created singleton with a typed getter and
 * setter per key. Getters return a fixed default when the key is absent. Setters write with apply,
 * which updates the in-memory map at once and persists in the background, so a get right after a
 * set sees the new value. The no-argument getInstance depends on Session having been initialised.
 */
package com.hpplay.sdk.sink.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings and saved device values, kept in one SharedPreferences file. Values set
 * through the API are stored here; a value that was never set reads as its default.
 */
public class Preference {

    private static final String NAME = "sink_preference";
    private static Preference sInstance;
    private final SharedPreferences sp;

    private Preference(Context context) {
        // Holds the application context so the singleton does not keep an activity alive.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized Preference getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored.
        if (sInstance == null) {
            sInstance = new Preference(context);
        }
        return sInstance;
    }

    /**
     * The instance for the session's context.
     */
    public static Preference getInstance() {
        // Session.init must run first: with a null session context, the first call throws a
        // NullPointerException.
        return getInstance(Session.getInstance().context);
    }

    public String getDeviceMac() {
        return sp.getString("device_mac", "");
    }

    public void setDeviceMac(String mac) {
        sp.edit().putString("device_mac", mac).apply();
    }

    public String getPermissionDid() {
        return sp.getString("permission_did", "");
    }

    public void setPermissionDid(String did) {
        sp.edit().putString("permission_did", did).apply();
    }

    /**
     * -1 when the API never set it; 0 off and 1 on.
     */
    public int getMirrorLowLatency() {
        return sp.getInt("mirror_low_latency", -1);
    }

    public int getMirrorReconfigure() {
        return sp.getInt("mirror_reconfigure", 0);
    }

    public int getMirrorAudioVideoSync() {
        return sp.getInt("mirror_av_sync", 0);
    }

    public int getDebugMode() {
        return sp.getInt("debug_mode", 0);
    }

    public int getVolumeType() {
        return sp.getInt("volume_type", 0);
    }

    public int getMusicBackgroundMode() {
        return sp.getInt("music_background_mode", 0);
    }

    /**
     * Seconds between two SSDP advertisements.
     */
    public int getAdvertisementInterval() {
        return sp.getInt("advertisement_interval", 30);
    }

    public void setPreemptModel(int model, int type) {
        // Stores one value per type; for example, type 2 is stored under preempt_model_2.
        sp.edit().putInt("preempt_model_" + type, model).apply();
    }

    public String getDeviceName() {
        // With no name saved, the device's Build.MODEL is reported.
        return sp.getString("device_name", android.os.Build.MODEL);
    }

    public long getFirstAuthTime() {
        return sp.getLong("first_auth_time", 0);
    }

    public void setFirstAuthTime(long time) {
        sp.edit().putLong("first_auth_time", time).apply();
    }

    public String getUid() {
        return sp.getString("uid", "");
    }

    public void saveUid(String uid) {
        // Session.getUid also writes the same id to DeviceIdStore type 1, which it reads when this
        // key is empty.
        sp.edit().putString("uid", uid).apply();
    }

    public String getHid() {
        return sp.getString("hid", "");
    }

    public void saveHid(String hid) {
        sp.edit().putString("hid", hid).apply();
    }

    public String getRegTime() {
        return sp.getString("reg_time", "");
    }

    public void saveRegTime(String regTime) {
        sp.edit().putString("reg_time", regTime).apply();
    }

    public boolean isAuthing() {
        // False when the flag was never set.
        return sp.getBoolean("authing", false);
    }

    public void setAuthing(boolean authing) {
        sp.edit().putBoolean("authing", authing).apply();
    }
}

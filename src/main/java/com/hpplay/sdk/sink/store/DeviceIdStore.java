package com.hpplay.sdk.sink.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A second copy of the device ids the cloud assigns, apart from Preference, by type: 1 uid,
 * 2 hid, 3 registration time.
 */
public class DeviceIdStore {

    private static final String NAME = "sink_device_ids";

    public static void save(Context context, String value, int type) {
        prefs(context).edit().putString(String.valueOf(type), value).apply();
    }

    public static String read(Context context, int type) {
        return prefs(context).getString(String.valueOf(type), "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}

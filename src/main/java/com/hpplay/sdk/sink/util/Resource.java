package com.hpplay.sdk.sink.util;

import android.content.Context;

import com.hpplay.sdk.sink.store.Session;

/**
 * The SDK's strings and pictures, looked up by name in the app's resources.
 */
public class Resource {

    public static String getString(String name) {
        Context context = Session.getInstance().context;
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * An android.resource URI of the drawable name, for ImageProxy to load.
     */
    public static String getImage(String name) {
        Context context = Session.getInstance().context;
        return "android.resource://" + context.getPackageName() + "/drawable/" + name;
    }
}

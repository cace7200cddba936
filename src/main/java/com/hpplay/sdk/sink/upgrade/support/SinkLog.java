/*
 * Wraps android.util.Log under short static names. Debug output is written only while DebugUtil
 * reports debugging enabled, and the other levels always pass straight to Log.
 */
package com.hpplay.sdk.sink.upgrade.support;

import android.util.Log;

import com.hpplay.sdk.sink.util.DebugUtil;

public class SinkLog {

    public static void d(String tag, String msg) {
        // When debugging is off, debug messages are dropped.
        if (DebugUtil.isEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, Throwable e) {
        Log.w(tag, e);
    }

    /**
     * A warning that is logged even when the tag's level is set above warnings.
     */
    public static void W(String tag, String msg) {
        Log.println(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

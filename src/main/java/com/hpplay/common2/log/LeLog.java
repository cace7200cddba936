/*
 * Static wrappers that pass tag and message straight to android.util.Log at info, warning and
 * error levels; the Throwable overload logs a stack trace.
 */
package com.hpplay.common2.log;

import android.util.Log;

public class LeLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, Throwable e) {
        Log.w(tag, e);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

/*
 * Holds one process-wide debug switch; volatile, so a flip made on one thread is seen by readers
 * on any other.
 */
package com.hpplay.sdk.sink.util;

public class DebugUtil {

    private static volatile boolean sEnabled;

    public static void enable() {
        sEnabled = true;
    }

    public static void disable() {
        sEnabled = false;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }
}

/*
 * Static flags with no synchronisation, shared across the process; each starts false.
 */
package com.hpplay.sdk.sink.config;

/**
 * Process-wide switches.
 */
public class SinkFlags {

    public static boolean debugLog = false;
    public static boolean debugMode = false;
    public static boolean featureFlag = false;
}

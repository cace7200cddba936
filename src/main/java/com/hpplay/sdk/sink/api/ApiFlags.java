package com.hpplay.sdk.sink.api;

/**
 * Switches the host app sets through the API.
 */
public class ApiFlags {

    /**
     * True stops the SDK from waking up the companion service after auth.
     */
    public static boolean disableWakeup = false;
}

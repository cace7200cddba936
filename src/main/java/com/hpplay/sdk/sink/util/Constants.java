package com.hpplay.sdk.sink.util;

public class Constants {

    /**
     * The pass-through protocol version the receiver announces to senders.
     */
    public static final String SM = "1";
}

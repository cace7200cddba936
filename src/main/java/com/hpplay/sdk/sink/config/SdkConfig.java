package com.hpplay.sdk.sink.config;

import com.hpplay.sdk.sink.util.DeviceUtil;

public class SdkConfig {

    /**
     * A system property, or "" when it is not set.
     */
    public static String getProperty(String name) {
        return DeviceUtil.getProperty(name);
    }
}

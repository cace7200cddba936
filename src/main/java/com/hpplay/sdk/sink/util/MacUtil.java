/*
 * Forwards the MAC address lookup to the inherited device helper.
 */
package com.hpplay.sdk.sink.util;

import android.content.Context;

public class MacUtil {

    public static String getMac(Context context) {
        return DeviceUtil.getMac(context);
    }
}

/*
 * Reads the pixel width from the display metrics of the context's resources.
 */
package com.hpplay.common2.utils;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

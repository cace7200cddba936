/*
 * Reads memory figures from ActivityManager through ActivityManagerHelper into public fields. The
 * constructor fills memoryClass, totalMem and availMem. refresh fills largeMemoryClass and
 * memoryClassLimit and re-reads totalMem and availMem, but it leaves memoryClass as the
 * constructor set it.
 */
package com.hpplay.sdk.sink.business.monitor.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.hpplay.sdk.sink.business.monitor.ActivityManagerHelper;

public class MemoryBean {
    public long memoryClass;
    public long largeMemoryClass;
    public long memoryClassLimit;
    public long availMem;
    public long totalMem;

    public MemoryBean(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        memoryClass = ActivityManagerHelper.getMemoryClass(am);
        ActivityManager.MemoryInfo memoryInfo = ActivityManagerHelper.getMemoryInfo(am);
        // MemoryInfo.totalMem exists only from API 16, so on older releases totalMem stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            totalMem = memoryInfo.totalMem;
        }
        availMem = memoryInfo.availMem;
    }

    public void refresh(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // largeMemoryClass and memoryClassLimit are set only here, so they read 0 until refresh is
        // first called.
        largeMemoryClass = ActivityManagerHelper.getLargeMemoryClass(am);
        memoryClassLimit = ActivityManagerHelper.getMemoryClassLimit(am);
        ActivityManager.MemoryInfo memoryInfo = ActivityManagerHelper.getMemoryInfo(am);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            totalMem = memoryInfo.totalMem;
        }
        availMem = memoryInfo.availMem;
    }
}

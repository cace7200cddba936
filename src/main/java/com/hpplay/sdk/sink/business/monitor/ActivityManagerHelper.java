package com.hpplay.sdk.sink.business.monitor;

import android.app.ActivityManager;

/**
 * Memory figures of the process and the device, in MB for the classes.
 */
public class ActivityManagerHelper {

    public static int getMemoryClass(ActivityManager am) {
        return am.getMemoryClass();
    }

    public static int getLargeMemoryClass(ActivityManager am) {
        return am.getLargeMemoryClass();
    }

    /**
     * The heap this process may use now: the large class when the app asked for a large heap.
     */
    public static long getMemoryClassLimit(ActivityManager am) {
        return Runtime.getRuntime().maxMemory() / (1024 * 1024);
    }

    public static ActivityManager.MemoryInfo getMemoryInfo(ActivityManager am) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}

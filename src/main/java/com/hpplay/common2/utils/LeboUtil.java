package com.hpplay.common2.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.hpplay.common2.log.LeLog;

public class LeboUtil {

    private static final String TAG = "LeboUtil";

    /**
     * Wakes up the service of another app: starts serviceClass of pkg with serviceAction and
     * sends receiverAction to the same package.
     */
    public static void wu(Context context, String pkg, String serviceClass, String serviceAction, String receiverAction) {
        try {
            Intent service = new Intent(serviceAction);
            service.setComponent(new ComponentName(pkg, serviceClass));
            context.startService(service);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        try {
            Intent broadcast = new Intent(receiverAction);
            broadcast.setPackage(pkg);
            context.sendBroadcast(broadcast);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }
}

package com.hpplay.sdk.sink.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.provider.Settings;

import com.hpplay.sdk.sink.store.Session;

import java.lang.reflect.Method;
import java.util.List;

public class SinkUtil {

    /**
     * The package of the task in front, or null when it can't be read.
     */
    public static String getTopPackage(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return null;
        }
        return tasks.get(0).topActivity.getPackageName();
    }

    /**
     * True when this app may draw over other apps and so may show an overlay now.
     */
    public static boolean isOverlayShowing(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context);
    }

    /**
     * The device can act as a USB host, which USB mirroring needs.
     */
    public static boolean isUsbSupported() {
        Context context = Session.getInstance().context;
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST)
                && context.getSystemService(Context.USB_SERVICE) instanceof UsbManager;
    }

    public static boolean isHardwareSupported() {
        return isUsbSupported();
    }

    /**
     * The platform can decode H.264, which every cast needs.
     */
    public static boolean isSupported() {
        return DeviceUtil.isMirrorSupported();
    }

    public static void setProperty(String key, int value) throws Exception {
        Class<?> clazz = Class.forName("android.os.SystemProperties");
        Method set = clazz.getMethod("set", String.class, String.class);
        set.invoke(null, key, String.valueOf(value));
    }
}

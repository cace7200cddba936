/*
 * Thin wrapper that creates one UsbMirrorProxy when constructed and forwards server start and
 * stop, recording stop and the surface-view query to it. startServer supplies whether hardware is
 * supported as the encoder flag and returns -1 if there is no proxy.
 */
package com.hpplay.sdk.sink.mirror.usb;

import android.content.Context;

import com.hpplay.sdk.sink.util.SinkUtil;

public class UsbEntrance {

    private UsbMirrorProxy mUsbMirrorProxy = null;

    public UsbEntrance() {
        mUsbMirrorProxy = new UsbMirrorProxy();
    }

    public static final int DIRECTION_LEFT = 4;
    public static final int DIRECTION_RIGHT = 7;
    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 3;


    public int startServer(Context context, String name) {
        return mUsbMirrorProxy != null ? mUsbMirrorProxy.startServer(context, name, SinkUtil.isHardwareSupported()) : -1;
    }

    /**
     * The proxy is assigned in the constructor and never cleared in this class, so it is non-null
     * here.
     */
    public boolean isSurfaceView() {
        return mUsbMirrorProxy.isSurfaceView();
    }

    public void stopRecord(String sourceSession, int screenCode) {
        if (mUsbMirrorProxy != null) {
            mUsbMirrorProxy.stopRecord(sourceSession, screenCode);
        }
    }


    public void stopServer(Context context) {
        if (mUsbMirrorProxy != null) {
            mUsbMirrorProxy.stopServer(context);
        }
    }
}

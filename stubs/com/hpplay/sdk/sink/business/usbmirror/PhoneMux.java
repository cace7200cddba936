/*
 * Stand-in for the USB mirror engine, which can't be had: it talks to no device. A phone that
 * connectPhone reports is prepared, addDevice starts its video and audio casts, turnPhone reports
 * its new screen direction, and stopRecord or release stops them, each reported to the listener
 * as the engine would; UsbMirrorProxy's stopServer clears the listener before release, so those
 * stops reach no one.
 */
package com.hpplay.sdk.sink.business.usbmirror;

import android.content.Context;

import java.util.UUID;

public class PhoneMux {

    private UsbMirrorCallback listener;
    private boolean started;
    private String sessionId;
    private int width;
    private int height;

    /**
     * 0 when the engine runs; -1 when a required value is missing.
     */
    public int start(Context context, String name, String code, String mac, String dataPath, String appId,
                     String appSecret, int fps, boolean hardwareEncoder, float width, float height) {
        if (context == null || code == null || appId == null || appSecret == null || fps <= 0) {
            return -1;
        }
        this.width = (int) width;
        this.height = (int) height;
        started = true;
        return 0;
    }

    public void setListener(UsbMirrorCallback listener) {
        this.listener = listener;
    }

    /**
     * A phone was plugged in: the engine prepares its cast.
     */
    public void connectPhone() {
        if (started && listener != null) {
            sessionId = UUID.randomUUID().toString();
            listener.onPrepare(event(0));
        }
    }

    /**
     * The phone was turned: the engine reports its new direction.
     */
    public void turnPhone(int direction) {
        if (started && listener != null && sessionId != null) {
            CastEvent event = event(102);
            event.direction = direction;
            listener.onSizeChanged(event);
        }
    }

    public void addDevice() {
        if (started && listener != null && sessionId != null) {
            listener.onStartCast(event(102));
            listener.onStartCast(event(101));
        }
    }

    public void stopRecord(String sessionId, int code) {
        if (listener != null && sessionId != null && sessionId.equals(this.sessionId)) {
            listener.onStopCast(event(102));
            listener.onStopCast(event(101));
            this.sessionId = null;
        }
    }

    public void release(Context context) {
        if (sessionId != null) {
            stopRecord(sessionId, 0);
        }
        started = false;
    }

    private CastEvent event(int mimeType) {
        CastEvent event = new CastEvent();
        event.sessionId = sessionId;
        event.mimeType = mimeType;
        event.width = width;
        event.height = height;
        return event;
    }
}

package com.hpplay.sdk.sink.business.usbmirror;

/**
 * What the USB mirror engine reports.
 */
public interface UsbMirrorCallback {

    void onPrepare(CastEvent castEvent);

    void onStartCast(CastEvent castEvent);

    void onSizeChanged(CastEvent castEvent);

    void onStopCast(CastEvent castEvent);
}

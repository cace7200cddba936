package com.hpplay.sdk.sink.business.usbmirror;

public interface UsbMirrorCallback {
}

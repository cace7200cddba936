/*
 * Reads UsbMirrorProxy's mPhoneMux from inside its package, so tests elsewhere can drive the phone
 * connection.
 */
package com.hpplay.sdk.sink.mirror.usb;

import com.hpplay.sdk.sink.business.usbmirror.PhoneMux;

public class UsbMirrorProxyAccess {

    public static PhoneMux phoneMux(UsbMirrorProxy proxy) {
        return proxy.mPhoneMux;
    }
}

package com.hpplay.sdk.sink.business.usbmirror;

public class PhoneMux {
}

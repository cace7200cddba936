package com.hpplay.sdk.sink.business.usbmirror;

public class CastEvent {
}

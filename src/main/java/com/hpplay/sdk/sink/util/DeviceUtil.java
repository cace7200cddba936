package com.hpplay.sdk.sink.util;

public class DeviceUtil {
}

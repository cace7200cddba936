package com.hpplay.sdk.sink.business.monitor;

public class ActivityManagerHelper {
}

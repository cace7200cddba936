package com.hpplay.sdk.sink.store;

public class DeviceIdStore {
}

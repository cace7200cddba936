package com.hpplay.sdk.sink.store;

public class Preference {
}

package com.hpplay.sdk.sink.protocol;

public class OutParameters {
}

package com.hpplay.sdk.sink.config;

public class SinkConfig {
}

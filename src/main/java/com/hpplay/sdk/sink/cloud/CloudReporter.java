package com.hpplay.sdk.sink.cloud;

public class CloudReporter {
}

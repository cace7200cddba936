package com.hpplay.sdk.sink.business.ads.cloud;

public class ADRequest {
}

package com.hpplay.sdk.sink.business.ads.model;

public class ADInfo {
}

package com.hpplay.sdk.sink.business.vip;

public class VipAuthCache {
}

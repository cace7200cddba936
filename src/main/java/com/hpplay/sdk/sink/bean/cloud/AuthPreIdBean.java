package com.hpplay.sdk.sink.bean.cloud;

public class AuthPreIdBean {
}

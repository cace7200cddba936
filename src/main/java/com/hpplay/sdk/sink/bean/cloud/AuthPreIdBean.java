package com.hpplay.sdk.sink.bean.cloud;

/**
 * The blacklist check's answer: its status tells a normal device from a blacklisted one.
 */
public class AuthPreIdBean {
    public int status;
}

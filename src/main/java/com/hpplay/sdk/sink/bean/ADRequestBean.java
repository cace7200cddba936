package com.hpplay.sdk.sink.bean;

public class ADRequestBean {
}

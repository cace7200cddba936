package com.hpplay.sdk.sink.bean;

public class ADBean {

    public static class DataBean {
    }
}

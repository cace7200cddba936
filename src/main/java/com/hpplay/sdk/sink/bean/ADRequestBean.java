package com.hpplay.sdk.sink.bean;

/**
 * The body of an ad request, sent as JSON.
 */
public class ADRequestBean {

    public String appId;
    public String uid;
    public String tvhid;
    public String requestId;
    public String sessionId;
    public String url;
    public String itvCid;
    public int mediaType;
    public int adType;
}

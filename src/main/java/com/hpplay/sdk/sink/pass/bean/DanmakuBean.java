package com.hpplay.sdk.sink.pass.bean;

/**
 * One comment a sender sends for the video at uri; content is URL-encoded.
 */
public class DanmakuBean {
    public String uri;
    public String content;
    public boolean immShow;
    public long displayTime;
    public float fontSize;
    public String fontColor;
}

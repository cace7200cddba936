package com.hpplay.sdk.sink.pass.bean;

/**
 * The sender's comment settings: the switch, the scroll speed and the lane count.
 */
public class DanmakuPropertyBean {
    public boolean swch;
    public float speed;
    public int lines;
}

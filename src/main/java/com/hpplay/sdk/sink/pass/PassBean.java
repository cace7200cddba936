package com.hpplay.sdk.sink.pass;

/**
 * A pass-through message to forward: its id, its raw payload and where it came from.
 */
public class PassBean {
    public String msgID;
    public Object msg;
    public In in;

    public static class In {
        public int handler;
        public String sourceAppID;
    }
}

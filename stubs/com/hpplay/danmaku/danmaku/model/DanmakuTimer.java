/*
 * Stand-in for the outside danmaku library: only the members the SDK calls, written from its
 * callers. A DanmakuView holds the added comments and draws their text moving across it.
 */
package com.hpplay.danmaku.danmaku.model;

/**
 * The danmaku clock in milliseconds.
 */
public class DanmakuTimer {

    public long currMillisecond;

    public void update(long millis) {
        currMillisecond = millis;
    }
}

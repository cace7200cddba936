/*
 * Holds one frame's bytes together with its pts value.
 */
package com.hpplay.sdk.sink.mirror;

public class FrameBean {
    public long pts;
    public byte[] frame;
}

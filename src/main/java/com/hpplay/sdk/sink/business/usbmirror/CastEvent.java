package com.hpplay.sdk.sink.business.usbmirror;

/**
 * An event of a phone casting over USB: its session, media type (101 audio, 102 video), video
 * size and screen direction.
 */
public class CastEvent {
    public String sessionId;
    public int mimeType;
    public int width;
    public int height;
    public int direction;
}

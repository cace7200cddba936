/*
 * Integer codes for a plugin: actions numbered 0 to 7 from init through release, and asynchronous
 * callbacks numbered 800 to 805 for video and audio start, frames and stop.
 */
package com.hpplay.sdk.sink.mirror;

public class PluginConstants {

    public static final int ZEGO_ACTION_INIT = 0;
    public static final int ZEGO_ACTION_LOGIN = 1;
    public static final int ZEGO_ACTION_LOGOUT = 2;
    public static final int ZEGO_ACTION_CALL = 3;
    public static final int ZEGO_ACTION_TERM = 4;
    public static final int ZEGO_ACTION_STARTRENDER = 5;
    public static final int ZEGO_ACTION_STOPRENDER = 6;
    public static final int ZEGO_ACTION_RELEASE = 7;

    // 异步通知
    public static final int ZEGO_CALLBACK_VIDEO_START = 800;
    /**
     * Callback codes start at 800, far from the action range 0 to 7, so the two sets cannot
     * collide.
     */
    public static final int ZEGO_CALLBACK_AUDIO_START = 801;
    public static final int ZEGO_CALLBACK_VIDEO_FRAME = 802;
    public static final int ZEGO_CALLBACK_AUDIO_FRAME = 803;
    public static final int ZEGO_CALLBACK_VIDEO_STOP = 804;
    public static final int ZEGO_CALLBACK_AUDIO_STOP = 805;


}

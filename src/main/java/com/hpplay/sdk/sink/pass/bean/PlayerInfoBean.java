/*
 * Data holder for a video to play. It has no methods beyond the constructor, which sets
 * manifestVer to 3.
 */
package com.hpplay.sdk.sink.pass.bean;

/**
 * 播放视频的信息
 */
public class PlayerInfoBean extends BaseBean {

    public String tid; //视频所属小通道
    public String uri; // 视频播放url
    public String vuuid; //视频的唯一标识
    public Object header; //header
    public AesBean aes;
    public String vsession;
    public String monitor; //视频性能遥测

    /**
     * As an int field it defaults to 0 (LOOP_MODE_DEFAULT). LOOP_MODE_UNDEFINED (-1) is never
     * assigned in this class.
     */
    public int loopMode; //播放模式 0：使用默认播放模式，1：单视频循环，2：列表循环

    public static final int LOOP_MODE_UNDEFINED = -1;
    public static final int LOOP_MODE_DEFAULT = 0;
    public static final int LOOP_MODE_SINGLE = 1;
    public static final int LOOP_MODE_ALL = 2;

    public static final int AES_MODE_CBC = 1;

    public PlayerInfoBean() {
        manifestVer = 3;
    }

    /**
     * How the video is encrypted: mode AES_MODE_CBC with its key and iv.
     */
    public static class AesBean {
        public int mode;
        public String key;
        public String iv;
    }
}

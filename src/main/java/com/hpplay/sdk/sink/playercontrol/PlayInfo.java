package com.hpplay.sdk.sink.playercontrol;

/**
 * What a player control reports of its play.
 */
public class PlayInfo {

    public String url;
    public int duration;
    public int position;
    public int state;
}

package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The view a video cast plays in; playback commands go to the player set on it. State 0 idle,
 * 3 playing, 4 paused.
 */
public class PlayerView extends RelativeLayout {

    private IMediaPlayer mediaPlayer;
    private float rate = 1.0f;
    private int playerState;

    public PlayerView(Context context) {
        super(context);
    }

    public void setMediaPlayer(IMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public boolean start() {
        if (mediaPlayer != null && mediaPlayer.start()) {
            playerState = 3;
            return true;
        }
        return false;
    }

    public boolean pause() {
        if (mediaPlayer != null && mediaPlayer.pause()) {
            playerState = 4;
            return true;
        }
        return false;
    }

    public void seekTo(int ms) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(ms);
        }
    }

    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public int getPlayerState() {
        return playerState;
    }

    /**
     * Rates from 0.5 to 2 are taken; others are refused.
     */
    public boolean setRate(float rate) {
        if (rate < 0.5f || rate > 2.0f) {
            return false;
        }
        this.rate = rate;
        return true;
    }

    public float getRate() {
        return rate;
    }

    /**
     * The rate while playing, 0 when nothing plays.
     */
    public float getPlayRate() {
        return playerState == 3 ? rate : 0f;
    }

    /**
     * direction 0 to 3, in quarter turns clockwise.
     */
    public void setDirection(int direction) {
        setRotation(90 * direction);
    }
}

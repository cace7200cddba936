/*
 * Playback controls a view can drive: start, pause, stop and seek, plus queries for state,
 * buffering, duration and position.
 */
package com.hpplay.sdk.sink.business.player;

/**
 * The controls a playback view drives.
 */
public interface IMediaPlayer {

    boolean start();

    boolean pause();

    boolean stop();

    void seekTo(int position);

    boolean isPlaying();

    boolean canPause();

    boolean canSeek();

    int getBufferPercentage();

    int getDuration();

    int getCurrentPosition();
}

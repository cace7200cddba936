package com.hpplay.sdk.sink.playercontrol;

/**
 * Playback commands the host app sends to the player on screen.
 */
public interface IPlayerActiveControl {

    PlayInfo getPlayInfo();

    int setRate(float rate);

    float getRate();

    int start();

    int pause();

    int seekTo(int ms);

    int updateVolume();

    int getCurrentPosition();

    int getDuration();

    int getPlayerState();
}

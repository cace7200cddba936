/*
 * After a seek completes, moves the music controller to the player's current position; with no
 * controller nothing happens.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.ILelinkPlayer;

/**
 * After a seek the music screen shows the new position.
 */
class AudioSeekCompleteListener implements ILelinkPlayer.OnSeekCompleteListener {

    final AudioPlayerWrapper wrapper;

    AudioSeekCompleteListener(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onSeekComplete(ILelinkPlayer player) {
        if (wrapper.musicController != null) {
            wrapper.musicController.seekToPosition(wrapper.getCurrentPosition());
        }
    }
}

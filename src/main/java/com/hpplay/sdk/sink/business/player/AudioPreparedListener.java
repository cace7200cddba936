/*
 * When the player is prepared, cancels the wrapper's prepare timeout, sets the session's player
 * state to 2, reports success, then calls finishMusicController and applyCastControl in that
 * order.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.util.TimerManager;

/**
 * Prepared: the timeout ends, the play counts as a success and starts.
 */
class AudioPreparedListener implements ILelinkPlayer.OnPreparedListener {

    final AudioPlayerWrapper wrapper;

    AudioPreparedListener(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onPrepared(ILelinkPlayer player) {
        // Cancelled first so the timeout cannot fire for a player that has already prepared.
        wrapper.taskScheduler.cancel(TimerManager.AUDIO_PREPARE_TIMEOUT);
        wrapper.session.playerState = 2;
        wrapper.reportSuccess();
        wrapper.finishMusicController();
        wrapper.applyCastControl();
    }
}

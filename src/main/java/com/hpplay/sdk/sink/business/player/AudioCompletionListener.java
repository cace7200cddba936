package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.protocol.OutParameters;

/**
 * The end of the media: the play finishes, the sender is told and the music screen closes.
 */
class AudioCompletionListener implements ILelinkPlayer.OnCompletionListener {

    final AudioPlayerWrapper wrapper;
    final OutParameters playInfo;

    AudioCompletionListener(AudioPlayerWrapper wrapper, OutParameters playInfo) {
        this.wrapper = wrapper;
        this.playInfo = playInfo;
    }

    @Override
    public void onCompletion(ILelinkPlayer player) {
        wrapper.finished = true;
        if (wrapper.musicController != null) {
            wrapper.musicController.finishMusicUIDelayed(0);
        }
        wrapper.stopMusicPlayer(true, false);
    }
}

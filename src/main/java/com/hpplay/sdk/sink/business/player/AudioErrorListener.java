package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.ILelinkPlayer;

/**
 * A player error fails the play, as a push (cast type 1) or as a mirror.
 */
class AudioErrorListener implements ILelinkPlayer.OnErrorListener {

    final AudioPlayerWrapper wrapper;

    AudioErrorListener(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean onError(ILelinkPlayer player, int what, int extra) {
        if (wrapper.playInfo != null && wrapper.playInfo.castType == 1) {
            wrapper.reportPlayFailed("100103100");
        } else {
            wrapper.reportFailure("100102100", what);
        }
        return true;
    }
}

/*
 * Ties the shared loading spinner to the player's buffering: buffering start shows it over the
 * wrapper's context, and buffering end dismisses it.
 */
package com.hpplay.sdk.sink.business.player;

import android.media.MediaPlayer;

import com.hpplay.sdk.sink.business.LoadingDialogManager;
import com.hpplay.sdk.sink.player.ILelinkPlayer;

/**
 * Buffering shows the loading dialog until it ends.
 */
class AudioInfoListener implements ILelinkPlayer.OnInfoListener {

    final AudioPlayerWrapper wrapper;

    AudioInfoListener(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean onInfo(ILelinkPlayer player, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            LoadingDialogManager.getInstance().show(wrapper.context);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            LoadingDialogManager.getInstance().dismiss();
        }
        // Other info codes change nothing, and every code, handled or not, returns false.
        return false;
    }
}

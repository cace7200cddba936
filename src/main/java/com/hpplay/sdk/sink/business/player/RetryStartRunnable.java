/*
 * Retries a start by running startMusicPlayer with the wrapper's saved playInfo and false, and
 * does nothing when no playInfo is held.
 */
package com.hpplay.sdk.sink.business.player;

/**
 * Replays a deferred start.
 */
class RetryStartRunnable implements Runnable {

    final AudioPlayerWrapper wrapper;

    RetryStartRunnable(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.playInfo != null) {
            wrapper.startMusicPlayer(wrapper.playInfo, false);
        }
    }
}

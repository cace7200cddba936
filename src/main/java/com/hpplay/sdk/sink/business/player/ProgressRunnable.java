/*
 * Pushes the player's progress to the music controller, then re-posts itself on the wrapper's
 * handler every 1000 ms, so one post keeps it ticking while a handler exists.
 */
package com.hpplay.sdk.sink.business.player;

/**
 * Every second while playing, hands the duration and position to the music controller.
 */
class ProgressRunnable implements Runnable {

    final AudioPlayerWrapper wrapper;

    ProgressRunnable(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // While the user is seeking, the tick is skipped so a drag is not overwritten.
        if (wrapper.musicController != null && !wrapper.musicController.isSeeking()) {
            if (wrapper.isPrepared()) {
                wrapper.musicController.setDuration(wrapper.getDuration());
            }
            wrapper.musicController.seekToPosition(wrapper.getCurrentPosition());
        }
        if (wrapper.handler != null) {
            // Removing first keeps at most one copy pending, even if run is also called directly.
            wrapper.handler.removeCallbacks(this);
            wrapper.handler.postDelayed(this, 1000);
        }
    }
}

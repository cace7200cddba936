package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.util.TimeoutRunnable;

/**
 * The prepare did not finish in time: the play fails.
 */
class PrepareTimeoutTask extends TimeoutRunnable {

    final AudioPlayerWrapper wrapper;

    PrepareTimeoutTask(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.reportPlayFailed("100103101");
    }
}

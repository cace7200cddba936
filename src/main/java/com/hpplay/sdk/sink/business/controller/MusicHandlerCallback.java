/*
 * Closes a music screen on message 1 by releasing the controller and detaching it from its parent.
 * Other messages return false, so the handler's own handleMessage runs for them.
 */
package com.hpplay.sdk.sink.business.controller;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

/**
 * Message 1 closes the music screen.
 */
class MusicHandlerCallback implements Handler.Callback {

    final MusicPlayController controller;

    MusicHandlerCallback(MusicPlayController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        controller.release(true);
        if (controller.getParent() instanceof ViewGroup) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        return true;
    }
}

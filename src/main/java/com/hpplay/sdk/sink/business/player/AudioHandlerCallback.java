/*
 * Handles the audio wrapper's delayed messages: a delayed start, and dismissal of the loading
 * dialog that is guarded by the play key.
 */
package com.hpplay.sdk.sink.business.player;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.sdk.sink.business.LoadingDialogManager;
import com.hpplay.sdk.sink.protocol.OutParameters;

/**
 * what 2 runs a delayed start; what 1 closes the loading dialog if the play key still matches.
 */
class AudioHandlerCallback implements Handler.Callback {

    final AudioPlayerWrapper wrapper;

    AudioHandlerCallback(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 2) {
            wrapper.startMusicPlayer((OutParameters) msg.obj, true);
            return true;
        }
        if (msg.what == 1) {
            // Example: a message posted for the play with key A, arriving after play B started,
            // compares A with B's key and leaves the dialog shown; a null playInfo also leaves it
            // shown.
            if (wrapper.playInfo != null && TextUtils.equals((String) msg.obj, wrapper.playInfo.getKey())) {
                LoadingDialogManager.getInstance().dismiss();
            }
            return true;
        }
        return false;
    }
}

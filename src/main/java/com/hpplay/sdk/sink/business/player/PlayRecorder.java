/*
 * Keeps an in-memory, append-only list of playback events as strings, in call order.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.protocol.OutParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Records a play's start, pause, resume and stop with their positions.
 */
class PlayRecorder {

    final List<String> records = new ArrayList<>();

    void onStart(OutParameters playInfo, int position) {
        record("start", playInfo, position);
    }

    void onPause(OutParameters playInfo, int position) {
        record("pause", playInfo, position);
    }

    void onResume(OutParameters playInfo, int position) {
        record("resume", playInfo, position);
    }

    void onStop(OutParameters playInfo, int position) {
        record("stop", playInfo, position);
    }

    private void record(String event, OutParameters playInfo, int position) {
        // Each entry is the event, key, position and wall-clock millis separated by spaces; a null
        // playInfo leaves the key empty, giving two spaces in a row.
        records.add(event + " " + (playInfo == null ? "" : playInfo.getKey()) + " " + position + " " + System.currentTimeMillis());
    }
}

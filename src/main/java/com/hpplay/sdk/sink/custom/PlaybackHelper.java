/*
 * Returns a new SeekHelper on each call, so key-repeat counts are not shared between callers.
 */
package com.hpplay.sdk.sink.custom;

import com.hpplay.sdk.sink.business.player.SeekHelper;

public class PlaybackHelper {

    public static SeekHelper getSeekHelper() {
        return new SeekHelper();
    }
}

/*
 * Builds the player view for a play; each call creates a new MediaPlayerView on the given context.
 */
package com.hpplay.sdk.sink.middleware;

import android.content.Context;

import com.hpplay.sdk.sink.business.player.MediaPlayerView;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class MediaPlayerFactory {

    public static MediaPlayerView create(Context context, OutParameters parameters) {
        return new MediaPlayerView(context);
    }
}

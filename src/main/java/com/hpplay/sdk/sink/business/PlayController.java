/*
 * Pairs a cast's OutParameters with the PlayerView showing it. Both are fixed at construction and
 * returned as given, so LoadingDialogManager can hold the current cast as one object.
 */
package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.protocol.OutParameters;

/**
 * One cast on screen: its parameters and the view that plays it.
 */
public class PlayController {

    private final OutParameters outParameters;
    private final PlayerView playerView;

    public PlayController(OutParameters outParameters, PlayerView playerView) {
        this.outParameters = outParameters;
        this.playerView = playerView;
    }

    public OutParameters getOutParameters() {
        return outParameters;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }
}

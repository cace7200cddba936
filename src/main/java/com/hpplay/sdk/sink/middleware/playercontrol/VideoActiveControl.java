/*
 * Forwards playback commands and queries to the PlayerView of whatever PlayController
 * LoadingDialogManager currently holds, looking the controller up again on every call instead of
 * keeping it. Commands return 0 on success and -1 when there is no controller or view, or when the
 * view refuses; queries return 0 (rate: -1f) without a view. getPlayInfo, stop and updateVolume
 * only log and return fixed values. Most methods refresh the mPlayerView field through
 * checkPlayerView first, while the rate methods use a local variable.
 */
package com.hpplay.sdk.sink.middleware.playercontrol;

import com.hpplay.sdk.sink.business.LoadingDialogManager;
import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.hpplay.sdk.sink.playercontrol.PlayInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class VideoActiveControl implements IPlayerActiveControl {
    private final String TAG = "VideoActiveControl";

    public PlayInfo getPlayInfo() {
        SinkLog.i(TAG, "getPlayInfo do nothing, never should call here");
        return null;
    }

    @Override
    public int setRate(float rate) {
        // Returns 0 only when a view exists and its setRate reports true; the warning is logged
        // both for a missing view and for a refused rate, while a missing controller gives -1
        // without a warning.
        PlayerView playerView = null;
        PlayController playController = LoadingDialogManager.getInstance().getPlayController();
        SinkLog.i(TAG, "setRate " + rate + "   " + playController);
        if (playController != null) {
            playerView = playController.getPlayerView();
            if (playerView != null) {
                if (playerView.setRate(rate)) {
                    return 0;
                }
            }
            SinkLog.w(TAG, "setRate ignore, invalid playerView");
        }
        return -1;
    }

    @Override
    public float getRate() {
        PlayerView playerView = null;
        PlayController playController = LoadingDialogManager.getInstance().getPlayController();
        SinkLog.i(TAG, "getRate    " + playController);
        if (playController != null) {
            playerView = playController.getPlayerView();
            if (playerView != null) {
                return playerView.getRate();
            }
            SinkLog.w(TAG, "getRate ignore, invalid playerView");
        }
        // -1f is returned when either the controller or its view is missing.
        return -1f;
    }

    @Override
    public int start() {
        checkPlayerView();
        SinkLog.i(TAG, "start " + mPlayerView);
        if (mPlayerView == null || !mPlayerView.start()) {
            return -1;
        }
        return 0;
    }

    @Override
    public int pause() {
        checkPlayerView();
        SinkLog.i(TAG, "pause " + mPlayerView);
        if (mPlayerView == null || !mPlayerView.pause()) {
            return -1;
        }
        return 0;
    }

    @Override
    public int seekTo(int ms) {
        // ret stays 0 whenever a view exists; only a missing view gives -1, because the view's own
        // seek outcome is not consulted.
        int ret = 0;
        checkPlayerView();
        SinkLog.i(TAG, "seekTo " + ms + " " + mPlayerView);
        if (mPlayerView == null) {
            ret = -1;
        } else {
            mPlayerView.seekTo(ms);
        }
        return ret;
    }

    public int stop() {
        SinkLog.i(TAG, "stop do thing, never should call here");
        return 0;
    }

    @Override
    public int updateVolume() {
        SinkLog.i(TAG, "updateVolume do thing, never should call here");
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        checkPlayerView();
        SinkLog.i(TAG, "getCurrentPosition " + mPlayerView);
        // With no view, position reads as 0, like duration and state below, which is the same
        // value a real player could report.
        if (mPlayerView == null) {
            return 0;
        } else {
            return mPlayerView.getCurrentPosition();
        }
    }

    @Override
    public int getDuration() {
        checkPlayerView();
        SinkLog.i(TAG, "getDuration " + mPlayerView);
        if (mPlayerView == null) {
            return 0;
        } else {
            return mPlayerView.getDuration();
        }
    }

    @Override
    public int getPlayerState() {
        checkPlayerView();
        SinkLog.i(TAG, "getPlayerState " + mPlayerView);
        if (mPlayerView == null) {
            return 0;
        } else {
            return mPlayerView.getPlayerState();
        }
    }

    /**
     * Overwritten by checkPlayerView at the start of each method that reads it, so it never holds
     * a view from an earlier controller past that refresh.
     */
    private PlayerView mPlayerView;

    /**
     * Clears the field when there is no controller, so callers fall back to their no-view result
     * instead of using a stale view.
     */
    private void checkPlayerView() {
        PlayController playController = LoadingDialogManager.getInstance().getPlayController();
        if (playController == null) {
            mPlayerView = null;
            return;
        }
        mPlayerView = playController.getPlayerView();
    }

}

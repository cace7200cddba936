package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.mirror.usb.UsbEntrance;
import com.hpplay.sdk.sink.player.LelinkPlayer;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * The view a video cast plays in. A URL cast plays through a LelinkPlayer, which starts once it is
 * prepared; a mirror's frames go to its MirrorPlayer, and its view has no player. State 0 idle,
 * 3 playing, 4 paused.
 */
public class PlayerView extends RelativeLayout {

    private static final String TAG = "PlayerView";
    private LelinkPlayer player;
    private boolean prepared;
    private float rate = 1.0f;
    private int playerState;

    public PlayerView(Context context) {
        super(context);
    }

    /**
     * Plays the cast's URL.
     */
    public void setDataSource(OutParameters parameters) {
        player = new LelinkPlayer(getContext(), parameters);
        player.setOnPreparedListener(p -> {
            prepared = true;
            start();
        });
        try {
            player.setDataSource(parameters);
            player.prepareAsync();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /**
     * The cast stopped: its player is released.
     */
    public void release() {
        if (player != null) {
            player.release();
        }
        player = null;
        prepared = false;
        playerState = 0;
    }

    public boolean start() {
        if (!prepared) {
            return false;
        }
        player.start();
        applyRate();
        playerState = 3;
        return true;
    }

    public boolean pause() {
        if (!prepared) {
            return false;
        }
        player.pause();
        playerState = 4;
        return true;
    }

    public void seekTo(int ms) {
        if (prepared) {
            player.seekTo(ms);
        }
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getPlayerState() {
        return playerState;
    }

    /**
     * Rates from 0.5 to 2 are taken by a URL cast's player, at once while it plays and else at its
     * next start; others, or a view with no player, are refused.
     */
    public boolean setRate(float rate) {
        if (rate < 0.5f || rate > 2.0f || !prepared) {
            return false;
        }
        this.rate = rate;
        if (playerState == 3) {
            applyRate();
        }
        return true;
    }

    /**
     * A paused MediaPlayer given a speed plays again, so the rate is applied only while it plays.
     */
    private void applyRate() {
        ((MediaPlayer) player.getMediaPlayer()).setPlaybackParams(new PlaybackParams().setSpeed(rate));
    }

    public float getRate() {
        return rate;
    }

    /**
     * The rate while playing, 0 when nothing plays.
     */
    public float getPlayRate() {
        return playerState == 3 ? rate : 0f;
    }

    /**
     * direction is where the phone's top points, as UsbEntrance's codes; the view turns clockwise
     * a quarter for right, a half for bottom and three quarters for left.
     */
    public void setDirection(int direction) {
        int turns = direction == UsbEntrance.DIRECTION_RIGHT ? 1 : direction == UsbEntrance.DIRECTION_BOTTOM ? 2
                : direction == UsbEntrance.DIRECTION_LEFT ? 3 : 0;
        setRotation(90 * turns);
    }
}

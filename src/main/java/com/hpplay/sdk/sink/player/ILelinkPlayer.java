/*
 * Defines the player contract for one cast: a data source taken from OutParameters, asynchronous
 * prepare, transport control, position queries, and five listeners that are each handed the player
 * itself so one callback can serve several players. The expected order is setDataSource, then the
 * listeners, then prepareAsync, then start once onPrepared fires.
 */
package com.hpplay.sdk.sink.player;

import com.hpplay.sdk.sink.protocol.OutParameters;

/**
 * A player of one cast's media.
 */
public interface ILelinkPlayer {

    void setDataSource(OutParameters parameters) throws Exception;

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(int position);

    boolean isPlaying();

    int getDuration();

    int getCurrentPosition();

    boolean canPause();

    boolean canSeek();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnInfoListener(OnInfoListener listener);

    interface OnPreparedListener {
        void onPrepared(ILelinkPlayer player);
    }

    interface OnErrorListener {
        /**
         * In LelinkPlayer the result is passed back to MediaPlayer, where returning false also
         * makes it call the completion listener.
         */
        boolean onError(ILelinkPlayer player, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(ILelinkPlayer player);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(ILelinkPlayer player);
    }

    interface OnInfoListener {
        boolean onInfo(ILelinkPlayer player, int what, int extra);
    }
}

/*
 * Adapts one cast to ILelinkPlayer by choosing, when it is built, between an android MediaPlayer
 * for URL casts and a MirrorPlayer for protocol 103 casts. Each method branches on which of the
 * two exists. URL casts forward to MediaPlayer. The mirror path only tracks a prepared flag and
 * the MirrorPlayer's stopped state, reports zero duration and position, and refuses pause and
 * seek.
 */
package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import com.hpplay.sdk.sink.protocol.OutParameters;

/**
 * Plays a cast's URL through android.media.MediaPlayer. A protocol 103 cast has no URL: its
 * frames come from the mirror plugin into a MirrorPlayer, and this player only tracks its state.
 */
public class LelinkPlayer implements ILelinkPlayer {

    private final Context context;
    private final MediaPlayer mediaPlayer;
    private final MirrorPlayer mirrorPlayer;
    private boolean prepared;
    private OnPreparedListener preparedListener;

    public LelinkPlayer(Context context, OutParameters parameters) {
        this.context = context;
        // After this exactly one of mediaPlayer and mirrorPlayer is non-null, and every method's
        // branch relies on that; null parameters take the MediaPlayer path.
        if (parameters != null && parameters.protocol == 103) {
            mirrorPlayer = new MirrorPlayer(parameters.mimeType);
            mediaPlayer = null;
        } else {
            mirrorPlayer = null;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        }
    }

    /**
     * The MediaPlayer, or the MirrorPlayer of a protocol 103 cast.
     */
    public Object getMediaPlayer() {
        return mirrorPlayer != null ? mirrorPlayer : mediaPlayer;
    }

    @Override
    public void setDataSource(OutParameters parameters) throws Exception {
        if (mediaPlayer != null) {
            // A mirror cast has no URL, so this does nothing there.
            mediaPlayer.setDataSource(context, Uri.parse(parameters.url));
        }
    }

    @Override
    public void prepareAsync() {
        if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
        } else {
            // A mirror has nothing to load, so preparing completes at once and onPrepared fires
            // synchronously here; a listener set after this call is never told.
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        } else {
            // Marks the MirrorPlayer stopped, so it drops further frames and isPlaying turns
            // false.
            mirrorPlayer.stop();
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public boolean isPlaying() {
        // A mirror counts as playing from prepareAsync until stop.
        return mediaPlayer != null ? mediaPlayer.isPlaying() : prepared && !mirrorPlayer.isStopped();
    }

    @Override
    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean canPause() {
        return mediaPlayer != null;
    }

    @Override
    public boolean canSeek() {
        // MediaPlayer reports -1 or 0 when the duration is unknown, as for a live stream, so such
        // sources refuse seeking.
        return mediaPlayer != null && mediaPlayer.getDuration() > 0;
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        // Kept for the mirror path's prepareAsync; for MediaPlayer the callback is rewrapped so
        // listeners receive this wrapper rather than the MediaPlayer.
        preparedListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(mp -> listener.onPrepared(this));
        }
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        if (mediaPlayer != null) {
            // In mirror mode this listener and the others apart from onPrepared are dropped, so
            // they never fire.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> listener.onError(this, what, extra));
        }
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(mp -> listener.onCompletion(this));
        }
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnSeekCompleteListener(mp -> listener.onSeekComplete(this));
        }
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener((mp, what, extra) -> listener.onInfo(this, what, extra));
        }
    }
}

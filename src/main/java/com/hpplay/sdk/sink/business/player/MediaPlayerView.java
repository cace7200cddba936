/*
 * A vertical progress bar and time label showing the playback of an AudioPlayerWrapper. The bar's
 * maximum comes from the wrapper's duration once it is prepared. updateProgress moves the bar and
 * rewrites the label as position / duration. The playing flag changes only through onPlaying and
 * onPaused; it is not read from the player.
 */
package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The music screen's progress bar with the position and duration, and the play state.
 */
public class MediaPlayerView extends LinearLayout {

    private AudioPlayerWrapper mediaPlayer;
    private final ProgressBar progressBar;
    private final TextView timeView;
    private int progress;
    private boolean playing;

    public MediaPlayerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMediaPlayer(AudioPlayerWrapper mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        onDurationReady();
    }

    /**
     * Call again once the wrapper is prepared; until then the maximum stays 0 and the label shows
     * 00:00 as the duration. The stored position is applied again because setProgress clamps to
     * the old maximum.
     */
    public void onDurationReady() {
        // A preparing MediaPlayer answers getDuration with error -38: it is read once prepared.
        progressBar.setMax(mediaPlayer == null || !mediaPlayer.isPrepared() ? 0
                : Math.max(0, mediaPlayer.getDuration()));
        updateProgress(progress);
    }

    public void updateProgress(int position) {
        progress = position;
        progressBar.setProgress(position);
        // The label takes the duration from the bar's maximum, so it is right only after
        // onDurationReady has seen a prepared player.
        timeView.setText(format(position) + " / " + format(progressBar.getMax()));
    }

    public int getProgress() {
        return progress;
    }

    public void onPlaying() {
        playing = true;
    }

    public void onPaused() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Converts milliseconds to mm:ss, dropping partial seconds and treating negatives as 0.
     * Minutes are not capped at 59, so 3725000 ms gives 62:05. Locale.US keeps the digits ASCII.
     */
    static String format(int ms) {
        int s = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}

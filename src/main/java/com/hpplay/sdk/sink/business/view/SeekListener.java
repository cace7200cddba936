package com.hpplay.sdk.sink.business.view;

/**
 * Seek gestures of a SeekRelativeLayout: a horizontal drag, left and right keys, and taps.
 */
public interface SeekListener {

    void onSeekStart();

    /**
     * moveRate is the signed drag distance in pixels; leftOrRight -1 to rewind, 1 to forward.
     */
    void onSeekMove(float moveRate, int leftOrRight);

    /**
     * leftOrRight -1 to rewind, 1 to forward.
     */
    void onKeySeek(int leftOrRight);

    void onSeekEnd();

    void onTap();

    boolean isSeeking();
}

package com.hpplay.sdk.sink.business.view;

/**
 * Seek gestures of a SeekRelativeLayout: a horizontal drag, left and right keys, and taps.
 */
public interface SeekListener {

    void onSeekStart();

    /**
     * moveRate is the drag's share of the view width; leftOrRight 0 left, 1 right.
     */
    void onSeekMove(float moveRate, int leftOrRight);

    void onKeySeek(int leftOrRight);

    void onSeekEnd();

    void onTap();

    boolean isSeeking();
}

package com.hpplay.sdk.sink.business.player;

/**
 * The step of each key seek: one hundredth of the duration, at least a second, growing with
 * each repeat of the key up to ten times.
 */
public class SeekHelper {

    private int duration;
    private int repeats;

    public void reset() {
        repeats = 0;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSeekStep() {
        repeats = Math.min(repeats + 1, 10);
        return Math.max(1000, duration / 100) * repeats;
    }
}

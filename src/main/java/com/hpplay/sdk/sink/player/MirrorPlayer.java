package com.hpplay.sdk.sink.player;

/**
 * Takes the encoded frames a mirror plugin pushes for one stream (video or audio). Decoding and
 * rendering belong to the device's media stack, which this class does not rebuild: it keeps the
 * frame count, the byte count and the last frame's time, so a caller can see the stream arrive.
 */
public class MirrorPlayer {

    public final int mimeType;
    private volatile boolean stopped;
    public long frames;
    public long bytes;
    public long lastTimestamp;

    public MirrorPlayer(int mimeType) {
        this.mimeType = mimeType;
    }

    public synchronized void setFrameData(int type, byte[] data, int length, long timestamp) {
        if (stopped || data == null) {
            return;
        }
        frames++;
        bytes += Math.min(length, data.length);
        lastTimestamp = timestamp;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}

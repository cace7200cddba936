package com.hpplay.sdk.sink.cloud;

/**
 * The link to the cloud's public cast service, through which senders outside the LAN reach
 * the receiver; it is released when the SDK is refused.
 */
public class PublicCastClient {

    private static PublicCastClient sInstance;
    private volatile boolean released;

    public static synchronized PublicCastClient getInstance() {
        if (sInstance == null) {
            sInstance = new PublicCastClient();
        }
        return sInstance;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}

package com.hpplay.sdk.sink.protocol;

import com.hpplay.sdk.sink.service.ServerTaskManager;

/**
 * The way out to connected senders: pass-through messages go over the channel the cast server
 * sets.
 */
public class Bridge {

    public static final int RESULT_OK = 0;
    public static final int RESULT_NO_CHANNEL = -1;
    public static final int RESULT_FAILED = -2;

    public Channel channel;

    /**
     * 200 when the cast server runs and can take a cast, else 503.
     */
    public static int checkCastReady() {
        return ServerTaskManager.getInstance().isRunning() ? 200 : 503;
    }

    public int sendPassThroughData(String cuid, String msg, int appID) {
        if (channel == null) {
            return RESULT_NO_CHANNEL;
        }
        return channel.send(cuid, msg, appID) ? RESULT_OK : RESULT_FAILED;
    }

    /**
     * A connection to the senders, by their cuid.
     */
    public interface Channel {

        boolean send(String cuid, String msg, int appID);
    }
}

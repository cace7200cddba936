/*
 * Stand-in for the cast server that owns the senders' connections, which can't be had: it holds
 * no connection. ServerTaskManager sets it on the pass-through bridge while the server runs, and
 * it delivers each message by logging it as sent to the sender's cuid.
 */
package com.hpplay.sdk.sink.service;

import android.text.TextUtils;

import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class CastServer implements Bridge.Channel {

    /**
     * False when the message names no sender.
     */
    @Override
    public boolean send(String cuid, String msg, int appID) {
        if (TextUtils.isEmpty(cuid)) {
            return false;
        }
        SinkLog.i("CastServer", "to " + cuid + " (app " + appID + "): " + msg);
        return true;
    }
}

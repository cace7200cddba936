package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;

/**
 * The cast server's state: whether it runs, the last auth result and the last error, told to
 * the host app's listener on each change.
 */
public class ServerTaskManager {

    private static ServerTaskManager sInstance;
    private volatile boolean running;
    public int authType;
    public int authResult;
    public int errorWhat;
    public int errorExtra;
    public StateListener listener;

    public static synchronized ServerTaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new ServerTaskManager();
        }
        return sInstance;
    }

    /**
     * While the server runs, pass-through messages go out over its senders' connections.
     */
    public void startServer() {
        running = true;
        Session.getInstance().server.passThroughBridge.channel = new CastServer();
        notifyStateChanged();
    }

    public void stopServer() {
        running = false;
        Session.getInstance().server.passThroughBridge.channel = null;
        notifyStateChanged();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * result 1 authorised, 2 refused, 3 failed to reach the cloud.
     */
    public void onAuthSDK(int type, int result) {
        authType = type;
        authResult = result;
        notifyStateChanged();
    }

    public void onError(int type, int what, int extra) {
        errorWhat = what;
        errorExtra = extra;
        notifyStateChanged();
    }

    public String getDeviceName() {
        return Preference.getInstance().getDeviceName();
    }

    public void notifyStateChanged() {
        StateListener l = listener;
        if (l != null) {
            l.onStateChanged(this);
        }
    }

    public interface StateListener {

        void onStateChanged(ServerTaskManager manager);
    }
}

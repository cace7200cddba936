package com.hpplay.sdk.sink.cloud;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.report.ReportCounter;
import com.hpplay.sdk.sink.store.Session;

import org.json.JSONObject;

/**
 * Sends the SDK's event reports to the cloud; once closed, nothing more is sent.
 */
public class SinkDataReport {

    private static SinkDataReport sInstance;
    private volatile boolean closed;

    public static synchronized SinkDataReport getInstance() {
        if (sInstance == null) {
            sInstance = new SinkDataReport();
        }
        return sInstance;
    }

    public void close() {
        closed = true;
    }

    public void reportAuth(AsyncHttpRequestListener listener) {
        report("auth", new JSONObject(), listener);
    }

    public void reportInitResult(boolean success, String error) {
        try {
            report("mirror_init", new JSONObject().put("success", success).put("error", error), null);
        } catch (Exception e) {
            // a JSON put of plain values does not fail
        }
    }

    /**
     * Sends one event with the device's ids; false when reporting is closed.
     */
    boolean report(String event, JSONObject body, AsyncHttpRequestListener listener) {
        if (closed) {
            return false;
        }
        Session session = Session.getInstance();
        try {
            body.put("event", event).put("appId", session.appId).put("hid", session.getHid());
        } catch (Exception e) {
            return false;
        }
        ReportCounter.count++;
        AsyncManager.getInstance().exeHttpTask(new AsyncHttpParameter(CloudAPI.REPORT_URL, body.toString()), listener);
        return true;
    }
}

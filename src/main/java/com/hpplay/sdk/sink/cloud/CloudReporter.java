/*
 * Sends play_success, play_stop and play_failed events through SinkDataReport with the session id,
 * cast type, mime type and protocol of the play; only failures carry a code.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.protocol.OutParameters;

import org.json.JSONObject;

/**
 * Play results reported to the cloud.
 */
public class CloudReporter {

    public static void reportPlaySuccess(OutParameters parameters) {
        reportPlay("play_success", parameters, null);
    }

    public static void reportPlayStop(OutParameters parameters) {
        reportPlay("play_stop", parameters, null);
    }

    public static void reportPlayFailed(OutParameters parameters, String code) {
        reportPlay("play_failed", parameters, code);
    }

    private static void reportPlay(String event, OutParameters parameters, String code) {
        // With no parameters there is nothing to report, so the event is dropped silently.
        if (parameters == null) {
            return;
        }
        try {
            JSONObject body = new JSONObject().put("sessionId", parameters.sessionID)
                    .put("castType", parameters.castType).put("mimeType", parameters.mimeType)
                    .put("protocol", parameters.protocol);
            if (code != null) {
                body.put("code", code);
            }
            // No listener is passed, so the reply is not read; a closed SinkDataReport drops the
            // event.
            SinkDataReport.getInstance().report(event, body, null);
        } catch (Exception e) {
            // a JSON put of plain values does not fail
        }
    }
}

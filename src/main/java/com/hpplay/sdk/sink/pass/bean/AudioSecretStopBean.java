/*
 * Outbound bean holding a single cuid, with manifestVer 1, turned into a JSONObject through
 * JsonUtil.toJson.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.json.JsonUtil;

import org.json.JSONObject;

public class AudioSecretStopBean  extends BaseBean {
    private static final String TAG = "AudioSecretStopBean";

    public String cuid;

    public AudioSecretStopBean() {
        manifestVer=1;
    }

    @Override
    public JSONObject toJson() {
        return JsonUtil.toJson(this);
    }
}

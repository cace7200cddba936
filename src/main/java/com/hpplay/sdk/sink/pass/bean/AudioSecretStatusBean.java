/*
 * Outbound status bean reporting a busy/available state and connection counts. It has manifestVer
 * 1 and serializes by passing itself to JsonUtil.toJson.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.json.JsonUtil;

import org.json.JSONObject;

public class AudioSecretStatusBean  extends BaseBean {
    private static final String TAG = "AudioSecretStatusBean";

    public int status;//  广播状态。 1,繁忙；2,可用
    public int currentConnection; // 当前连接到数量
    public int maxConnections; // 最大连接数量

    public AudioSecretStatusBean() {
        manifestVer=1;
    }

    @Override
    public JSONObject toJson() {
        return JsonUtil.toJson(this);
    }
}

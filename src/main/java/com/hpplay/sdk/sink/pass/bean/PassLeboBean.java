/*
 * Wraps an arbitrary data payload with manifestVer 1. How data is rendered is left to
 * JsonUtil.toJson.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.json.JsonUtil;

import org.json.JSONObject;

public class PassLeboBean extends BaseBean {
    public Object data;

    public PassLeboBean() {
        manifestVer = 1;
    }

    @Override
    public JSONObject toJson() {
        return JsonUtil.toJson(this);
    }
}

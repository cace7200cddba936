/*
 * Wraps an arbitrary data payload together with an appID, with manifestVer 1, and passes itself to
 * JsonUtil.toJson for JSON output.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.json.JsonUtil;

import org.json.JSONObject;

public class PassThirdBean extends BaseBean {
    public Object data;
    public String appID;

    public PassThirdBean() {
        manifestVer = 1;
    }

    @Override
    public JSONObject toJson() {
        return JsonUtil.toJson(this);
    }
}

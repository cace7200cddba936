/*
 * Error reply bean holding a numeric code and a message, with manifestVer 1, serialized through
 * JsonUtil.toJson.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.json.JsonUtil;

import org.json.JSONObject;

public class ErrorBean extends BaseBean {
    public int errorCode; // 错误码
    public String error; // 错误信息

    public ErrorBean() {
        manifestVer = 1;
    }


    @Override
    public JSONObject toJson() {
        return JsonUtil.toJson(this);
    }
}

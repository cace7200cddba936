/*
 * Plain item describing one device entry (name, ip, pinCode, extra, status). It has no manifestVer
 * and converts itself to JSON through JsonUtil.toJson.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.json.JsonUtil;

import org.json.JSONObject;

public class ConferenceMultiMirrorDeviceBean$ConferenceMultiMirrorDeviceItem {
    public String name;
    public String ip;
    public String pinCode;
    public int extra;
    public int status;

    public JSONObject toJson() {
        return JsonUtil.toJson(this);
    }
}

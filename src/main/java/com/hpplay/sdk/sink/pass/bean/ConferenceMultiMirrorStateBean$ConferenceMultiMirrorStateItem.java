/*
 * Plain item for one state entry, keyed by ip with extra, isNear and status values, converted to a
 * JSONObject by JsonUtil.toJson.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.json.JsonUtil;

import org.json.JSONObject;

public class ConferenceMultiMirrorStateBean$ConferenceMultiMirrorStateItem {
    public String ip;

    public int extra;
    public int isNear;
    //status 0 未投屏 1 已投屏
    public int status;

    public JSONObject toJson() {
        return JsonUtil.toJson(this);
    }
}

package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.json.JsonUtil;

import org.json.JSONObject;

/**
 * The header of a pass-through message: who sends it, in which session, of which type.
 */
public class DescribeBean {
    public int ver;
    public String id;
    public int manifestType;
    public int manifestVer;
    public int handler;
    public int subscribe;
    public String sessionID;
    public String uid;
    /**
     * The sender's connection id; it is not part of the header.
     */
    public transient String cuid;

    public JSONObject toJson() {
        return JsonUtil.toJson(this);
    }
}

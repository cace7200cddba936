package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.json.JsonUtil;

/**
 * A pass-through payload: its manifest version, and its JSON by its public fields.
 */
public class BaseBean {
    public int manifestVer;

    public Object toJson() {
        return JsonUtil.toJson(this);
    }
}

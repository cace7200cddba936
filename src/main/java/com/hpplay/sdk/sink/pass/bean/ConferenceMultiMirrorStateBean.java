package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.json.JsonUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The cast state of each device of a conference multi-mirror.
     */
public class ConferenceMultiMirrorStateBean {
    public List<ConferenceMultiMirrorStateItem> states = new ArrayList<>();

    public JSONObject toJson() {
        return JsonUtil.toJson(this);
    }

    /*
     * Plain item for one state entry, keyed by ip with extra, isNear and status values, converted to a
     * JSONObject by JsonUtil.toJson.
     */
    public static class ConferenceMultiMirrorStateItem {
        public String ip;

        public int extra;
        public int isNear;
        //status 0 未投屏 1 已投屏
        public int status;

        public JSONObject toJson() {
            return JsonUtil.toJson(this);
        }
    }
}

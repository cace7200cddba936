package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.json.JsonUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of a conference multi-mirror, sent to the sender as a list.
     */
public class ConferenceMultiMirrorDeviceBean {
    public List<ConferenceMultiMirrorDeviceItem> devices = new ArrayList<>();

    public JSONObject toJson() {
        return JsonUtil.toJson(this);
    }

    /*
     * Plain item describing one device entry (name, ip, pinCode, extra, status). It has no manifestVer
     * and converts itself to JSON through JsonUtil.toJson.
     */
    public static class ConferenceMultiMirrorDeviceItem {
        public String name;
        public String ip;
        public String pinCode;
        public int extra;
        public int status;

        public JSONObject toJson() {
            return JsonUtil.toJson(this);
        }
    }
}

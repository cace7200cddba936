/*
 * Describes one media item by URI, with optional id, name, actor and director and a media type
 * code. It has manifestVer 1 and is serialized through JsonUtil.toJson.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.json.JsonUtil;

import org.json.JSONObject;

public class MediaBean extends BaseBean {
    public String id; // 视频ID 【可选】
    public String uri; // 视频PlayURL
    public String name; // 视频名称【可选】
    public String actor;// “演员”【可选】
    public String director; //导演【可选】
    public int mediaType; // 媒体类型

    public MediaBean() {
        manifestVer = 1;
    }

    @Override
    public JSONObject toJson() {
        return JsonUtil.toJson(this);
    }
}

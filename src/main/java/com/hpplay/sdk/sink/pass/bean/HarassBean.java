/*
 * Settings bean whose time defaults to 15 and whose manifestVer is 2. st and std are separate
 * fields for reading and for setting the state. JSON comes from JsonUtil.toJson.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.json.JsonUtil;

import org.json.JSONObject;

public class HarassBean extends BaseBean {
    public int time = 15; // 获取或设置的骚扰模式起播的无播放操作时间
    public int st;// 获取或设置的骚扰模式状态 0：关闭 1：打开【仅获取时有效】
    public int std;// 获取或设置的骚扰模式状态 0：关闭 1：打开 【仅设置时有效】

    public HarassBean() {
        manifestVer = 2;
    }


    @Override
    public JSONObject toJson() {
        return JsonUtil.toJson(this);
    }
}

/*
 * Room message bean that is built only from incoming JSON.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

public class RoomBean extends BaseBean {
    private static final String TAG = "RoomBean";

    public String room;// 会议室ID 可选
    public int type;// 会议类型

    public RoomBean() {
        manifestVer = 1;
    }

    /**
     * Returns null for unparseable input. An absent type gives 0 and an absent room gives "".
     * manifestVer is not read from the JSON, so it keeps the constructor's 1.
     */
    public static RoomBean formJson(String msgJson) {
        RoomBean bean = null;
        try {
            JSONObject jsonObject = new JSONObject(msgJson);
            bean = new RoomBean();
            bean.type = jsonObject.optInt("type");
            bean.room = jsonObject.optString("room");
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            bean = null;
        }
        return bean;
    }
    
}

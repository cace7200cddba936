/*
 * Reply bean for a playback-rate query, serialized by hand to a JSON string.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

public class MimeRateBean extends BaseBean {
    private static final String TAG = "MimeRateBean";

    public float rate; // 当前播放速率
    public int error; // 错误码 0 无错误 -1 当前不是视频
    public String errMsg;

    public MimeRateBean() {
        manifestVer = 1;
    }

    @Override
    public String toJson() {
        // Writes the four keys in a fixed order. A null errMsg drops that key, and a NaN or
        // infinite rate makes put throw, which turns the whole result into "".
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("manifestVer", manifestVer);
            jsonObject.put("rate", rate);
            jsonObject.put("error", error);
            jsonObject.put("errMsg", errMsg);
            result = jsonObject.toString();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            result = "";
        }
        return result;
    }
}

/*
 * Carries the mirror display mode (MIRROR_AUTO, MIRROR_ORIGIN or MIRROR_FULL) and serializes it by
 * hand to a JSON string together with manifestVer.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

public class MirrorFullBean extends BaseBean {
    private static final String TAG = "FullMirrorBean";
    /**
     * Defaults to 0, which matches MIRROR_AUTO because int fields start at zero. toJson writes
     * whatever value is set without checking that it is one of the three constants.
     */
    public int mirror; //Mirror模式，默认是AUTO 0为AUTO 1为非全屏 2为全屏

    public static final int MIRROR_AUTO = 0;
    public static final int MIRROR_ORIGIN = 1;
    public static final int MIRROR_FULL = 2;

    public MirrorFullBean() {
        manifestVer = 1;
    }

    @Override
    public String toJson() {
        // On any JSON error the caller gets an empty string rather than an exception.
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("manifestVer", manifestVer);
            jsonObject.put("mirror", mirror);
            result = jsonObject.toString();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            result = "";
        }
        return result;
    }
}

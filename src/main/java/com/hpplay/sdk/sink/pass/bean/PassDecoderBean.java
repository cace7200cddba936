/*
 * Reports the video decoders available on the device. toJson queries the Session's DecoderManager
 * for four MIME types in a fixed order (H.264, H.265, VP8, VP9) and concatenates the results. As a
 * side effect it stores them in decs, then writes each one as a name/type entry. decs is assigned
 * only inside toJson, so it stays null until toJson runs and finds at least one decoder.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.codec.DecoderInfo;
import com.hpplay.sdk.sink.util.codec.DecoderManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PassDecoderBean extends BaseBean {
    private static final String TAG = "PassDecoderBean";
    public List<DecoderInfo> decs; // 解码器的信息列表

    public PassDecoderBean() {
        manifestVer = 1;
    }

    @Override
    public String toJson() {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("manifestVer", manifestVer);
            // The order of the four queries below fixes the order of entries in the output array.
            List<DecoderInfo> allSupportDecoders = new ArrayList<>();
            // If Session has no decoder manager, the first getDecoders call throws, and the catch
            // turns that into an empty result.
            DecoderManager decoderManager = Session.getInstance().getDecoderManager();
            // 添加h264解码器列表
            List<DecoderInfo> decoders = decoderManager.getDecoders("video/avc");
            // Null and empty lists are both skipped, so a MIME type with no decoder adds nothing.
            if (decoders != null && !decoders.isEmpty()) {
                allSupportDecoders.addAll(decoders);
            }
            // 添加h265解码器列表
            decoders = decoderManager.getDecoders("video/hevc");
            if (decoders != null && !decoders.isEmpty()) {
                allSupportDecoders.addAll(decoders);
            }

            // 添加vp8解码器列表
            decoders = decoderManager.getDecoders("video/x-vnd.on2.vp8");
            if (decoders != null && !decoders.isEmpty()) {
                allSupportDecoders.addAll(decoders);
            }

            // 添加vp9解码器列表
            decoders = decoderManager.getDecoders("video/x-vnd.on2.vp9");
            if (decoders != null && !decoders.isEmpty()) {
                allSupportDecoders.addAll(decoders);
            }
            // 解析解码器参数
            if (allSupportDecoders.size() > 0) {
                // The field refers to the same list that is serialized below.
                decs = allSupportDecoders;
                JSONArray jsonArray = new JSONArray();
                for (DecoderInfo dec : allSupportDecoders) {
                    JSONObject obj = new JSONObject();
                    obj.put("name", dec.name);
                    obj.put("type", dec.type);
                    // res is added only when both dimensions are positive. For example, width 1920
                    // and height 1080 give "1920x1080", while 0 for either leaves the key out.
                    if (dec.width > 0 && dec.height > 0) {
                        obj.put("res", dec.width + "x" + dec.height);
                    }
                    jsonArray.put(obj);
                }
                jsonObject.put("decs", jsonArray);
            }
            result = jsonObject.toString();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            result = "";
        }
        return result;
    }
}

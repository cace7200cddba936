/*
 * Answers a playback-rate query by reading live player state at serialization time. toJson walks
 * from LoadingDialogManager to the PlayController, then to its OutParameters and PlayerView, and
 * sets rate before writing it. Every exit still returns JSON: -2 when no controller or view
 * exists, and -1 when the cast is not a supported type or the player reports 0.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.business.LoadingDialogManager;
import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DisplayUtil;

import org.json.JSONObject;

public class PlayerRateBean extends BaseBean {
    private static final String TAG = "PlayerRateBean";

    public float rate; // 无播放器： -2  不支持： -1 正常：播放速率

    public PlayerRateBean() {
        manifestVer = 1;
    }

    @Override
    public String toJson() {
        PlayController playController = LoadingDialogManager.getInstance().getPlayController();
        if (null == playController) {
            SinkLog.w(TAG, "query result : PlayController is null");
            rate=-2f;
            return makeJson(rate);
        }
        OutParameters outParameters = playController.getOutParameters();
        // Only castType 1 combined with mimeType 102 passes. Any other combination reports -1
        // before the player view is looked at.
        if (outParameters.castType != 1 || outParameters.mimeType != 102) {
            SinkLog.w(TAG, "query result : only url video is supposed");
            rate=-1f;
            return makeJson(rate);
        }
        PlayerView playerView = playController.getPlayerView();
        if (null == playerView) {
            SinkLog.w(TAG, "query result : PlayerView is null");
            rate=-2f;
            return makeJson(rate);
        }
        float playRate = playerView.getPlayRate();
        // A reported rate of 0 is treated as unsupported and mapped to -1, compared through
        // DisplayUtil.compareFloat rather than ==. Any other value, for example 1.5, is returned
        // unchanged.
        if (DisplayUtil.compareFloat(playRate, 0.0F) == 0) {
            SinkLog.w(TAG, "query result : player is not supposed");
            rate = -1;
        } else {
            rate = playRate;
        }
        return makeJson(rate);
    }

    /**
     * Shared by every exit of toJson. It writes only manifestVer and rate and returns "" if
     * building fails, for example for a NaN rate, which put(double) rejects.
     */
    private String makeJson(float rate) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("manifestVer", manifestVer);
            jsonObject.put("rate", rate);
            result = jsonObject.toString();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            result = "";
        }
        return result;
    }
}

package com.hpplay.sdk.sink.config;

import com.hpplay.sdk.sink.bean.cloud.PlayerConfigBean;
import com.hpplay.sdk.sink.json.JsonUtil;

/**
 * Holds the player settings last received from the cloud; null until then.
 */
public class PlayerConfigManager {

    private static PlayerConfigManager sInstance;
    private volatile PlayerConfigBean.DataEntity config;

    public static synchronized PlayerConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new PlayerConfigManager();
        }
        return sInstance;
    }

    public PlayerConfigBean.DataEntity getConfig() {
        return config;
    }

    /**
     * Takes a cloud answer; one without status 200 and data leaves the settings as they were.
     */
    public void update(String json) {
        PlayerConfigBean bean = JsonUtil.fromJson(json, PlayerConfigBean.class);
        if (bean != null && bean.status == 200 && bean.data != null) {
            config = bean.data;
        }
    }
}

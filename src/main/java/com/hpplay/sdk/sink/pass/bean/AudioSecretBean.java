/*
 * Inbound message bean, parsed from JSON, that carries an action code and a port.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

public class AudioSecretBean extends BaseBean {
    private static final String TAG = "AudioSecretBean";

    public int action=-1; // 0,暂停/停止接收数据；1,开始数据传输；2,退出
    public int port;

    public AudioSecretBean() {
        manifestVer=1;
    }

    /**
     * Any parse failure is logged and returns null. A missing port becomes 0, but a missing action
     * becomes -1, so an absent action can be told apart from action 0. manifestVer is overwritten
     * from the JSON and becomes 0 when absent, replacing the constructor's 1.
     */
    public static AudioSecretBean formJson(String msgJson) {
        AudioSecretBean bean = null;
        try {
            JSONObject jsonObject = new JSONObject(msgJson);
            bean = new AudioSecretBean();
            bean.manifestVer = jsonObject.optInt("manifestVer");
            bean.action = jsonObject.optInt("action",-1);
            bean.port = jsonObject.optInt("port");
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            bean = null;
        }
        return bean;
    }
}

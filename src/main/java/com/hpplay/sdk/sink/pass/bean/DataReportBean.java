/*
 * Event report bean with a hand-written JSON round trip: toJson writes manifestVer and the three
 * string fields, and formJson reads them back. Both directions list the keys explicitly, so any
 * new field has to be added to both methods.
 */
package com.hpplay.sdk.sink.pass.bean;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

public class DataReportBean extends BaseBean {
    private static final String TAG = "DataReportBean";

    public String eid; //event id
    public String et; //event time
    public String euqid; //ext uniqueness id

    public DataReportBean() {
        manifestVer=1;
    }

    @Override
    public String toJson() {
        // Returns "" instead of throwing if building fails. A null field is left out, because
        // org.json's put with a null value removes the key.
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("manifestVer", manifestVer);
            jsonObject.put("eid", eid);
            jsonObject.put("et", et);
            jsonObject.put("euqid", euqid);
            result = jsonObject.toString();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            result = "";
        }
        return result;
    }

    /**
     * Returns null on unparseable input. Absent string keys come back as "" through optString, so
     * a null field written by toJson returns as "". An absent manifestVer becomes 0, overwriting
     * the constructor's 1.
     */
    public static DataReportBean formJson(String msgJson) {
        DataReportBean bean = null;
        try {
            JSONObject jsonObject = new JSONObject(msgJson);
            bean = new DataReportBean();
            bean.manifestVer = jsonObject.optInt("manifestVer");
            bean.eid = jsonObject.optString("eid");
            bean.et = jsonObject.optString("et");
            bean.euqid = jsonObject.optString("euqid");
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            bean = null;
        }
        return bean;
    }
}

/*
 * Keeps a map of monitor beans keyed by their uri, and sends a playback event (start, stop, pause
 * or resume) as an asynchronous HTTP request. The request goes to the URL of the first monitor
 * whose sn equals the event's type code. putMonitor fills the map. Each on* method goes through
 * reportMonitor, which looks the bean up through the report held by Session.getInstance().
 * sendThirdPartyReport then fills the URL placeholders with device and session values through
 * buildReportUrl and hands the request to AsyncManager. The map is a plain HashMap with no
 * locking.
 */
package com.hpplay.sdk.sink.cloud;

import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.bean.cloud.ThirdPartyMonitorBean;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.MacUtil;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyReport {
    private static final String TAG = "ThirdPartyDataReport";
    /**
     * Event type codes compared with Monitor.sn: 1 start, 2 stop, 3 pause, 4 resume.
     */
    private static final int TYPE_START = 1;
    private static final int TYPE_STOP = 2;
    private static final int TYPE_PAUSE = 3;
    private static final int TYPE_RESUME = 4;

    /**
     * Keyed by the bean's uri, so a second bean with the same uri replaces the first.
     */
    private Map<String, ThirdPartyMonitorBean> monitorBeans = new HashMap<String, ThirdPartyMonitorBean>();

    /**
     * Placeholder tokens in a monitor URL; buildReportUrl replaces every occurrence of each one.
     */
    private static final String UID_KEY = "_UID_";
    private static final String HID_KEY = "_HID_";
    private static final String MAC_KEY = "_MAC_";
    private static final String TIME_KEY = "_TIME_";
    private static final String PROT_KEY = "_PROT_";
    private static final String MODEL_KEY = "_MODEL_";
    private static final String APPID_KEY = "_APPID_";
    private static final String POS_KEY = "_POS_";
    private static final String IP_KEY = "_IP_";

    public ThirdPartyReport() {
    }

    /**
     * putMonitor never stores a null or empty key, so a null or empty sid gives false here.
     */
    public boolean hasMonitor(String sid) {
        return monitorBeans.containsKey(sid);
    }

    /**
     * A null or empty sid returns null without touching the map; an unknown sid also returns null.
     */
    public ThirdPartyMonitorBean getMonitor(String sid) {
        if (TextUtils.isEmpty(sid)) {
            SinkLog.i(TAG, "getMonitor uri is empty");
            return null;
        }
        return monitorBeans.get(sid);
    }

    /**
     * A null bean or a bean with an empty uri is logged and dropped, so the map never holds an
     * empty key.
     */
    public void putMonitor(ThirdPartyMonitorBean thirdPartyMonitorBean) {
        if (thirdPartyMonitorBean == null) {
            SinkLog.i(TAG, "put ThirdPartyMonitorBean is null");
            return;
        }
        if (TextUtils.isEmpty(thirdPartyMonitorBean.uri)) {
            SinkLog.i(TAG, "put uri is empty");
            return;
        }
        monitorBeans.put(thirdPartyMonitorBean.uri, thirdPartyMonitorBean);
    }

    /**
     * The position is passed through unchanged and ends up in the _POS_ placeholder.
     */
    public void onStart(String sid, int position) {
        SinkLog.i(TAG, "onStart uri:" + sid);
        reportMonitor(sid, position, TYPE_START);
    }

    public void onStop(String sid, int position) {
        SinkLog.i(TAG, "onStop uri:" + sid);
        reportMonitor(sid, position, TYPE_STOP);
    }

    public void onPause(String sid, int position) {
        SinkLog.i(TAG, "onPause uri:" + sid);
        reportMonitor(sid, position, TYPE_PAUSE);
    }

    public void onResume(String sid, int position) {
        SinkLog.i(TAG, "onResume uri:" + sid);
        reportMonitor(sid, position, TYPE_RESUME);
    }

    /**
     * Returns quietly when no bean is stored for sid or it has no monitors. Example: monitors with
     * sn 3 then 1 and type 1 send only the second monitor's url.
     */
    private void reportMonitor(String sid, int position, int type) {
        ThirdPartyMonitorBean thirdPartyMonitorBean = Session.getInstance().getThirdPartyReport().getMonitor(sid);
        if (thirdPartyMonitorBean == null || thirdPartyMonitorBean.monitors == null || thirdPartyMonitorBean.monitors.isEmpty()) {
            SinkLog.i(TAG, "thirdPartyMonitorBean is empty");
            return;
        }
        // only the first monitor of the given type is reported
        for (ThirdPartyMonitorBean.Monitor monitor : thirdPartyMonitorBean.monitors) {
            if (monitor.sn == type) {
                sendThirdPartyReport(type, monitor.url, position);
                return;
            }
        }
    }

    /**
     * An empty url is skipped; otherwise each report gets its own listener, which ignores the
     * response.
     */
    private void sendThirdPartyReport(int serviceNumber, String url, int position) {
        if (TextUtils.isEmpty(url)) {
            SinkLog.i(TAG, "report3rdServer url is empty");
            return;
        }
        SinkLog.i(TAG, "report3rdServer serviceNumber:" + serviceNumber + " url:" + url);
        AsyncHttpParameter param = new AsyncHttpParameter(buildReportUrl(url, position), null);
        ThirdPartyReportListener thirdPartyReportListener = new ThirdPartyReportListener(this);
        AsyncManager.getInstance().exeHttpTask(param, thirdPartyReportListener);
    }

    /**
     * Each token is replaced with String.replace, which swaps every literal occurrence, and a null
     * value from Session makes that call throw NullPointerException. Example: "h?p=_POS_&t=_TIME_"
     * with position 42 becomes "h?p=42&t=" followed by the current milliseconds.
     */
    private String buildReportUrl(String url, int position) {
        Session s = Session.getInstance();
        String suid = s.getUid(s.context);
        url = url.replace(UID_KEY, suid);
        String shid = s.getHid();
        url = url.replace(HID_KEY, shid);
        String smac = MacUtil.getMac(s.context);
        url = url.replace(MAC_KEY, smac);
        // Wall-clock milliseconds taken when the URL is built, not when the event happened.
        String stime = String.valueOf(System.currentTimeMillis());
        url = url.replace(TIME_KEY, stime);
        String model = s.getModel();
        url = url.replace(MODEL_KEY, model);
        String sappid = s.appId;
        url = url.replace(APPID_KEY, sappid);
        String spos = String.valueOf(position);
        url = url.replace(POS_KEY, spos);
        String sip = Session.getInstance().getIp(s.context);
        url = url.replace(IP_KEY, sip);
        return url;
    }
}

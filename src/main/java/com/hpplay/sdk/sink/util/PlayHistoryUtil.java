/*
 * Keeps an in-memory list of stopped plays, newest first and capped at MAX_HISTORY, plus a device
 * name. Both are static and last only as long as the process. The list methods are synchronized on
 * the class and hand out copies. A name change is announced with a broadcast scoped to this
 * package. The class also fills an ad request from a play's session, URL and media type, together
 * with the session's app id and uid.
 */
package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.content.Intent;

import com.hpplay.sdk.sink.bean.ADRequestBean;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The receiver's recent plays, the device name shown with them, and the ad request built from a
 * play.
 */
public class PlayHistoryUtil {

    public static final String ACTION_HISTORY_UPDATE = "com.hpplay.sdk.sink.PLAY_HISTORY_UPDATE";
    private static final int MAX_HISTORY = 20;
    private static final List<OutParameters> sHistory = new ArrayList<>();
    private static String sDeviceName;

    public static synchronized void onPlayStop(OutParameters parameters) {
        if (parameters == null) {
            return;
        }
        // Removing first moves a repeated play to the front instead of listing it twice; the
        // removal uses equals, so what counts as a repeat is decided by OutParameters.
        sHistory.remove(parameters);
        sHistory.add(0, parameters);
        // Trims from the tail, so the oldest plays go first: adding a 21st entry drops the one at
        // index 20.
        while (sHistory.size() > MAX_HISTORY) {
            sHistory.remove(sHistory.size() - 1);
        }
    }

    public static synchronized List<OutParameters> getHistory() {
        // A copy, so a caller can iterate over it while other plays keep stopping.
        return new ArrayList<>(sHistory);
    }

    /**
     * Drops the plays that were local files, which a new session can't play again.
     */
    public static synchronized void refresh(Context context) {
        sHistory.removeIf(p -> DisplayUtil.isLocalUrl(p.url));
    }

    public static void notifyUpdate(Context context) {
        Intent intent = new Intent(ACTION_HISTORY_UPDATE);
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void updateDeviceName(Context context, String name) {
        sDeviceName = name;
        notifyUpdate(context);
    }

    public static String getDeviceName() {
        return sDeviceName;
    }

    /**
     * The ad types this receiver can show: 1 the electronic wall.
     */
    public static List<Integer> getSupportedAdTypes() {
        return new ArrayList<>(Arrays.asList(1));
    }

    public static ADRequestBean createADRequestBean(OutParameters parameters, String requestId, int adType) {
        Session session = Session.getInstance();
        ADRequestBean bean = new ADRequestBean();
        bean.appId = session.appId;
        bean.uid = session.getUid(session.context);
        bean.requestId = requestId;
        bean.sessionId = parameters.sessionID;
        bean.url = parameters.url;
        bean.mediaType = parameters.mimeType;
        bean.adType = adType;
        return bean;
    }
}

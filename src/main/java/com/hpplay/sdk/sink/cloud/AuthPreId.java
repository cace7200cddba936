/*
 * Sends one blacklist check for this device's app id and uid to the cloud's pre-id endpoint and
 * gives the answer to AuthPreIdResultListener, which receives this object. STATUS_NORMAL and
 * STATUS_BLACKLIST name the two answer codes.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.store.Session;

/**
 * Asks the cloud whether this device is blacklisted; a blacklisted device stops its server.
 */
public class AuthPreId {

    public static final int STATUS_NORMAL = 200;
    public static final int STATUS_BLACKLIST = 403;

    final Session session = Session.getInstance();
    AsyncHttpParameter blackListRequest;

    public void check() {
        // Once a request exists, later calls return at once, since nothing here clears the field.
        if (blackListRequest != null) {
            return;
        }
        blackListRequest = new AsyncHttpParameter(CloudAPI.PRE_ID_URL + "?appid=" + session.appId
                + "&uid=" + session.getUid(session.context), null);
        AsyncManager.getInstance().exeHttpTask(blackListRequest, new AuthPreIdResultListener(this));
    }
}

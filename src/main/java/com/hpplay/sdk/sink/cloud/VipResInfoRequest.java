/*
 * Fetches VIP resource info from the cloud, with the session's app id and uid as query parameters.
 * VipResInfoResultListener is given this object, and through it the callback, to handle the
 * answer.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.store.Session;

/**
 * Asks the cloud for the VIP resources and hands them to the callback.
 */
public class VipResInfoRequest {

    final Session session = Session.getInstance();
    final VipResInfoCallback callback;

    public VipResInfoRequest(VipResInfoCallback callback) {
        this.callback = callback;
    }

    public void request() {
        AsyncManager.getInstance().exeHttpTask(new AsyncHttpParameter(CloudAPI.VIP_RES_URL + "?appid=" + session.appId
                + "&uid=" + session.getUid(session.context), null), new VipResInfoResultListener(this));
    }
}

/*
 * Handles the QR info refresh response. It stores expire_time in the session's expireTime and
 * create_time in serverTime, or sets serverTime to -1 on failure. It then refreshes play history
 * and schedules the next QR refresh with the expiry. Status 401 or 410 starts a re-auth and
 * returns, so no QR refresh is rescheduled here in that case.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.bean.cloud.RefreshQRBean;
import com.hpplay.sdk.sink.json.JsonUtil;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.PlayHistoryUtil;

class QRInfoListener implements AsyncHttpRequestListener {
    final AuthSDK sdk;

    QRInfoListener(AuthSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter parms) {
        // Used when the request fails or the body has no data; scheduleQRRefresh then gets 1.
        int expire = 1;
        if (parms.out.resultType == 0) {
            RefreshQRBean refreshQRBean = JsonUtil.fromJson(parms.out.result, RefreshQRBean.class);
            if (refreshQRBean != null) {
                if (refreshQRBean.status == 401 || refreshQRBean.status == 410) {
                    Session.getInstance().getAuthSDK().reAuth();
                    return;
                }
                // A response without data leaves expireTime and serverTime unchanged but still
                // reschedules with 1.
                if (refreshQRBean.data != null) {
                    expire = refreshQRBean.data.expire_time;
                    sdk.session.expireTime = expire;
                    Session.getInstance().serverTime = refreshQRBean.data.create_time;
                }
            }
            SinkLog.i("AuthSDK", "requestQRInfo result: " + parms.out.result);
        } else {
            SinkLog.i("AuthSDK", "requestQRInfo failed: ");
            Session.getInstance().serverTime = -1;
        }

        // Play history is refreshed and notified on every outcome except 401/410, failure
        // included.
        PlayHistoryUtil.refresh(sdk.context);
        PlayHistoryUtil.notifyUpdate(sdk.context);
        sdk.scheduleQRRefresh(expire);
    }
}

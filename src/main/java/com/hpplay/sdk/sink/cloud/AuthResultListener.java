/*
 * Finishes an auth request for AuthSDK. A cancel only clears authRequest. On status 200, the uid,
 * hid and registration time issued by the server replace the local ones, and the expiry and server
 * time are stored. Status 401 or 402 disables auth and sets a tip. Every non-cancelled outcome
 * then starts the logo, resource and VIP requests, starts the server, schedules the QR refresh and
 * notifies listeners. It also reports the auth and schedules either a token refresh or a retry
 * through authTask, then handles the optional wakeup and restarts the LAN detector.
 */
package com.hpplay.sdk.sink.cloud;

import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common2.utils.LeboUtil;
import com.hpplay.sdk.sink.api.ApiFlags;
import com.hpplay.sdk.sink.bean.cloud.AuthSDKBean;
import com.hpplay.sdk.sink.json.JsonUtil;
import com.hpplay.sdk.sink.report.ReportCounter;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.DeviceIdStore;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.LANDetector;
import com.hpplay.sdk.sink.util.PlayHistoryUtil;
import com.hpplay.sdk.sink.util.Resource;

class AuthResultListener implements AsyncHttpRequestListener {

    final AuthSDK authSDK;

    AuthResultListener(AuthSDK authSDK) {
        this.authSDK = authSDK;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter parms) {
        SinkLog.i("AuthSDK", "authSDK onRequestResult = " + parms.out.result);
        // Cleared before the cancel check, so the reference is dropped on a cancel too.
        authSDK.authRequest = null;
        if (parms.out.resultType == 2) {
            SinkLog.w("AuthSDK", "authSDK cancel request");
            return;
        }
        // Only non-cancelled results clear the authing flag; a cancel leaves it set.
        authSDK.preference.setAuthing(false);

        // Defaults kept when the status is not 200. Example: a parsed 500 still has type 0, so
        // scheduleRefresh(1) waits max(1 - 1, 1) = 1 hour.
        int token_expire = 1;
        int expire_time = 1;
        if (parms.out.resultType == 0) {
            authSDK.networkAvailable = true; //联网成功
            AuthSDKBean bean = JsonUtil.fromJson(parms.out.result, AuthSDKBean.class);
            if (bean != null) {
                if (bean.status == 200) {
                    // Each server value goes to the preference and to DeviceIdStore (type 1 uid, 2
                    // hid, 3 regTime), and then the session refreshes its copy.
                    if (!TextUtils.isEmpty(bean.data.uid)) {
                        SinkLog.w("AuthSDK", "uid reduplicate with other device, use server uid instead");
                        authSDK.preference.saveUid(bean.data.uid);
                        DeviceIdStore.save(authSDK.context, bean.data.uid, 1);
                        authSDK.session.updateUid(authSDK.context);
                    }
                    if (!TextUtils.isEmpty(bean.data.hid)) {
                        SinkLog.w("AuthSDK", "hid reduplicate with other device, use server hid instead");
                        authSDK.preference.saveHid(bean.data.hid);
                        DeviceIdStore.save(authSDK.context, bean.data.hid, 2);
                        authSDK.session.updateHid(authSDK.context);
                    }
                    if (!TextUtils.isEmpty(bean.data.reg_time)) {
                        SinkLog.w("AuthSDK", "regTime reduplicate with other device, use server regTime instead");
                        authSDK.preference.saveRegTime(bean.data.reg_time);
                        DeviceIdStore.save(authSDK.context, bean.data.reg_time, 3);
                        authSDK.session.updateRegTime();
                    }
                    authSDK.saveAuthData(bean);
                    // token_time is read as hours by scheduleRefresh; for example, 24 means a
                    // refresh after 23 hours.
                    expire_time = bean.data.expire_time;
                    token_expire = bean.data.token_time;
                    authSDK.session.expireTime = expire_time;
                    authSDK.session.serverTime = bean.data.server_time;
                    // A 200 response re-enables auth even if an earlier response had disabled it.
                    authSDK.authDisabled = false;
                    // Second argument is 1 here, 2 for any rejected or unparseable response, and 3
                    // for a network failure.
                    ServerTaskManager.getInstance().onAuthSDK(0, 1);
                } else {
                    // Only 401 and 402 disable auth; other non-200 statuses report failure but
                    // leave authDisabled as it was.
                    if (bean.status == 401 || bean.status == 402) {
                        authSDK.authDisabled = true;
                        authSDK.authFailedTip = bean.data.tip;
                        if (TextUtils.isEmpty(authSDK.authFailedTip)) {
                            authSDK.authFailedTip = Resource.getString("auth_failed");
                        }
                    }
                    SinkLog.e("AuthSDK", "no crash,AuthSDK auth failed status:" + bean.status + " msg:" + bean.data.msg);
                    ServerTaskManager.getInstance().onAuthSDK(0, 2);
                }
            } else {
                ServerTaskManager.getInstance().onAuthSDK(0, 2);
            }

        } else {
            //联网失败
            authSDK.session.serverTime = -1;
            // serverTime has just been set to -1, the same value QRInfoListener stores on failure.
            SinkLog.i("AuthSDK", "authSDK auth failed");
            ServerTaskManager.getInstance().onAuthSDK(0, 3);
            authSDK.networkAvailable = false; //联网失败
        }
        // authDisabled can still be true from an earlier response, because only a 200 resets it,
        // so reporting is closed again on each non-200 result while it stays set.
        if (authSDK.authDisabled) {
            SinkLog.e("AuthSDK", "authSDK auth failed and close data report!");
            SinkDataReport.getInstance().close();
            PublicCastClient.getInstance().release();
        }
        // These follow-up requests and the server start run on every non-cancelled outcome,
        // network failure included.
        authSDK.requestLogo();
        authSDK.requestResourcesInfo();
        authSDK.requestVipAuth();
        ServerTaskManager.getInstance().startServer();

        PlayHistoryUtil.updateDeviceName(authSDK.context, ServerTaskManager.getInstance().getDeviceName());
        // On failure, expire_time is still 1 here.
        authSDK.scheduleQRRefresh(expire_time);
        ReportCounter.count = 0;
        authSDK.notifyAuthFinished();
        if (authSDK.authListener != null) {
            authSDK.authListener.onAuthFinish();
        }
        // AuthTimeListener records the first successful auth time.
        SinkDataReport.getInstance().reportAuth(new AuthTimeListener(this));
        // scheduleReAuth does not cancel once retries are used up, so this explicit cancel makes
        // sure no old refresh or retry survives.
        authSDK.authTask.cancelPending();
        // Success schedules a token refresh, which also resets the retry count; failure schedules
        // the next retry interval.
        if (parms.out.resultType == 0) {
            authSDK.authTask.scheduleRefresh(token_expire);
        } else {
            authSDK.authTask.scheduleReAuth();
        }
        // The return inside this block also skips the LAN detector restart below whenever wakeup
        // is enabled but disableWakeup is set.
        if (null != authSDK.session.getConfig() && authSDK.session.getConfig().isWakeupEnabled()) {
            if (ApiFlags.disableWakeup) {
                return;
            }
            LeboUtil.wu(authSDK.context, "com.hpplay.happyplay.aw", "com.hpplay.happyplay.aw.AirPlayService",
                    "android.intent.action.START_LEBO_SERVICE", "android.intent.action.START_LEBO_RECEIVER");
        }

        // The old detector is stopped first so at most one runs; if LAN detection is off, the
        // stopped instance stays referenced.
        if (null != authSDK.lanDetector) {
            authSDK.lanDetector.stop();
        }
        if (authSDK.settings.isLanDetectEnabled()) {
            authSDK.lanDetector = new LANDetector(authSDK.context);
            authSDK.lanDetector.start();
        }

    }
}

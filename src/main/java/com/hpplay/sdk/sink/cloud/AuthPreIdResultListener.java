/*
 * Handles the blacklist check response for AuthPreId. It first clears the pending request
 * reference, then maps the response status to the session blacklist flag: 1 for STATUS_NORMAL, 2
 * for STATUS_BLACKLIST. On any outcome except a cancel, a flag of 2 reports an error and stops the
 * server. The flag may come from this response or may have been set earlier.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.bean.cloud.AuthPreIdBean;
import com.hpplay.sdk.sink.json.JsonUtil;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class AuthPreIdResultListener implements AsyncHttpRequestListener {
    final AuthPreId authPreId;

    AuthPreIdResultListener(AuthPreId authPreId) {
        this.authPreId = authPreId;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter parms) {
        SinkLog.i("AuthPreId", "blackListCheck resultType = " + parms.out.resultType + ", result:" + parms.out.result);
        // Cleared before any check, so the reference is dropped on every outcome, cancel included.
        authPreId.blackListRequest = null;
        // A cancel skips the flag check entirely, so the server keeps running even if the flag is
        // already 2.
        if (parms.out.resultType == 2) {
            SinkLog.w("AuthPreId", "blackListCheck cancel request");
        } else {
            if (parms.out.resultType == 0) {
                AuthPreIdBean respondBean = JsonUtil.fromJson(parms.out.result, AuthPreIdBean.class);
                if (respondBean != null) {
                    SinkLog.i("AuthPreId", "respondBean.status:" + respondBean.status);
                    // Any other status, or an unparseable body, leaves the flag as it was.
                    if (respondBean.status == AuthPreId.STATUS_NORMAL) {
                        authPreId.session.setBlacklistFlag(1);
                    } else if (respondBean.status == AuthPreId.STATUS_BLACKLIST) {
                        authPreId.session.setBlacklistFlag(2);
                    }
                }
            }

            //无论黑名单查询接口成功还是失败都以黑白名单开关信息为准
            if (authPreId.session.getBlacklistFlag() == 2) {   //黑名单
                SinkLog.i("AuthPreId", "blackListCheck BlacklistFlag failed stop server");
                // The error is reported before the server is stopped.
                ServerTaskManager.getInstance().onError(0, 204, -2007);
                ServerTaskManager.getInstance().stopServer();
            }
        }
    }
}

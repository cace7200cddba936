/*
 * Turns the VIP resource info response into at most one call on request.callback. Non-empty data
 * with status 200 goes to onSuccess; every other outcome, including a cancel (type 2), goes to
 * onFailed. Status 401 or 410 first starts a re-auth through the session's AuthSDK and then
 * reports failure.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.bean.cloud.VipResInfoBean;
import com.hpplay.sdk.sink.json.JsonUtil;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class VipResInfoResultListener implements AsyncHttpRequestListener {
    final VipResInfoRequest request;

    VipResInfoResultListener(VipResInfoRequest request) {
        this.request = request;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter parms) {
        SinkLog.i("VipResInfoRequest", "onRequestResult = " + parms.out.result);
        if (parms.out.resultType == 2) {
            SinkLog.w("VipResInfoRequest", "onRequestResult cancel request");
            request.callback.onFailed();
            return;
        }
        if (parms.out.resultType == 0) {
            VipResInfoBean bean = JsonUtil.fromJson(parms.out.result, VipResInfoBean.class);
            // The re-auth is started before onFailed, so the caller's failure handling runs while
            // the new auth is already under way.
            if (bean != null && (bean.status == 401 || bean.status == 410)) {
                request.session.getAuthSDK().reAuth();
                request.callback.onFailed();
                return;
            }
            // An empty data list counts as failure just like a missing one.
            if (bean != null && bean.status == 200 && bean.data != null && !bean.data.isEmpty()) {
                if (request.callback != null) {
                    request.callback.onSuccess(bean.data);
                }
            } else {
                SinkLog.i("VipResInfoRequest", "onRequestResult data is illegal arugment");
                request.callback.onFailed();
            }
        } else {
            request.callback.onFailed();
        }
    }
}

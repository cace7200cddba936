/*
 * Records when auth was first reported successfully. On result type 0 it stores the current
 * milliseconds as the first auth time, unless a positive value already exists, so later reports
 * never overwrite it. Non-zero results are ignored.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class AuthTimeListener implements AsyncHttpRequestListener {

    final AuthResultListener parentListener;

    AuthTimeListener(AuthResultListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter parms) {
        if (parms.out.resultType == 0) {
            SinkLog.i("AuthSDK", "authSDK onRequestResult  type: " + parms.out.resultType + " result:[" + parms.out.result + "]");
            // Any positive stored value counts as already set; 0 or below gets overwritten.
            if (Preference.getInstance().getFirstAuthTime() > 0) {
                return;
            }
            Preference.getInstance().setFirstAuthTime(System.currentTimeMillis());
        }

    }
}

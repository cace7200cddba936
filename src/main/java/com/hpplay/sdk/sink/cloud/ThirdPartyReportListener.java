/*
 * Completion callback for third-party report requests; it holds the sending report but does
 * nothing with the result, so reports are fire-and-forget.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;

class ThirdPartyReportListener implements AsyncHttpRequestListener {
    final ThirdPartyReport report;

    ThirdPartyReportListener(ThirdPartyReport report) {
        this.report = report;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter parms) {
    }
}

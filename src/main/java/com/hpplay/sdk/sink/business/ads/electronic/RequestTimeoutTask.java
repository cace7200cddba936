/*
 * Runs 5 seconds after requestAd when no matching reply has cancelled it. It reports failure code
 * "208015" and an invalid ad for lastParameters.
 */
package com.hpplay.sdk.sink.business.ads.electronic;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 电子墙 请求广告数据超时
 */
class RequestTimeoutTask implements Runnable {

    final ElectronicADRequest request;

    RequestTimeoutTask(ElectronicADRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        SinkLog.w("AD_ElectronicADRequest", "load ad timeout");
        // Cancelling first increments the counter, so a reply that arrives late is ignored.
        request.cancelRequest();
        request.onRequestResult(request.lastParameters, false, "208015");
        request.callbackInvalidAd(request.lastParameters);
    }
}

/*
 * Handles one reply for the request whose parameters it was created with. Replies whose id does
 * not match the request's current counter are dropped. Otherwise the listener clears the pending
 * state and the timeout and filters the ads by supported type. It then reports either the filtered
 * list or an invalid ad together with an error code.
 */
package com.hpplay.sdk.sink.business.ads.electronic;

import android.text.TextUtils;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.business.ads.OnADRequestListener;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 电子墙广告请求结果处理
 */

class AdRequestListener implements OnADRequestListener {
    final ElectronicADRequest request;
    final OutParameters parameters;

    AdRequestListener(ElectronicADRequest request, OutParameters parameters) {
        this.request = request;
        this.parameters = parameters;
    }

    @Override
    public void onRequestAD(String key, String adRequestId, ADBean data) {
        do {
            // Stale replies from requests superseded or cancelled since this listener was created
            // end here, with no callback.
            if (!TextUtils.equals(request.requestCounter + "", adRequestId)) {
                SinkLog.w("AD_ElectronicADRequest", "requestInteractionAD ignore, different requestId,"
                        + "requestId: " + adRequestId);
                break;
            }
            // Clearing this first means a later interruptRequest no longer reports a failure for
            // this request.
            request.pendingParameters = null;
            request.cancelTimeoutCheck();

            int count = 0;
            String errorCode = null;
            boolean isValid = false;
            if (data != null && data.status == 200 && data.data != null) {
                // Records the raw count before filtering, so the error codes can tell an empty
                // reply from one whose ads were all filtered out.
                count = data.data.size();
                request.adDataList = request
                        .adRequest.filterADs(data, request.supportedTypes);
                if (request.adDataList != null && request.adDataList.size() > 0) {
                    isValid = true;
                    SinkLog.i("AD_ElectronicADRequest", "requestInteractionAD request,has valid ad");
                } else {
                    SinkLog.i("AD_ElectronicADRequest", "requestInteractionAD request, has no valid ad");
                }
            } else {
                SinkLog.i("AD_ElectronicADRequest", "requestInteractionAD request, ad failed or no ad");
            }
            if (isValid) {
//                notify request ad success
                if (request.listener != null) {
                    request.listener.onRequest(parameters, true, request.adDataList);
                }
            } else {
                request.callbackInvalidAd(parameters);
//                get error code
                if (data == null) {
                    errorCode = "208012";
                } else if (data.status != 200) {
                    errorCode = "208013";
                } else if (data.data != null && count != 0) {
                    SinkLog.w("AD_ElectronicADRequest", "requestInteractionAD invalid ad data " +
                            data.data.size());
                    errorCode = "208014";
                }
                request.onRequestResult(parameters, TextUtils.isEmpty(errorCode), errorCode);
            }

        } while (false);
    }
}

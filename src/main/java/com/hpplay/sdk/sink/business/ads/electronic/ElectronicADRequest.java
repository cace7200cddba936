/*
 * Requests interaction ad data from CloudAPI.INTERACTION_AD_URL for a cast and reports the outcome
 * through RequestCallback. requestAd checks eligibility, increments requestCounter to use as the
 * request id, sends through ADRequest with a new AdRequestListener, and arms a 5-second
 * RequestTimeoutTask. AdRequestListener drops replies whose id differs from the current counter.
 * cancelRequest also increments the counter, so any reply still in flight becomes stale. The
 * fields are package-private because those helper classes read and write them.
 */
package com.hpplay.sdk.sink.business.ads.electronic;

import android.content.Context;
import android.os.Handler;

import com.hpplay.sdk.sink.bean.ADBean.DataBean;
import com.hpplay.sdk.sink.bean.ADRequestBean;
import com.hpplay.sdk.sink.business.ads.cloud.ADRequest;
import com.hpplay.sdk.sink.cloud.CloudAPI;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DisplayUtil;
import com.hpplay.sdk.sink.util.PlayHistoryUtil;

import java.util.List;

public class ElectronicADRequest {
    private final String TAG = "AD_ElectronicADRequest";
    private final int TIMEOUT_MS = 5000;

    RequestCallback listener;
    /**
     * Set when a request is sent and cleared by a matching reply or a cancel; while non-null,
     * interruptRequest treats a request as outstanding.
     */
    OutParameters pendingParameters;
    /**
     * Not cleared by cancelRequest, so the timeout task and onCancelRequest can still refer to the
     * last request; it is null before the first request.
     */
    OutParameters lastParameters;
    ADRequest adRequest;
    private String adRequestId;
    /**
     * Read once at construction and passed to ADRequest.filterADs for every reply.
     */
    List<Integer> supportedTypes = PlayHistoryUtil.getSupportedAdTypes();
    /**
     * Each send and each cancel increments this value, so only the newest request's reply matches.
     */
    int requestCounter = 0;
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so this object must be
     * created on a Looper thread, and the timeout runs there.
     */
    private Handler handler = new Handler();
    private Runnable timeoutTask = new RequestTimeoutTask(this);
    List<DataBean> adDataList;

    private Context context;

    public ElectronicADRequest(Context context) {
        this.context = context;
        adRequest = new ADRequest(context);
    }

    public void setListener(RequestCallback listener) {
        this.listener = listener;
    }

    public void requestAd(OutParameters parameters, DataBean localData, String adRequestId) {
        do {
            if (!canRequestAd(parameters)) {
                break;
            }

            // timeoutTask is a single shared Runnable, so the earlier timer is removed first;
            // otherwise an old timer could cancel this new request.
            cancelTimeoutCheck();
            lastParameters = parameters;
            pendingParameters = parameters;
            AdRequestListener listener = new AdRequestListener(this, parameters);
            adRequest.setListener(listener);
            this.adRequestId = adRequestId;
            // The counter is incremented before the bean is built, and its string becomes
            // bean.requestId. For example, after two requests and one cancel the counter is 3, so
            // a reply tagged "2" is ignored.
            requestCounter++;

            SinkLog.i(TAG, "requestInteractionAD mRequestID: " + requestCounter);
            ADRequestBean bean = PlayHistoryUtil.createADRequestBean(parameters, this.adRequestId, 1);
            bean.requestId = requestCounter + "";
            bean.tvhid = Session.getInstance().getHid();
            // localData is dereferenced here, so callers must pass a non-null DataBean.
            bean.itvCid = String.valueOf(localData.cid);
            adRequest.request(CloudAPI.INTERACTION_AD_URL, bean);

            //            超时处理
            if (handler != null) {
                handler.postDelayed(timeoutTask, TIMEOUT_MS);
            }
        } while (false);
    }

    public boolean canRequestAd(OutParameters parameters) {
        boolean canRequest = true;
        do {
            boolean tokenRes = Session.getInstance().getAuthManager().isAuthorized();
            // The request needs an authorised session and a non-local media URL.
            boolean isLocal = DisplayUtil.isLocalUrl(parameters.url);
            if (!tokenRes || isLocal) {
                canRequest = false;
                SinkLog.i(TAG, "canRequestAD false,isLocalUrl: " + isLocal);
                break;
            }

            // It also needs castType 1 with mimeType 102 or 0. For example, castType 1 with
            // mimeType 101 returns false without a log line.
            if (parameters.castType == 1 && (parameters.mimeType == 102 || parameters.mimeType == 0)) {
                SinkLog.i(TAG, "canRequestAD true,mime type is video");
            } else {
                canRequest = false;
                break;
            }
        } while (false);

        return canRequest;
    }

    /**
     * Reports failure with a null list; AdRequestListener and RequestTimeoutTask call this.
     */
    final void callbackInvalidAd(OutParameters parameters) {
        SinkLog.i(TAG, "callbackInvalidAD key: " + parameters.getKey());
        if (listener != null) {
            listener.onRequest(parameters, false, null);
        }
    }

    void onRequestResult(OutParameters parameters, boolean isSuccess, String errorCode) {
        // Intentionally empty.
    }

    final void cancelTimeoutCheck() {
        SinkLog.i(TAG, "cancelTimeoutCheck");
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    /**
     * A failure code is reported only when a request is still outstanding; the cancel then happens
     * in every case.
     */
    public void interruptRequest() {
        if (pendingParameters != null) {
            SinkLog.i(TAG, "interruptRequest report interrupt");
            onRequestResult(pendingParameters, false, "208016");
        }
        cancelRequest();
    }

    public void cancelRequest() {
        SinkLog.i(TAG, "cancelRequest");
        adDataList = null;
        pendingParameters = null;
        // Incrementing the counter invalidates any reply still on its way.
        requestCounter++;
        cancelTimeoutCheck();
        if (listener != null) {
            // Receives lastParameters, which is null if requestAd never got past canRequestAd.
            listener.onCancelRequest(lastParameters);
        }
        if (adRequest != null) {
            adRequest.cancel();
        }
    }
}

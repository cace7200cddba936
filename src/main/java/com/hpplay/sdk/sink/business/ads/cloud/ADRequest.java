/*
 * Sends one ad request at a time and filters the answer by ad type. request cancels any pending
 * task and posts the bean as JSON through AsyncManager. On the main thread, a successful answer is
 * parsed into an ADBean and passed to the listener, keyed by the bean's sessionId and its
 * requestId; a failed answer passes null. filterADs then keeps only the ads whose types the caller
 * supports.
 */
package com.hpplay.sdk.sink.business.ads.cloud;

import android.content.Context;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.bean.ADRequestBean;
import com.hpplay.sdk.sink.business.ads.OnADRequestListener;
import com.hpplay.sdk.sink.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Sends an ad request to the ad server and hands the answer to the listener.
 */
public class ADRequest {

    private final Context context;
    /**
     * Read when the answer arrives, not when the request is sent, so whichever listener is set at
     * that moment receives it.
     */
    private OnADRequestListener listener;
    private Future<?> pending;

    public ADRequest(Context context) {
        this.context = context;
    }

    public void setListener(OnADRequestListener listener) {
        this.listener = listener;
    }

    public void request(String url, final ADRequestBean bean) {
        // Only the latest request stays pending. Cancelling interrupts the earlier worker thread,
        // but a callback that the earlier task already posted still runs.
        cancel();
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, JsonUtil.toJson(bean).toString());
        pending = AsyncManager.getInstance().exeHttpTask(parameter, parms -> {
            OnADRequestListener l = listener;
            if (l == null || parms.out.resultType == AsyncHttpParameter.RESULT_CANCEL) {
                return;
            }
            // Only RESULT_SUCCESS is parsed; RESULT_FAILED reaches the listener as null data.
            ADBean data = parms.out.resultType == AsyncHttpParameter.RESULT_SUCCESS
                    ? JsonUtil.fromJson(parms.out.result, ADBean.class) : null;
            l.onRequestAD(bean.sessionId, bean.requestId, data);
        });
    }

    public void cancel() {
        if (pending != null) {
            pending.cancel(true);
            pending = null;
        }
    }

    /**
     * The ads whose type is one of supportedTypes, in the server's order.
     */
    public List<ADBean.DataBean> filterADs(ADBean bean, List<Integer> supportedTypes) {
        List<ADBean.DataBean> result = new ArrayList<>();
        if (bean == null || bean.data == null) {
            return result;
        }
        for (ADBean.DataBean ad : bean.data) {
            // Null entries are skipped, and a null supportedTypes list yields an empty result.
            // contains boxes adType so it can be compared with the Integer entries.
            if (ad != null && supportedTypes != null && supportedTypes.contains(ad.adType)) {
                result.add(ad);
            }
        }
        return result;
    }
}

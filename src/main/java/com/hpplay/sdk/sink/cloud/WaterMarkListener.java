/*
 * Stores the parsed watermark bean in the Session when a successful response has non-null data.
 * Otherwise the previous waterMark stays, and nothing is retried.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.bean.cloud.WaterMarkBean;
import com.hpplay.sdk.sink.json.JsonUtil;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class WaterMarkListener implements AsyncHttpRequestListener {
    final AuthSDK sdk;

    WaterMarkListener(AuthSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter parms) {
        if (parms.out.resultType == 0) {
            SinkLog.i("AuthSDK", "requestLogo result: " + parms.out.result);
            WaterMarkBean waterMarkBean = JsonUtil.fromJson(parms.out.result, WaterMarkBean.class);
            if (waterMarkBean != null && waterMarkBean.data != null) {
                Session.getInstance().waterMark = waterMarkBean;
            }
        }
    }
}

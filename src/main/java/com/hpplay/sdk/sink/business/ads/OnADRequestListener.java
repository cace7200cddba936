package com.hpplay.sdk.sink.business.ads;

import com.hpplay.sdk.sink.bean.ADBean;

public interface OnADRequestListener {

    /**
     * data is null when the request failed or the answer could not be read.
     */
    void onRequestAD(String key, String adRequestId, ADBean data);
}

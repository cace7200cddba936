/*
 * onRequest carries the filtered list on success and null on failure; onCancelRequest receives the
 * last parameters, possibly null.
 */
package com.hpplay.sdk.sink.business.ads.electronic;

import com.hpplay.sdk.sink.bean.ADBean.DataBean;
import com.hpplay.sdk.sink.protocol.OutParameters;

import java.util.List;

/**
 * 电子墙广告请求结果回调
 */
public interface RequestCallback {
    void onRequest(OutParameters parameters, boolean isSuccess, List<DataBean> adDataList);

    void onCancelRequest(OutParameters parameters);
}

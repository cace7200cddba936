/*
 * Result callback for VIP resource info: onSuccess receives the non-empty entity list, onFailed
 * carries no detail.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.bean.cloud.VipResInfoBean;

import java.util.List;

public interface VipResInfoCallback {

    public void onSuccess(List<VipResInfoBean.DataEntity> vipResInfo);

    public void onFailed();
}

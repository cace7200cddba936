/*
 * Handles the VIP auth response for VipAuthSDK. Cancelled results (type 2) and other non-zero
 * types are dropped. Status 404 clears the auth data and notifies state 2, and 401 or 410 starts a
 * re-auth. A 200 response with data is accepted only when its sign matches either
 * DisplayUtil.getSign or getSignCompat over stime and the raw body. An accepted response is stored
 * on the sdk, applies a limit time to the session's USB limit, is cached under the uid and is
 * announced through onAuthDataUpdated.
 */
package com.hpplay.sdk.sink.cloud;

import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.bean.cloud.VipAuthResultBean;
import com.hpplay.sdk.sink.business.vip.VipAuthCache;
import com.hpplay.sdk.sink.json.JsonUtil;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DisplayUtil;

class VipAuthResultListener implements AsyncHttpRequestListener {
    final VipAuthSDK sdk;

    VipAuthResultListener(VipAuthSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter parms) {
        SinkLog.i("VipAuthSDK", "onRequestResult = " + parms.out.result);
        // Logged as cancelled; no state changes, unlike the failure path of other listeners.
        if (parms.out.resultType == 2) {
            SinkLog.w("VipAuthSDK", "onRequestResult cancel request");
            return;
        }
        // Non-zero types other than 2 fall through this check and leave all state untouched.
        if (parms.out.resultType == 0) {
            VipAuthResultBean bean = JsonUtil.fromJson(parms.out.result, VipAuthResultBean.class);
            if (bean != null) {
                // A parsed 404 or 401/410 returns early; any other status continues to the 200
                // check below.
                if (bean.status == 404) {
                    sdk.clearAuthData();
                    sdk.notifyAuthState(2);
                    return;
                } else if (bean.status == 401 || bean.status == 410) {
                    sdk.session.getAuthSDK().reAuth();
                    return;
                }
            }
            if (bean != null && bean.status == 200 && bean.data != null) {
                // A missing sign, or one that matches neither signing variant, rejects the whole
                // payload, so sdk.authData keeps its previous value.
                if (TextUtils.isEmpty(bean.data.sign) ||
                        (!bean.data.sign.equalsIgnoreCase(DisplayUtil.getSign(sdk.context, bean.data.stime, parms.out.result)) &&
                        !bean.data.sign.equalsIgnoreCase(DisplayUtil.getSignCompat(sdk.context, bean.data.stime, parms.out.result)))) {
                    SinkLog.i("VipAuthSDK", "vipAuth sign not pass ");
                } else {
                    sdk.authData = bean.data;
                    if (null != sdk.authData.authinfo) {
                        // Only the first authinfo entry with the matching key sets the limit time;
                        // the loop breaks after it.
                        for (VipAuthResultBean.VipAuthDataEntity.AuthInfo auth : sdk.authData.authinfo) {
                            if (auth.key.equals("LEBO_USBJX")) {
                                sdk.session.getUsbLimit().setLimitTime(auth.limitTime);
                                break;
                            }
                        }
                    }
                    if (sdk.authData != null) {
                        // The auth info is cached under the current session uid before listeners
                        // hear of the update.
                        VipAuthCache.getInstance().saveAuthInfo(sdk.session.getUid(sdk.context), sdk.authData.authinfo);
                        sdk.onAuthDataUpdated(sdk.authData);
                    }
                }
            } else {
                SinkLog.i("VipAuthSDK", "onRequestResult data is illegal arugment");
            }
        }
    }
}

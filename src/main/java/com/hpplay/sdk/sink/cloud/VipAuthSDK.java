package com.hpplay.sdk.sink.cloud;

import android.content.Context;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.bean.cloud.VipAuthResultBean;
import com.hpplay.sdk.sink.store.Session;

/**
 * Asks the cloud for the device's VIP rights. Without a signed answer granting them the device
 * has none and authData stays null: the state is 2, not a VIP, when the cloud answers 404, and
 * stays 0 when no server answers.
 */
public class VipAuthSDK {

    public static final int STATE_VIP = 1;
    public static final int STATE_NOT_VIP = 2;

    final AuthSDK authSDK;
    final Context context;
    final Session session;
    VipAuthResultBean.VipAuthDataEntity authData;
    int authState;

    VipAuthSDK(AuthSDK authSDK) {
        this.authSDK = authSDK;
        this.context = authSDK.context;
        this.session = authSDK.session;
    }

    void request() {
        AsyncManager.getInstance().exeHttpTask(new AsyncHttpParameter(CloudAPI.VIP_AUTH_URL + authSDK.query(), null),
                new VipAuthResultListener(this));
    }

    void clearAuthData() {
        authData = null;
    }

    void notifyAuthState(int state) {
        authState = state;
    }

    void onAuthDataUpdated(VipAuthResultBean.VipAuthDataEntity data) {
        authState = data.authinfo == null || data.authinfo.isEmpty() ? STATE_NOT_VIP : STATE_VIP;
    }
}

/*
 * Connect message bean whose constructor fills itself from the Session singleton, Build and
 * Constants. These values are read once at construction, so later changes in Session are not
 * reflected in an existing bean.
 */
package com.hpplay.sdk.sink.pass.bean;

import android.os.Build;

import com.hpplay.sdk.sink.json.JsonUtil;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.util.Constants;
import com.hpplay.sdk.sink.util.DeviceUtil;

import org.json.JSONObject;

public class ConnectBean extends BaseBean {
    /**
     * tid is the only field the constructor leaves unset; it stays null until a caller fills it.
     */
    public String tid; //session id
    public String sm; //协议版本
    public String model; //设备型号
    public String mf; //设备生产商
    public String appID; //应用ID
    public int mirror; //mirror capability -1为关闭 0为自动 1为普通分辨率 2为高清

    public ConnectBean() {
        super();
        manifestVer = 5;
        sm = Constants.SM;
        model = Session.getInstance().getDeviceModel();
        mf = Build.MANUFACTURER;
        appID = Session.getInstance().appId;
        // mirror starts at 0 and is forced to -1 when the API level is below 16 or when DeviceUtil
        // reports no mirror support. Values 1 and 2 are never set here.
        mirror = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mirror = -1;
        } else if (!DeviceUtil.isMirrorSupported()) {
            mirror = -1;
        }
    }

    @Override
    public JSONObject toJson() {
        return JsonUtil.toJson(this);
    }
}

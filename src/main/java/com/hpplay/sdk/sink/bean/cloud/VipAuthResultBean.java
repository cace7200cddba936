package com.hpplay.sdk.sink.bean.cloud;

import java.util.List;

/**
 * The VIP state of the device: the rights it holds, signed by the cloud.
 */
public class VipAuthResultBean {
    public int status;
    public VipAuthDataEntity data;

    public static class VipAuthDataEntity {
        public String sign;
        public String stime;
        public List<AuthInfo> authinfo;

        public static class AuthInfo {
            public String key;
            public long limitTime;
        }
    }
}

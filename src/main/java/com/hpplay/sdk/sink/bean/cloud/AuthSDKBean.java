package com.hpplay.sdk.sink.bean.cloud;

/**
 * The cloud's answer to the SDK auth: status 200 with the device's ids and times, or 401/402
 * with a tip.
 */
public class AuthSDKBean {
    public int status;
    public DataEntity data;

    public static class DataEntity {
        public String uid;
        public String hid;
        public String reg_time;
        public String token;
        /** hours the token lasts */
        public int token_time;
        /** minutes the QR code lasts */
        public int expire_time;
        public long server_time;
        public String tip;
        public String msg;
    }
}

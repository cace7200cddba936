/*
 * Holds a parsed status code plus data made of an expire time and a creation time.
 */
package com.hpplay.sdk.sink.bean.cloud;

public class RefreshQRBean {
    public int status;
    public DataEntity data;

    public static class DataEntity {
        public int expire_time;
        public long create_time;
    }
}

package com.hpplay.sdk.sink.bean.cloud;

/**
 * The logo the cloud asks the receiver to show over casts.
 */
public class WaterMarkBean {
    public int status;
    public DataEntity data;

    public static class DataEntity {
        public String url;
        public int position;
    }
}

package com.hpplay.sdk.sink.bean.cloud;

import java.util.List;

/**
 * The resources the cloud places on this device, by source id.
 */
public class ResPositionInfoBean {
    public int status;
    public List<DataEntity> data;

    public static class DataEntity {
        public String sourceId;
        public String url;
    }
}

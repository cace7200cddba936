package com.hpplay.sdk.sink.bean.cloud;

import java.util.List;

/**
 * The VIP resources offered to the device.
 */
public class VipResInfoBean {
    public int status;
    public List<DataEntity> data;

    public static class DataEntity {
        public String resId;
        public String name;
        public String url;
    }
}

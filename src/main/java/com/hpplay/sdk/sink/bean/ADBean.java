package com.hpplay.sdk.sink.bean;

import com.hpplay.sdk.sink.business.ads.model.ADInfo;

import java.util.List;

/**
 * The ad server's answer: status 200 with the ads for the request.
 */
public class ADBean {
    public int status;
    public List<DataBean> data;

    /**
     * One ad as the server sends it: the ad's content, with its channel id and ad type.
     */
    public static class DataBean extends ADInfo {
        public int cid;
        public int adType;
    }
}

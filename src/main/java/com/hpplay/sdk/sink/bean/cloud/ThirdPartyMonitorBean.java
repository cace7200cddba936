package com.hpplay.sdk.sink.bean.cloud;

import java.util.List;

/**
 * A sender's third-party play monitors for the media at uri: a report url per event type sn.
 */
public class ThirdPartyMonitorBean {
    public String uri;
    public List<Monitor> monitors;

    public static class Monitor {
        public int sn;
        public String url;
    }
}

package com.hpplay.sdk.sink.cloud;

/**
 * The cloud service URLs. They all sit under one base address, which the host app sets with
 * setBaseUrl or the system property sink.cloud.url.
 */
public class CloudAPI {

    public static String AUTH_URL;
    public static String PRE_ID_URL;
    public static String QR_URL;
    public static String LOGO_URL;
    public static String RESOURCE_URL;
    public static String VIP_AUTH_URL;
    public static String VIP_RES_URL;
    public static String REPORT_URL;
    public static String INTERACTION_AD_URL;

    static {
        setBaseUrl(System.getProperty("sink.cloud.url", "http://localhost:8090"));
    }

    public static void setBaseUrl(String base) {
        AUTH_URL = base + "/auth";
        PRE_ID_URL = base + "/preid";
        QR_URL = base + "/qr";
        LOGO_URL = base + "/logo";
        RESOURCE_URL = base + "/resource";
        VIP_AUTH_URL = base + "/vip/auth";
        VIP_RES_URL = base + "/vip/res";
        REPORT_URL = base + "/report";
        INTERACTION_AD_URL = base + "/ad/interaction";
    }
}

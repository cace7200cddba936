package com.hpplay.sdk.sink.business.ads.model;

/**
 * What an ad shows and how: its layout, picture, web page, QR code, button, place on screen,
 * duration in seconds and the key that counts as interacting with it.
 */
public class ADInfo {
    public int materialId;
    public int layoutType;
    public String imageUrl;
    public String webUrl;
    public String qrCodeUrl;
    public String buttonText;
    public String subAds;
    public int position;
    public int duration;
    public int triggerKey;
}

package com.hpplay.sdk.sink.player;

/**
 * The chip platform names the device rules match against Session.getCodecName(), lower case.
 */
public class PlayerCodec {

    public static final String CODEC_ALLWINNER = "allwinner";
    public static final String CODEC_AMLOGIC = "amlogic";
    public static final String CODEC_AMLOGIC_AWESOME = "amlogic_awesome";
    public static final String CODEC_HISI = "hisi";
    public static final String CODEC_MSTAR = "mstar";
    public static final String CODEC_MTK = "mtk";
    public static final String CODEC_NOVATEK = "novatek";
    public static final String CODEC_QCOM = "qcom";
    public static final String CODEC_REALTEK = "realtek";
    public static final String CODEC_ROCKCHIP = "rockchip";

    private static boolean sEnabled = true;

    /**
     * Whether the platform's own codec is used; the host app may turn it off.
     */
    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }
}

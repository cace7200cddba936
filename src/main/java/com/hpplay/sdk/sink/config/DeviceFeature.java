/*
 * Answers device-specific questions for the cast receiver, such as mirror low latency, decoder
 * reconfiguration, frame dropping, first-frame strategy, volume stream type, hardware decoding,
 * player choice, and USB and cast availability. It decides by matching Build fields, the Session
 * model, codec name and client type, and system properties read through SdkConfig or DeviceUtil.
 * Most decision methods check overrides first: a value stored in Preference, then a field of the
 * PlayerConfigManager config, where codes 1 and 2 force the answer and any other value falls
 * through to the device rules. reconfigureMode is filled only by loadReconfigureSetting, so that
 * call must come before isMirrorReconfigure; b2bCache memoises the getprop scan.
 */
package com.hpplay.sdk.sink.config;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.sdk.sink.bean.cloud.PlayerConfigBean;
import com.hpplay.sdk.sink.player.PlayerCodec;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.upgrade.support.UpgradeSupport;
import com.hpplay.sdk.sink.util.DebugUtil;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

/**
 * Static-only helper with no instances; its only mutable state is reconfigureMode and b2bCache,
 * both static and shared by every caller.
 */
public class DeviceFeature {
    private static final String LOG_TAG = "Feature";
    /**
     * Return codes of getMirrorLowlatencyType: 0 means no rule decided, 1 turns low latency on, 2
     * turns it off.
     */
    private static final int LOW_LATENCY_DEFAULT = 0;
    private static final int LOW_LATENCY_ON = 1;
    private static final int LOW_LATENCY_OFF = 2;
    private static final int VOLUME_DEFAULT = 0;
    private static final int VOLUME_MUSIC = 1;
    /**
     * Codes shared by reconfigureMode and config.mr: 1 forces reconfiguration on, 2 forces it off,
     * and any other value lets isMirrorReconfigure decide from the device.
     */
    private static final int RECONFIG_DEFAULT = 0;
    private static final int RECONFIG_ON = 1;
    private static final int RECONFIG_OFF = 2;
    /**
     * API override copied from Preference by loadReconfigureSetting; it stays 0, meaning no
     * override, until that method runs.
     */
    private static int reconfigureMode = 0;
    /**
     * Evaluated once during class initialisation, so it reflects Build and the vidaa property as
     * they were when DeviceFeature was first loaded; the methods below call isHisenseTv() again
     * rather than reading this field.
     */
    public static final boolean IS_HISENSE_TV = isHisenseTv();
    /**
     * Same numeric values as FIRST_FRAME_OPTIMIZE_OFF, _IDR and _IDR_EOS declared further down.
     */
    public static final int OPTIMIZE_OFF = 0;
    public static final int OPTIMIZE_IDR = 1;
    public static final int OPTIMIZE_IDR_EOS = 2;
    /**
     * getMirrorAudioVideoSync only ever returns SYNC_MODE_OFF or SYNC_MODE_ON; AUTO and LEGACY are
     * never produced in this class.
     */
    public static final int SYNC_MODE_OFF = 0;
    public static final int SYNC_MODE_ON = 1;
    public static final int SYNC_MODE_AUTO = 2;
    public static final int SYNC_MODE_LEGACY = 3;
    /**
     * Matched against Build.MANUFACTURER, Build.BRAND, Build.PRODUCT or the Session model,
     * depending on the method. Several strings appear twice under _ALT or _LOWER names, so either
     * constant compares the same way.
     */
    public static final String BRAND_YUNOS = "yunos";
    public static final String BRAND_PPTV = "pptv";
    public static final String BRAND_PPTVBOX = "pptvbox";
    public static final String BRAND_PPTV_UPPER = "PPTV";
    public static final String BRAND_HUALU = "hualu";
    public static final String BRAND_JCGLEBOH3 = "jcgleboh3";
    public static final String BRAND_MGTV = "mgtv";
    public static final String BRAND_XIAOMI = "xiaomi";
    public static final String BRAND_ZTEPRO = "ztepro";
    public static final String BRAND_GIMI = "GIMI";
    public static final String BRAND_GUANGQU = "guangqu";
    public static final String BRAND_JINSHANJINMEI = "jinshanjinmei";
    public static final String BRAND_GUANFANG = "guanfang";
    public static final String BRAND_SHUMASHIXUN = "shumashixun";
    public static final String BRAND_HENANYOUXIAN = "henanyouxian";
    public static final String MODEL_CE_3326 = "ce-3326";
    public static final String BRAND_TCL = "tcl";
    public static final String BRAND_YUNCE = "yunce";
    public static final String MODEL_TCL_MS918_UDM = "TCL-CN-MS918-H8800S-UDM";
    public static final String MODEL_TCL_MS848C = "TCL-CN-MS848C-P8";
    public static final String MANUFACTURER_HISENSE_SHORT = "hisense";
    public static final String BRAND_SKYWORTHBOX = "skyworthbox";
    public static final String MODEL_Q3051 = "Q3051";
    public static final String MODEL_LCD_XXSUFOC5A = "LCD_xxSUFOC5A";
    public static final String MODEL_BAOFENG_TV = "BAOFENG_TV";
    public static final String MODEL_LCD_65SUMTCCA_B = "Lcd_65sumtcca_b";
    public static final int VOLUME_V_ONE = 1;
    public static final int VOLUME_V_TWO = 2;
    public static final String BRAND_FIBERHOME = "Fiberhome";
    public static final String MODEL_VCE_3326 = "vce-3326";
    public static final String BRAND_HUAWEI = "huawei";
    public static final String MODEL_X4_40 = "X4-40";

    public static final String MODEL_Q2001 = "Q2001";
    public static final String MODEL_MS01K = "MS01K";
    public static final String MODEL_MS01KS = "MS01KS";
    public static final String MODEL_M202 = "m202";
    public static final String MODEL_TX6 = "TX6";
    public static final String PRODUCT_MOLLY = "molly";
    public static final String MODEL_KONKA_V811 = "KONKA Android TV V811";
    public static final String MODEL_KONKA_551 = "Konka Android TV 551";
    public static final String PRODUCT_PUPPY = "puppy";
    public static final String MODEL_R34A5 = "r34a5";
    public static final String PRODUCT_HACHI = "hachi";
    public static final String MODEL_XGIMI_TV = "XGIMI TV";
    public static final String MANUFACTURER_SUNNIWELL = "sunniwell";
    public static final String MODEL_DB2116 = "DB2116";
    public static final String PACKAGE_LEBOAPK = "leboapk";
    public static final String PRODUCT_PREFIX_OBE = "OBE_";
    public static final String BRAND_FENGXING = "fengxing";
    public static final String BRAND_TELECHIPS = "telechips";
    public static final String BRAND_HISENSE_ALT = "hisense";
    public static final String BRAND_LETV = "letv";
    public static final String BRAND_KONKA = "konka";
    public static final String BRAND_HUASHU = "huashu";
    public static final String BRAND_REPORTTEST = "reporttest";
    public static final String BRAND_YOUKU = "youku";
    public static final String BRAND_JYD = "jyd";
    public static final String BRAND_ZTE = "zte";
    public static final String BRAND_MI = "mi";
    public static final String BRAND_MIEX = "miex";
    public static final String BRAND_AMLOGIC = "amlogic";
    public static final String BRAND_HISI = "hisi";
    public static final String BRAND_TCL_LOWER = "tcl";
    public static final String BRAND_TCL968 = "tcl968";
    public static final String BRAND_CHANGHONG = "changhong";
    public static final String BRAND_ALLWINNER = "allwinner";
    private static final int BUFFER_MODE_ONE = 1;
    private static final int BUFFER_MODE_TWO = 2;
    private static final int BUFFER_MODE_THREE = 3;
    private static final int BUFFER_MODE_ZERO = 0;
    public static final String BRAND_SKYWORTHDIGITAL_RT = "skyworthdigitalrt";
    public static final String BRAND_SKYWORTHDIGITAL = "skyworthdigital";
    public static final String BRAND_MTK = "mtk";
    public static final String BRAND_TMALL = "tmall";
    public static final String BRAND_XIAOMI_ALT = "xiaomi";
    public static final String BRAND_LETV_ALT = "letv";
    public static final String BRAND_SHARP = "sharp";
    public static final String BRAND_PHICOMM = "phicomm";
    public static final String BRAND_CHANGHONG_ALT = "changhong";
    public static final String BRAND_AMLOGIC_ALT = "amlogic";
    public static final String BRAND_HISILICON = "Hisilicon";
    public static final String BRAND_HAIER = "haier";
    public static final String BRAND_FFALCON = "ffalcon";
    public static final String BRAND_TCL_ALT = "tcl";
    public static final String BRAND_PPTV_ALT = "pptv";
    public static final String MODEL_HRA962 = "HRA962";
    public static final String MODEL_I71S = "i71S";

    /**
     * Reads SinkFlags.featureFlag directly; nothing in this class writes that flag.
     */
    public static final boolean isFeatureFlag() {
        return SinkFlags.featureFlag;
    }

    /**
     * 获取机型镜像低延迟模式
     *
     * @return 1 开启，2 关闭，0 默认
     */
    public static int getMirrorLowlatencyType() {
        // An explicit API value in Preference wins, and it is remapped: a stored 0 returns
        // LOW_LATENCY_OFF (2) and a stored 1 returns LOW_LATENCY_ON (1). Any other stored value
        // falls through to the device rules.
        switch (Preference.getInstance().getMirrorLowLatency()) {
            case 0:
                SinkLog.i(LOG_TAG, "getMirrorLowlatencyType OFF by api");
                return LOW_LATENCY_OFF;
            case 1:
                SinkLog.i(LOG_TAG, "getMirrorLowlatencyType ON by api");
                return LOW_LATENCY_ON;
        }
        // Lower-cased once so that the PlayerCodec prefix checks below ignore case; a null codec
        // name from Session would throw here.
        String codecName = Session.getInstance().getCodecName().toLowerCase();
        // This rule comes before every manufacturer rule, so a matching board gets ON whatever its
        // codec.
        if (isChanghongMstar648()) {
            SinkLog.i(LOG_TAG, "getMirrorLowlatencyType is ChangHongMstar648Machine on");
            return LOW_LATENCY_ON;
        }
        String m = Build.MANUFACTURER;
        // For a BRAND_HISENSE_ALT manufacturer, a hisi codec on API 21–23 turns low latency on
        // only when ro.his.tv.hisifopi_support is "1". Otherwise evaluation continues; for
        // example, API 22 with the property "0" reaches the hisi below API 26 branch and gets OFF.
        if (BRAND_HISENSE_ALT.equalsIgnoreCase(m)) {
            String hisiSup = SdkConfig.getProperty("ro.his.tv.hisifopi_support");
            if (codecName.startsWith(PlayerCodec.CODEC_HISI)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                if ("1".equals(hisiSup)) {
                    SinkLog.i(LOG_TAG, "getMirrorLowlatencyType hisi cpu support on");
                    return LOW_LATENCY_ON;
                }
            }
        }
        String model = Session.getInstance().getModel();
        SinkLog.i(LOG_TAG, "getMirrorLowlatencyType "
                + " codecName : " + codecName
                + "  version: " + Build.VERSION.SDK_INT
                + "  model: " + model
                + "  m: " + m);
        // Rules run in order and the first match returns, so an MS01K or MS01KS model gets ON even
        // when it has a hisi codec below API 26.
        if (MODEL_MS01K.equalsIgnoreCase(model) || MODEL_MS01KS.equalsIgnoreCase(model)) {
            SinkLog.i(LOG_TAG, "getMirrorLowlatencyType is " + model);
            return LOW_LATENCY_ON;
        } else if (codecName.startsWith(PlayerCodec.CODEC_HISI)
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            SinkLog.i(LOG_TAG, "getMirrorLowlatencyType is hisi ver < 26 off");
            return LOW_LATENCY_OFF;
        } else if (isChangHong638()) {
            SinkLog.i(LOG_TAG, "getMirrorLowlatencyType changhong 638 on");
            return LOW_LATENCY_ON;
        } else if (codecName.startsWith(PlayerCodec.CODEC_MSTAR)) {
            // Only mstar codecs consult ro.cvte.model. A value containing MSD658 returns OFF, and
            // any other mstar device falls through to LOW_LATENCY_DEFAULT.
            String cvteModel = SdkConfig.getProperty("ro.cvte.model");
            if (cvteModel != null && cvteModel.contains("MSD658")) {
                SinkLog.i(LOG_TAG, "getMirrorLowlatencyType cvte658 need off");
                return LOW_LATENCY_OFF;
            }
        }
        return LOW_LATENCY_DEFAULT;
    }

    /**
     * Priority is reconfigureMode, then config.mr, then the codec and model rules. reconfig starts
     * as true, so paths that break early return true.
     */
    public static boolean isMirrorReconfigure(Context context) {
        boolean reconfig = true;
        switch (reconfigureMode) {
            case RECONFIG_ON:
                SinkLog.i(LOG_TAG, "isMirrorReconfigure reset open by api ");
                reconfig = true;
                break;
            case RECONFIG_OFF:
                SinkLog.i(LOG_TAG, "isMirrorReconfigure reset close by api ");
                reconfig = false;
                break;
            default:
                // A cloud override applies only when the API mode is neither 1 nor 2, and only mr
                // values 1 and 2 return from here.
                PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
                if (config != null) {
                    switch (config.mr) {
                        case RECONFIG_ON:
                            return true;
                        case RECONFIG_OFF:
                            return false;
                    }
                }
                String name = Session.getInstance().getCodecName();
                String model = Session.getInstance().getModel();

                // An empty codec name breaks out with reconfig still at its initial true.
                if (TextUtils.isEmpty(name)) {
                    SinkLog.i(LOG_TAG, "isMirrorReconfigure name is empty");
                    break;
                }
                SinkLog.i(LOG_TAG, "isMirrorReconfigure "
                        + " name : " + name
                        + "  version: " + Build.VERSION.SDK_INT
                        + "  model: " + model
                        + "  m: " + Build.MANUFACTURER);
                String test = name.toLowerCase();
                // Because && binds tighter than ||, this reads as (qcom and BRAND_HISENSE_ALT) or
                // (mstar at API 19 or lower and BRAND_HISENSE_ALT). Both halves therefore require
                // that manufacturer.
                if (test.startsWith(PlayerCodec.CODEC_QCOM)
                        && BRAND_HISENSE_ALT.equalsIgnoreCase(Build.MANUFACTURER)
                        || (test.startsWith(PlayerCodec.CODEC_MSTAR) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
                        && BRAND_HISENSE_ALT.equalsIgnoreCase(Build.MANUFACTURER)) {
                    reconfig = true;
                } else if (test.equalsIgnoreCase(PlayerCodec.CODEC_AMLOGIC_AWESOME)
                        && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    reconfig = true;
                } else if (test.startsWith(PlayerCodec.CODEC_HISI)
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                        || BRAND_CHANGHONG_ALT.equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
                ) {
                    reconfig = true;
                } else if (test.startsWith(PlayerCodec.CODEC_AMLOGIC)
                        && ("MiBOX3S".equalsIgnoreCase(model)
                        || "MiTV4A".equalsIgnoreCase(model)
                        || "MiBOX4".equalsIgnoreCase(model)
                        || "MiBOX4C".equalsIgnoreCase(model)
                        || "AOSP on p331".equalsIgnoreCase(model))) {
                    reconfig = true;
                } else if ("17tv 55i2".equalsIgnoreCase(model)) {
                    reconfig = true;
                } else if (MODEL_Q3051.equalsIgnoreCase(model)) {
                    reconfig = false;
                } else if (isChanghongZlm97gi() || isMtk5861()) {
                    reconfig = true;
                } else if (test.startsWith(PlayerCodec.CODEC_MSTAR)
                        && BRAND_HISENSE_ALT.equalsIgnoreCase(Build.MANUFACTURER)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    reconfig = false;
                } else if (test.startsWith(PlayerCodec.CODEC_MSTAR)
                        && !TextUtils.isEmpty(Build.MANUFACTURER)
                        && Build.MANUFACTURER.toLowerCase().startsWith(BRAND_CHANGHONG)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    reconfig = false;
                } else {
                    // Reached only when no named rule matched. An mstar codec with the exact
                    // MS848C client type is switched off before the general SoC list is checked.
                    String clientType = Session.getInstance().getClientType(context);
                    if (test.startsWith(PlayerCodec.CODEC_MSTAR)
                            && !TextUtils.isEmpty(clientType)
                            && TextUtils.equals(clientType, MODEL_TCL_MS848C)
                    ) {
                        reconfig = false;
                    } else if (test.startsWith(PlayerCodec.CODEC_AMLOGIC)
                            || test.startsWith(PlayerCodec.CODEC_MTK)
                            || test.startsWith(PlayerCodec.CODEC_NOVATEK)
                            || test.startsWith(PlayerCodec.CODEC_REALTEK)
                            || test.startsWith(PlayerCodec.CODEC_ROCKCHIP)
                            || test.startsWith(PlayerCodec.CODEC_HISI)) {
                        reconfig = false;
                    } else {
                        reconfig = true;
                    }

                }
                break;
        }
        return reconfig;
    }

    /**
     * Copies the value instead of reading it live, so it must run again after the preference
     * changes for isMirrorReconfigure to see the new value.
     */
    public static void loadReconfigureSetting() {
        reconfigureMode = Preference.getInstance().getMirrorReconfigure();
    }

    /**
     * Debug mode 1 turns on debug logging, SinkFlags.debugMode and DebugUtil together; any other
     * value turns all three off. applyChanghongPreempt only acts while SinkFlags.debugMode is
     * true.
     */
    public static void applyDebugMode() {
        if (Preference.getInstance().getDebugMode() == 1) {
            SinkFlags.debugLog = true;
            SinkFlags.debugMode = true;
            DebugUtil.enable();
        } else {
            SinkFlags.debugLog = false;
            SinkFlags.debugMode = false;
            DebugUtil.disable();
        }
    }

    /**
     * 是否丢弃部分帧
     */
    public static boolean isDropMirrorFrame() {
        // Defaults to dropping frames. config.md 1 or 2 forces the answer, then three device rules
        // turn dropping off. An empty codec name keeps true.
        boolean drop = true;
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        if (config != null) {
            switch (config.md) {
                case 1:
                    return true;
                case 2:
                    return false;
            }
        }
        String name = Session.getInstance().getCodecName();
        String model = Session.getInstance().getModel();
        if (TextUtils.isEmpty(name)) {
            SinkLog.i(LOG_TAG, "isDropMirrorFrame name is empty");
        } else if (BRAND_HISENSE_ALT.equalsIgnoreCase(Build.MANUFACTURER)
                && "HZ55U8AC".equals(model)
                && name.toLowerCase().startsWith(PlayerCodec.CODEC_HISI)) {
            drop = false;
        } else if (BRAND_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)
                && name.toLowerCase().startsWith(PlayerCodec.CODEC_QCOM)) {
            drop = false;
        } else if (MODEL_Q3051.equalsIgnoreCase(model)) {
            drop = false;
        }
        return drop;
    }

    /**
     * 第一帧优化方案选择
     */

    public static final int FIRST_FRAME_OPTIMIZE_OFF = 0;
    public static final int FIRST_FRAME_OPTIMIZE_IDR = 1;
    public static final int FIRST_FRAME_OPTIMIZE_IDR_EOS = 2;
    public static final int FIRST_FRAME_OPTIMIZE_BLACK_FRAME = 3;

    /**
     * Without a config override or a device exception, the result is
     * FIRST_FRAME_OPTIMIZE_BLACK_FRAME.
     */
    public static int getFirstFrameOptimizeType() {
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        if (config != null) {
            SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType " + config.mffo);
            // The config codes sit one above the constants: mffo 1 returns OFF (0), 2 returns IDR
            // (1), 3 returns IDR_EOS (2), and 4 returns BLACK_FRAME (3). Any other mffo value
            // falls through.
            switch (config.mffo) {
                case 1:
                    return FIRST_FRAME_OPTIMIZE_OFF;
                case 2:
                    return FIRST_FRAME_OPTIMIZE_IDR;
                case 3:
                    return FIRST_FRAME_OPTIMIZE_IDR_EOS;
                case 4:
                    return FIRST_FRAME_OPTIMIZE_BLACK_FRAME;
            }
        }
        // Below API 19 every device gets OFF before any device check. API 19 itself still has two
        // exclusions just below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 小于4.4不适用
            SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType under 19 non support");
            return FIRST_FRAME_OPTIMIZE_OFF;
        }
        String name = Session.getInstance().getCodecName();
        if (PlayerCodec.CODEC_AMLOGIC_AWESOME.equalsIgnoreCase(name)
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType CODEC_AMLOGIC_AWESOME 19 non support");
            return FIRST_FRAME_OPTIMIZE_OFF;
        }
        // A rk30board ro.hardware value matches case-insensitively but is excluded only at exactly
        // API 19.
        String hardware = SdkConfig.getProperty("ro.hardware");
        if ("rk30board".equalsIgnoreCase(hardware)
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType rk30board 19 non support");
            return FIRST_FRAME_OPTIMIZE_OFF;
        }
        String model = Session.getInstance().getModel();
        // The model comparison is case-sensitive here, unlike the MBOX and Q3051 checks that
        // follow.
        if ("MiBOX3S".equals(model)
                && BRAND_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType MiBOX3S 23 FIRST_FRAME_OPTIMIZE_IDR_EOS1");
            return FIRST_FRAME_OPTIMIZE_IDR_EOS;
        } else if ("MBOX".equalsIgnoreCase(model)
                && PlayerCodec.CODEC_ALLWINNER.equalsIgnoreCase(name)
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            SinkLog.i(LOG_TAG, "T9SMINI(MBOX) CODEC_AMLOGIC_AWESOME 28 no support");
            return FIRST_FRAME_OPTIMIZE_OFF;
        } else if (PlayerCodec.CODEC_ALLWINNER.equalsIgnoreCase(name)
                && BRAND_SKYWORTHDIGITAL_RT.equalsIgnoreCase(Build.MANUFACTURER)) {
            SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType CODEC_ALLWINNER non support");
            return FIRST_FRAME_OPTIMIZE_OFF;
        } else if (MODEL_Q3051.equalsIgnoreCase(model)) {
            SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType MODEL_Q3051 non support");
            return FIRST_FRAME_OPTIMIZE_OFF;
        } else if ("Hi3751V620".equals(SdkConfig.getProperty("ro.build.TPV.SCALER"))
                && "ANDROID7.0".equals(SdkConfig.getProperty("ro.build.TPV.OS"))) {
            SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType Hi3751V620 non support");
            return FIRST_FRAME_OPTIMIZE_OFF;
        } else if (isChangHong638()) {
            SinkLog.i(LOG_TAG, "getFirstFrameOptimizeType chanhong 638 FIRST_FRAME_OPTIMIZE_IDR");
            return FIRST_FRAME_OPTIMIZE_IDR;
        }
        return FIRST_FRAME_OPTIMIZE_BLACK_FRAME;
    }

    /**
     * Without a config override, frame capture is enabled only below API 19.
     */
    public static boolean isFrameCaptureEnabled() {
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        if (config != null) {
            switch (config.mfc) {
                case 1:
                    return true;
                case 2:
                    return false;
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 小于4.4不适用
            return true;
        }
        return false;
    }

    public static int getPlayerUsageType(OutParameters parameters) {
        int usageType = 1;
        // The override inverts the raw code: mpu 1 returns 1 and mpu 2 returns 0.
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        if (config != null) {
            switch (config.mpu) {
                case 1:
                    return 1;
                case 2:
                    return 0;
            }
        }
        String name = Session.getInstance().getCodecName();
        String model = Session.getInstance().getModel();
        // An empty codec name gives 0. Only allwinner codecs can give 1: PX600 or PX510 with
        // BRAND_HISENSE_ALT at any API, otherwise only below API 24. For example, allwinner on
        // PX510 from another manufacturer at API 25 gives 0.
        if (TextUtils.isEmpty(name)) {
            usageType = 0;
        } else if (MODEL_Q3051.equals(model)) {
            usageType = 0;
        } else if (name.toLowerCase().startsWith(PlayerCodec.CODEC_ALLWINNER)
                && ("PX600".equals(model) || "PX510".equals(model))
                && BRAND_HISENSE_ALT.equalsIgnoreCase(Build.MANUFACTURER)) {
            usageType = 1;
        } else if (name.toLowerCase().startsWith(PlayerCodec.CODEC_ALLWINNER)
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            usageType = 1;
        } else {
            usageType = 0;
        }
        return usageType;
    }

    public static boolean isAirplayProtected(Context context) {
        boolean protect = false;
        // Settings.System.getInt with a default yields 0 when the setting is missing or not a
        // number; only exactly 1 counts as protected.
        if (Settings.System.getInt(context.getContentResolver(), "airplay_service_protected", 0) == 1) {
            SinkLog.i(LOG_TAG, "protectedEnable");
            protect = true;
        } else {
            protect = false;
        }
        return protect;
    }

    /**
     * parameters is dereferenced without a null check, both in the override switch and in the
     * device rules below.
     */
    public static int getPlayerType(OutParameters parameters) {
        String model = Session.getInstance().getModel();
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        if (config != null) {
            int type = 0;
            // playerChoice 2 reads config.ps and 3 reads config.ms. Any other choice leaves type
            // 0, so the override is skipped.
            switch (parameters.playerChoice) {
                case 2:
                    type = config.ps;
                    break;
                case 3:
                    type = config.ms;
                    break;
            }
            // Codes are shifted down by one: 1 returns 0, 2 returns 1, 3 returns 2. For example,
            // playerChoice 3 with ms 3 returns 2. Other values fall through to the device rules.
            switch (type) {
                case 1:
                    return 0;
                case 2:
                    return 1;
                case 3:
                    return 2;
            }
        }
        // ro.product.device MTK5507 or MTK5508 and the mt5861 model share result 2. The
        // MagicBox1s_Plus case needs castType 2 and protocol 3 together; everything else gets 0.
        String device = SdkConfig.getProperty("ro.product.device");
        if ("MTK5507".equalsIgnoreCase(device) || "MTK5508".equalsIgnoreCase(device)) {
            return 2;
        } else if (isMtk5861()) {
            return 2;
        } else if (parameters.castType == 2
                && "MagicBox1s_Plus".equalsIgnoreCase(model)
                && parameters.protocol == 3) {
            return 1;
        }
        return 0;
    }

    public static int getVolumeType(Context context) {
        // A non-zero API value is returned unchanged without range checks. The config vt is used
        // only for 1, 2 or 3.
        int volumeType = Preference.getInstance().getVolumeType();
        if (volumeType != 0) {
            // api 已设置
            SinkLog.i(LOG_TAG, "getVolumeType api set VolumeType:" + volumeType);
            return volumeType;
        }
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        if (config != null) {
            switch (config.vt) {
                case VOLUME_V_ONE:
                case VOLUME_V_TWO:
                case 3:
                    return config.vt;
            }
        }

        String model = Session.getInstance().getModel();
        String m = Build.MANUFACTURER;
        SinkLog.i(LOG_TAG, "getVolumeType "
                + " model:" + model + " mf:" + m);
        // First match wins. Almost every listed device gets VOLUME_V_ONE; isSharpLcdD is the only
        // path to VOLUME_V_TWO, and unmatched devices get 3.
        if (isTCLDevice(context)) {
            volumeType = VOLUME_V_ONE;
        } else if (!TextUtils.isEmpty(m) && m.toLowerCase().startsWith(BRAND_CHANGHONG)) {
            volumeType = VOLUME_V_ONE;
        } else if (isLetvDevice()) {
            volumeType = VOLUME_V_ONE;
        } else if (BRAND_TMALL.equalsIgnoreCase(m)) {
            volumeType = VOLUME_V_ONE;
        } else if ("q201".equalsIgnoreCase(model)) {
            volumeType = VOLUME_V_ONE;
        } else if (!TextUtils.isEmpty(m) && m.toLowerCase().startsWith(BRAND_SKYWORTHDIGITAL)
                && (MODEL_Q2001.equalsIgnoreCase(model) || "MA001".equalsIgnoreCase(model) ||
                "Q0101".equalsIgnoreCase(model))) {
            volumeType = VOLUME_V_ONE;
        } else if (!TextUtils.isEmpty(m) && m.toLowerCase().startsWith(BRAND_ALLWINNER)
                && "INPHIC_I9H".equalsIgnoreCase(model)) {
            volumeType = VOLUME_V_ONE;
        } else if ("mibox3s".equalsIgnoreCase(model)) {
            volumeType = VOLUME_V_ONE;
        } else if ("we30c".equalsIgnoreCase(model)) {
            volumeType = VOLUME_V_ONE;
        } else if ("LC-xxBEL7H".equalsIgnoreCase(model)) {
            volumeType = VOLUME_V_ONE;
        } else if ("65OLED873_96".equalsIgnoreCase(model)) {
            volumeType = VOLUME_V_ONE;
        } else if (model.contains(MODEL_BAOFENG_TV)) {
            volumeType = VOLUME_V_ONE;
        } else if ("MiTV3S-43".equalsIgnoreCase(model)) {
            volumeType = VOLUME_V_ONE;
        } else if ("Sony".equalsIgnoreCase(Build.MANUFACTURER)) {
            volumeType = VOLUME_V_ONE;
        } else if (Build.MANUFACTURER.contains(BRAND_HAIER)
                || Build.MANUFACTURER.contains(MODEL_HRA962)) {
            volumeType = VOLUME_V_ONE;
        } else if (MODEL_XGIMI_TV.equalsIgnoreCase(model)
                || "Xgimi".equalsIgnoreCase(Build.BRAND)) {
            volumeType = VOLUME_V_ONE;
        } else if (MODEL_KONKA_V811.equalsIgnoreCase(model)
                || MODEL_KONKA_551.equalsIgnoreCase(model)) {
            volumeType = VOLUME_V_ONE;
        } else if (BRAND_TELECHIPS.equals(Build.MANUFACTURER)) {
            volumeType = VOLUME_V_ONE;
        } else if ("KONKA Android TV V810".equalsIgnoreCase(model)) {
            volumeType = VOLUME_V_ONE;
        } else if (MODEL_R34A5.equalsIgnoreCase(SdkConfig.getProperty("ro.build.product"))) {
            volumeType = VOLUME_V_ONE;
            SinkLog.i(LOG_TAG, "cetv r34a5 voulume use volume_music");
        } else if (isHi3798MV310()) {
            volumeType = VOLUME_V_ONE;
        } else if (Session.getInstance().getCodecName().toLowerCase().startsWith(PlayerCodec.CODEC_HISI)
                && Build.MANUFACTURER != null
                && Build.MANUFACTURER.toLowerCase().contains(BRAND_HUAWEI)) {
            volumeType = VOLUME_V_ONE;
        } else if (Build.MANUFACTURER != null
                && Build.MANUFACTURER.toLowerCase().contains(BRAND_PPTV)) {
            volumeType = VOLUME_V_ONE;
        } else if (isObeProduct()) {
            volumeType = VOLUME_V_ONE;
        } else if (isSharpLcdD()) {
            volumeType = VOLUME_V_TWO;
        } else {
            volumeType = 3;
        }
        return volumeType;
    }

    /**
     * Compares the Session model, while isSharpLcdE below compares Build.MODEL directly.
     */
    public static boolean isSharpLcdD() {
        String model = Session.getInstance().getModel();
        return isSharpDevice() && model.equalsIgnoreCase(MODEL_LCD_XXSUFOC5A);
    }

    public static boolean isSharpLcdE() {
        String model = Build.MODEL;
        return isSharpDevice() && model.equalsIgnoreCase(MODEL_LCD_65SUMTCCA_B);
    }

    /**
     * True only when UpgradeSupport reports switch value exactly 1.
     */
    public static boolean isUpgradeFlagSet() {
        return UpgradeSupport.getUpgradeSwitch() == 1;
    }

    public static int getUpgradeFlag() {
        return UpgradeSupport.getUpgradeFlag();
    }

    /**
     * True for the exact MS918 UDM client type or for a GIMI CC device, and false otherwise.
     */
    public static boolean isUserLowerPix(Context context) {
        boolean result = true;
        String clientType = Session.getInstance().getClientType(context);
        if (TextUtils.equals(clientType, MODEL_TCL_MS918_UDM)) {
            SinkLog.i(LOG_TAG, "isUserLowerPix tcl " + clientType);
            result = true;
        } else if (isGimiCC()) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * @return 帧率限制
     */
    public static int getFrameRateLimit() {
        // The GIMI CC check runs first, so a device matching both gets 60. Devices matching
        // neither get 0.
        if (isGimiCC()) {
            return 60;
        } else if (isMtk5861()) {
            return 30;
        }
        return 0;
    }


    /**
     * Acts only on GIMI CC devices. It also catches Throwable, so any failure in
     * SinkUtil.setProperty is logged instead of propagating to the caller.
     */
    public static void setMstarRenderModel(int value) {
        if (isGimiCC()) {
            SinkLog.i(LOG_TAG, "setMstarRenderModel " + value);
            try {
                SinkUtil.setProperty("mstar.render.planar", value);
            } catch (Exception e) {
                SinkLog.w(LOG_TAG, e);
            } catch (Throwable e) {
                SinkLog.w(LOG_TAG, e);
            }
        }
    }

    public static boolean isHisenseScreenSaverDreaming(Context context) {
        if (!isHisenseTv()) {
            return false;
        }
        try {
            // A missing dream_state yields -1. Only 1 counts as dreaming, and any exception also
            // gives false.
            int value = Settings.System.getInt(context.getContentResolver(),
                    "dream_state", -1);
            SinkLog.i(LOG_TAG, "isHisenseSceenSaveDreaming value: " + value);
            return value == 1;
        } catch (Exception e) {
            SinkLog.w(LOG_TAG, e);
        }
        return false;
    }

    public static boolean isHisenseDevice() {
        return BRAND_HISENSE_ALT.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Defaults to looping. config.spl 1 or 2 forces the answer; otherwise three exact model names
     * turn looping off.
     */
    public static boolean isSystemPlayerLooping() {
        boolean result = true;
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        if (config != null) {
            switch (config.spl) {
                case 1:
                    return true;
                case 2:
                    return false;
            }
        }

        String m = Session.getInstance().getModel();
        if ("M330".equalsIgnoreCase(m)) {
            result = false;
        } else if ("ZIDOO_X6 Pro".equalsIgnoreCase(m)) {
            result = false;
        } else if ("BRAVIA 4K GB ATV3".equalsIgnoreCase(m)) {
            result = false;
        } else {
            SinkLog.i(LOG_TAG, "isSystemPlayerLooping model:" + m);
        }
        return result;
    }

    public static boolean isTCLDevice(Context context) {
        boolean result = false;
        String m = Build.MANUFACTURER;
        String model = Session.getInstance().getModel();
        // The first branch also matches on the model containing BRAND_FFALCON, provided the
        // manufacturer is non-empty; the second covers an empty manufacturer with a matching
        // model.
        if (!TextUtils.isEmpty(m) && (m.toLowerCase().contains(BRAND_TCL) || model.toLowerCase().contains(BRAND_FFALCON))) {
            result = true;
        } else if (!TextUtils.isEmpty(model) && (model.toLowerCase().contains(BRAND_TCL) || model.toLowerCase().contains(BRAND_FFALCON))) {
            result = true;
        } else if ("UO-CN-T920-T1".equalsIgnoreCase(model)) {
            result = true;
        } else {
            // 有clientType时也视为TCL设备
            String clientType = Session.getInstance().getClientType(context);
            if (!TextUtils.isEmpty(clientType)) {
                result = true;
                SinkLog.i(LOG_TAG, "isTCLDevice clientType:" + clientType);
            }
        }
        return result;
    }

    /**
     * Requires the manufacturer prefix and a firmware tag starting with zlm75his after
     * lower-casing. It is used only by isAudioPlayWaitActivity.
     */
    private static boolean isChanghongMtk5510() {
        if (isChanghongDevice()) {
            String firmwareTag = SdkConfig.getProperty("ro.build.firmwaretag");
            if (firmwareTag != null && firmwareTag.toLowerCase().startsWith("zlm75his")) {
                SinkLog.i(LOG_TAG, "changhong mtk5510");
                return true;
            }
        }
        return false;
    }

    /**
     * 判断长虹是否是hisi551平台
     *
     * @return
     */
    public static boolean isChanghongHisi551() {
        boolean result = false;
        if (isChanghongDevice()) {
            String firmwareTag = SdkConfig.getProperty("ro.build.firmwaretag");
            if (firmwareTag != null && firmwareTag.toLowerCase().startsWith("zlh74gi")) {
                SinkLog.i(LOG_TAG, "changhong hisi551");
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断固件是否是zls73gih平台
     *
     * @return
     */
    private static boolean isChanghongZls73gih() {
        // Checks only the firmware tag; isChanghongMstar648 adds the manufacturer and below API 21
        // conditions.
        String firmwareTag = SdkConfig.getProperty("ro.build.firmwaretag");
        return firmwareTag != null && firmwareTag.toLowerCase().startsWith("zls73gih");
    }

    /**
     * 长虹mstar648
     *
     * @return
     */
    public static boolean isChanghongMstar648() {
        return !TextUtils.isEmpty(Build.MANUFACTURER)
                && Build.MANUFACTURER.toLowerCase().startsWith(BRAND_CHANGHONG)
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                && isChanghongZls73gih();
    }

    /**
     * 判断长虹是否是zls59gi平台
     *
     * @return
     */
    public static boolean isChanghongZls59gi() {
        // Same logic as isChanghongDevice, written inline, followed by the zls59gi firmware-tag
        // prefix.
        if (!TextUtils.isEmpty(Build.MANUFACTURER)
                && Build.MANUFACTURER.toLowerCase().startsWith(BRAND_CHANGHONG)) {
            String firmwareTag = SdkConfig.getProperty("ro.build.firmwaretag");
            if (firmwareTag != null && firmwareTag.toLowerCase().startsWith("zls59gi")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断长虹是否是zlm97gi平台
     *
     * @return
     */
    public static boolean isChanghongZlm97gi() {
        if (isChanghongDevice()) {
            String firmwareTag = SdkConfig.getProperty("ro.build.firmwaretag");
            if (firmwareTag != null && firmwareTag.toLowerCase().startsWith("zlm97gi")) {
                SinkLog.i(LOG_TAG, "changhong zlm97gi");
                return true;
            }
        }
        return false;
    }

    public static boolean isLetvDevice() {
        return BRAND_LETV.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isAudioPlayWaitActivity(Context context) {
        // Returns false while any player is registered in Session or an overlay is showing, before
        // any device check.
        if (Session.getInstance().playInfo.players.size() > 0 || SinkUtil.isOverlayShowing(context)) {
            return false;
        } else if (isChanghongMtk5510()) {
            SinkLog.i(LOG_TAG, "isAudioPlayWaitActivity ch true");
            return true;
        } else if (isHisenseTv()) {
            SinkLog.i(LOG_TAG, "isAudioPlayWaitActivity hisense true");
            return true;
        }
        return false;
    }

    /**
     * 长虹指定应用在前台时需要延迟播放
     *
     * @param context
     * @return
     */
    public static boolean isMusicPlayDelay(Context context) {
        if (isChanghongDevice()) {
            try {
                // Uses contains, so any package name that embeds one of these strings also delays
                // playback. An exception from the lookup is logged and gives false.
                String packageName = SinkUtil.getTopPackage(context);
                if (packageName != null) {
                    if (packageName.contains("com.changhong.mmp.imageplayer")
                            || packageName.contains("com.changhong.tvos.dtv")
                            || packageName.contains("com.changhong.tvap.atv.activity")
                            || packageName.contains("com.changhong.mmp.fileexplorer")) {
                        SinkLog.i(LOG_TAG, "isMusicPlayDelay delay:" + packageName);
                        return true;
                    }
                }
            } catch (Exception e) {
                SinkLog.w(LOG_TAG, e);
            }
        }
        return false;
    }

    /**
     * Devices that delay music start also delay a retried start.
     */
    public static boolean isDelayRetryDevice() {
        return isChanghongDevice();
    }

    public static boolean isChanghongDevice() {
        return !TextUtils.isEmpty(Build.MANUFACTURER)
                && Build.MANUFACTURER.toLowerCase().startsWith(BRAND_CHANGHONG);
    }

    /**
     * No manufacturer check: any device whose firmware tag starts with zls58gi matches. It is used
     * by getMirrorLowlatencyType and getFirstFrameOptimizeType.
     */
    public static boolean isChangHong638() {
        String firmwareTag = SdkConfig.getProperty("ro.build.firmwaretag");
        if (firmwareTag != null && firmwareTag.toLowerCase().startsWith("zls58gi")) {
            SinkLog.i(LOG_TAG, "isChangHong638");
            return true;
        }
        return false;
    }

    /**
     * 根据系统授权设置切换长虹抢占模式
     *
     * @param context
     */
    public static void applyChanghongPreempt(final Context context) {
        // Acts only while SinkFlags.debugMode is set; see applyDebugMode. getInt without a default
        // throws when persist.push_authorization is absent; the catch logs it and leaves the
        // preempt models unchanged.
        if (SinkFlags.debugMode) {
            try {
                int value = Settings.System.getInt(context.getContentResolver(),
                        "persist.push_authorization");
                // 1 writes preempt mode 2 for keys 100 and 101, and 0 writes mode 0 for both. Any
                // other value changes nothing.
                if (value == 1) {
                    SinkLog.i(LOG_TAG, "changeCHPreemptModel open");
                    Preference.getInstance().setPreemptModel(2, 100);
                    Preference.getInstance().setPreemptModel(2, 101);
                } else if (value == 0) {
                    SinkLog.i(LOG_TAG, "changeCHPreemptModel close");
                    Preference.getInstance().setPreemptModel(0, 100);
                    Preference.getInstance().setPreemptModel(0, 101);

                }
            } catch (Exception e) {
                SinkLog.w(LOG_TAG, e);
            }
        }
    }

    public static boolean isHisenseTv() {
        // && binds tighter than ||: true for a BRAND_HISENSE_ALT manufacturer, or when Build.BRAND
        // equals the literal here and ro.product.vidaa.version is non-empty.
        return BRAND_HISENSE_ALT.equalsIgnoreCase(Build.MANUFACTURER)
                || "Panasonic".equals(Build.BRAND) && !TextUtils.isEmpty(SdkConfig.getProperty("ro.product.vidaa.version"));
    }

    /**
     * 禁止投屏状态
     * 1 扫描中
     * 2 HiJian运行中
     * 3 投屏服务未就绪
     *
     * @return 0 表示可以投屏
     */
    public static int getForbiddenCastStatus() {
        // Checks run in order and the first match returns: scanning gives 1, then the is_running
        // property "1" gives 2. Both apply only when isHisenseTv() is true.
        if (isHisenseTv()) {
            String scanning = DeviceUtil.getProperty("sys.jamdeo.tv.scanning");
            SinkLog.i(LOG_TAG, "forbiddenCast scanning:" + scanning);
            if (!TextUtils.isEmpty(scanning) && "true".equals(scanning)) {
                return 1;
            }
            String phoneStatus = DeviceUtil.getProperty("sys.HiJian.is_running");
            SinkLog.i(LOG_TAG, "forbiddenCast phoneStatus:" + phoneStatus);
            if ("1".equals(phoneStatus)) {
                return 2;
            }
        }

        // Applies to every device: any Bridge.checkCastReady result other than 200 gives 3, and 0
        // is returned only when nothing blocks.
        if (Bridge.checkCastReady() != 200) {
            return 3;
        }
        return 0;
    }

    /**
     * @return 根据禁止投屏状态获取Toast
     */
    public static String getForbiddenToast(int code) {
        // Codes without a toast resource, including 0 and 3, return the empty string.
        String forbidden = "";
        switch (code) {
            case 1:
                forbidden = Resource.getString("hisense_forbidden_toast");
                break;
            case 2:
                forbidden = Resource.getString("hisense_forbidden_toast_2");
                break;
        }
        return forbidden;
    }

    public static boolean isBootNavigationFilter(Context context) {
        if (!isHisenseTv()) {
            return false;
        }
        // device_provisioned defaults to 1 when absent, so only a stored value other than 1 makes
        // this filter cast.
        int provisioned = Settings.Secure.getInt(context.getContentResolver(),
                "device_provisioned", 1) == 1 ? 1 : 0;
        SinkLog.i(LOG_TAG, "isBootNavigation filter cast:" + (provisioned == 0));
        return provisioned == 0;
    }

    public static boolean isTVBoxRunning() {
        if (!isHisenseTv()) {
            return false;
        }
        String tvBoxStatus = DeviceUtil.getProperty("sys.tvbox.state");
        SinkLog.i(LOG_TAG, "isTVBox tvBoxStatus:" + tvBoxStatus);
        return "1".equals(tvBoxStatus);
    }

    public static boolean isFakeStandbyMode() {
        if (!isHisenseTv()) {
            return false;
        }
        String property = DeviceUtil.getProperty("sys.wifi.fake_standby.mode");
        SinkLog.i(LOG_TAG, "isFakeStandbyMode fakeStandbyMode:" + property);
        return "true".equalsIgnoreCase(property);
    }

    public static int getAdvertisementInterval() {
        int duration;
        String name = Session.getInstance().getCodecName();
        String model = Session.getInstance().getModel();
        SinkLog.i(LOG_TAG, "isSendAdvertisement");
        // The allwinner codec, BRAND_SKYWORTHDIGITAL_RT manufacturer and exact Q2001 model must
        // all match to get the fixed value 15; every other device reads the interval from
        // Preference.
        if (PlayerCodec.CODEC_ALLWINNER.equalsIgnoreCase(name)
                && BRAND_SKYWORTHDIGITAL_RT.equalsIgnoreCase(Build.MANUFACTURER)
                && MODEL_Q2001.equals(model)) {
            SinkLog.i(LOG_TAG, "isSendAdvertisement Q2001 send ssdp Advertisement every 15s");
            duration = 15;
        } else {
            duration = Preference.getInstance().getAdvertisementInterval();
        }
        return duration;
    }

    public static boolean isEvizenApp(Context context) {
        String packageName = context.getPackageName();
        String model = Session.getInstance().getModel();
        SinkLog.i(LOG_TAG, "isEvizen packageName:" + packageName + " model:" + model);
        // Both the exact PPR03A model and the exact package name must match.
        return "PPR03A".equals(model) && "com.evizen.projection".equals(packageName);
    }

    public static boolean isLinQiLivi() {
        return "LinQi".equalsIgnoreCase(Build.MANUFACTURER)
                && "LIVIQ HMD870".equalsIgnoreCase(Session.getInstance().getModel());
    }

    /**
     * Both legacy checks return constant false, so this is always false.
     */
    public static final boolean isAnyLegacyPlatform() {
        return isLegacyPlatformA() || isLegacyPlatformB();
    }

    public static final boolean isLegacyPlatformA() {
        return false;
    }

    public static final boolean isLegacyPlatformB() {
        return false;
    }

    /**
     * 判断内置usb能否使用，先根据配置判断，再去系统判断
     *
     * @return
     */
    public static boolean isUsbCastAvailable() {
        // The config switch is checked first; && skips the hardware probe when the switch is off.
        return Session.getInstance().getSwitchConfig().isUsbCastEnabled() && isUsbHardwareSupported();
    }

    /**
     * 当前usb硬件是否支持
     *
     * @return
     */
    public static boolean isUsbHardwareSupported() {
        // Below API 16 this returns false without calling SinkUtil.isUsbSupported.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? SinkUtil.isUsbSupported() : false;
    }

    public static boolean isUsbEnabled() {
        // The switch config gates everything. After it, three manufacturer and model combinations
        // disable USB, and every other device returns true.
        if (!Session.getInstance().getSwitchConfig().isUsbEnabled()) {
            SinkLog.i(LOG_TAG, "usb disable");
            return false;
        }
        String model = Session.getInstance().getModel();
        if ("HUAWEI".equals(Build.MANUFACTURER) && "M330".equals(model)) {
            return false;
        } else if ("mstar".equalsIgnoreCase(Build.MANUFACTURER)
                && ("x5".equalsIgnoreCase(model) || "x8".equalsIgnoreCase(model) || "x10".equalsIgnoreCase(model))) {
            return false;
        } else if ("X4-55".equals(model) && isLetvDevice()) {
            return false;
        }
        return true;
    }

    public static boolean isHisenseVidaaMtk5507() {
        String model = Session.getInstance().getModel();
        // Manufacturer, model, ro.product.device and Build.BOARD are all compared
        // case-sensitively. Only that board returns the negation of SinkUtil.isSupported(); all
        // others return false.
        if ("Hisense".equals(Build.MANUFACTURER) && "VIDAA_TV".equals(model) && "MTK5507".equals(DeviceUtil.getProperty("ro.product.device")) && "mt5882".equals(Build.BOARD)) {
            return !SinkUtil.isSupported();
        }
        return false;
    }

    /**
     * 通过getprop查找B2B属性，结果会被缓存
     */
    public static boolean isB2BProduct(Context context) {
        // b2bCache holds -1 until the first call. Later calls return the cached 1 or 0 without
        // starting getprop, and even a failed scan caches 0.
        if (b2bCache == 1) {
            return true;
        }
        if (b2bCache == 0) {
            return false;
        }
        boolean isB2B = false;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        LineNumberReader lineNumberReader = null;
        try {
            // Runs getprop and reads its whole output on the calling thread. The first line
            // containing B2B anywhere, in a name or a value, sets the result and stops the loop.
            Process process = Runtime.getRuntime().exec("getprop ");
            inputStream = process.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            lineNumberReader = new LineNumberReader(inputStreamReader);
            String line;
            while ((line = lineNumberReader.readLine()) != null) {
                line = line.trim();
                if (line.contains("B2B")) {
                    SinkLog.i(LOG_TAG, "getprop: " + line);
                    isB2B = true;
                    break;
                }
            }
            DeviceUtil.destroyProcess(process);
        } catch (Exception e) {
            SinkLog.w(LOG_TAG, e);
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the others
            // close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    SinkLog.w(LOG_TAG, e);
                }
            }
            if (lineNumberReader != null) {
                try {
                    lineNumberReader.close();
                } catch (Exception e) {
                    SinkLog.w(LOG_TAG, e);
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception e) {
                    SinkLog.w(LOG_TAG, e);
                }
            }
        }
        b2bCache = isB2B ? 1 : 0;
        return isB2B;
    }

    public static boolean isGimiCC() {
        // Requires the exact XGIMI TV model (case-insensitive) and a xgimi.product.name property
        // containing bennet after lower-casing. An empty property gives false.
        if (isXgimiModel()) {
            String property = DeviceUtil.getProperty("xgimi.product.name");
            SinkLog.i(LOG_TAG, "isGIMICC " + property);
            if (!TextUtils.isEmpty(property)) {
                return property.toLowerCase().contains("bennet");
            }
        }
        return false;
    }

    public static boolean isXgimiModel() {
        return MODEL_XGIMI_TV.equalsIgnoreCase(Session.getInstance().getModel());
    }

    public static boolean isMtk5861() {
        // Both the MTK manufacturer and the mt5861 model compare case-insensitively. The result
        // feeds isMirrorReconfigure, getPlayerType and getFrameRateLimit.
        String model = Session.getInstance().getModel();
        return BRAND_MTK.equalsIgnoreCase(Build.MANUFACTURER)
                && "mt5861".equalsIgnoreCase(model);
    }

    /**
     * Tri-state memo for isB2BProduct: -1 not yet computed, 1 B2B, 0 not B2B.
     */
    private static int b2bCache = -1;

    /**
     * puppy product
     *
     * @return
     */
    public static boolean isPuppyProduct() {
        String model = Session.getInstance().getModel();
        // The puppy match is case-sensitive on Build.PRODUCT, while hachi is matched
        // case-insensitively in the product, manufacturer or Session model.
        if (Build.PRODUCT.contains(PRODUCT_PUPPY)) {
            return true;
        } else if (Build.PRODUCT.toLowerCase().contains(PRODUCT_HACHI)
                || Build.MANUFACTURER.toLowerCase().contains(PRODUCT_HACHI)
                || model.toLowerCase().contains(PRODUCT_HACHI)) {
            SinkLog.i(LOG_TAG, "isPuppyProduct return true");
            return true;
        }
        return false;
    }

    public static boolean isObeProduct() {
        // Case-sensitive prefix test on Build.PRODUCT; a product starting with lower-case obe_
        // does not match.
        return Build.PRODUCT.startsWith(PRODUCT_PREFIX_OBE);
    }

    public static boolean isNotPuppyProduct() {
        return !isPuppyProduct();
    }

    public static boolean isHappyPlayAwPackage(Context context) {
        String packageName = context.getPackageName();
        // PlayerCodec.isEnabled() is evaluated first; the exact package name must then match.
        if (PlayerCodec.isEnabled()
                && packageName.equals("com.hpplay.happyplay.aw")) {
            return true;
        }
        return false;
    }

    /**
     * 镜像是否使用usb
     * model: ce-3326 / vce-3326
     *
     * @return
     */

    public static boolean isMirrorUsbEnable() {
        String model = Session.getInstance().getModel();
        SinkLog.i(LOG_TAG, "isMirrorUsbEnable : " + 1 + ", model:" + model);
        // Case-insensitive match against either of the two model constants.
        return MODEL_CE_3326.equalsIgnoreCase(model) || MODEL_VCE_3326.equalsIgnoreCase(model);
    }


    public static boolean isSupportHardwareCodec(OutParameters parameters) {
        // A null parameters object or URL gives false before any override is checked. Next come
        // the user's videoDecoder choice (1 hard, 2 soft), then config.ph, then device exclusions;
        // otherwise the result is true.
        if (parameters == null || parameters.url == null) {
            return false;
        }
        switch (parameters.videoDecoder) {
            case 1:
                SinkLog.i(LOG_TAG, "isSupportHardwareCodec user choose hard");
                return true;
            case 2:
                SinkLog.i(LOG_TAG, "isSupportHardwareCodec user choose soft");
                return false;
        }
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        if (config != null) {
            switch (config.ph) {
                case 1:
                    return true;
                case 2:
                    return false;
            }
        }

        if (isHi3798MV310()) {
            return false;
        }

        if (MANUFACTURER_SUNNIWELL.equalsIgnoreCase(Build.MANUFACTURER)
                && MODEL_DB2116.equalsIgnoreCase(Session.getInstance().getModel())
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            SinkLog.i(LOG_TAG, "isSupportHardwareCodec,DB2116 box use ijk soft decode");
            return false;
        }
        String model = Session.getInstance().getModel();
        // Disabled only when BRAND_HISENSE_ALT, the Vision_TV model and a URL containing the host
        // string here all hold together.
        if (BRAND_HISENSE_ALT.equalsIgnoreCase(Build.MANUFACTURER)
                && "Vision_TV".equalsIgnoreCase(model)
                && parameters.url.contains("xfanread.com")) {
            SinkLog.i(LOG_TAG, "xfanread Vision_TV");
            return false;
        }

        SinkLog.i(LOG_TAG, "isSupportHardwareCodec="
                + true + " model=" + model);
        return true;
    }

    /**
     * 当前设备是否支持硬件h265
     *
     * @return
     */
    public static boolean isSupportHevcHardwareCodec(OutParameters parameters) {
        // Override order matches isSupportHardwareCodec but uses config.ph2. After that, the
        // device rules decide.
        if (parameters == null || parameters.url == null) {
            return false;
        }
        switch (parameters.videoDecoder) {
            case 1:
                SinkLog.i(LOG_TAG, "isSupportHevcHardwareCodec user choose hard");
                return true;
            case 2:
                SinkLog.i(LOG_TAG, "isSupportHevcHardwareCodec user choose soft");
                return false;
        }
        PlayerConfigBean.DataEntity config = PlayerConfigManager.getInstance().getConfig();
        if (config != null) {
            switch (config.ph2) {
                case 1:
                    return true;
                case 2:
                    return false;
            }
        }
        String model = Session.getInstance().getModel();
        // Order matters: the model prefix and manufacturer or model matches return true before the
        // Hi3798MV310 exclusion and before the codec capability query.
        if (!TextUtils.isEmpty(model) && model.startsWith("Konka Android TV")) {
            return true;
        } else if ((Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().startsWith("pptv"))
                || ("MiTV4A".equals(model))) {
            return true;
        }
        if (isHi3798MV310()) {
            return false;
        } else if (Session.getInstance().getCodecInfo().isHevcSupported()) {
            SinkLog.i(LOG_TAG, "isSupportHevcHardwareCodec");
            return true;
        }
        // The fallback treats API 21 or lower, or the X4-40 model, as supported, and forces XGIMI
        // TV to true. For example, an unlisted model at API 24 whose codec info reports no HEVC
        // gets false.
        boolean support = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP || model.equals(MODEL_X4_40);
        if (model.equals(MODEL_XGIMI_TV)) {
            support = true;
        }
        SinkLog.i(LOG_TAG, "isSupportHevcHardwareCodec=" + support + " model=" + model);
        return support;
    }

    public static boolean isS7EModel() {
        // A null Session model throws here when isHisenseTv() is true.
        return isHisenseTv() && Session.getInstance().getModel().endsWith("S7E");
    }


    public static boolean isDisabledFeature() {
        return false;
    }

    public static boolean isAllwinnerTx6OrMolly() {
        boolean allwinnerTx6OrMolly = false;
        if (BRAND_ALLWINNER.equalsIgnoreCase(Build.MANUFACTURER)) {
            String model = Session.getInstance().getModel();
            // The model compares case-insensitively against TX6 and the molly constant, and only
            // for an allwinner manufacturer.
            if (model.equalsIgnoreCase(MODEL_TX6) || model.equalsIgnoreCase(PRODUCT_MOLLY)) {
                allwinnerTx6OrMolly = true;
            }
        }
        return allwinnerTx6OrMolly;
    }

    /**
     * 设置GPU governor
     * high:100
     * low :102
     */
    public static void setGpuGovernor(int type) {
        // Runs only when the upgrade flag is non-zero and the device is allwinner TX6 or molly.
        // Type 100 selects performance and 102 selects simple_ondemand; any other type returns
        // without running a command.
        if (getUpgradeFlag() != 0) {
            if (isAllwinnerTx6OrMolly()) {
                String governor = "";
                if (100 == type) {
                    governor = "performance";
                } else if (102 == type) {
                    governor = "simple_ondemand";
                } else {
                    return;
                }
                SinkLog.i(LOG_TAG, "setGovernor type :" + type);
                // Written to the devfreq governor file through a root shell via shellExecute; the
                // exit code it returns is ignored here.
                String command = "echo " + governor + " > /sys/class/devfreq/gpu/governor ";
                SinkLog.i(LOG_TAG, "setGovernor: " + command);
                shellExecute(command);
            }
        }
    }

    /**
     * 通过su执行shell命令
     *
     * @param command
     */
    private static int shellExecute(String command) {
        SinkLog.i(LOG_TAG, "shellExecute command: " + command);
        int result = -1;
        DataOutputStream os = null;
        try {
            // Starts su, writes the command and then exit to its stdin, and blocks in waitFor
            // until the shell ends. It returns the exit value, or -1 if anything throws before
            // that.
            Process process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            SinkLog.i(LOG_TAG, "" + command);
            os.writeBytes(command + "\n");
            os.flush();
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            result = process.exitValue();
            DeviceUtil.destroyProcess(process);
        } catch (Exception e) {
            SinkLog.w(LOG_TAG, e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    SinkLog.w(LOG_TAG, e);
                }
            }
        }
        SinkLog.i(LOG_TAG, "shellExecute result: " + result);
        return result;
    }

    public static boolean isSharpDevice() {
        return BRAND_SHARP.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHi3798MV310() {
        // Exact, case-sensitive comparison with the Session model.
        return "Hi3798MV310".equals(Session.getInstance().getModel());
    }

    public static boolean isSunniwellFactory() {
        // Reads ro.factory.name through DeviceUtil and compares it case-insensitively.
        return "Sunniwell".equalsIgnoreCase(DeviceUtil.getProperty("ro.factory.name"));
    }

    public static int getMirrorAudioVideoSync() {
        // Preference 0 gives OFF and 1 gives ON; every other stored value also ends as
        // SYNC_MODE_OFF.
        switch (Preference.getInstance().getMirrorAudioVideoSync()) {
            case SYNC_MODE_OFF:
                SinkLog.i(LOG_TAG, "getMirrorAudioVideoSync DISABLE");
                return SYNC_MODE_OFF;
            case SYNC_MODE_ON:
                SinkLog.i(LOG_TAG, "getMirrorAudioVideoSync ENABLE");
                return SYNC_MODE_ON;
        }
        return SYNC_MODE_OFF;
    }

    /**
     * 通过反射获取TPV当前信号源，失败返回-1
     */
    public static int getCurInputSource(Context context) {
        int source;
        try {
            // Reflectively calls the static getInstance(Context) and then getCurInputSource(). A
            // missing class or method, an invocation failure, or a null result cast to int all
            // land in the catch and return -1.
            Class<?> managerClass = Class.forName("com.tpv.tv.tvmanager.tpvtvinputmgr.TpvTvInputMgr");
            Object manager = managerClass.getMethod("getInstance", Context.class).invoke(managerClass, context);
            source = (Integer) managerClass.getMethod("getCurInputSource").invoke(manager);
        } catch (Exception e) {
            SinkLog.W(LOG_TAG, "getCurInputSource " + e);
            source = -1;
        }
        return source;
    }
}

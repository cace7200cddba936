/*
 * Loads a plugin implementation from a jar and a native library unpacked from a .dat archive in
 * the update directory, then exposes static entry points that forward to AlvivanProxy. loadAlvivan
 * checks USB hardware support and makes sure the jar and .so exist, falling back to the .dat
 * bundled in assets if they do not. It then builds a DexClassLoader, hands the instantiated
 * implementation to AlvivanProxy and calls init. The static flag isAlvivanLoaded gates every
 * forwarding method: while it is false they log and return, giving null, 0 or false where a value
 * is expected.
 */
package com.hpplay.sdk.sink.mirror.alvivan;

import android.content.Context;

import com.hpplay.pluginsupport.IPluginSupport;
import com.hpplay.sdk.sink.config.DeviceFeature;
import com.hpplay.sdk.sink.player.MirrorPlayer;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.ApiSupport;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.APIConstants;
import com.hpplay.sdk.sink.util.BPIFileUtil;
import com.hpplay.sdk.sink.util.ContextPath;
import com.hpplay.sdk.sink.util.DisplayUtil;

import dalvik.system.DexClassLoader;

import java.io.File;

public class AlvivanEntrance {
    private static final String TAG = "AlvivanEntrance";
    /**
     * Set only by loadAlvivan and release; each public entry point reads it before touching
     * AlvivanProxy.
     */
    public static boolean isAlvivanLoaded = false;

    private static final String YOUMEIMPLCLASS = "com.hpplay.sdk.sink.mirror.alvivan.AlvivanImpl";
    private static final String APPKEY = "YOUR_ALVIVAN_APP_KEY";
    private static final String APPSECRET = "YOUR_ALVIVAN_APP_SECRET";
    private static final String NAME_JAR = "hpplay-alvivan-dex.jar";
    private static final String NAME_SO = "libyoume_voice_engine.so";
    /**
     * Cached after the first successful load, so later loadAlvivanSDK calls return true without
     * building a new loader; it is also handed to init.
     */
    private static DexClassLoader sClassLoader = null;

    public static void loadAlvivan(Context context) {
        // Devices without USB hardware support load nothing and leave every entry point disabled.
        if (!DeviceFeature.isUsbHardwareSupported()) {
            SinkLog.i(TAG, "init loadAlvivan ignore, device nonsupport mirror");
            isAlvivanLoaded = false;
            return;
        } else SinkLog.i(TAG, "init loadAlvivan  BuildConfig.FEATURE_MIRROR_ALVIVAN=1");
        switch (1) {
            case 0:
                isAlvivanLoaded = false;
                break;
            case 1:
                // This path must match the one rebuilt inside unZipAlvivanSDK, because that method
                // looks for alvivan.dat and the alvivan folder under the same directory.
                String updatePath = ContextPath.getPath("data_update");
                String dirPath = ContextPath.jointPath(updatePath, DisplayUtil.UPDATE_DIR, 22104);
                String datPath = ContextPath.jointPath(dirPath, "alvivan.dat");

                // The first attempt uses whatever is already on disk. On failure the bundled
                // alvivan.dat is copied from assets to datPath, and the second call at the next
                // check retries the unpack.
                if (!unZipAlvivanSDK(context)) {
                    BPIFileUtil.assetsFile2dataNoPrint(context, datPath, "alvivan.dat");
                }

                if (unZipAlvivanSDK(context)) {
                    String alvivanDirPath = ContextPath.jointPath(dirPath, "alvivan");
                    String jarfilePath = ContextPath.jointPath(alvivanDirPath, NAME_JAR);
                    String sofilePath = ContextPath.jointPath(alvivanDirPath, NAME_SO);
                    // The flag follows the loader result, and init runs only when it is true; init
                    // also checks the flag itself.
                    isAlvivanLoaded = loadAlvivanSDK(context, jarfilePath, sofilePath);
                    SinkLog.i(TAG, "isAlvivanLoaded=" + isAlvivanLoaded);
                    if (isAlvivanLoaded) {
                        init(context, APPKEY, APPSECRET, sofilePath, sClassLoader);
                    }
                }
                break;
            case 2:
                // Debug path: copy the voice engine library from the SD card
                if (new File("sdcard/" + NAME_JAR).exists()) {
                    copySo(context);
                }
                break;
        }
    }

    // 解压三方库SDK
    private static boolean unZipAlvivanSDK(Context context) {
        // Returns true only when both the jar and the .so exist, either already present or
        // produced by unpacking alvivan.dat.
        boolean result = true;
        String updatePath = ContextPath.getPath("data_update");
        String dirPath = ContextPath.jointPath(updatePath, DisplayUtil.UPDATE_DIR, 22104);
        String alvivanDirPath = ContextPath.jointPath(dirPath, "alvivan");
        String jarfilePath = ContextPath.jointPath(alvivanDirPath, NAME_JAR);
        String sofilePath = ContextPath.jointPath(alvivanDirPath, NAME_SO);
        if (new File(jarfilePath).exists() && new File(sofilePath).exists()) {
            SinkLog.i(TAG, "jarPath ,soPath is existed");
            return result;
        } else {
            // Reaching here means at least one of the pair is missing, so both are removed and the
            // unpack below writes them together.
            try {
                new File(jarfilePath).delete();
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
            try {
                new File(sofilePath).delete();
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
            String zipdatPath = ContextPath.jointPath(dirPath, "alvivan.dat");
            File zipdatFile = new File(zipdatPath);
            // With no .dat archive there is nothing to unpack; loadAlvivan then copies one from
            // assets and calls again.
            if (!zipdatFile.exists()) {
                SinkLog.i(TAG, "unZipAlvivanSDK ignore, zip file not exists");
                result = false;
                return result;
            }

            String zipPath = ContextPath.jointPath(dirPath, "alvivan.zip");
            File zipFile = new File(zipPath);
            // The archive is renamed rather than copied, so it is consumed. The renameTo result is
            // not read; the existence check below decides instead.
            zipdatFile.renameTo(zipFile);
            if (!zipFile.exists()) {
                SinkLog.i(TAG, "unZipAlvivanSDK ignore, rename failed");
                result = false;
                return result;
            }

            BPIFileUtil.unzipFileToPath(zipPath, alvivanDirPath);

            // The unpack counts as successful only if both expected files now exist.
            if (!new File(jarfilePath).exists() || !new File(sofilePath).exists()) {
                SinkLog.i(TAG, "unZipAlvivanSDK ignore, upZip failed");
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns true when a loader is already cached or a new one loads the implementation class.
     * Any exception, such as a missing class or a failed cast, is logged and gives false.
     */
    private static boolean loadAlvivanSDK(Context context, String jarFilePath, String soFilePath) {
        try {
            if (sClassLoader == null) {
                String dexPath = context.getFilesDir().getAbsolutePath();
                // The parent loader is APIConstants.sClassLoader, so the code checks by reflection
                // that the class and a field of that type exist before reading it.
                if (ApiSupport.findClassByName("com.hpplay.sdk.sink.util.APIConstants") && ApiSupport.findFiledByName(APIConstants.class, "sClassLoader", "class dalvik.system.DexClassLoader")) {
                    // The jar is the dex path, the app files directory receives optimized output,
                    // and the .so path is given as the native library search path.
                    DexClassLoader classLoader = new DexClassLoader(jarFilePath, dexPath, soFilePath, APIConstants.sClassLoader);
                    IPluginSupport support = (IPluginSupport) classLoader.loadClass(YOUMEIMPLCLASS).newInstance();
                    AlvivanProxy.getInstance().setAlvivanImpl(support);
                    // Stored only after the implementation is registered, so a failed attempt
                    // leaves it null and the next call tries again.
                    sClassLoader = classLoader;
                    SinkLog.i(TAG, "loadAlvivanSDK success");
                } else {
                    SinkLog.i(TAG, "loadAlvivanSDK false not support");
                    return false;
                }
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            SinkLog.i(TAG, "loadAlvivanSDK failed");
            return false;
        }
        return true;
    }

    /**
     * Any existing copy in the files directory is deleted first; copy errors are only logged.
     */
    private static void copySo(Context context) {
        String soPath = context.getFilesDir().getAbsolutePath();
        File srcFile = new File("sdcard/" + NAME_SO);
        File destFile = new File(soPath + File.separator + NAME_SO);
        if (destFile.exists()) {
            destFile.delete();
        }
        try {
            BPIFileUtil.copyFile(srcFile, destFile);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /**
     * The .so path is passed through as the fourth argument of AlvivanProxy.initSDK.
     */
    public static void init(Context context, String appkey, String appSecret, String soPath, DexClassLoader classLoader) {
        if (!isAlvivanLoaded) {
            SinkLog.w(TAG, "init ignore");
            return;
        }
        AlvivanProxy.getInstance().initSDK(context, appkey, appSecret, soPath, classLoader);
    }

    public static void login(String userID, String userView, String pwd, String userData) {
        if (!isAlvivanLoaded) {
            SinkLog.w(TAG, "login ignore");
            return;
        }
        SinkLog.i(TAG, "login " + userID);
        AlvivanProxy.getInstance().login(userID, userView, pwd, userData);
    }

    public static String getRoomID() {
        if (!isAlvivanLoaded) {
            SinkLog.w(TAG, "getRoomID ignore");
            return null;
        }
        return AlvivanProxy.getInstance().getRoomID();
    }

    public static void logout() {
        if (!isAlvivanLoaded) {
            SinkLog.w(TAG, "logout ignore");
            return;
        }
        AlvivanProxy.getInstance().logout();
    }

    /**
     * The player is registered under the session's mimeType before rendering starts, so frames the
     * plugin sends back can find it.
     */
    public static void startRender(MirrorPlayer player, OutParameters parameters) {
        if (!isAlvivanLoaded) {
            SinkLog.w(TAG, "startRender ignore");
            return;
        }
        AlvivanProxy.getInstance().setMirrorPlayer(player, parameters.mimeType);
        AlvivanProxy.getInstance().startRender(parameters.sessionID, parameters.mimeType);
    }

    public static void stopRender(String sessionID, int mimeType) {
        if (!isAlvivanLoaded) {
            SinkLog.w(TAG, "stopRender ignore");
            return;
        }
        AlvivanProxy.getInstance().stopRender(sessionID, mimeType);
    }

    /**
     * Returns 0 when not loaded; otherwise the change since the previous call for that mimeType,
     * as computed in AlvivanProxy.
     */
    public static long getNewFrameSize(int mimeType) {
        if (!isAlvivanLoaded) {
            SinkLog.w(TAG, "getFrameSize ignore");
            return 0;
        }
        return AlvivanProxy.getInstance().getNewFrameSize(mimeType);
    }

    @Deprecated
    public static void term(String sessionID) {
        if (!isAlvivanLoaded) {
            SinkLog.w(TAG, "term ignore");
            return;
        }
        AlvivanProxy.getInstance().term(sessionID);
    }

    public static boolean isInitSuccess() {
        if (!isAlvivanLoaded) {
            return false;
        }
        boolean success = AlvivanProxy.getInstance().isInitSuccess();
        SinkLog.i(TAG, "isInitSuccess " + success);
        return success;
    }

    /**
     * The flag is cleared before the proxy releases, so every entry point ignores later calls.
     * sClassLoader is kept, so a later loadAlvivan reuses it.
     */
    public static void release() {
        if (!isAlvivanLoaded) return;
        isAlvivanLoaded = false;
        AlvivanProxy.getInstance().release();
    }
}

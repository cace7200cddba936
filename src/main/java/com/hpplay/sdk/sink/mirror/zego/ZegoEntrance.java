/*
 * Loads an optional media SDK at runtime from a jar and a native library, then forwards session
 * calls to it through the ZegoProxy singleton. loadZego chooses a load path with a switch. A
 * successful load sets isZegoLoaded, installs the plugin instance into ZegoProxy and keeps the
 * DexClassLoader in sClassLoader. Every later public method checks isZegoLoaded first and does
 * nothing when it is false, so init, login and the render calls reach the proxy only after
 * loadZego has succeeded. The jar and the library must both exist on disk before anything is
 * loaded.
 */
package com.hpplay.sdk.sink.mirror.zego;

import android.content.Context;

import com.hpplay.pluginsupport.IPluginSupport;
import com.hpplay.sdk.sink.player.MirrorPlayer;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.APIConstants;
import com.hpplay.sdk.sink.util.BPIFileUtil;
import com.hpplay.sdk.sink.util.ContextPath;
import com.hpplay.sdk.sink.util.DisplayUtil;

import dalvik.system.DexClassLoader;

import java.io.File;

public class ZegoEntrance {
    private static final String TAG = "ZegoEntrance";
    // Zego app id and app sign: fill in your own values
    private static final long APPID = 0L;
    private static final byte[] APPSIGN = new byte[32];
    /**
     * Fully qualified name looked up inside the loaded jar. The class needs a public no-argument
     * constructor and must implement IPluginSupport; otherwise loadZegoSDK catches the failure and
     * returns false.
     */
    private static final String ZEGOIMPLCLASS = "com.hpplay.sdk.sink.mirror.zego.ZegoImpl";
    /**
     * The same two file names are used for the external-storage copy, the files-dir copy and the
     * unpacked archive contents.
     */
    private static final String NAME_JAR = "hpplay-zego-dex.jar";
    private static final String NAME_SO = "libzegoliveroom.so";
    /**
     * Set by the first successful loadZegoSDK and passed to the proxy's init. While it is
     * non-null, later loads skip building a loader but still return true if both files exist.
     */
    private static DexClassLoader sClassLoader = null;
    /**
     * Gate for every forwarding method below; only loadZego writes it.
     */
    private static boolean isZegoLoaded = false;

    /**
     * Records whether the SDK became available. In the loading branches, init and login run right
     * after the load, and each of them returns quietly if the load failed.
     */
    public static void loadZego(Context context) {
        SinkLog.i(TAG, "init loadZego " + 0);
        switch (0) {
            case 2:
                // Case 2 first copies the native library from external storage into the app's
                // files dir. It then loads the jar directly from external storage together with
                // the copied library.
                String libPath = context.getFilesDir().getAbsolutePath();
                File soFile = new File(libPath + File.separator + NAME_SO);
                copySo(context);
                isZegoLoaded = loadZegoSDK(context, "sdcard/" + NAME_JAR, soFile.getAbsolutePath());
                init(context, soFile.getAbsolutePath());
                login("1112");
                break;
            case 1:
                // Case 1 extracts the bundled zego.dat asset into the update data directory and
                // unpacks it. It then loads the jar and library from the resulting zego subfolder;
                // nothing is loaded when unpacking reports failure.
                String path = ContextPath.jointPath(ContextPath.getPath("data_update"),
                        DisplayUtil.DATA_DIR_NAME,
                        22104);
                String srcFile = ContextPath.jointPath(path, "zego.dat");
                BPIFileUtil.assetsFile2dataNoPrint(context, srcFile, "zego.dat");
                if (unZipZegoSDK(context)) {
                    String zegoPath = ContextPath.jointPath(path, "zego");
                    isZegoLoaded = loadZegoSDK(context, ContextPath.jointPath(zegoPath, NAME_JAR), ContextPath.jointPath(zegoPath, NAME_SO));
                    init(context, ContextPath.jointPath(zegoPath, NAME_SO));
                    login("11111");
                }
                break;
            case 0:
                // Case 0 loads nothing, which leaves every forwarding method a no-op.
                isZegoLoaded = false;
                break;
            default:
                break;
        }
    }

    /**
     * Deletes any earlier files-dir copy of the library before copying the one from external
     * storage. Copy errors are only logged, so a failed copy shows up later when loadZegoSDK finds
     * no file and returns false.
     */
    private static void copySo(Context context) {
        File oldSo = new File("sdcard/" + NAME_SO);
        String libPath = context.getFilesDir().getAbsolutePath();
        File newSo = new File(libPath + File.separator + NAME_SO);
        if (newSo.exists()) {
            newSo.delete();
        }
        try {
            BPIFileUtil.copyFile(oldSo, newSo);
            // Logs the MD5 of the source and of the copy side by side, so a mismatch is visible in
            // the log.
            SinkLog.w(TAG, "copySo md5:" + BPIFileUtil.getMd5ByFile("sdcard/" + NAME_SO) + "/" + BPIFileUtil.getMd5ByFile(newSo.getAbsolutePath()));
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /**
     * Returns true when the jar and the library are already unpacked, or when zego.dat was renamed
     * to zego.zip and unzipping produced both files. If only one of the two exists, both are
     * deleted and unpacked again, so a half-finished earlier unpack is redone.
     */
    private static boolean unZipZegoSDK(Context context) {
        boolean result = true;
        String path = ContextPath.jointPath(ContextPath.getPath("data_update"),
                DisplayUtil.DATA_DIR_NAME,
                22104);
        String zegoPath = ContextPath.jointPath(path, "zego");
        String jarPath = ContextPath.jointPath(zegoPath, NAME_JAR);
        String soPath = ContextPath.jointPath(zegoPath, NAME_SO);
        SinkLog.i(TAG, "jarPath:" + jarPath + "  soPath: " + soPath);
        boolean unpacked = new File(jarPath).exists() && new File(soPath).exists();
        if (!unpacked) {
            try {
                new File(jarPath).delete();
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
            try {
                new File(soPath).delete();
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
            String srcPath = ContextPath.jointPath(path, "zego.dat");
            File srcFile = new File(srcPath);
            if (srcFile.exists()) {
                String newPath = ContextPath.jointPath(path, "zego.zip");  //重命名

                File newFile = new File(newPath);
                // Whether the rename worked is judged by checking that zego.zip exists afterwards.
                srcFile.renameTo(newFile);
                if (newFile.exists()) {
                    BPIFileUtil.unzipFileToPath(newPath, zegoPath);
                    // The unzip's outcome is judged only by whether both expected files are now
                    // present.
                    if (!new File(jarPath).exists() || !new File(soPath).exists()) {
                        result = false;
                    }
                } else {
                    SinkLog.i(TAG, "unZipZegoSDK ignore, rename failed");
                    result = false;
                }
            } else {
                SinkLog.i(TAG, "unZipZegoSDK ignore, zip file not exists");
                result = false;
            }
        }
        return result;
    }

    /**
     * Builds a DexClassLoader over the jar, with the files dir for optimized dex, soPath as the
     * native library search path and APIConstants.sClassLoader as parent. It then instantiates
     * ZEGOIMPLCLASS and hands it to ZegoProxy. sClassLoader is assigned last, so an exception
     * before that point leaves it null and a later call tries again.
     */
    private static boolean loadZegoSDK(Context context, String jarPath, String soPath) {
        boolean result = true;
        File jarFile = new File(jarPath);
        File soFile = new File(soPath);
        if (jarFile.exists() && soFile.exists()) {
            try {
                if (sClassLoader == null) {
                    String libPath = context.getFilesDir().getAbsolutePath();
                    DexClassLoader dexClassLoader = new DexClassLoader(jarPath, libPath, soPath, APIConstants.sClassLoader);
                    Class<?> cls = dexClassLoader.loadClass(ZEGOIMPLCLASS);
                    IPluginSupport proxy = (IPluginSupport) cls.newInstance();
                    ZegoProxy.getInstance().setProxy(proxy);
                    sClassLoader = dexClassLoader;
                    SinkLog.i(TAG, "loadZegoSDK success");
                }
            } catch (Exception e) {
                result = false;
                SinkLog.w(TAG, e);
                SinkLog.i(TAG, "loadZegoSDK failed");
            }
        } else {
            result = false;
            SinkLog.w(TAG, "loadZegoSDK ignore");
        }
        return result;
    }

    /**
     * Sends the app id as a decimal string and the app sign bytes decoded with the platform
     * default charset, along with the library path and the loader kept by loadZegoSDK.
     */
    public static void init(Context context, String soPath) {
        if (isZegoLoaded) {
            ZegoProxy.getInstance().init(context, APPID + "", new String(APPSIGN), soPath, sClassLoader);
        }
    }

    public static void login(String uid) {
        if (isZegoLoaded) {
            SinkLog.i(TAG, "login " + uid);
            ZegoProxy.getInstance().login(uid);
        } else {
            SinkLog.w(TAG, "login ignore");
        }
    }

    public static void logout() {
        if (isZegoLoaded) {
            ZegoProxy.getInstance().logout();
        }
    }

    public static void call(String uid) {
        if (isZegoLoaded) {
            ZegoProxy.getInstance().call(uid);
        }
    }

    /**
     * term, startRender and stopRender need a non-null OutParameters. term uses its sourceUid, and
     * the two render calls use its sessionID.
     */
    public static void term(OutParameters in) {
        if (isZegoLoaded && in != null) {
            ZegoProxy.getInstance().term(in.sourceUid);
        }
    }

    public static void startRender(MirrorPlayer player, OutParameters in) {
        if (isZegoLoaded && player != null && in != null) {
            // The player is handed to the proxy before startRender is called for the session.
            ZegoProxy.getInstance().setMirrorPlayer(player);
            ZegoProxy.getInstance().startRender(in.sessionID);
        }
    }

    public static void stopRender(OutParameters in) {
        if (isZegoLoaded && in != null) {
            ZegoProxy.getInstance().stopRender(in.sessionID);
        }
    }

    public static void release() {
        if (isZegoLoaded) {
            ZegoProxy.getInstance().release();
        }
    }
}

package com.hpplay.sdk.sink.util;

import android.content.Context;

import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File work for plugins and downloaded resources: asset copies, unzip, MD5 and downloads.
 */
public class BPIFileUtil {

    private static final String TAG = "BPIFileUtil";

    /**
     * Copies the asset assetName to destPath; false, without a log line, when there is no such
     * asset.
     */
    public static boolean assetsFile2dataNoPrint(Context context, String destPath, String assetName) {
        try (InputStream is = context.getAssets().open(assetName)) {
            return write(is, new File(destPath));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean copyFile(File src, File dest) {
        try (InputStream is = new FileInputStream(src)) {
            return write(is, dest);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            return false;
        }
    }

    /**
     * Extracts every entry of the zip at zipPath under destDir; entries that would leave destDir
     * are skipped.
     */
    public static boolean unzipFileToPath(String zipPath, String destDir) {
        File root = new File(destDir);
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            String rootPath = root.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    copy(zis, out);
                }
            }
            return true;
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            return false;
        }
    }

    /**
     * Lower-case hex MD5 of the file, or "" when it can't be read.
     */
    public static String getMd5ByFile(String path) {
        try (InputStream is = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Downloads the harassment warning sound into the "harass" data folder, named by its MD5.
     * A file whose MD5 does not match is deleted. The download runs off the main thread.
     */
    public static void downloadHarassSoundFile(final String url, final String md5) {
        AsyncManager.getInstance().exeRunnable(() -> download(url, md5), null);
    }

    static String download(String url, String md5) {
        File dest = new File(ContextPath.getPath("harass"), md5);
        if (dest.exists() && md5.equalsIgnoreCase(getMd5ByFile(dest.getAbsolutePath()))) {
            return dest.getAbsolutePath();
        }
        try (InputStream is = new URL(url).openStream()) {
            write(is, dest);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            return null;
        }
        if (!md5.equalsIgnoreCase(getMd5ByFile(dest.getAbsolutePath()))) {
            dest.delete();
            return null;
        }
        return dest.getAbsolutePath();
    }

    private static boolean write(InputStream is, File dest) throws Exception {
        copy(is, dest);
        return true;
    }

    private static void copy(InputStream is, File dest) throws Exception {
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream os = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        }
    }
}

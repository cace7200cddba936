package com.hpplay.sdk.sink.util;

import com.hpplay.sdk.sink.store.Session;

import java.io.File;

/**
 * Paths under the app's private files directory.
 */
public class ContextPath {

    /**
     * The directory named name under the files directory, created when missing.
     */
    public static String getPath(String name) {
        File dir = new File(Session.getInstance().context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String jointPath(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != File.separatorChar) {
                sb.append(File.separatorChar);
            }
            sb.append(part);
        }
        return sb.toString();
    }
}

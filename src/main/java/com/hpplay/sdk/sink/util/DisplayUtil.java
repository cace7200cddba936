package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.hpplay.common2.utils.EncryptUtil;
import com.hpplay.sdk.sink.store.Session;

/**
 * Screen scaling from the 1920x1080 design size, and small conversions the business classes
 * share.
 */
public class DisplayUtil {

    public static final String DATA_DIR_NAME = "sink_data";
    public static final String UPDATE_DIR = "sink_update";
    private static final float DESIGN_WIDTH = 1920f;
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    /**
     * A size from the 1920-wide design, for the long side of this screen.
     */
    public static int scale(int size) {
        int longSide = Math.max(screenWidth, screenHeight);
        return Math.round(size * longSide / DESIGN_WIDTH);
    }

    public static boolean isLandscape() {
        return screenWidth >= screenHeight;
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static void setBackground(RelativeLayout layout, ShapeDrawable drawable) {
        layout.setBackground(drawable);
    }

    public static boolean isMouseAction(KeyEvent event) {
        return event != null && (event.getSource() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE;
    }

    /**
     * 0 when the two differ by less than 1e-6, else the sign of a - b.
     */
    public static int compareFloat(float a, float b) {
        if (Math.abs(a - b) < 1e-6f) {
            return 0;
        }
        return a > b ? 1 : -1;
    }

    public static boolean isLocalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (uri.getScheme() == null || "file".equals(uri.getScheme()) || "content".equals(uri.getScheme())) {
            return true;
        }
        return host != null && (host.equals("localhost") || host.startsWith("127.") || host.startsWith("192.168.")
                || host.startsWith("10.") || host.matches("172\\.(1[6-9]|2\\d|3[01])\\..*"));
    }

    public static byte[] hexToBytes(String hex) {
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Big-endian int of the first four bytes.
     */
    public static int bytesToInt(byte[] b) {
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

    /**
     * The sign the cloud puts on a VIP answer: MD5 of the app secret, stime and the package.
     */
    public static String getSign(Context context, String stime, String body) {
        return EncryptUtil.md5EncryData(Session.getInstance().appSecret + stime + context.getPackageName());
    }

    /**
     * The older form of getSign, without the package.
     */
    public static String getSignCompat(Context context, String stime, String body) {
        return EncryptUtil.md5EncryData(Session.getInstance().appSecret + stime);
    }
}

/*
 * Renders text as a square QR bitmap using ZXing.
 */
package com.hpplay.sdk.sink.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtil {

    /**
     * A size x size black-on-white QR code of content with a white margin of margin pixels, or
     * null when content is empty or can't be encoded.
     */
    public static Bitmap createQrCode(String content, int size, int margin) {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // ZXing's own quiet zone is turned off, so the margin argument alone sets the white
            // border.
            hints.put(EncodeHintType.MARGIN, 0);
            // The code is encoded to fit inside the margins. With size 200 and margin 10 it gets
            // 180 pixels, and it gets at least 1 when the margins would use up the whole size.
            int inner = Math.max(1, size - 2 * margin);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, inner, inner, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    int mx = x - margin;
                    int my = y - margin;
                    // Each pixel is shifted by the margin and looked up in the matrix; anything
                    // outside the matrix, the border included, stays white.
                    boolean dark = mx >= 0 && my >= 0 && mx < matrix.getWidth() && my < matrix.getHeight() && matrix.get(mx, my);
                    // A row-major ARGB array at index y*size+x, the layout createBitmap expects.
                    pixels[y * size + x] = dark ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }
}

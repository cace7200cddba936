/*
 * Entry point: each with call returns a fresh ImageLoader for the given context.
 */
package com.hpplay.sdk.sink.util.imageproxy;

import android.content.Context;

public class ImageProxy {

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }
}

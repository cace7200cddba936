/*
 * Tells a caller of ImageLoader whether the picture was shown.
 */
package com.hpplay.sdk.sink.util.imageproxy;

public interface ImageLoadListener {

    void onSuccess();

    void onError();
}

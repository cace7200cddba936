/*
 * Loads one album picture into one of two image views. On success the picture's URL is set on
 * toShow, which becomes visible, and toHide, if given, is hidden. On error the controller's
 * default album is loaded instead.
 */
package com.hpplay.sdk.sink.business.controller;

import android.view.View;

import com.hpplay.sdk.sink.business.widget.UrlImageView;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoadListener;

/**
 * A loaded album picture replaces the shown one; a failed load shows the default album.
 */
class AlbumLoadCallback implements ImageLoadListener {

    final MusicPlayController controller;
    final UrlImageView toShow;
    final UrlImageView toHide;
    final String url;

    AlbumLoadCallback(MusicPlayController controller, UrlImageView toShow, UrlImageView toHide, String url) {
        this.controller = controller;
        this.toShow = toShow;
        this.toHide = toHide;
        this.url = url;
    }

    @Override
    public void onSuccess() {
        toShow.setUrl(url);
        toShow.setVisibility(View.VISIBLE);
        if (toHide != null) {
            toHide.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        controller.loadDefaultAlbum();
    }
}

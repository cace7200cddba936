package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image view that remembers the address of the picture it shows.
 */
public class UrlImageView extends ImageView {

    private String url;

    public UrlImageView(Context context) {
        super(context);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * A builder returned by ImageProxy.with. load records one source, and into starts a background
 * decode through AsyncManager and applies the result in its callback. The view's tag is set to the
 * source before decoding and compared by identity on return, so only the newest request for a view
 * is applied, and none is applied after clear.
 */
package com.hpplay.sdk.sink.util.imageproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.hpplay.common2.asyncmanager.AsyncManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture from a web URL, a content or resource URI, or a file, off the main thread,
 * and shows it in an image view.
 */
public class ImageLoader {

    private final Context context;
    /**
     * Only the last load call counts. into reads it at call time, so the same loader can be
     * pointed at another source afterwards.
     */
    private Object source;

    ImageLoader(Context context) {
        this.context = context;
    }

    public ImageLoader load(String url) {
        source = url;
        return this;
    }

    public ImageLoader load(File file) {
        source = file;
        return this;
    }

    public void into(ImageView view) {
        into(view, null);
    }

    public void into(final ImageView view, final ImageLoadListener listener) {
        final Object from = source;
        view.setTag(from);
        AsyncManager.getInstance().exeCallable(() -> decode(from), (resultType, result) -> {
            // A clear or a newer load on the same view drops this result.
            if (view.getTag() != from) {
                return;
            }
            if (result instanceof Bitmap) {
                view.setImageBitmap((Bitmap) result);
                if (listener != null) {
                    listener.onSuccess();
                }
            } else if (listener != null) {
                listener.onError();
            }
        });
    }

    public void clear(ImageView view) {
        view.setTag(null);
        view.setImageDrawable(null);
    }

    private Bitmap decode(Object from) throws Exception {
        // A loader used without load decodes nothing, which ends in onError.
        if (from == null) {
            return null;
        }
        InputStream is;
        if (from instanceof File) {
            is = new FileInputStream((File) from);
        } else {
            String url = (String) from;
            // Web URLs open a network stream, a string with any other scheme goes to the content
            // resolver, and a string without a scheme is read as a file path.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                is = new URL(url).openStream();
            } else if (url.contains("://")) {
                is = context.getContentResolver().openInputStream(Uri.parse(url));
            } else {
                is = new FileInputStream(url);
            }
        }
        try {
            // The stream is closed even when decoding throws.
            return BitmapFactory.decodeStream(is);
        } finally {
            is.close();
        }
    }
}

/*
 * Receives the QR generation result. A non-null value is cast to Bitmap, set on the image view and
 * added to the card with the params captured in addCardLayout. A null value calls
 * notifyError("208017") and leaves the card without a QR code.
 */
package com.hpplay.sdk.sink.business.ads.electronic;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hpplay.common2.asyncmanager.AsyncCallableListener;

/**
 * 电子墙二维码生成结果监听
 */
class ImageResultListener implements AsyncCallableListener {

    final ElectronicADControl control;
    final ImageView imageView;
    final RelativeLayout layout;
    final RelativeLayout.LayoutParams params;

    ImageResultListener(ElectronicADControl control, ImageView imageView, RelativeLayout layout,
                        RelativeLayout.LayoutParams params) {
        this.control = control;
        this.imageView = imageView;
        this.layout = layout;
        this.params = params;
    }

    @Override
    public void onCallResult(int resultType, Object result) {
        if (result != null) {
            Bitmap bitmap = (Bitmap) result;
            imageView.setImageBitmap(bitmap);
            // This is the only place the QR image view joins the card.
            layout.addView(imageView, params);
        } else {
            control.notifyError("208017");
        }
    }
}

/*
 * Passes the image-layout picture's load result to the control: success calls notifyStart, and
 * failure calls notifyError with "208017".
 */
package com.hpplay.sdk.sink.business.ads.electronic;

import com.hpplay.sdk.sink.util.imageproxy.ImageLoadListener;

/**
 * 电子墙图片加载的监听
 */
class ElectronicImageListener implements ImageLoadListener {

    final ElectronicADControl control;

    ElectronicImageListener(ElectronicADControl control) {
        this.control = control;
    }

    @Override
    public void onSuccess() {
        control.notifyStart();
    }

    @Override
    public void onError() {
        control.notifyError("208017");
    }
}

/*
 * Callable run through AsyncManager that builds the QR code bitmap for control.adData.qrCodeUrl;
 * ImageResultListener receives the result.
 */
package com.hpplay.sdk.sink.business.ads.electronic;

import com.hpplay.sdk.sink.util.DisplayUtil;
import com.hpplay.sdk.sink.util.QrCodeUtil;

import java.util.concurrent.Callable;

/**
 * 电子墙生成二维码的任务
 */
class QrCodeTask implements Callable {

    final ElectronicADControl control;

    QrCodeTask(ElectronicADControl control) {
        this.control = control;
    }

    @Override
    public Object call() {
        // adData is read when the task runs, not when it is created; the scaled 166 and 12 go to
        // QrCodeUtil.
        return QrCodeUtil.createQrCode(control.adData.qrCodeUrl,
                DisplayUtil.scale(166), DisplayUtil.scale(12));
    }
}

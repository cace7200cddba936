/*
 * Runs on the UI thread after JsBridge posts it, and calls onJoinInSuccess on whichever controller
 * the ADManager currently holds.
 */
package com.hpplay.sdk.sink.business.ads.electronic;

import com.hpplay.sdk.sink.store.Session;

/**
 * 电子墙 JoinInSuccess 回调在主线程的处理
 */
class JoinInSuccessTask implements Runnable {

    final JsBridge bridge;

    JoinInSuccessTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        Session.getInstance().getADManager().getCurrentController().onJoinInSuccess();
    }
}

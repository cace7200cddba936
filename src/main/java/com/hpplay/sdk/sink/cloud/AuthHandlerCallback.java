/*
 * Routes Handler messages with what 2 to AuthSDK.handleAuthMessage and ignores all others. It
 * always returns false, so the Handler's own handleMessage still runs for every message.
 */
package com.hpplay.sdk.sink.cloud;

import android.os.Handler;
import android.os.Message;

class AuthHandlerCallback implements Handler.Callback {
    final AuthSDK sdk;

    AuthHandlerCallback(AuthSDK authSDK) {
        this.sdk = authSDK;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                sdk.handleAuthMessage();
                break;
        }
        return false;
    }
}

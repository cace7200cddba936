/*
 * Exposed to the page as window.android. WebView calls @JavascriptInterface methods on a
 * background thread, so JoinInSuccess posts a JoinInSuccessTask to the view's UI thread. params is
 * only logged.
 */
package com.hpplay.sdk.sink.business.ads.electronic;

import android.webkit.JavascriptInterface;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * js回调
 */
class JsBridge {
    final ElectronicADWebView webView;

    public JsBridge(ElectronicADWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void JoinInSuccess(final String params) {
        SinkLog.i("ElectronicADWebView", "params:" + params);
        webView.post(new JoinInSuccessTask(this));
    }
}

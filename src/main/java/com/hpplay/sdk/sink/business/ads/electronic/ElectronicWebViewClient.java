/*
 * Logs page start and finish for the ad web view and keeps link navigation inside it.
 */
package com.hpplay.sdk.sink.business.ads.electronic;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class ElectronicWebViewClient extends WebViewClient {
    final ElectronicADWebView webView;

    ElectronicWebViewClient(ElectronicADWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        SinkLog.i("ElectronicADWebView", "onPageStarted ");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        SinkLog.i("ElectronicADWebView", "shouldOverrideUrlLoading");
        // Returning false lets this WebView load the link itself. This overload is only called on
        // API 24 and later.
        return false;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        SinkLog.i("ElectronicADWebView", "onPageFinished");
    }
}

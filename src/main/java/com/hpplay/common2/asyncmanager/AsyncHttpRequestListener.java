package com.hpplay.common2.asyncmanager;

/**
 * Receives a finished AsyncHttpParameter, on the main thread.
 */
public interface AsyncHttpRequestListener {

    void onRequestResult(AsyncHttpParameter parms);
}

package com.hpplay.common2.asyncmanager;

/**
 * Receives the value a callable handed to AsyncManager returned, on the main thread.
 */
public interface AsyncCallableListener {

    void onCallResult(int resultType, Object result);
}

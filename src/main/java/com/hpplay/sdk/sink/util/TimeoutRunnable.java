package com.hpplay.sdk.sink.util;

/**
 * A task TimerManager runs once its timeout has passed.
 */
public abstract class TimeoutRunnable implements Runnable {
}

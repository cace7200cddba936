/*
 * Keyed one-shot timeouts on the main thread. Each id maps to the wrapper currently posted to a
 * main-looper Handler, so cancel can find that wrapper and remove it.
 */
package com.hpplay.sdk.sink.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs one timeout task per id on the main thread; scheduling an id again replaces its task.
 */
public class TimerManager {

    public static final int AUDIO_PREPARE_TIMEOUT = 1;

    private static TimerManager sInstance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Runnable> tasks = new HashMap<>();

    public static synchronized TimerManager getInstance() {
        if (sInstance == null) {
            sInstance = new TimerManager();
        }
        return sInstance;
    }

    public synchronized void schedule(final int id, long delayMs, final TimeoutRunnable task) {
        // Cancelling first keeps at most one pending task for each id.
        cancel(id);
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                synchronized (TimerManager.this) {
                    // The wrapper clears its own entry before running the task, so the task may
                    // schedule the same id again without that new entry being removed afterwards.
                    tasks.remove(id);
                }
                task.run();
            }
        };
        tasks.put(id, wrapper);
        handler.postDelayed(wrapper, delayMs);
    }

    public synchronized void cancel(int id) {
        Runnable old = tasks.remove(id);
        if (old != null) {
            // Cancelling an unknown id, or one that has already run, does nothing.
            handler.removeCallbacks(old);
        }
    }
}

/*
 * Schedules auth refreshes and failure retries on an android Handler. scheduleRefresh posts
 * refreshRunnable after token time minus one hour (at least one hour) and resets retryIndex.
 * scheduleReAuth posts retryRunnable after RETRY_INTERVALS[retryIndex] (10, 30, 60 then 90
 * minutes) until all four are used. Both runnables increment retryIndex and repost themselves
 * while handler is non-null, so cancelPending, which nulls handler, also ends their chain. A new
 * Handler() binds to the calling thread's Looper, so the schedule methods must run on a thread
 * that has one.
 */
package com.hpplay.sdk.sink.cloud;

import android.os.Handler;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.concurrent.TimeUnit;

public class AuthTask {
    private final String TAG = "AuthTask";
    // 鉴权失败时重试的间隔(ms)
    int[] RETRY_INTERVALS = {10 * 60 * 1000, 30 * 60 * 1000, 60 * 60 * 1000, 90 * 60 * 1000};
    // 本次重试的次数
    int retryIndex = 0;
    /**
     * Non-null only while something is scheduled; replaced on each schedule call.
     */
    Handler handler = null;
    private Runnable retryRunnable = new RetryRunnable(this);

    private Runnable refreshRunnable = new RefreshRunnable(this);

    public void scheduleRefresh(int second) {
        // 先取消已有的定时任务
        cancelPending();

        // 提前一小时刷新鉴权，至少一小时
        int hour = Math.max(second - 1, 1);
        SinkLog.i(TAG, "refreshAuth " + hour);
        handler = new Handler();
        // Example: second 24 posts after 23 hours; 0, 1 or 2 all post after 1 hour.
        handler.postDelayed(refreshRunnable, TimeUnit.HOURS.toMillis(hour));
        // 重置重试次数
        resetRetryIndex();
    }

    public void scheduleReAuth() {
        // Once retryIndex reaches 4, failures schedule nothing until a scheduleRefresh resets the
        // index.
        if (retryIndex >= RETRY_INTERVALS.length) {
            SinkLog.i(TAG, "reAuth ignore");
        } else {
            cancelPending();
            // 定时重试一次
            handler = new Handler();
            SinkLog.i(TAG, "reAuth " + RETRY_INTERVALS[retryIndex]);
            // Example: retryIndex 0 waits 600000 ms, which is 10 minutes.
            handler.postDelayed(retryRunnable, RETRY_INTERVALS[retryIndex]);
        }
    }

    // 是否有重试等待中
    private boolean hasPendingRetry() {
        return handler != null && retryIndex < RETRY_INTERVALS.length;
    }

    public void resetRetryIndex() {
        retryIndex = 0;
    }

    /**
     * Removes both runnables and drops handler, so a running runnable's repost check fails and its
     * chain stops.
     */
    public void cancelPending() {
        if (handler != null) {
            SinkLog.i(TAG, "release");
            handler.removeCallbacks(retryRunnable);
            handler.removeCallbacks(refreshRunnable);
            handler = null;
        }
    }
}

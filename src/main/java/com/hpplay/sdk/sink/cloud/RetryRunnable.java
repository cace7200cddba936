/*
 * Runs a scheduled auth retry by calling reAuth on the session's AuthSDK. It then advances
 * task.retryIndex and reposts itself with the next interval while the handler is set. Example:
 * scheduled at index 0 after 10 minutes, it reposts after 30, 60 and 90 minutes and ends once the
 * index reaches 4.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class RetryRunnable implements Runnable {
    final AuthTask task;

    RetryRunnable(AuthTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SinkLog.i("AuthTask", "mRetryRunnable run");
        Session sss = Session.getInstance();
        if (sss != null) {
            sss.getAuthSDK().reAuth();
        }
        // The increment happens even when the session is null, so the chain still advances.
        task.retryIndex++;
        if (task.handler != null && task.retryIndex < task.RETRY_INTERVALS.length) {
            task.handler.postDelayed(this, task.RETRY_INTERVALS[task.retryIndex]);
        } else {
            SinkLog.i("AuthTask", "mRetryRunnable complete");
        }
    }
}

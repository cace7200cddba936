/*
 * Runs a scheduled auth refresh by calling reAuth on the session's AuthSDK. It then advances
 * task.retryIndex and reposts itself with the next retry interval while the handler is set.
 * Example: after scheduleRefresh resets to 0, the runs repost after 30, 60 and 90 minutes, and the
 * fourth run reaches index 4 and stops.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class RefreshRunnable implements Runnable {
    final AuthTask task;

    RefreshRunnable(AuthTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SinkLog.i("AuthTask", "mRefreshRunnable run");
        Session sss = Session.getInstance();
        if (sss != null) {
            sss.getAuthSDK().reAuth();
        }
        // The increment happens even when the session is null, so the chain still advances.
        task.retryIndex++;
        if (task.handler != null && task.retryIndex < task.RETRY_INTERVALS.length) {
            task.handler.postDelayed(this, task.RETRY_INTERVALS[task.retryIndex]);
        } else {
            SinkLog.i("AuthTask", "mRefreshRunnable complete");
        }
    }
}

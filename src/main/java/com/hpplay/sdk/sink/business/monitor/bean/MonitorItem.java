/*
 * Holds a name, level and count; update has an empty body.
 */
package com.hpplay.sdk.sink.business.monitor.bean;

import android.content.Context;

public class MonitorItem {
    public String name;
    public int level;
    public int count;

    public void update(Context context) {

    }
}

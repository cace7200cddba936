/*
 * A callback that a plugin calls with an event code and any number of arguments.
 */
package com.hpplay.pluginsupport;

public interface IPluginCallback {

    void onCallback(int eventType, Object... args);
}

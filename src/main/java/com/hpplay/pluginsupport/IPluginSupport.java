package com.hpplay.pluginsupport;

/**
 * What a plugin loaded from a dex or apk offers the SDK: actions and options by code, and a
 * callback for its events.
 */
public interface IPluginSupport {

    Object performAction(int action, Object... args);

    Object getOption(int option);

    void setCallback(IPluginCallback callback);
}

package com.hpplay.pluginsupport;

public interface IPluginCallback {
}

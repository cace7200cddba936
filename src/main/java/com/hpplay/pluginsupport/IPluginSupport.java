package com.hpplay.pluginsupport;

public interface IPluginSupport {
}

package com.hpplay.sdk.sink.util;

import dalvik.system.DexClassLoader;

/**
 * The class loader plugins are loaded as children of. An upgrade module that loads the SDK sets
 * its own; otherwise it wraps the SDK's own loader, so a plugin shares the SDK's interfaces.
 */
public class APIConstants {

    public static DexClassLoader sClassLoader = new DexClassLoader("", null, null, APIConstants.class.getClassLoader());
}

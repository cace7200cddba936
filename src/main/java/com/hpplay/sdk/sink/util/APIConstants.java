package com.hpplay.sdk.sink.util;

import dalvik.system.DexClassLoader;

/**
 * The class loader an upgraded SDK was loaded with; plugins are loaded as its children. Null
 * when the SDK was not loaded from an upgrade, and plugins then take the SDK's own loader.
 */
public class APIConstants {

    public static DexClassLoader sClassLoader;
}

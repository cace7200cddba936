package com.hpplay.sdk.sink.upgrade.support;

/**
 * The upgrade module's name for com.hpplay.sdk.sink.util.ContextPath.
 */
public class ContextPath extends com.hpplay.sdk.sink.util.ContextPath {
}

package com.hpplay.sdk.sink.upgrade.support;

public class ContextPath {
}

/*
 * Shared fields: the category constant and the creation time in epoch milliseconds.
 */
package com.hpplay.sdk.sink.business.monitor.bean;

public class BaseRecord {
    public int category;
    public long timestamp;
}

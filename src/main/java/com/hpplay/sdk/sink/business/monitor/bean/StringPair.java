/*
 * Mutable pair of public string fields: a key and its value.
 */
package com.hpplay.sdk.sink.business.monitor.bean;

public class StringPair {
    public String key;
    public String value;
}

/*
 * Record with a code, filed by range through RequestStats.recordEvent.
 */
package com.hpplay.sdk.sink.business.monitor.bean;

public class EventRecord extends BaseRecord {

    public int code;
}

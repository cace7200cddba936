/*
 * Record with a code, filed into the detail lists by RequestStats.recordDetail.
 */
package com.hpplay.sdk.sink.business.monitor.bean;

public class DetailRecord extends BaseRecord {

    public int code;
}

package com.hpplay.sdk.sink.report;

/**
 * Reports sent since the last successful auth.
 */
public class ReportCounter {

    public static int count = 0;
}

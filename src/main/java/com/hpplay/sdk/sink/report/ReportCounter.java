package com.hpplay.sdk.sink.report;

public class ReportCounter {
}

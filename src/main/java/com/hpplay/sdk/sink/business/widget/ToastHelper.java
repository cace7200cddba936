package com.hpplay.sdk.sink.business.widget;

public class ToastHelper {
}

package com.hpplay.sdk.sink.business;

public class LoadingDialogManager {
}

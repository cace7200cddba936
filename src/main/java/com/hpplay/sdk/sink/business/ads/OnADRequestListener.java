package com.hpplay.sdk.sink.business.ads;

public interface OnADRequestListener {
}

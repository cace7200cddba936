package com.hpplay.sdk.sink.business.view;

public interface SeekListener {
}

package com.hpplay.sdk.sink.business.view;

public class SeekRelativeLayout {
}

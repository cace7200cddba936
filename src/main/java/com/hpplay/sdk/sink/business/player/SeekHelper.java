package com.hpplay.sdk.sink.business.player;

public class SeekHelper {
}

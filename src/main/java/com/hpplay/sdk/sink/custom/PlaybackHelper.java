package com.hpplay.sdk.sink.custom;

public class PlaybackHelper {
}

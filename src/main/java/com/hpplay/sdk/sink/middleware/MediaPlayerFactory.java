package com.hpplay.sdk.sink.middleware;

public class MediaPlayerFactory {
}

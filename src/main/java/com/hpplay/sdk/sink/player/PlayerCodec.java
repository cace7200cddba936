package com.hpplay.sdk.sink.player;

public class PlayerCodec {
}

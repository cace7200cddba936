package com.hpplay.sdk.sink.player;

public interface ILelinkPlayer {
}

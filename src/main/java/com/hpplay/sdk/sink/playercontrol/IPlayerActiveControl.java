package com.hpplay.sdk.sink.playercontrol;

public interface IPlayerActiveControl {
}

package com.hpplay.sdk.sink.playercontrol;

public class PlayInfo {
}

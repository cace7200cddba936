package com.hpplay.danmaku.danmaku.model.android;

public class DanmakuContext {
}

package com.hpplay.danmaku.danmaku.model;

public interface IDanmakus {
}

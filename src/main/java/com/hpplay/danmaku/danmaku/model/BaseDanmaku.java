package com.hpplay.danmaku.danmaku.model;

public class BaseDanmaku {
}

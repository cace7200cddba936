package com.hpplay.danmaku.danmaku.parser;

public class BaseDanmakuParser {
}

package com.hpplay.danmaku.ui.widget;

public class DanmakuView {
}

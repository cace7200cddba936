/*
 * Stand-in for the outside danmaku library: only the members the SDK calls, written from its
 * callers. A DanmakuView holds the added comments and draws their text moving across it.
 */
package com.hpplay.danmaku.danmaku.model.android;

import com.hpplay.danmaku.danmaku.model.BaseDanmaku;
import com.hpplay.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.List;

public class Danmakus implements IDanmakus {

    private final List<BaseDanmaku> list = new ArrayList<>();

    @Override
    public synchronized void addItem(BaseDanmaku danmaku) {
        list.add(danmaku);
    }

    @Override
    public synchronized void clear() {
        list.clear();
    }

    @Override
    public synchronized List<BaseDanmaku> items() {
        return new ArrayList<>(list);
    }
}

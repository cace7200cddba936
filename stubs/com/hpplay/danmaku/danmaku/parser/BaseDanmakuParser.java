/*
 * Stand-in for the outside danmaku library: only the members the SDK calls, written from its
 * callers. A DanmakuView holds the added comments and draws their text moving across it.
 */
package com.hpplay.danmaku.danmaku.parser;

import android.content.res.Resources;

import com.hpplay.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {

    private final Displayer displayer = new Displayer();

    protected abstract IDanmakus parse();

    public IDanmakus getDanmakus() {
        return parse();
    }

    public Displayer getDisplayer() {
        return displayer;
    }

    public static class Displayer {
        public float getDensity() {
            return Resources.getSystem().getDisplayMetrics().density;
        }
    }
}

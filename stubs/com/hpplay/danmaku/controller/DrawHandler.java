/*
 * Stand-in for the outside danmaku library: only the members the SDK calls, written from its
 * callers. A DanmakuView holds the added comments and draws their text moving across it.
 */
package com.hpplay.danmaku.controller;

import com.hpplay.danmaku.danmaku.model.BaseDanmaku;
import com.hpplay.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}

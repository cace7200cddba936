/*
 * Stand-in for the outside danmaku library: only the members the SDK calls, written from its
 * callers. A DanmakuView holds the added comments and draws their text moving across it.
 */
package com.hpplay.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import com.hpplay.danmaku.controller.DrawHandler;
import com.hpplay.danmaku.danmaku.model.BaseDanmaku;
import com.hpplay.danmaku.danmaku.model.IDanmakus;
import com.hpplay.danmaku.danmaku.model.android.DanmakuContext;
import com.hpplay.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.Collections;
import java.util.List;

/**
 * Draws each comment from its time on: it enters at the right edge and crosses the view in
 * four seconds (divided by the speed factor), in the lane its order gives.
 */
public class DanmakuView extends View {

    private static final long CROSS_MS = 4000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DanmakuContext config;
    private IDanmakus danmakus;
    private DrawHandler.Callback callback;
    private long baseTime = SystemClock.uptimeMillis();
    private long pausedAt = -1;

    public DanmakuView(Context context) {
        super(context);
    }

    /**
     * This stub ignores the flag and keeps no cache, unlike the library, where it turns on caching
     * of each comment's drawn text.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public DanmakuContext getConfig() {
        return config;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        danmakus = parser.getDanmakus();
        if (callback != null) {
            callback.prepared();
        }
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmakus != null) {
            danmakus.addItem(danmaku);
            invalidate();
        }
    }

    /**
     * This stub ignores the argument and always clears every comment, unlike the library, which
     * removes the comments already on screen only when the flag is true.
     */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        if (danmakus != null) {
            danmakus.clear();
        }
        invalidate();
    }

    public List<BaseDanmaku> getDanmakus() {
        return danmakus == null ? Collections.emptyList() : danmakus.items();
    }

    public long getCurrentTime() {
        return (pausedAt >= 0 ? pausedAt : SystemClock.uptimeMillis()) - baseTime;
    }

    public void seekTo(Long ms) {
        long now = pausedAt >= 0 ? pausedAt : SystemClock.uptimeMillis();
        baseTime = now - ms;
        invalidate();
    }

    public void pause() {
        if (pausedAt < 0) {
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (pausedAt >= 0) {
            baseTime += SystemClock.uptimeMillis() - pausedAt;
            pausedAt = -1;
            invalidate();
        }
    }

    /**
     * Drops the comments and the config, so the view draws nothing more.
     */
    public void release() {
        danmakus = null;
        config = null;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (danmakus == null || config == null) {
            return;
        }
        long now = getCurrentTime();
        long cross = (long) (CROSS_MS / Math.max(0.1f, config.scrollSpeedFactor));
        Integer lanes = config.maximumLines.get(BaseDanmaku.TYPE_SCROLL_RL);
        int laneCount = lanes == null || lanes <= 0 ? 5 : lanes;
        int index = 0;
        boolean moving = false;
        for (BaseDanmaku d : danmakus.items()) {
            long elapsed = now - d.getTime();
            int lane = index++ % laneCount;
            if (elapsed < 0 || elapsed > cross || d.text == null) {
                moving |= elapsed < 0;
                continue;
            }
            moving = true;
            paint.setColor(d.textColor);
            paint.setTextSize(d.textSize * config.scaleTextSize);
            float textWidth = paint.measureText(d.text.toString());
            float x = getWidth() - (getWidth() + textWidth) * elapsed / cross;
            float y = (lane + 1) * (paint.getTextSize() + config.margin);
            canvas.drawText(d.text.toString(), x, y, paint);
            if (callback != null && elapsed < 20) {
                callback.danmakuShown(d);
            }
        }
        if (moving && pausedAt < 0) {
            postInvalidateOnAnimation();
        } else if (callback != null) {
            callback.drawingFinished();
        }
    }
}

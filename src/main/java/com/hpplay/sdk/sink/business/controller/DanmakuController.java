/*
 * Manages a scrolling-comment overlay for the current media. The view is created lazily, on the
 * first addDanmaku or updateProperty, inside the container given to setContainer; until a container
 * is set, both calls do nothing. Comments are
 * accepted only when their uri matches the one given to setUri. Sizes scale from a 1920-pixel
 * reference width. applySettings rewrites the display config and clears the comments on screen.
 * pause, resume, show and hide follow the host's playback state.
 */
package com.hpplay.sdk.sink.business.controller;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.utils.ScreenUtil;
import com.hpplay.danmaku.controller.DrawHandler;
import com.hpplay.danmaku.danmaku.model.BaseDanmaku;
import com.hpplay.danmaku.danmaku.model.DanmakuTimer;
import com.hpplay.danmaku.danmaku.model.IDanmakus;
import com.hpplay.danmaku.danmaku.model.android.DanmakuContext;
import com.hpplay.danmaku.danmaku.model.android.Danmakus;
import com.hpplay.danmaku.danmaku.parser.BaseDanmakuParser;
import com.hpplay.danmaku.ui.widget.DanmakuView;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.pass.bean.DanmakuBean;
import com.hpplay.sdk.sink.pass.bean.DanmakuPropertyBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class DanmakuController {
    private final String TAG = "DanmakuController";
    private final int referenceWidth = 1920;

    DanmakuView danmakuView;
    private DanmakuContext danmakuContext;
    private float scale;

    /**
     * Default lane count, kept across updateProperty calls that send no positive lines value.
     */
    private int maxLines = 5;
    private int danmakuMargin;
    private BaseDanmakuParser parser;
    private String uri;
    private boolean ready = false;
    private ViewGroup container = null;
    private Context context = null;

    public DanmakuController() {
        // The parser yields an empty collection, so the view starts with no comments and all of
        // them arrive through addDanmaku.
        parser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
    }

    private void createDanmakuView(ViewGroup container, Context context) {
        SinkLog.i(TAG,
                "createDanmakuView"
                        + " ready: " + ready
                        + " " + container
                        + " " + context);

        // A null container creates nothing, and callers stay not ready.
        if (null != container) {
            danmakuView = new DanmakuView(context);
            danmakuContext = DanmakuContext.create();

            // For example, a 1280-pixel-wide screen gives a scale of about 0.667, a comment margin
            // of 26, and a view margin of 6.
            scale = ScreenUtil.getScreenWidth(context) / (float) referenceWidth;
            danmakuMargin = (int) (scale * 40f);

            applySettings(maxLines, 1.2f, 1.2f, danmakuMargin);
            danmakuView.enableDanmakuDrawingCache(false);
            danmakuView.setCallback(callback);
            RelativeLayout.LayoutParams danmakuParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            int margin = (int) (10f * scale);
            danmakuParams.setMargins(0, margin, 0, margin);

            // Add danmaku view beneath the top-most child of a PlayerView
            if (container instanceof PlayerView) {
                // Inserting at childCount - 1 places the overlay just below the container's last
                // child, so that child stays drawn on top.
                container.addView(danmakuView, container.getChildCount() - 1, danmakuParams);
            } else {
                container.addView(danmakuView, danmakuParams);
            }

            SinkLog.i(TAG, "" + container.getChildCount());
        }
    }

    /**
     * Every call removes the comments already on screen, so any settings change empties the
     * overlay. Only right-to-left scrolling comments get a lane limit; overlap prevention covers
     * those and top-fixed comments.
     */
    public void applySettings(int alignChannelCount, float speed, float textSize, int vDistance) {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, alignChannelCount);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        SinkLog.i(TAG, "danmakuSettings clear change");
        danmakuView.removeAllDanmakus(false);
        // If the view has no config yet, the settings go into danmakuContext and the view is
        // prepared with it and the empty parser.
        if (danmakuView.getConfig() != null) {
            SinkLog.i(TAG, "danmakuSettings mDanmakuView.getConfig() not null ");
            danmakuView.getConfig()
                    .setDanmakuStyle(0, 3.0f)
                    .setDuplicateMergingEnabled(false)
                    .setScrollSpeedFactor(speed)
                    .setScaleTextSize(textSize)
                    .setMaximumLines(maxLinesPair)
                    .preventOverlapping(overlappingEnablePair)
                    .setDanmakuMargin(vDistance);
        } else {
            danmakuContext
                    .setDanmakuStyle(0, 3.0f)
                    .setDuplicateMergingEnabled(false)
                    .setScrollSpeedFactor(speed)
                    .setScaleTextSize(textSize)
                    .setMaximumLines(maxLinesPair)
                    .preventOverlapping(overlappingEnablePair)
                    .setDanmakuMargin(vDistance);
            SinkLog.i(TAG, "danmakuSettings mDanmakuView.getConfig() is null ");
            danmakuView.prepare(parser, danmakuContext);
        }
    }

    private DrawHandler.Callback callback = new DrawHandler.Callback() {
        @Override
        public void prepared() {
        }

        @Override
        public void updateTimer(DanmakuTimer timer) {
        }

        @Override
        public void danmakuShown(BaseDanmaku danmaku) {

        }

        @Override
        public void drawingFinished() {

        }
    };

    public void setContainer(ViewGroup container, Context context) {
        this.container = container;
        this.context = context;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void addDanmaku(DanmakuBean danmakuBean) {
        SinkLog.i(TAG, "addDanmaku danmakuBean: " + danmakuBean + " ready: " + ready);
        // The first comment creates the view on demand.
        if (!ready) {
            createDanmakuView(container, context);
            ready = null != danmakuView;
        }
        BaseDanmaku danmaku = ready ? danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL) : null;
        // A comment whose uri differs from the current one is discarded after creation.
        if (danmaku != null && null != danmakuView
                && TextUtils.equals(uri, danmakuBean.uri)) {
            try {
                // The content arrives URL-encoded; UTF-8 is supported on every Java platform.
                // Content that is not a valid encoding is shown as it came.
                danmaku.text = URLDecoder.decode(danmakuBean.content, "utf-8");
            } catch (UnsupportedEncodingException e) {
                SinkLog.w(TAG, e);
            } catch (IllegalArgumentException e) {
                SinkLog.w(TAG, e);
                danmaku.text = danmakuBean.content;
            }
            danmaku.padding = 5;
            danmaku.priority = 0;
            danmaku.isLive = false;
            // show immediately unless a display time is given
            danmaku.setTime(danmakuBean.immShow
                    || danmakuBean.displayTime == 0 ?
                    danmakuView.getCurrentTime() + 200 : danmakuBean.displayTime);
            // Without a positive font size, 25 times the display density is used.
            danmaku.textSize = danmakuBean.fontSize > 0 ? danmakuBean.fontSize : (25 * (parser.getDisplayer().getDensity()));

            int fontColor = 0;
            if (!TextUtils.isEmpty(danmakuBean.fontColor)) {
                try {
                    fontColor = Color.parseColor(danmakuBean.fontColor);
                } catch (Exception e) {
                    SinkLog.w(TAG, e);
                }
            }
            // An empty or unparsable color leaves 0, which becomes white; so does a color that
            // parses to 0.
            danmaku.textColor = fontColor == 0 ? Color.WHITE : fontColor;
            danmaku.borderColor = Color.TRANSPARENT;
            danmakuView.addDanmaku(danmaku); //向弹幕视图添加弹幕
        }
    }


    /**
     * Null input is ignored. With the switch off, the overlay is paused and hidden, and the
     * settings are left unchanged. With it on, a hidden overlay is resumed and shown before the
     * speed and lane count are applied.
     */
    public void updateProperty(DanmakuPropertyBean danmakuPropertyBean) {
        SinkLog.i(TAG, "updateProperty " + danmakuPropertyBean);
        if (null != danmakuPropertyBean) {
            if (!ready) {
                createDanmakuView(container, context);
                ready = null != danmakuView;
            }
            if (!ready) {
                return;
            }

            if (!danmakuView.isShown() && danmakuPropertyBean.swch) {
                resume();
                show();
            } else if (!danmakuPropertyBean.swch) {
                pause();
                hideDanmaku();
                return;
            }

            if (danmakuPropertyBean.lines > 0) {
                maxLines = danmakuPropertyBean.lines;
            }
            applySettings(maxLines, danmakuPropertyBean.speed, 1.2f, danmakuMargin);
        }
    }

    public void hideDanmaku() {
        if (null != danmakuView) {
            SinkLog.i(TAG, "hide danmaku");
            danmakuView.hide();
        }
    }

    public void show() {
        if (null != danmakuView) {
            SinkLog.i(TAG, "show danmaku");
            danmakuView.show();
        }
    }

    public void pause() {
        if (null != danmakuView) {
            SinkLog.i(TAG, "pause danmaku");
            danmakuView.pause();
        }
    }

    public void resume() {
        // Resume is skipped until the view has been created.
        if (null != danmakuView && ready) {
            SinkLog.i(TAG, "resume danmaku ready: " + ready);
            danmakuView.resume();
        }
    }

    public void seekDanmaku(long position) {
        if (null != danmakuView) {
            SinkLog.i(TAG, "seekTo danmaku");
            danmakuView.seekTo(position);
        }
    }

    /**
     * The view is taken out of its container at once and released in a runnable handed to
     * AsyncManager.
     */
    public void release() {
        SinkLog.i(TAG, "release danmaku");
        ready = false;
        container = null;
        context = null;
        if (null != danmakuView) {
            final DanmakuView view = danmakuView;
            danmakuView = null;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    view.release();
                }
            };
            AsyncManager.getInstance().exeRunnable(r, null);
        }
    }
}

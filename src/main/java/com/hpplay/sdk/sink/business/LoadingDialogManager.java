/*
 * Keeps one shared loading spinner and the current play controller for the whole process. show
 * adds a centred ProgressBar to an Activity's decor view once and sets state 1. dismiss detaches
 * the bar, drops the reference and sets state 0, so the next show builds a new bar. setState lets
 * callers set other states, such as 2, without touching the view. Because show and dismiss touch
 * views, they belong on the UI thread.
 */
package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading indicator over the player, and the play controller on screen now. State 0 hidden,
 * 1 shown, 2 shown and waiting for a mirror's first device.
 */
public class LoadingDialogManager {

    private static LoadingDialogManager sInstance;
    private int state;
    private ProgressBar progressBar;
    private PlayController playController;

    public static synchronized LoadingDialogManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoadingDialogManager();
        }
        return sInstance;
    }

    public void show(Context context) {
        // A context that is not an Activity only sets the state. A second show while the bar
        // exists does not add another one.
        if (progressBar == null && context instanceof Activity) {
            progressBar = new ProgressBar(context);
            ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        state = 1;
    }

    public void dismiss() {
        // The parent check avoids casting null when the bar was never attached or has already left
        // the view tree.
        if (progressBar != null && progressBar.getParent() != null) {
            ((ViewGroup) progressBar.getParent()).removeView(progressBar);
        }
        progressBar = null;
        state = 0;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public PlayController getPlayController() {
        return playController;
    }

    public void setPlayController(PlayController playController) {
        this.playController = playController;
    }
}

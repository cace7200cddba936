/*
 * Turns touch and D-pad input into SeekListener calls once a listener is set; without one, events
 * go to RelativeLayout. A touch becomes a drag only after it moves past the system touch slop,
 * which calls onSeekStart, then onSeekMove on each move and onSeekEnd on release; a release with
 * no drag is a tap. Left and right keys start a seek on their first press, step on each press and
 * repeat, and end on key up.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A layout that turns horizontal drags, left and right keys and taps into SeekListener calls.
 */
public class SeekRelativeLayout extends RelativeLayout {

    private SeekListener seekListener;
    /**
     * X of the last ACTION_DOWN; each move's dx is measured from it, not from the previous move.
     */
    private float downX;
    private boolean dragging;
    private final int touchSlop;

    public SeekRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // How far in pixels a finger may wander before the gesture counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Focus lets the layout receive the D-pad key events handled below.
        setFocusable(true);
    }

    public void setSeekListener(SeekListener listener) {
        seekListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (seekListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                // Returning true on down makes the layout receive the move and up events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    seekListener.onSeekStart();
                }
                if (dragging) {
                    // Example: down at x=300 and a move to x=250 give onSeekMove(-50, -1), a
                    // rewind.
                    seekListener.onSeekMove(dx, dx < 0 ? -1 : 1);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    seekListener.onSeekEnd();
                } else {
                    seekListener.onTap();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (seekListener != null && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            // Repeat count 0 marks the first press; a held key sends repeats that only call
            // onKeySeek.
            if (event.getRepeatCount() == 0) {
                seekListener.onSeekStart();
            }
            seekListener.onKeySeek(keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (seekListener != null && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            seekListener.onSeekEnd();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}

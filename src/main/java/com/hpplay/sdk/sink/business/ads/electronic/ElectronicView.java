/*
 * Image view that carries one ADInfo and decides whether a key event counts as interacting with
 * that ad. The ad data is stored with setAdData and read back with getAdData. isKeyAccepted
 * applies the same triggerKey mapping as ElectronicADControl, except that BACK is not recognised.
 */
package com.hpplay.sdk.sink.business.ads.electronic;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.hpplay.sdk.sink.business.ads.model.ADInfo;
import com.hpplay.sdk.sink.util.DisplayUtil;

public class ElectronicView extends ImageView {

    /**
     * Stays null until setAdData is called; while it is null, isKeyAccepted returns false.
     */
    private ADInfo adData;

    public ElectronicView(Context context) {
        super(context);
    }

    public ElectronicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ElectronicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdData(ADInfo adData) {
        this.adData = adData;
    }

    public ADInfo getAdData() {
        return adData;
    }

    /**
     * Mouse events match triggerKey 5, and D-pad up, down, left and right match 1 to 4. triggerKey
     * 6 never matches here, because BACK is not in the switch. For example, triggerKey 4 accepts
     * KEYCODE_DPAD_RIGHT only.
     */
    public boolean isKeyAccepted(KeyEvent event) {
        boolean result = false;
        do {
            if (adData == null) {
                break;
            }

            int keyCode = event.getKeyCode();
            boolean isMouseAction = DisplayUtil.isMouseAction(event);
            if (isMouseAction && adData.triggerKey == 5) {
                result = true;
                break;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (adData.triggerKey == 1) {
                        result = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (adData.triggerKey == 2) {
                        result = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (adData.triggerKey == 3) {
                        result = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (adData.triggerKey == 4) {
                        result = true;
                    }
                    break;
                default:
                    break;
            }
        } while (false);
        return result;
    }

}

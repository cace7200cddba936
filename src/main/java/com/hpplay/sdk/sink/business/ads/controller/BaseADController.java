package com.hpplay.sdk.sink.business.ads.controller;

import android.content.Context;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.ads.model.ADInfo;
import com.hpplay.sdk.sink.store.Session;

/**
 * The view of one ad on screen, and the listener told when it starts or fails.
 */
public abstract class BaseADController extends RelativeLayout {

    public ADInfo adData;
    protected ADListener adListener;
    private boolean joined;

    public BaseADController(Context context) {
        super(context);
    }

    public void setAdData(ADInfo adData) {
        this.adData = adData;
    }

    public void setADListener(ADListener listener) {
        adListener = listener;
    }

    public abstract int getDuration();

    public abstract boolean canSkip();

    /**
     * Clears what a former ad left; the ad shown becomes the ADManager's current controller.
     */
    public void initView() {
        removeAllViews();
        Session.getInstance().getADManager().setCurrentController(this);
    }

    /**
     * A viewer joined the ad's interaction, for example by scanning its QR code.
     */
    public void onJoinInSuccess() {
        joined = true;
        if (adListener != null) {
            adListener.onADJoin(this);
        }
    }

    public boolean isJoined() {
        return joined;
    }

    public interface ADListener {
        void onADStart(BaseADController controller);

        void onADError(BaseADController controller, String error);

        void onADJoin(BaseADController controller);
    }
}

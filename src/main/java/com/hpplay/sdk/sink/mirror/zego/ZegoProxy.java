/*
 * Process-wide singleton that ZegoEntrance forwards each SDK call to; getInstance creates it on
 * first use and returns that same instance afterwards. Each boolean method hands its call to the
 * plugin set with setProxy and returns the plugin's answer; without a plugin, callers get false
 * from init, login, call, term, the render calls and release.
 */
package com.hpplay.sdk.sink.mirror.zego;

import android.content.Context;

import com.hpplay.pluginsupport.IPluginSupport;
import com.hpplay.sdk.sink.player.MirrorPlayer;

import dalvik.system.DexClassLoader;

public class ZegoProxy {
    private static ZegoProxy mInstance;

    private ZegoProxy() {
    }

    public static ZegoProxy getInstance() {
        if (mInstance == null) {
            mInstance = new ZegoProxy();
        }
        return mInstance;
    }


    private IPluginSupport mZegoImpl;
    private MirrorPlayer mPlayer;

    public void setProxy(IPluginSupport zegoImpl) {
        mZegoImpl = zegoImpl;
    }

    public void setMirrorPlayer(MirrorPlayer player) {
        mPlayer = player;
    }

    public boolean init(Context context, String appID, String appSign, String soPath, DexClassLoader classLoader) {
        return perform(1000, context, appID, appSign, soPath, classLoader);
    }

    public boolean login(String uid) {
        return perform(1001, uid);
    }

    public boolean logout() {
        return perform(1002);
    }

    public boolean call(String uid) {
        return perform(1003, uid);
    }


    public boolean term(String uid) {
        return perform(1004, uid);
    }

    /**
     * The plugin renders the session's frames into the mirror player set last.
     */
    public boolean startRender(String sessionID) {
        return perform(1005, sessionID, mPlayer);
    }

    public boolean stopRender(String sessionID) {
        return perform(1006, sessionID);
    }

    public boolean release() {
        return perform(1007);
    }

    /**
     * False without a plugin, else whether the plugin answered true.
     */
    private boolean perform(int action, Object... args) {
        return mZegoImpl != null && Boolean.TRUE.equals(mZegoImpl.performAction(action, args));
    }
}

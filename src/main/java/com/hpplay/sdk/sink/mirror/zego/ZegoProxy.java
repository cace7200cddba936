/*
 * Process-wide singleton that ZegoEntrance forwards each SDK call to; getInstance creates it on
 * first use and returns that same instance afterwards. Every method body here is empty: the
 * setters store nothing and each boolean method returns false, so callers get false from init,
 * login, call, term, the render calls and release.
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


    public void setProxy(IPluginSupport mClazzZego) {
    }

    public void setMirrorPlayer(MirrorPlayer player) {
    }

    public boolean init(Context mContext, String appID, String appSign, String soPath, DexClassLoader sClassLoader) {
        return false;
    }

    public boolean login(String uid) {
        return false;
    }

    public boolean logout() {
        return false;
    }

    public boolean call(String uid) {
        return false;
    }


    public boolean term(String uid) {
        return false;
    }

    public boolean startRender(String sessionID) {
        return false;
    }

    public boolean stopRender(String sessionID) {
        return false;
    }

    public boolean release() {
        return false;
    }

}

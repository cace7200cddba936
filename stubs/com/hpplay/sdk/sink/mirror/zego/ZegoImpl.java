/*
 * Stand-in for the zego plugin, which can't be had: it joins no room. It answers the actions
 * ZegoProxy sends, in order: init (1000) before the others, login (1001), call (1003) only while
 * logged in, and render (1005) pushes a marker frame into the mirror player it is given.
 */
package com.hpplay.sdk.sink.mirror.zego;

import com.hpplay.pluginsupport.IPluginCallback;
import com.hpplay.pluginsupport.IPluginSupport;
import com.hpplay.sdk.sink.player.MirrorPlayer;

public class ZegoImpl implements IPluginSupport {

    private boolean initialized;
    private String uid;
    private IPluginCallback callback;

    @Override
    public Object performAction(int action, Object... args) {
        switch (action) {
            case 1000:
                initialized = args.length >= 2 && args[1] != null && !args[1].toString().isEmpty();
                return initialized;
            case 1001:
                uid = initialized ? (String) args[0] : null;
                return uid != null;
            case 1002:
                boolean wasIn = uid != null;
                uid = null;
                return wasIn;
            case 1003:
            case 1004:
                return uid != null;
            case 1005:
                if (uid == null || args.length < 2 || !(args[1] instanceof MirrorPlayer)) {
                    return false;
                }
                byte[] frame = new byte[]{0, 0, 0, 1};
                ((MirrorPlayer) args[1]).setFrameData(0, frame, frame.length, System.currentTimeMillis());
                return true;
            case 1006:
                return uid != null;
            case 1007:
                initialized = false;
                uid = null;
                return true;
            default:
                return false;
        }
    }

    @Override
    public Object getOption(int option) {
        return null;
    }

    @Override
    public void setCallback(IPluginCallback callback) {
        this.callback = callback;
    }
}

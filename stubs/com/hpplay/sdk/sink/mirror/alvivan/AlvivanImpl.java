/*
 * Stand-in for the alvivan plugin, which can't be had: it joins no room. init (1000) reports 0,
 * or 100 without a key; login (1001) plays a sender joining the room, starting its video and
 * audio; render (1005) hands one frame per call and counts the bytes for options 1400 and 1401,
 * afresh at each login; logout (1002) stops both streams.
 */
package com.hpplay.sdk.sink.mirror.alvivan;

import com.hpplay.pluginsupport.IPluginCallback;
import com.hpplay.pluginsupport.IPluginSupport;

public class AlvivanImpl implements IPluginSupport {

    private IPluginCallback callback;
    private String roomId;
    private long videoBytes;
    private long audioBytes;

    @Override
    public Object performAction(int action, Object... args) {
        switch (action) {
            case 1000:
                boolean keyed = args.length >= 3 && args[1] != null && !args[1].toString().isEmpty();
                event(1806, keyed ? 0 : 100);
                return keyed;
            case 1001:
                roomId = (String) args[0];
                videoBytes = 0;
                audioBytes = 0;
                event(1800, roomId, roomId + "-video", roomId, roomId);
                event(1801, roomId, roomId + "-audio", roomId, roomId);
                return true;
            case 1002:
                if (roomId != null) {
                    event(1804, roomId);
                    event(1805, roomId);
                    roomId = null;
                }
                return true;
            case 1005:
                if (roomId == null) {
                    return false;
                }
                byte[] frame = new byte[]{0, 0, 0, 1, 0x65};
                if ((int) args[1] == 102) {
                    videoBytes += frame.length;
                    event(1802, args[0], frame, System.currentTimeMillis());
                } else {
                    audioBytes += frame.length;
                    event(1803, args[0], frame);
                }
                return true;
            case 1004:
            case 1006:
            case 1007:
                return true;
            default:
                return false;
        }
    }

    @Override
    public Object getOption(int option) {
        return option == 1400 ? videoBytes : option == 1401 ? audioBytes : 0L;
    }

    @Override
    public void setCallback(IPluginCallback callback) {
        this.callback = callback;
    }

    private void event(int type, Object... args) {
        if (callback != null) {
            callback.onCallback(type, args);
        }
    }
}

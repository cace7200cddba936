/*
 * Describes one pass-through session: its id, its mode, and the message numbers its peer declared.
 * The constructor parses a "number,value;number,value" string into a map. isSupportMessage then
 * combines that map with a fixed, per-mode set of numbers that are always accepted. Mode 1 accepts
 * more numbers unconditionally than mode 2.
 */
package com.hpplay.sdk.sink.pass;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.HashMap;
import java.util.Map;

public class PassSessionBean {
    private final String tag = "PassSessionBean";
    public String sessionId;
    public int sessionType;
    /**
     * Keys are the first field of each declared pair and are matched against
     * String.valueOf(msgNo). Values are stored but never read in this class.
     */
    public Map<String, String> supportedMessages = new HashMap<>();

    public PassSessionBean(String sessionId, int sessionType, String supportedMessages) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        // Example: "5,1;7,2;bad" gives {5=1, 7=2}. "bad" splits into one field and is skipped, as
        // are "5," (split drops the trailing empty field) and any entry with three fields. An
        // empty string yields an empty map, a null argument throws, and a repeated key keeps the
        // last value.
        String[] split = supportedMessages.split(";");
        for (String message : split) {
            String[] eachMsg = message.split(",");
            if (eachMsg.length != 2) continue;
            this.supportedMessages.put(eachMsg[0], eachMsg[1]);
        }
    }

    public boolean isSupportMessage(int msgNo) {
        boolean result = false;
        // An unknown sessionType logs a warning and reports false, so no message is accepted for
        // it.
        switch (sessionType) {
            case PassConstants.SESSION_MODE_1:
                result = isSupportedInMode1(msgNo);
                break;
            case PassConstants.SESSION_MODE_2:
                result = isSupportedInMode2(msgNo);
                break;

            default:
                SinkLog.w(tag, "isSupportMessage never should be here");
                break;
        }
        return result;
    }

    private boolean isSupportedInMode1(int no) {
        boolean result = false;
        // These numbers pass in mode 1 whether or not the peer listed them. For example, 4 is
        // accepted with an empty map, while 5 needs a "5,..." entry.
        switch (no) {
            case PassConstants.MSG_NEG_1:
            case PassConstants.MSG_3:
            case PassConstants.MSG_4:
            case PassConstants.MSG_9:
            case PassConstants.MSG_10:
            case PassConstants.MSG_100:
            case PassConstants.MSG_10000:
                result = true;
                break;

            default:
                result = supportedMessages.containsKey(String.valueOf(no));
                break;
        }
        return result;
    }

    private boolean isSupportedInMode2(int no) {
        boolean result = false;
        // Mode 2 accepts only -1, 100 and 10000 unconditionally. Here 3, 4, 9 and 10 must be
        // declared by the peer.
        switch (no) {
            case PassConstants.MSG_NEG_1:
            case PassConstants.MSG_100:
            case PassConstants.MSG_10000:
                result = true;
                break;

            default:
                result = supportedMessages.containsKey(String.valueOf(no));
                break;
        }
        return result;
    }


}

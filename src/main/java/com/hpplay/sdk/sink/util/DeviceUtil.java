/*
 * Adds a mirroring capability check to the inherited device helpers by scanning the platform's
 * codec list for an H.264 decoder.
 */
package com.hpplay.sdk.sink.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * The device helpers of com.hpplay.common2.utils.DeviceUtil, with the receiver's own checks.
 */
public class DeviceUtil extends com.hpplay.common2.utils.DeviceUtil {

    /**
     * Mirroring needs an H.264 decoder.
     */
    public static boolean isMirrorSupported() {
        try {
            // Walks every codec with encoders skipped and returns true at the first decoder that
            // lists video/avc in any letter case; a failure to read the codec list counts as
            // unsupported, as does reaching the end.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}

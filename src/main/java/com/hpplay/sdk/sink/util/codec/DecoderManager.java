/*
 * Builds one DecoderInfo per matching decoder, in MediaCodecList order. The size is left at 0 when
 * the type has no video capabilities or they can't be read.
 */
package com.hpplay.sdk.sink.util.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Range;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform's video decoders by MIME type, with the largest size each can decode.
 */
public class DecoderManager {

    public List<DecoderInfo> getDecoders(String mimeType) {
        List<DecoderInfo> list = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                // The type match ignores case, and a codec that lists the type more than once
                // yields one entry per listing.
                if (!type.equalsIgnoreCase(mimeType)) {
                    continue;
                }
                DecoderInfo decoder = new DecoderInfo();
                decoder.name = info.getName();
                decoder.type = type;
                try {
                    MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType(type).getVideoCapabilities();
                    if (video != null) {
                        Range<Integer> widths = video.getSupportedWidths();
                        decoder.width = widths.getUpper();
                        // The height is the tallest allowed at the maximum width, not the overall
                        // maximum height, so the reported pair is a size the decoder accepts as a
                        // whole.
                        decoder.height = video.getSupportedHeightsFor(decoder.width).getUpper();
                    }
                } catch (Exception e) {
                    // Both are reset so that a partly filled size never leaks out.
                    decoder.width = 0;
                    decoder.height = 0;
                }
                list.add(decoder);
            }
        }
        return list;
    }
}

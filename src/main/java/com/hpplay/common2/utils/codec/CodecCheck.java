/*
 * Reads the device's codec list by running a shell cat of /etc/media_codecs.xml and SAX-parsing
 * its output with XMLHandler. It then sorts the decoder entries by video MIME type. The
 * constructor does both steps once, so every getter returns results fixed at construction time.
 */
package com.hpplay.common2.utils.codec;

import android.media.MediaFormat;
import android.text.TextUtils;

import com.hpplay.common2.log.LeLog;
import com.hpplay.common2.utils.DeviceUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class CodecCheck {
    private static final String TAG = "CodecCheck";

    private List<CodecBean> mCodecList = null;
    private CodecBean mHevcBean;
    private CodecBean mVP8Bean;
    private CodecBean mVP9Bean;
    private List<CodecBean> mAvcBeanList = new ArrayList<>();

    public CodecCheck() {
        mCodecList = checkCodecFeature();
        analysisFeature(mCodecList);
    }

    /**
     * Returns whatever the handler collected before any failure, so a read or parse exception
     * yields a partial or empty list rather than null.
     */
    private List<CodecBean> checkCodecFeature() {
        InputStream is = null;
        XMLHandler handler = new XMLHandler();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("cat /etc/media_codecs.xml");
            is = process.getInputStream();
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            if (is != null) {
                parser.parse(is, handler);
            } else {
                LeLog.i(TAG, "checkCodecFeature invalid file");
            }
        } catch (Exception ex) {
            LeLog.w(TAG, "checkCodecFeature  ex " + ex.getClass().getSimpleName());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
            // process is still null here when exec itself threw, so cleanup runs in that case too.
            DeviceUtil.destroyProcess(process);
        }
        return handler.beanList;
    }

    private void analysisFeature(List<CodecBean> beanList) {
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        for (CodecBean codecBean : beanList) {
            if (!TextUtils.isEmpty(codecBean.name) && !TextUtils.isEmpty(codecBean.type)) {
                // Only entries whose lower-cased name contains "decoder." or ".decoder" count; for
                // example "c2.x.avc.decoder" passes, while a name containing neither is skipped.
                if (!codecBean.name.toLowerCase().contains("decoder.") && !codecBean.name.toLowerCase().contains(".decoder")) {
                    continue;
                }
                if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(codecBean.type)) {
                    mAvcBeanList.add(codecBean);
                } else if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(codecBean.type)) {
                    // A later HEVC decoder overwrites an earlier one, so the last in file order
                    // wins; VP8 and VP9 are kept the same way.
                    mHevcBean = codecBean;
                } else if (MediaFormat.MIMETYPE_VIDEO_VP8.equals(codecBean.type)) {
                    mVP8Bean = codecBean;
                } else if (MediaFormat.MIMETYPE_VIDEO_VP9.equals(codecBean.type)) {
                    mVP9Bean = codecBean;
                }
            }
        }
    }


    public List<CodecBean> getCodecList() {
        return mCodecList;
    }


    /**
     * Empty, not null, when no AVC decoder was listed or the file could not be read.
     */
    public List<CodecBean> getAvcBeanList() {
        return mAvcBeanList;
    }

    /**
     * Null when no HEVC decoder was found; the VP8 and VP9 getters behave the same way.
     */
    public CodecBean getHevcBean() {
        return mHevcBean;
    }

    public CodecBean getVP8Bean() {
        return mVP8Bean;
    }

    public CodecBean getVP9Bean() {
        return mVP9Bean;
    }

}

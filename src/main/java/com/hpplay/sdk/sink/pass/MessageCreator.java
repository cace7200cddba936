/*
 * Serializes pass-through messages as two JSON segments, each enclosed in L[[[[[ and ]]]]]L: first
 * a DescribeBean header, then the payload bean. createDescribeBean fills the header from the
 * session ID, a manifest type that identifies the message kind, a manifest version and a handler,
 * and it reads the local uid from the Session singleton. Builders that answer a specific request
 * overwrite the generated header id with the request's id. Builders that check their payload
 * return null when it is null; the others require a non-null payload.
 */
package com.hpplay.sdk.sink.pass;

import android.content.Context;

import com.hpplay.sdk.sink.pass.bean.AudioSecretStatusBean;
import com.hpplay.sdk.sink.pass.bean.AudioSecretStopBean;
import com.hpplay.sdk.sink.pass.bean.ConferenceMultiMirrorDeviceBean;
import com.hpplay.sdk.sink.pass.bean.ConferenceMultiMirrorStateBean;
import com.hpplay.sdk.sink.pass.bean.ConnectBean;
import com.hpplay.sdk.sink.pass.bean.DataReportBean;
import com.hpplay.sdk.sink.pass.bean.DescribeBean;
import com.hpplay.sdk.sink.pass.bean.ErrorBean;
import com.hpplay.sdk.sink.pass.bean.HarassBean;
import com.hpplay.sdk.sink.pass.bean.MimeRateBean;
import com.hpplay.sdk.sink.pass.bean.MirrorFullBean;
import com.hpplay.sdk.sink.pass.bean.PassDecoderBean;
import com.hpplay.sdk.sink.pass.bean.PassLeboBean;
import com.hpplay.sdk.sink.pass.bean.PassThirdBean;
import com.hpplay.sdk.sink.pass.bean.PlayerRateBean;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class MessageCreator {
    private static final String TAG = "Creator";

    /**
     * The header uses manifest type -1, handler 2 and the errorBean's own manifestVer, and its id
     * is replaced by msgId. The result has the shape L[[[[[{header}]]]]]LL[[[[[{error}]]]]]L.
     */
    public static String getErrorMessage(Context context, String sessionID, String msgId, ErrorBean errorBean) {
        String errMsg = null;
        if (errorBean == null) {
            SinkLog.w(TAG, "getErrorMessage invalid input");
            return errMsg;
        }
        DescribeBean describeBean = createDescribeBean(context, sessionID, -1, errorBean.manifestVer, 2);
        describeBean.id = msgId;
        errMsg = PassConstants.START_MARKER + describeBean.toJson().toString() + PassConstants.END_MARKER + PassConstants.START_MARKER + errorBean.toJson().toString() + PassConstants.END_MARKER;

        return errMsg;
    }

    /**
     * Manifest type 3 with the harassBean's own manifestVer. No request id is given, so the header
     * keeps its generated id.
     */
    public static String getHarassMessage(Context context, String sessionID, HarassBean harassBean) {
        String msg = null;
        if (harassBean == null) {
            SinkLog.w(TAG, "getHarassMessage invalid input");
            return msg;
        }
        DescribeBean describeBean = createDescribeBean(context, sessionID, 3, harassBean.manifestVer, 2);
        msg = PassConstants.START_MARKER + describeBean.toJson().toString() + PassConstants.END_MARKER + PassConstants.START_MARKER + harassBean.toJson().toString() + PassConstants.END_MARKER;

        return msg;
    }

    /**
     * Among the builders with a fixed version, connect is the only one using 5; all the others use
     * 1.
     */
    public static String getPassConnectMessage(Context context, String sessionID, String msgId, ConnectBean connectBean) {
        String msg = null;
        if (connectBean == null) {
            SinkLog.w(TAG, "getPassConnectMessage invalid input");
            return msg;
        }
        DescribeBean describeBean = createDescribeBean(context, sessionID, 4, 5, 2);
        describeBean.id = msgId;
        msg = PassConstants.START_MARKER + describeBean.toJson().toString() + PassConstants.END_MARKER + PassConstants.START_MARKER + connectBean.toJson().toString() + PassConstants.END_MARKER;
        return msg;
    }

    /**
     * Manifest type 9 with a generated header id, since state updates are not tied to one request.
     */
    public static String getMultiMirrorStateMessage(Context context, String sessionID, ConferenceMultiMirrorStateBean stateBean) {
        String msg = null;
        if (stateBean == null) {
            SinkLog.w(TAG, "getMultiMirrorStateMessage invalid input");
            return msg;
        }
        DescribeBean describeBean = createDescribeBean(context, sessionID, 9, 1, 2);
        msg = PassConstants.START_MARKER + describeBean.toJson().toString() + PassConstants.END_MARKER + PassConstants.START_MARKER + stateBean.toJson().toString() + PassConstants.END_MARKER;
        return msg;
    }

    public static String getMultiMirrorDeviceMessage(Context context, String sessionID, ConferenceMultiMirrorDeviceBean deviceBean) {
        String msg = null;
        if (deviceBean == null) {
            SinkLog.w(TAG, "getMultiMirrorStateMessage invalid input");
            return msg;
        }
        // Manifest type 10, version 1, handler 2, with a generated header id.
        DescribeBean describeBean = createDescribeBean(context, sessionID, 10, 1, 2);
        msg = PassConstants.START_MARKER + describeBean.toJson().toString() + PassConstants.END_MARKER + PassConstants.START_MARKER + deviceBean.toJson().toString() + PassConstants.END_MARKER;
        return msg;
    }

    /**
     * decoderBean must be non-null. Concatenating toJson() without toString() gives the same text
     * for any non-null result, because string concatenation calls toString().
     */
    public static String getDecoderMessage(Context context, String sessionID, PassDecoderBean decoderBean) {
        DescribeBean describeBean = createDescribeBean(context, sessionID, 14, 1, 2);
        return PassConstants.START_MARKER + describeBean.toJson().toString() + PassConstants.END_MARKER + PassConstants.START_MARKER + decoderBean.toJson() + PassConstants.END_MARKER;
    }

    /**
     * Same shape as getDecoderMessage with manifest type 13; mirrorFullBean must be non-null.
     */
    public static String getMirrorFullMessage(Context context, String sessionID, MirrorFullBean mirrorFullBean) {
        DescribeBean describeBean = createDescribeBean(context, sessionID, 13, 1, 2);
        return PassConstants.START_MARKER + describeBean.toJson().toString() + PassConstants.END_MARKER + PassConstants.START_MARKER + mirrorFullBean.toJson() + PassConstants.END_MARKER;
    }

    /**
     * Same shape with manifest type 21; reportBean must be non-null.
     */
    public static String getDataReportMessage(Context context, String sessionID, DataReportBean reportBean) {
        DescribeBean describeBean = createDescribeBean(context, sessionID, 21, 1, 2);
        return PassConstants.START_MARKER + describeBean.toJson().toString() + PassConstants.END_MARKER + PassConstants.START_MARKER + reportBean.toJson() + PassConstants.END_MARKER;
    }

    /**
     * Same shape with manifest type 12; mimeRateBean must be non-null.
     */
    public static String getRateReplyMessage(Context context, String sessionID, MimeRateBean mimeRateBean) {
        DescribeBean describeBean = createDescribeBean(context, sessionID, 12, 1, 2);
        return PassConstants.START_MARKER + describeBean.toJson().toString() + PassConstants.END_MARKER + PassConstants.START_MARKER + mimeRateBean.toJson() + PassConstants.END_MARKER;
    }

    /**
     * Same shape with manifest type 16; playerRateBean must be non-null.
     */
    public static String getPlayerRateMessage(Context context, String sessionID, PlayerRateBean playerRateBean) {
        DescribeBean describeBean = createDescribeBean(context, sessionID, 16, 1, 2);
        return PassConstants.START_MARKER + describeBean.toJson().toString() + PassConstants.END_MARKER + PassConstants.START_MARKER + playerRateBean.toJson() + PassConstants.END_MARKER;
    }

    /**
     * Manifest type 18 here and 19 in the stop builder below. Both answer a request by reusing
     * msgId as the header id.
     */
    public static String getAudioSecretStatusMessage(Context context, String sessionID, String msgId, AudioSecretStatusBean statusBean) {
        String msg = null;
        if (statusBean == null) {
            SinkLog.w(TAG, "getAudioSecretStatusMessage invalid input");
            return msg;
        }
        DescribeBean describeBean = createDescribeBean(context, sessionID, 18, 1, 2);
        describeBean.id = msgId;
        msg = PassConstants.START_MARKER + describeBean.toJson().toString() + PassConstants.END_MARKER + PassConstants.START_MARKER + statusBean.toJson().toString() + PassConstants.END_MARKER;
        return msg;
    }

    public static String getAudioSecretStopMessage(Context context, String sessionID, String msgId, AudioSecretStopBean stopBean) {
        String msg = null;
        if (stopBean == null) {
            SinkLog.w(TAG, "getAudioSecretStopMessage invalid input");
            return msg;
        }
        DescribeBean describeBean = createDescribeBean(context, sessionID, 19, 1, 2);
        describeBean.id = msgId;
        msg = PassConstants.START_MARKER + describeBean.toJson().toString() + PassConstants.END_MARKER + PassConstants.START_MARKER + stopBean.toJson().toString() + PassConstants.END_MARKER;
        return msg;
    }

    /**
     * Wraps third-party data. The header gets manifest type 10000, an empty session ID, the
     * handler from bean.in instead of the fixed 2, and bean.msgID as its id. The payload carries
     * bean.in.sourceAppID and the raw bean.msg. It returns null when bean or bean.in is missing.
     */
    public static String getPassThirdMessage(Context context, PassBean bean) {
        String msg = null;
        if (bean == null || bean.in == null) {
            SinkLog.w(TAG, "getPassThirdMessage invalid input");
            return msg;
        }
        DescribeBean describeBean = createDescribeBean(context, "", 10000, 1, bean.in.handler);
        describeBean.id = bean.msgID;
        PassThirdBean passThirdBean = new PassThirdBean();
        passThirdBean.appID = bean.in.sourceAppID;
        passThirdBean.data = bean.msg;
        msg = PassConstants.START_MARKER + describeBean.toJson().toString() + PassConstants.END_MARKER + PassConstants.START_MARKER + passThirdBean.toJson().toString() + PassConstants.END_MARKER;
        return msg;
    }

    /**
     * Works like getPassThirdMessage but with manifest type 100, and the payload holds only
     * bean.msg with no app ID.
     */
    public static String getPassLeboMessage(Context context, PassBean bean) {
        String msg = null;
        if (bean == null || bean.in == null) {
            SinkLog.w(TAG, "getPassLeboMessage invalid input");
            return msg;
        }
        DescribeBean describeBean = createDescribeBean(context, "", 100, 1, bean.in.handler);
        describeBean.id = bean.msgID;
        PassLeboBean leboBean = new PassLeboBean();

        leboBean.data = bean.msg;
        msg = PassConstants.START_MARKER + describeBean.toJson().toString() + PassConstants.END_MARKER + PassConstants.START_MARKER + leboBean.toJson().toString() + PassConstants.END_MARKER;
        return msg;
    }

    /**
     * The header id is sessionID, a space, a dash and the current time in milliseconds: sessionID
     * abc at time 1234 gives abc -1234, and an empty sessionID gives an id starting with a space
     * and a dash. The appID argument is stored as manifestType. ver is always 1 and subscribe
     * always 0, and uid comes from Session for the given context.
     */
    public static DescribeBean createDescribeBean(Context context, String sessionID, int appID, int manifestVer, int handler) {
        Session session = Session.getInstance();
        DescribeBean describeBean = new DescribeBean();
        describeBean.ver = 1;
        describeBean.id = sessionID + " -" + System.currentTimeMillis();
        describeBean.manifestType = appID;
        describeBean.manifestVer = manifestVer;
        describeBean.handler = handler;
        describeBean.subscribe = 0;
        describeBean.sessionID = sessionID;
        describeBean.uid = session.getUid(context);
        return describeBean;
    }
}

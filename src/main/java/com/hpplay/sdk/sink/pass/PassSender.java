/*
 * Builds reply and notification messages for a connected sender and pushes them through the
 * session server's pass-through bridge. Each send method fills a payload bean and has
 * MessageCreator wrap it with a header carrying the session ID. It then sends the result to the
 * cuid taken from the incoming DescribeBean, or from a StaffBean. The appID passed to
 * sendPassThrough matches the manifestType that the matching MessageCreator method writes into the
 * header, for example 4 for connect and 21 for data reports; error messages use -1 on both sides.
 */
package com.hpplay.sdk.sink.pass;

import android.content.Context;

import com.hpplay.sdk.sink.api.UploadLogBean;
import com.hpplay.sdk.sink.pass.bean.ConferenceMultiMirrorDeviceBean;
import com.hpplay.sdk.sink.pass.bean.ConferenceMultiMirrorStateBean;
import com.hpplay.sdk.sink.pass.bean.ConnectBean;
import com.hpplay.sdk.sink.pass.bean.DataReportBean;
import com.hpplay.sdk.sink.pass.bean.DescribeBean;
import com.hpplay.sdk.sink.pass.bean.ErrorBean;
import com.hpplay.sdk.sink.pass.bean.MimeRateBean;
import com.hpplay.sdk.sink.pass.bean.MirrorFullBean;
import com.hpplay.sdk.sink.pass.bean.PassDecoderBean;
import com.hpplay.sdk.sink.pass.bean.PlayerRateBean;
import com.hpplay.sdk.sink.pass.bean.StaffBean;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class PassSender {
    private static final String TAG = "PassSender";
    /**
     * Kept only to hand to MessageCreator, which uses it to look up the local uid for the header.
     */
    private Context context;

    public PassSender(Context context) {
        this.context = context;
    }

    /**
     * The reply reuses the incoming message's id, so it can be matched to its request.
     * describeBean must be non-null, and the send result is not logged.
     */
    public void sendErrorMessage(DescribeBean describeBean, int errorCode, String error) {
        ErrorBean errorBean = new ErrorBean();
        errorBean.errorCode = errorCode;
        errorBean.error = error;
        String msg = MessageCreator.getErrorMessage(context, describeBean.sessionID, describeBean.id, errorBean);
        sendPassThrough(describeBean.cuid, msg, -1);
    }

    /**
     * Replies with a freshly constructed ConnectBean under the request's id and logs the bridge's
     * return value.
     */
    public void sendConnectMessage(DescribeBean describeBean) {
        ConnectBean connectBean = new ConnectBean();
        String msg = MessageCreator.getPassConnectMessage(context, describeBean.sessionID, describeBean.id, connectBean);
        int result = sendPassThrough(describeBean.cuid, msg, 4);
        SinkLog.i(TAG, "sendConnectMessage result: " + result);
    }

    /**
     * Mode 1 addresses the message with the staffBean's cuid and sessionID; any other mode uses
     * describeBean. A missing bean for the chosen mode is logged and nothing is sent. stateBean is
     * not checked here: when it is null, MessageCreator returns null and that null is passed to
     * the bridge.
     */
    public void sendMultiMirrorStateMessage(int mode, DescribeBean describeBean, ConferenceMultiMirrorStateBean stateBean, StaffBean staffBean) {
        String cuid = null;
        String sessionID = null;
        if (mode == 1) {
            if (staffBean == null) {
                SinkLog.w(TAG, "sendMultiMirrorStateMessage parse error staffBean failed ");
                return;
            }
            cuid = staffBean.cuid;
            sessionID = staffBean.sessionID;
        } else {
            if (describeBean == null) {
                SinkLog.w(TAG, "sendMultiMirrorStateMessage parse error describeBean failed ");
                return;
            }
            cuid = describeBean.cuid;
            sessionID = describeBean.sessionID;
        }
        String msg = MessageCreator.getMultiMirrorStateMessage(context, sessionID, stateBean);
        int result = sendPassThrough(cuid, msg, 9);
        SinkLog.i(TAG, "sendMultiMirrorStateMessage result: " + result);
    }

    /**
     * Only describeBean is checked for null; a null deviceBean leads MessageCreator to return
     * null, which is still passed on.
     */
    public void sendMultiMirrorDeviceMessage(DescribeBean describeBean, ConferenceMultiMirrorDeviceBean deviceBean) {
        if (describeBean == null) {
            SinkLog.w(TAG, "sendMultiMirrorDeviceMessage parse error describeBean failed ");
            return;
        }
        String msg = MessageCreator.getMultiMirrorDeviceMessage(context, describeBean.sessionID, deviceBean);
        int result = sendPassThrough(describeBean.cuid, msg, 10);
        SinkLog.i(TAG, "sendMultiMirrorDeviceMessage result: " + result);
    }

    public void sendDecoderMessage(DescribeBean describeBean) {
        PassDecoderBean bean = new PassDecoderBean();
        String msg = MessageCreator.getDecoderMessage(context, describeBean.sessionID, bean);
        int result = sendPassThrough(describeBean.cuid, msg, 14);
        SinkLog.i(TAG, "sendDecoderMessage result: " + result);
    }

    /**
     * routing is copied unchanged into the payload's mirror field.
     */
    public void sendMirrorFixMessage(DescribeBean describeBean, int routing) {
        MirrorFullBean mirrorFullBean = new MirrorFullBean();
        mirrorFullBean.mirror = routing;
        String msg = MessageCreator.getMirrorFullMessage(context, describeBean.sessionID, mirrorFullBean);
        int result = sendPassThrough(describeBean.cuid, msg, 13);
        SinkLog.i(TAG, "sendMirrorFixMessage result: " + result);
    }

    /**
     * Copies the log's errorCode, errorId and euqid into the report fields et, eid and euqid. Both
     * beans must be non-null.
     */
    public void sendUploadLogMessage(DescribeBean describeBean, UploadLogBean uploadLogBean) {
        DataReportBean dataReportBean = new DataReportBean();
        dataReportBean.et = uploadLogBean.errorCode;
        dataReportBean.eid = uploadLogBean.errorId;
        dataReportBean.euqid = uploadLogBean.euqid;
        String msg = MessageCreator.getDataReportMessage(context, describeBean.sessionID, dataReportBean);
        int result = sendPassThrough(describeBean.cuid, msg, 21);
        SinkLog.i(TAG, "sendUploadLogMessage result: " + result);
    }

    /**
     * Writes the outcome into the caller's mimeRateBean before sending: true becomes error 0 and
     * false becomes -1. The bean keeps that value after the call.
     */
    public void sendRateReplayMessage(DescribeBean describeBean, MimeRateBean mimeRateBean, boolean result) {
        if (result) {
            mimeRateBean.error = 0;
        } else {
            mimeRateBean.error = -1;
        }
        String msg = MessageCreator.getRateReplyMessage(context, describeBean.sessionID, mimeRateBean);
        int resultPass = sendPassThrough(describeBean.cuid, msg, 12);
        SinkLog.i(TAG, "sendRateReplayMessage result: " + resultPass);
    }

    /**
     * Answers a rate query with a freshly constructed PlayerRateBean, so the payload holds only
     * that bean's defaults.
     */
    public void sendRateQueryReplyMessage(DescribeBean describeBean) {
        PlayerRateBean playerRateBean = new PlayerRateBean();
        String msg = MessageCreator.getPlayerRateMessage(context, describeBean.sessionID, playerRateBean);
        int result = sendPassThrough(describeBean.cuid, msg, 16);
        SinkLog.i(TAG, "sendRateQueryReplyMessage result: " + result);
    }

    /**
     * Looks up the bridge through the Session singleton on every call and returns its result
     * unchanged. The session server and its bridge must already exist.
     */
    private int sendPassThrough(String cuid, String msg, int appID) {
        return Session.getInstance().server.passThroughBridge.sendPassThroughData(cuid, msg, appID);
    }
}

/*
 * Bridges the loaded plugin and the mirror players: outbound calls become performAction codes on
 * the IPluginSupport instance, and plugin events return through onCallback. Start events build
 * OutParameters and dispatch a start on the calling thread. Frame and stop events are posted to a
 * main-looper Handler, which feeds bytes to the registered video or audio MirrorPlayer and
 * dispatches stops. The singleton holds the implementation, the two players, the room ID from
 * login, running counters for getNewFrameSize and an init flag updated by onError. Nothing reaches
 * the plugin until setAlvivanImpl runs, and initSDK must run before events arrive because it
 * registers the callback.
 */
package com.hpplay.sdk.sink.mirror.alvivan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.pluginsupport.IPluginCallback;
import com.hpplay.pluginsupport.IPluginSupport;
import com.hpplay.sdk.sink.cloud.SinkDataReport;
import com.hpplay.sdk.sink.mirror.FrameBean;
import com.hpplay.sdk.sink.player.MirrorPlayer;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import dalvik.system.DexClassLoader;

public class AlvivanProxy implements IPluginCallback {
    private static final String TAG = "AlvivanProxy";
    /**
     * Message codes used between the plugin callbacks and mHandler.
     */
    private static final int WHAT_VIDEO_FRAME = 1;
    private static final int WHAT_AUDIO_FRAME = 2;
    private static final int WHAT_VIDEO_STOP = 3;
    private static final int WHAT_AUDIO_STOP = 4;

    /**
     * Created on the first getInstance call and shared by AlvivanEntrance and the plugin callback.
     */
    private static AlvivanProxy mInstance;
    private IPluginSupport mAlvivanImpl;

    /**
     * Registered through setMirrorPlayer; 102 selects video and 101 selects audio. Stop messages
     * clear them.
     */
    MirrorPlayer mVideoPlayer;
    MirrorPlayer mAudioPlayer;

    /**
     * Last values read from getOption(1400) and getOption(1401), used to turn running totals into
     * per-call differences.
     */
    private long mPreVideoSize = 0;
    private long mPreAudioSize = 0;
    private String mRoomID;
    /**
     * Starts true and changes only when onError receives one of the codes it handles.
     */
    private boolean isInitSuccess = true;

    /**
     * Bound to the main looper, so player calls and stop dispatches run on the main thread
     * whichever thread the plugin calls back on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_VIDEO_FRAME:
                    FrameBean videoFrame = (FrameBean) msg.obj;
                    // Frames are dropped while no video player is registered, or when the bean or
                    // its data is null.
                    if (mVideoPlayer == null || videoFrame == null || videoFrame.frame == null) {
                        SinkLog.i(TAG, "onReceiveVideoFrame ignore");
                        return false;
                    }
                    SinkLog.i(TAG, "onReceiveVideoFrame pts: " + videoFrame.pts);
                    mVideoPlayer.setFrameData(102, videoFrame.frame, videoFrame.frame.length, videoFrame.pts);
                    break;
                case WHAT_AUDIO_FRAME:
                    byte[] audioFrame = (byte[]) msg.obj;
                    if (mAudioPlayer == null) {
                        SinkLog.i(TAG, "onReceiveAudioFrame ignore");
                        return false;
                    }
                    // Audio frames carry no timestamp from the plugin, so -1 is passed as pts.
                    mAudioPlayer.setFrameData(101, audioFrame, audioFrame.length, -1);
                    break;
                case WHAT_VIDEO_STOP:
                    // The video reference is cleared before the stop is dispatched; unlike the
                    // audio branch, stop() is not called on it here.
                    mVideoPlayer = null;
                    Session.getInstance().sinkContext.dispatcherHolder.getDispatcher().dispatchStop((OutParameters) msg.obj);
                    break;
                case WHAT_AUDIO_STOP:
                    Session.getInstance().sinkContext.dispatcherHolder.getDispatcher().dispatchStop((OutParameters) msg.obj);
                    // The audio player is stopped only after the stop is dispatched, then
                    // released.
                    if (mAudioPlayer != null) {
                        mAudioPlayer.stop();
                        mAudioPlayer = null;
                    }
                    break;
            }
            return false;
        }
    });

    public static AlvivanProxy getInstance() {
        if (mInstance == null) {
            mInstance = new AlvivanProxy();
        }
        return mInstance;
    }

    private AlvivanProxy() {
    }

    public void setAlvivanImpl(IPluginSupport implSupport) {
        mAlvivanImpl = implSupport;
    }

    /**
     * Any mimeType other than 101 or 102 is ignored.
     */
    public void setMirrorPlayer(MirrorPlayer player, int mimeType) {
        switch (mimeType) {
            case 101:
                mAudioPlayer = player;
                break;
            case 102:
                mVideoPlayer = player;
                break;
        }
    }

    public void initSDK(Context context, String appKey, String appSecret, String svrURL, DexClassLoader classLoader) {
        if (mAlvivanImpl == null) {
            SinkLog.w(TAG, "initSDK ignore");
            return;
        }
        // The log tag combines the session's ID prefix and a context-derived suffix and is passed
        // to the plugin with the keys.
        String logTag = Session.getInstance().idPrefix + Session.getInstance().getIdSuffix(context);
        // The callback is set before action 1000, so events raised during initialization reach
        // onCallback.
        mAlvivanImpl.setCallback(this);
        mAlvivanImpl.performAction(1000, context, appKey, appSecret, svrURL, classLoader, logTag);
    }

    public void login(String userID, String userView, String pwd, String userData) {
        if (mAlvivanImpl == null) {
            return;
        }
        // The user ID is kept as the room ID; getRoomID returns it and logout sends it back.
        mRoomID = userID;
        mAlvivanImpl.performAction(1001, userID, userView, pwd, userData);
    }

    public String getRoomID() {
        return mRoomID;
    }

    public void logout() {
        if (mAlvivanImpl == null) {
            SinkLog.w(TAG, "logout ignore 1");
            return;
        }
        // Logout is skipped without a stored room ID. Because it is cleared afterwards, 1002 is
        // sent at most once per login.
        if (TextUtils.isEmpty(mRoomID)) {
            SinkLog.w(TAG, "logout ignore 2");
            return;
        }
        mAlvivanImpl.performAction(1002, mRoomID);
        mRoomID = null;
    }

    public void term(String userID) {
        if (mAlvivanImpl == null) {
            return;
        }
        mAlvivanImpl.performAction(1004, userID);
    }

    public void startRender(String sessionID, int mimeType) {
        if (mAlvivanImpl == null) {
            return;
        }
        mAlvivanImpl.performAction(1005, sessionID, mimeType);
    }

    public void stopRender(String sessionID, int mimeType) {
        if (mAlvivanImpl == null) {
            return;
        }
        mAlvivanImpl.performAction(1006, sessionID, mimeType);
    }


    /**
     * Example for video: the first call reads 5000 and returns 5000 - 0 = 5000; the next reads
     * 8000 and returns 3000. Unknown mimeTypes, or no implementation, return 0.
     */
    public long getNewFrameSize(int mimeType) {
        long size = 0;
        if (mAlvivanImpl == null) {
            return size;
        }

        switch (mimeType) {
            case 102:
                long videoSize = (long) mAlvivanImpl.getOption(1400);
                size = videoSize - mPreVideoSize;
                mPreVideoSize = videoSize;
                break;
            case 101:
                long audioSize = (long) mAlvivanImpl.getOption(1401);
                size = audioSize - mPreAudioSize;
                mPreAudioSize = audioSize;
                break;
        }
        return size;
    }

    public boolean isInitSuccess() {
        return isInitSuccess;
    }

    /**
     * Only the plugin action is sent; the implementation, players and room ID stay set.
     */
    public void release() {
        if (mAlvivanImpl == null) return;
        mAlvivanImpl.performAction(1007);
    }

    @Override
    public void onCallback(int eventType, Object... args) {
        switch (eventType) {
            case 1800:
                onVideoStart((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
                break;
            case 1801:
                onAudioStart((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
                break;
            case 1802:
                onReceiveVideoFrame((String) args[0], (byte[]) args[1], (long) args[2]);
                break;
            case 1803:
                onReceiveAudioFrame((String) args[0], (byte[]) args[1]);
                break;
            case 1804:
                onVideoStop((String) args[0]);
                break;
            case 1805:
                onAudioStop((String) args[0]);
                break;
            case 1806:
                onError((int) args[0]);
                break;
        }
    }

    private void onError(int error) {
        SinkLog.i(TAG, "onError " + error);
        // Codes 100 to 103 mark init as failed and report a formatted error string; 0 marks
        // success with an empty string; any other code is only logged.
        switch (error) {
            case 100:
                isInitSuccess = false;
                SinkDataReport.getInstance().reportInitResult(false, formatError(error));
                break;
            case 101:
                isInitSuccess = false;
                SinkDataReport.getInstance().reportInitResult(false, formatError(error));
                break;
            case 102:
                isInitSuccess = false;
                SinkDataReport.getInstance().reportInitResult(false, formatError(error));
                break;
            case 103:
                isInitSuccess = false;
                SinkDataReport.getInstance().reportInitResult(false, formatError(error));
                break;
            case 0:
                SinkDataReport.getInstance().reportInitResult(true, "");
                isInitSuccess = true;
                break;
        }
    }

    /**
     * Maps the four failure codes to report strings; any other code gives an empty string.
     */
    private String formatError(int error) {
        String result = "";
        switch (error) {
            case 100:
                result = "100105001";
                break;
            case 101:
                result = "100105002";
                break;
            case 102:
                result = "100105003";
                break;
            case 103:
                result = "100105004";
                break;
        }
        return result;
    }

    /**
     * Builds start parameters for a video session and dispatches them straight away on the
     * plugin's calling thread, not through mHandler.
     */
    private void onVideoStart(String sessionID, String urlID, String sourceUid, String realSessionID) {
        mPreVideoSize = 0;
        OutParameters parameters = new OutParameters();
        parameters.sessionID = sessionID;
        parameters.urlID = urlID;
        parameters.castType = 2;
        parameters.mimeType = 102;
        parameters.protocol = 103;
        parameters.sourceUid = sourceUid;
        parameters.realSessionID = realSessionID;
        Session.getInstance().sinkContext.dispatcherHolder.getDispatcher().dispatchStart(parameters);
    }

    /**
     * Same as onVideoStart but with mimeType 101, so the dispatcher starts an audio session.
     */
    private void onAudioStart(String sessionID, String urlID, String sourceUid, String realSessionID) {
        mPreAudioSize = 0;
        OutParameters parameters = new OutParameters();
        parameters.sessionID = sessionID;
        parameters.urlID = urlID;
        parameters.castType = 2;
        parameters.mimeType = 101;
        parameters.protocol = 103;
        parameters.sourceUid = sourceUid;
        parameters.realSessionID = realSessionID;
        Session.getInstance().sinkContext.dispatcherHolder.getDispatcher().dispatchStart(parameters);
    }

    /**
     * The frame and its pts are wrapped in a FrameBean so the main-thread handler receives both in
     * one message.
     */
    private void onReceiveVideoFrame(String userID, byte[] frame, long pts) {
        if (mHandler != null) {
            FrameBean bean = new FrameBean();
            bean.frame = frame;
            bean.pts = pts;
            mHandler.obtainMessage(WHAT_VIDEO_FRAME, bean).sendToTarget();
        }
    }

    private void onReceiveAudioFrame(String userID, byte[] frame) {
        if (mHandler != null) {
            mHandler.obtainMessage(WHAT_AUDIO_FRAME, frame).sendToTarget();
        }
    }

    /**
     * A null session ID is dropped; otherwise the stop carries mimeType 102 and stopReason 1 and
     * is handled on the main thread.
     */
    private void onVideoStop(String sessionID) {
        if (mHandler != null) {
            if (sessionID == null) {
                SinkLog.i(TAG, "onVideoStop ignore, invalid session");
                return;
            }
            SinkLog.i(TAG, "onVideoStop " + sessionID);
            OutParameters out = new OutParameters();
            out.sessionID = sessionID;
            out.castType = 2;
            out.mimeType = 102;
            out.protocol = 103;
            out.stopReason = 1;
            mHandler.obtainMessage(WHAT_VIDEO_STOP, out).sendToTarget();
        }
    }

    /**
     * Mirrors onVideoStop with mimeType 101; the handler then stops and releases the audio player.
     */
    private void onAudioStop(String sessionID) {
        if (mHandler != null) {
            if (sessionID == null) {
                SinkLog.i(TAG, "onAudioStop ignore, invalid session");
                return;
            }
            SinkLog.i(TAG, "onAudioStop " + sessionID);
            OutParameters out = new OutParameters();
            out.sessionID = sessionID;
            out.castType = 2;
            out.mimeType = 101;
            out.protocol = 103;
            out.stopReason = 1;
            mHandler.obtainMessage(WHAT_AUDIO_STOP, out).sendToTarget();
        }
    }
}

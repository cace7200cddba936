/*
 * Connects a PhoneMux USB mirroring engine to the sink's playback pipeline. startServer creates
 * the PhoneMux, derives an activation code from the MAC, package name and app credentials, starts
 * the engine and registers this object as its listener. The engine's prepare, start, size-change
 * and stop callbacks become Messages on mHandler, which adds the device, calls start or stop on
 * the session's dispatcher, or applies a direction to the current player view. stopServer detaches
 * the listener and releases the engine, and startServer calls it first when an engine already
 * exists.
 */
package com.hpplay.sdk.sink.mirror.usb;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.common2.utils.EncryptUtil;
import com.hpplay.sdk.sink.business.LoadingDialogManager;
import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.business.usbmirror.CastEvent;
import com.hpplay.sdk.sink.business.usbmirror.PhoneMux;
import com.hpplay.sdk.sink.business.usbmirror.UsbMirrorCallback;
import com.hpplay.sdk.sink.config.SinkConfig;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DisplayUtil;

public class UsbMirrorProxy implements UsbMirrorCallback {
    private final static String TAG = "UsbMirrorProxy";
    private final static int WHAT_START_AUDIO = 1;
    private final static int WHAT_START_VIDEO = 2;
    private static final int WHAT_CHANGE_DIRECTION = 3;
    /**
     * Zero still routes the message through the handler's queue, so the work runs later on the
     * handler thread and can be cancelled by removeMessages.
     */
    private static final long DELAY_START = 0;
    private static final int WHAT_STOP_CAST = 10;
    private static final int WHAT_CAST_PREPARE = 11;
    private static final int WHAT_ADD_DEVICE = 12;
    private static final int DELAY_ADD_DEVICE = 3000;
    /**
     * Null until startServer runs and again after stopServer, which is why the handler and
     * stopRecord check it.
     */
    PhoneMux mPhoneMux;
    /**
     * Size of the most recent video start, read by isSurfaceView; both values stay 0 until the
     * first video cast.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs this object, so that
     * thread must have a Looper and all dispatcher calls below run on it.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Session session = Session.getInstance();
            switch (msg.what) {
                case WHAT_STOP_CAST:
                    session.sinkContext.dispatcherHolder.getDispatcher().dispatchStop((OutParameters) msg.obj);
                    break;
                // Audio and video starts reach the same dispatcher call; their separate what codes
                // only let onStartCast and onStopCast cancel a pending start of one type without
                // touching the other.
                case WHAT_START_AUDIO:
                case WHAT_START_VIDEO:
                    session.sinkContext.dispatcherHolder.getDispatcher().dispatchStart((OutParameters) msg.obj);
                    break;
                case WHAT_CHANGE_DIRECTION:
                    PlayController playController = LoadingDialogManager.getInstance().getPlayController();
                    SinkLog.i(TAG, "handleMessage WHAT_CHANGE_DIRECTION playController:" + playController);
                    // The retry copies only arg1 and drops the session id; it repeats every 1000
                    // ms until a controller exists, unless onSizeChanged removes it and posts a
                    // newer direction.
                    if (playController == null) {
                        // not ready yet, retry later
                        Message message = Message.obtain();
                        message.what = WHAT_CHANGE_DIRECTION;
                        message.arg1 = msg.arg1;
                        mHandler.sendMessageDelayed(message, 1000);
                        return false;
                    }
                    PlayerView playerView = playController.getPlayerView();
                    if (playerView != null) {
                        playerView.setDirection(msg.arg1);
                    }
                    break;
                case WHAT_CAST_PREPARE:
                    Message message1 = Message.obtain();
                    message1.what = WHAT_ADD_DEVICE;
                    // In state 2 the state is set to 1 and adding the device waits 3000 ms; in any
                    // other state it is posted with no delay.
                    if (LoadingDialogManager.getInstance().getState() == 2) {
                        LoadingDialogManager.getInstance().setState(1);
                        mHandler.sendMessageDelayed(message1, DELAY_ADD_DEVICE);
                    } else {
                        mHandler.sendMessageDelayed(message1, DELAY_START);
                    }
                    break;
                case WHAT_ADD_DEVICE:
                    // The server may have been stopped after the prepare message was queued,
                    // leaving no engine to add the device to.
                    if (mPhoneMux == null) {
                        SinkLog.w(TAG, "WHAT_ADD_DEVICE ignore");
                        return false;
                    }
                    mPhoneMux.addDevice();
                    break;
            }
            return false;
        }
    });


    public int startServer(Context context, String name, boolean isHardwareEncoder) {
        // An existing engine is released first, so at most one PhoneMux is listening at a time.
        if (mPhoneMux != null) {
            stopServer(context);
        }
        mPhoneMux = new PhoneMux();
        int result = 0;
        String mac = DeviceUtil.getActiveMac(context);
        String code = getActiveCode(context, mac);
        Session session = Session.getInstance();
        // If any credential or the code is empty, the new PhoneMux is neither started nor given a
        // listener, and 0 is returned; mPhoneMux is still set, so a later stopServer releases it.
        if (!TextUtils.isEmpty(session.appId) && !TextUtils.isEmpty(session.appSecret) && !TextUtils.isEmpty(code)) {
            int fps = SinkConfig.getFrameRateLimit();
            if (fps == 0) {
                fps = SinkConfig.getFrameRateLimit();
            }
            // Limits of 30 or less, including 0, become 40: a limit of 25 gives 40, while 60 is
            // kept.
            if (fps <= 30) {
                fps = 40;
            }
            SinkLog.i(TAG, "startServer fps " + fps);
            result = mPhoneMux.start(context, name, code, mac, context.getFilesDir().getAbsolutePath(), session.appId, session.appSecret, fps, isHardwareEncoder, 1920.0F, 1080.0F);
            SinkLog.i(TAG, "startServer result " + result);
            mPhoneMux.setListener(this);
        } else {
            Log.e(TAG, "start ignore, invalid input");
        }
        return result;
    }

    /**
     * MD5 of the concatenated inputs is converted from hex to bytes, and its first 16 bytes are
     * read as four 4-byte ints. Their sum wraps on int overflow and its absolute value is returned
     * as a decimal string; for example ints 1, 2, 3 and -10 sum to -4, giving "4".
     */
    private String getActiveCode(Context context, String mac) {
        Session session = Session.getInstance();
        // An empty or null MAC is fetched again, so the code is still derived from the device
        // address.
        mac = TextUtils.isEmpty(mac) ? DeviceUtil.getActiveMac(context) : mac;
        String input = mac + "USB_SCREEN_SALT_PLACEHOLDER" + context.getPackageName() + session.appId + session.appSecret;
        String md5 = EncryptUtil.md5EncryData(input);
        // The four copies below need at least 16 bytes, which a 32-character MD5 hex string
        // provides.
        byte[] bytes = DisplayUtil.hexToBytes(md5);

        byte[] a = new byte[4];
        System.arraycopy(bytes, 0, a, 0, 4);

        byte[] b = new byte[4];
        System.arraycopy(bytes, 1 * 4, b, 0, 4);

        byte[] c = new byte[4];
        System.arraycopy(bytes, 2 * 4, c, 0, 4);

        byte[] d = new byte[4];
        System.arraycopy(bytes, 3 * 4, d, 0, 4);

        int ia = DisplayUtil.bytesToInt(a);
        int ib = DisplayUtil.bytesToInt(b);
        int ic = DisplayUtil.bytesToInt(c);
        int id = DisplayUtil.bytesToInt(d);
        return Math.abs(ia + ib + ic + id) + "";
    }

    public void stopRecord(String sessionId, int code) {
        if (mPhoneMux == null) {
            SinkLog.w(TAG, "stopRecord ignore");
            return;
        }

        mPhoneMux.stopRecord(sessionId, code);
    }

    public void stopServer(Context context) {
        if (mPhoneMux == null) {
            SinkLog.w(TAG, "stopServer ignore");
            return;
        }
        // The listener is cleared before release, so this object is no longer registered as the
        // callback target while the engine shuts down.
        mPhoneMux.setListener(null);
        mPhoneMux.release(context);
        mPhoneMux = null;
    }

    @Override
    public void onStartCast(CastEvent castEvent) {
        String sessionId = castEvent.sessionId;
        int mimeType = castEvent.mimeType;
        // mimeType 102: video, 101: audio
        int castWhat = mimeType == 102 ? WHAT_START_VIDEO : (mimeType == 101 ? WHAT_START_AUDIO : WHAT_START_VIDEO);
        // A pending start of the same type is dropped, so rapid repeated starts collapse into the
        // latest one.
        mHandler.removeMessages(castWhat);

        SinkLog.i(TAG, "onStartCast " + sessionId + " " + mimeType);
        OutParameters param = new OutParameters();
        param.sessionID = sessionId;
        param.castType = 2;
        param.mimeType = mimeType;
        param.protocol = 102;
        // Only video starts record a size; an audio start leaves the previous video dimensions in
        // place.
        if (mimeType == 102) {
            mWidth = castEvent.width;
            mHeight = castEvent.height;
        }
        Message message = mHandler.obtainMessage(castWhat, param);
        mHandler.sendMessageDelayed(message, DELAY_START);
    }

    public boolean isSurfaceView() {
        // Both limits must hold, using non-short-circuit & on booleans, which gives the same
        // result as &&: 1920x1080 gives true, 2560x1440 gives false, and 0x0 before any video
        // gives true.
        return mWidth <= 1920 & mHeight <= 1080;
    }

    @Override
    public void onSizeChanged(CastEvent castEvent) {
        String sessionId = castEvent.sessionId;
        int direction = castEvent.direction;
        SinkLog.i(TAG, "changeDirection session: " + sessionId + "  direction: " + direction);
        // Any queued direction change, including a pending retry, is replaced, so only the latest
        // direction is applied.
        if (mHandler.hasMessages(WHAT_CHANGE_DIRECTION)) {
            mHandler.removeMessages(WHAT_CHANGE_DIRECTION);
        }
        Message message = mHandler.obtainMessage(WHAT_CHANGE_DIRECTION, direction, -1, sessionId);
        message.sendToTarget();
    }

    @Override
    public void onStopCast(CastEvent castEvent) {
        String sessionId = castEvent.sessionId;
        // A stop without a session id is dropped before any pending start is touched.
        if (TextUtils.isEmpty(sessionId)) {
            SinkLog.i(TAG, "onStopCast ignore, invalid session");
            return;
        }

        int mimeType = castEvent.mimeType;
        int castWhat = mimeType == 102 ? WHAT_START_VIDEO : (mimeType == 101 ? WHAT_START_AUDIO : WHAT_START_VIDEO);
        // If the matching start is still queued, removing it cancels the cast before the
        // dispatcher ever handles the start, so no stop is sent either.
        if (mHandler.hasMessages(castWhat)) {
            mHandler.removeMessages(castWhat);
            SinkLog.i(TAG, "onStopCast ignore," + sessionId + " " + mimeType);
        } else {
            SinkLog.i(TAG, "onStopCast " + sessionId + " " + mimeType);
            OutParameters param = new OutParameters();
            param.sessionID = sessionId;
            param.castType = 2;
            param.mimeType = mimeType;
            param.protocol = 102;
            param.stopReason = 1;
            Message message = mHandler.obtainMessage(WHAT_STOP_CAST, param);
            message.sendToTarget();
        }
    }

    @Override
    public void onPrepare(CastEvent castEvent) {
        SinkLog.i(TAG, "onPrepare type," + castEvent.mimeType);
        // The mime type is only logged; every prepare event takes the same state check on the
        // handler.
        Message message = mHandler.obtainMessage(WHAT_CAST_PREPARE);
        message.sendToTarget();
    }

}

/*
 * Holds the process-wide receiver state as a lazily created singleton that business code reaches
 * through getInstance: the host's context and keys from init, lazily built helpers, the registry
 * of running players and the device ids. The uid and hid are read from Preference and fall back to
 * DeviceIdStore; a missing uid is generated and saved to both. The nested Dispatcher records
 * started and stopped casts, puts a video cast on screen through LoadingDialogManager and notifies
 * the host's player listener.
 */
package com.hpplay.sdk.sink.store;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hpplay.common2.utils.codec.CodecCheck;
import com.hpplay.sdk.sink.bean.cloud.WaterMarkBean;
import com.hpplay.sdk.sink.business.LoadingDialogManager;
import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.cloud.AuthSDK;
import com.hpplay.sdk.sink.cloud.ThirdPartyReport;
import com.hpplay.sdk.sink.config.SinkConfig;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.CallbackRegistry;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.util.DeviceUtil;
import com.hpplay.sdk.sink.util.codec.DecoderManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The state of the running receiver that the business classes share: the host app's keys and
 * context, the device ids, the players and the cloud times.
 */
public class Session {

    /**
     * Created on the first getInstance call and never replaced; init fills it in later.
     */
    private static Session sInstance;

    public Context context;
    public String appId;
    public String appSecret;
    public String idPrefix = "";
    public final CallbackRegistry callbackRegistry = new CallbackRegistry();
    /**
     * The same registry as callbackRegistry: its players are the ones playing now.
     */
    public final CallbackRegistry playInfo = callbackRegistry;
    public final Server server = new Server();
    public final SinkContext sinkContext = new SinkContext();
    /**
     * Volatile so other threads see the reset from onPlayerReleased; 0 is the only value this
     * class sets.
     */
    public volatile int playerState = 0;
    public long serverTime;
    public long expireTime;
    public WaterMarkBean waterMark;

    private String uid;
    private String hid;
    private String regTime;
    private int blacklistFlag;
    private final SinkConfig sinkConfig = new SinkConfig();
    private final PlayStatus playStatus = new PlayStatus();
    private CodecInfo codecInfo;
    private DecoderManager decoderManager;
    private AuthSDK authSDK;
    private final ThirdPartyReport thirdPartyReport = new ThirdPartyReport();
    private final ADManager adManager = new ADManager();

    public static synchronized Session getInstance() {
        if (sInstance == null) {
            sInstance = new Session();
        }
        return sInstance;
    }

    /**
     * Called by the host app before the SDK starts.
     */
    public void init(Context context, String appId, String appSecret) {
        // Stored as the application context, since Preference.getInstance() and getAuthSDK use it
        // for the life of the process.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * The chip platform name, as the rules in DeviceFeature match it against PlayerCodec.
     */
    public String getCodecName() {
        return Build.HARDWARE;
    }

    public String getClientType(Context context) {
        return DeviceUtil.getProperty("ro.product.client.type");
    }

    /**
     * Synchronized lazy creation so concurrent callers share one instance; the decoder manager and
     * AuthSDK follow the same pattern.
     */
    public synchronized CodecInfo getCodecInfo() {
        if (codecInfo == null) {
            codecInfo = new CodecInfo();
        }
        return codecInfo;
    }

    public synchronized DecoderManager getDecoderManager() {
        if (decoderManager == null) {
            decoderManager = new DecoderManager();
        }
        return decoderManager;
    }

    /**
     * The cloud auth of this SDK, created for the session's context on first use.
     */
    public synchronized AuthSDK getAuthSDK() {
        if (authSDK == null) {
            // Captures the context at the first call; if that happens before init, the context is
            // null, and a later init does not replace it.
            authSDK = new AuthSDK(context);
        }
        return authSDK;
    }

    public AuthSDK getAuthManager() {
        return getAuthSDK();
    }

    public ThirdPartyReport getThirdPartyReport() {
        return thirdPartyReport;
    }

    public ADManager getADManager() {
        return adManager;
    }

    public SinkConfig getSinkConfig() {
        return sinkConfig;
    }

    /**
     * getSinkConfig, getConfig, getSwitchConfig and getUsbLimit all return the same SinkConfig, so
     * a change made through one shows through all.
     */
    public SinkConfig getConfig() {
        return sinkConfig;
    }

    public SinkConfig getSwitchConfig() {
        return sinkConfig;
    }

    public SinkConfig getUsbLimit() {
        return sinkConfig;
    }

    public PlayStatus getPlayStatus() {
        return playStatus;
    }

    /**
     * The audio player registered in callbackRegistry, or null when none plays.
     */
    public AudioPlayerWrapper getAudioPlayer() {
        // Returns the first AudioPlayerWrapper in the map's iteration order; with several
        // registered, which one is returned is not defined.
        for (Object player : callbackRegistry.players.values()) {
            if (player instanceof AudioPlayerWrapper) {
                return (AudioPlayerWrapper) player;
            }
        }
        return null;
    }

    public void onPlayerReleased(AudioPlayerWrapper released) {
        // Compares by identity and removes every key holding this instance; playerState goes to 0
        // even if other players remain.
        callbackRegistry.players.values().removeIf(player -> player == released);
        playerState = 0;
    }

    public synchronized String getUid(Context context) {
        // The lookup order is the cached field, then Preference, then DeviceIdStore type 1.
        if (TextUtils.isEmpty(uid)) {
            updateUid(context);
        }
        if (TextUtils.isEmpty(uid)) {
            // With nothing stored anywhere, a random UUID without dashes (32 hex characters)
            // becomes the uid and is written to both stores so the next process reads the same id;
            // synchronization keeps two threads from generating different ids.
            uid = UUID.randomUUID().toString().replace("-", "");
            Preference.getInstance(context).saveUid(uid);
            DeviceIdStore.save(context, uid, 1);
        }
        return uid;
    }

    public void updateUid(Context context) {
        uid = Preference.getInstance(context).getUid();
        if (TextUtils.isEmpty(uid)) {
            uid = DeviceIdStore.read(context, 1);
        }
    }

    public String getHid() {
        // Unlike getUid, no id is generated here; without a context or a stored value this returns
        // an empty string.
        if (TextUtils.isEmpty(hid) && context != null) {
            updateHid(context);
        }
        return hid == null ? "" : hid;
    }

    public void updateHid(Context context) {
        hid = Preference.getInstance(context).getHid();
        if (TextUtils.isEmpty(hid)) {
            hid = DeviceIdStore.read(context, 2);
        }
    }

    public void updateRegTime() {
        // Reads through the no-argument Preference.getInstance, so it needs init to have run;
        // unlike uid and hid, there is no DeviceIdStore fallback.
        regTime = Preference.getInstance().getRegTime();
    }

    public String getIp(Context context) {
        return DeviceUtil.getIPAddress(context);
    }

    public String getIdSuffix(Context context) {
        // Gives the same value as getUid, so it may generate and save a uid.
        return getUid(context);
    }

    public int getBlacklistFlag() {
        return blacklistFlag;
    }

    public void setBlacklistFlag(int flag) {
        blacklistFlag = flag;
    }

    /**
     * The ad on screen now.
     */
    public static class ADManager {
        private BaseADController currentController;

        public BaseADController getCurrentController() {
            return currentController;
        }

        public void setCurrentController(BaseADController controller) {
            currentController = controller;
        }
    }

    public static class CodecInfo {
        private final CodecCheck codecCheck = new CodecCheck();

        public boolean isHevcSupported() {
            // HEVC counts as supported when CodecCheck yields a HEVC bean.
            return codecCheck.getHevcBean() != null;
        }
    }

    /**
     * The last play's status, as the sender reads it: status 1 stopped, code -1 stopped by the
     * receiver.
     */
    public static class PlayStatus {
        public int status;
        public int code;
        public OutParameters lastPlay;

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void onPlayStop(OutParameters parameters) {
            lastPlay = parameters;
        }
    }

    public static class Server {
        /**
         * ServerTaskManager sets this bridge's channel when the server starts and clears it when
         * the server stops.
         */
        public Bridge passThroughBridge = new Bridge();
    }

    public static class SinkContext {
        public final DispatcherHolder dispatcherHolder = new DispatcherHolder();
    }

    public static class DispatcherHolder {
        private final Dispatcher dispatcher = new Dispatcher();

        public Dispatcher getDispatcher() {
            return dispatcher;
        }
    }

    /**
     * Hands a started or stopped cast to the host's player listener and keeps the casts that run.
     * A video cast, a URL push or a mirror, is put on screen as LoadingDialogManager's
     * PlayController until it stops or another video cast replaces it, which releases its
     * PlayerView; a URL plays in its PlayerView.
     */
    public static class Dispatcher {
        /**
         * Keyed by OutParameters.getKey; for example, session abc with video 102 gives abc_102, so
         * the audio and video of one session are separate entries.
         */
        public final Map<String, OutParameters> casts = new ConcurrentHashMap<>();

        public void dispatchStart(OutParameters parameters) {
            casts.put(parameters.getKey(), parameters);
            // Only video gets a PlayerView and an on-screen PlayController; audio and picture
            // casts are just recorded and reported.
            if (parameters.mimeType == 102) {
                PlayerView view = new PlayerView(Session.getInstance().context);
                // A mirror cast carries no URL, so its view gets no data source.
                if (!TextUtils.isEmpty(parameters.url)) {
                    view.setDataSource(parameters);
                }
                PlayController older = LoadingDialogManager.getInstance().getPlayController();
                // The previous video's view is released before it is replaced, so only one
                // PlayerView holds playback at a time.
                if (older != null) {
                    older.getPlayerView().release();
                }
                LoadingDialogManager.getInstance().setPlayController(new PlayController(parameters, view));
            }
            CallbackRegistry registry = Session.getInstance().callbackRegistry;
            if (registry.playerListener != null) {
                // The listener hears of every start, after any on-screen setup.
                registry.playerListener.start(parameters.getKey());
            }
        }

        public void dispatchStop(OutParameters parameters) {
            // A null cast is ignored and no listener is called.
            if (parameters == null) {
                return;
            }
            casts.remove(parameters.getKey());
            PlayController controller = LoadingDialogManager.getInstance().getPlayController();
            // Tears down the screen only when the controller belongs to this cast's key; stopping
            // abc_101 leaves abc_102 showing.
            if (controller != null && parameters.getKey().equals(controller.getOutParameters().getKey())) {
                controller.getPlayerView().release();
                LoadingDialogManager.getInstance().setPlayController(null);
            }
            CallbackRegistry registry = Session.getInstance().callbackRegistry;
            if (registry.playerListener != null) {
                registry.playerListener.stop(parameters.getKey(), false);
            }
        }
    }
}

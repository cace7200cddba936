/*
 * Drives one audio-only playback. startPlayer, directly or through a delayed handler message,
 * builds a LelinkPlayer and registers this wrapper under the play key. It then sets the data
 * source and listeners, prepares asynchronously and arms a 60-second prepare timeout. On some
 * devices, or when the first setDataSource throws, the start is deferred with waitingRetry and
 * later replayed with isFirst=false by setMusicController, notifyMirrorUIStart or the retry
 * runnable. The shared Session.playerState gates start and pause, sender callbacks go through the
 * session's CallbackRegistry, and stopMusicPlayer tears everything down only once.
 */
package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.hpplay.sdk.sink.config.DeviceFeature;
import com.hpplay.sdk.sink.config.SinkConfig;
import com.hpplay.sdk.sink.business.LoadingDialogManager;
import com.hpplay.sdk.sink.business.controller.MusicPlayController;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.cloud.CloudReporter;
import com.hpplay.sdk.sink.mirror.alvivan.AlvivanProxy;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.player.LelinkPlayer;
import com.hpplay.sdk.sink.player.MirrorPlayer;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.protocol.CallbackRegistry;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.PlayHistoryUtil;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.TimerManager;
import com.hpplay.sdk.sink.util.TimeoutRunnable;

/**
 * 纯音频播放
 */
public class AudioPlayerWrapper implements IMediaPlayer {
    private final String tag = "AudioPlayerWrapper";
    Context context;
    MusicPlayController musicController;
    private CallbackRegistry callbackHolder;
    private PlayRecorder playRecorder;
    TimerManager taskScheduler = TimerManager.getInstance();
    Session session = Session.getInstance();
    OutParameters playInfo;
    SinkConfig sinkConfig;
    private String playKey;

    ILelinkPlayer player;

    private final int pollIntervalMs = 1000;
    /**
     * Doubled to 2000 ms before the delayed retry in setMusicController, and used as the 1000 ms
     * delay in finishMusicController.
     */
    private final int retryDelayMs = 1000;
    /**
     * Prepare timeout of 60 * 1000 = 60000 ms, armed after prepareAsync returns.
     */
    private final int timeoutMs = 60 * 1000;
    private final int startDelayMs = 2000;
    private final int seekDelayMs = 3000;
    private final int stateReady = 1;
    private final int statePlaying = 2;

    /**
     * stopped makes stopMusicPlayer run once, and errorReported makes reportPlayFailed run once.
     * successReported suppresses later failure reports, and waitingRetry marks a deferred start.
     */
    private boolean stopped = false;
    boolean finished = false;
    private boolean started = false;
    private boolean paused = false;
    private boolean errorReported = false;
    private boolean successReported = false;
    private boolean waitingRetry = false;
    /**
     * Main-looper handler that carries message what 2 (a delayed start holding the OutParameters)
     * and what 1 (a delayed finish holding the play key), plus the progress and retry runnables.
     * stopMusicPlayer sets it to null.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new AudioHandlerCallback(this));
    /**
     * Reset to 0 on each start; a value of 3 or 4 at stop sets the play status to 1 with code -1.
     */
    int lastState = 0;

    Runnable progressTask = new ProgressRunnable(this);

    TimeoutRunnable timeoutTask = new PrepareTimeoutTask(this);

    public AudioPlayerWrapper(Context context) {
        this.context = context;
        // The registry and config are read from Session once at construction, so a later
        // reassignment of those Session fields is not seen here.
        callbackHolder = Session.getInstance().callbackRegistry;
        sinkConfig = Session.getInstance().getSinkConfig();
        playRecorder = new PlayRecorder();
    }

    /**
     * 音频开始播放
     */
    public void startPlayer(OutParameters playInfo, int delay) {
        SinkLog.i(tag, "startPlayer delay:" + delay);
        // Any pending delayed start is removed first, so only the latest call takes effect; for
        // example, two calls with delay 500 leave a single message.
        handler.removeMessages(2);
        if (delay > 0) {
            handler.sendMessageDelayed(handler.obtainMessage(2, playInfo), delay);
        } else {
            startMusicPlayer(playInfo, true);
        }
    }

    /**
     * Called with isFirst=true from startPlayer and with isFirst=false from the retry paths. It
     * resets every per-play flag before it builds a fresh LelinkPlayer.
     */
    void startMusicPlayer(OutParameters playInfo, boolean isFirst) {
        SinkLog.i(tag, "startMusicPlayer");
        this.playInfo = playInfo;
        stopped = false;
        finished = false;
        started = false;
        paused = false;
        successReported = false;
        waitingRetry = false;
        lastState = 0;
        playKey = playInfo.getKey();
        playInfo.playerChoice = 2;
        LelinkPlayer lelinkPlayer = new LelinkPlayer(context, playInfo);
        // A player built by a deferred first attempt is released before the retry replaces it.
        if (player != null) {
            player.release();
        }
        player = lelinkPlayer;
        // For protocol 103, the underlying MirrorPlayer is handed to AlvivanProxy together with the
        // MIME type.
        if (playInfo != null
                && 103 == playInfo.protocol) {
            if (player != null) {
                AlvivanProxy.getInstance().setMirrorPlayer((MirrorPlayer) lelinkPlayer.getMediaPlayer(), playInfo.mimeType);
            }
        }
        // The wrapper is registered before any deferral, so it can be found by key even while its
        // start is still waiting.
        callbackHolder.players.put(playInfo.getKey(), this);
        // On the first attempt, some devices must wait for the foreground UI. waitingRetry is set
        // and the method returns before setDataSource, so a later call with isFirst=false does the
        // real start.
        if (playInfo.castType == 2) {
            if (isFirst && DeviceFeature.isAudioPlayWaitActivity(context)) {
                SinkLog.w(tag, "startPlayer later, must play audio foreground ");
                waitingRetry = true;
                return;
            }
        } else {
            if (isFirst && DeviceFeature.isMusicPlayDelay(context)) {
                SinkLog.w(tag, "startPlayer later, must play music foreground 2");
                waitingRetry = true;
                return;
            }
        }
        try {
            player.setDataSource(playInfo);
        } catch (Exception e) {
            SinkLog.w(tag, e);
            // A failure on the first attempt drops the player and waits for a retry. A failure on
            // a retry is final and is reported according to the cast type.
            if (isFirst) {
                waitingRetry = true;
                player.release();
                player = null;
                SinkLog.i(tag, "startPlayer setDataSource failed, need retry later");
                return;
            }
            if (playInfo.castType == 1) {
                reportPlayFailed("100103100");
                return;
            } else {
                reportFailure("100102100", -1);
                return;
            }
        }
        // State on this path is 0 before the listeners are set, 1 once prepareAsync returns, and
        // -1 if prepareAsync throws.
        session.playerState = 0;
        player.setOnPreparedListener(new AudioPreparedListener(this));
        player.setOnErrorListener(new AudioErrorListener(this));
        player.setOnCompletionListener(new AudioCompletionListener(this, playInfo));
        player.setOnSeekCompleteListener(new AudioSeekCompleteListener(this));
        player.setOnInfoListener(new AudioInfoListener(this));
        try {
            player.prepareAsync();
            session.playerState = 1;
        } catch (Exception e) {
            SinkLog.w(tag, e);
            session.playerState = -1;
            if (playInfo.castType == 1) {
                reportPlayFailed("100103100");
                return;
            } else {
                reportFailure("100102100", -1);
                return;
            }
        }
        // errorReported is cleared only here, after prepareAsync succeeds. The timeout key is
        // cancelled before scheduling, so one left from an earlier start is replaced rather than
        // kept.
        errorReported = false;
        taskScheduler.cancel(TimerManager.AUDIO_PREPARE_TIMEOUT);
        taskScheduler.schedule(TimerManager.AUDIO_PREPARE_TIMEOUT, timeoutMs, timeoutTask);
    }

    /**
     * Acts only when a play is loaded, the argument is non-null, the loaded cast type is not 2 and
     * both keys match; otherwise it logs and returns.
     */
    public void startByCastControl(OutParameters playInfo) {
        if (this.playInfo == null) {
            SinkLog.i(tag, "startByCastControl ignore");
            return;
        }
        if (playInfo == null) {
            SinkLog.i(tag, "startByCastControl playInfo is null");
            return;
        }
        if (this.playInfo.castType == 2) {
            SinkLog.i(tag, "startByCastControl ignore,already started");
            return;
        }
        if (TextUtils.equals(playInfo.getKey(), this.playInfo.getKey())) {
            applyCastControl();
        } else {
            SinkLog.i(tag, "startByCastControl key not equals key1:" + playInfo.getKey() + " key2:" + this.playInfo.getKey());
        }
    }

    final void applyCastControl() {
        SinkLog.i(tag, "startByCastControl");
        started = true;
        int duration = getDuration();
        // A position below 1 is a fraction of the duration; any other value is used as an absolute
        // position. For example, 0.25 with a duration of 200000 seeks to 50000, while 30000 seeks
        // to 30000. A position at or past the duration is skipped, and the stored position is
        // cleared so it is not applied twice.
        if (playInfo.position != 0 && duration > 0) {
            SinkLog.i(tag, "seek to: " + playInfo.position);
            int position;
            if (playInfo.position < 1) {
                position = (int) (getDuration() * playInfo.position);
            } else {
                position = (int) playInfo.position;
            }
            playInfo.position = 0;
            if (position < duration) {
                player.seekTo(position);
            } else {
                SinkLog.w(tag, "invalid position,bigger than duration");
            }
        }
        start();
        // The duration is sent to the sender only for non-ad plays of cast type 1.
        if (callbackHolder.playerListener != null) {
            callbackHolder.playerListener.updateVolume(playInfo.getKey());
            if (!playInfo.isAD && playInfo.castType == 1) {
                callbackHolder.playerListener.setDuration(playInfo.getKey(), getDuration());
            }
        }
        if (musicController != null && playInfo != null) {
            if (playInfo.castType == 1) {
                musicController.onPlayerStateChanged(3);
            } else {
                musicController.showMusicView();
            }
        }
    }

    public void updateMediaAssets(OutParameters playInfo) {
        SinkLog.i(tag, "updateLelinkFPMediaAssets playInfo: " + playInfo);
        if (this.playInfo == null) {
            SinkLog.i(tag, "updateLelinkFPMediaAssets ignore, mPlayInfo is null");
            return;
        }
        // Updates apply only within the same session. what 303 replaces just the album art URI,
        // even with an empty value, while other updates copy album, title and artist only when
        // they are non-empty.
        if (!TextUtils.equals(this.playInfo.sessionID, playInfo.sessionID)) {
            SinkLog.i(tag, "updateLelinkFPMediaAssets sessionId not equals,ignore");
            return;
        }
        switch (playInfo.what) {
            case 303:
                this.playInfo.mediaAlbumArtURI = playInfo.mediaAlbumArtURI;
                break;
            default:
                String albumName = playInfo.mediaAlbum;
                if (!TextUtils.isEmpty(albumName)) {
                    this.playInfo.mediaAlbum = albumName;
                }
                String title = playInfo.mediaTitle;
                if (!TextUtils.isEmpty(title)) {
                    this.playInfo.mediaTitle = title;
                }
                String artist = playInfo.mediaArtist;
                if (!TextUtils.isEmpty(artist)) {
                    this.playInfo.mediaArtist = artist;
                }
                break;
        }
        if (musicController != null) {
            // The controller receives the incoming OutParameters, not the merged this.playInfo.
            musicController.updatePlayInfo(playInfo);
        }
    }

    /**
     * 停止音频播放
     */
    public synchronized void stopMusicPlayer(boolean sendStatus, boolean forceStopConnect) {
        SinkLog.i(tag, "stopMusicPlayer isStop: " + stopped + "  " + this);
        // The guard makes repeated stops do nothing. A wrapper with no playInfo never ran
        // startMusicPlayer and is left alone.
        if (stopped) {
            return;
        }

        if (playInfo == null) {
            SinkLog.w(tag, "stopPlayer null playInfo");
            return;
        }
        session.playerState = 0;
        stopped = true;
        waitingRetry = false;
        taskScheduler.cancel(TimerManager.AUDIO_PREPARE_TIMEOUT);
        // The timer, handler and runnables are dropped here, so code that can run after stop
        // checks handler for null, as start, pause and setMusicController do.
        timeoutTask = null;
        taskScheduler = null;
        if (handler != null) {
            handler.removeCallbacks(progressTask);
            progressTask = null;
            handler.removeCallbacks(retryTask);
            retryTask = null;
            handler = null;
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        // 停止推流
        sendStopStatus(sendStatus, forceStopConnect);
        SinkLog.i(tag, "stopPlayer status callback TYPE_STOP audio");
        if (lastState == 4 || lastState == 3) {
            session.getPlayStatus().setStatus(1);
            session.getPlayStatus().setCode(-1);
        }
        // Session status, the cloud report and play history all read playInfo, which stays set
        // after stop.
        session.getPlayStatus().onPlayStop(playInfo);
        reportStop();
        PlayHistoryUtil.onPlayStop(playInfo);
        musicController = null;
        session.onPlayerReleased(this);
        ServerTaskManager.getInstance().notifyStateChanged();
    }

    /**
     * 停止音频播放
     */
    public synchronized void stopPlayer() {
        SinkLog.i(tag, "stopPlayer");
        stopMusicPlayer(false, false);
    }

    /**
     * sendStatus=true reports completion, and false reports a stop carrying forceStopConnect.
     * Nothing is sent without a play key or a listener.
     */
    private synchronized void sendStopStatus(boolean sendStatus, boolean forceStopConnect) {
        SinkLog.i(tag, "sendStop complete: " + sendStatus + "  forceStopConnect: " + forceStopConnect);
        // 停止推流
        if (!TextUtils.isEmpty(playKey)
                && callbackHolder.playerListener != null) {
            if (sendStatus) {
                callbackHolder.playerListener.complete(playKey);
            } else {
                callbackHolder.playerListener.stop(playKey, forceStopConnect);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // A deferred start counts as playing, so callers do not treat the wrapper as idle while it
        // waits for its retry.
        if (waitingRetry && !stopped) {
            SinkLog.i(tag, "isPlaying, need retry is waiting now");
            return true;
        }
        // Exceptions from the player's isPlaying are logged and read as not playing.
        try {
            if (player != null && player.isPlaying()) {
                return true;
            }
        } catch (Exception e) {
            SinkLog.w(tag, e);
        }
        return false;
    }

    /**
     * Ready means a player exists and the session state has moved past 0, 1 and -1, the values the
     * prepare path sets; the 3 and 4 set by start and pause also count as ready.
     */
    protected boolean isPlayerReady() {
        return player != null && session.playerState != -1 && session.playerState != 0 && session.playerState != 1;
    }

    /**
     * 暂停播放
     */
    @Override
    public boolean pause() {
        boolean result = false;
        SinkLog.i(tag, "pause " + session.playerState + "/" + isPlaying());
        // paused is set even when nothing gets paused, so the next successful start is recorded as
        // a resume.
        paused = true;
        if (player != null) {
            if (isPlayerReady() && isPlaying()) {
                result = true;
                if (player != null) {
                    // The position is recorded before player.pause; after that the sender is told,
                    // the state becomes 4 and progress polling stops.
                    playRecorder.onPause(playInfo, getCurrentPosition());
                }
                if (callbackHolder.playerListener != null) {
                    callbackHolder.playerListener.pause(playKey);
                }
                if (player != null) {
                    player.pause();
                }
                session.playerState = 4;
                if (handler != null) {
                    handler.removeCallbacks(progressTask);
                }
                ServerTaskManager.getInstance().notifyStateChanged();
            }
        }
        return result;
    }

    /**
     * 快进/快退
     */
    @Override
    public void seekTo(int position) {
        SinkLog.i(tag, "seekTo position: " + position);
        if (player != null) {
            player.seekTo(position);
        }
    }

    @Override
    public boolean canPause() {
        return player != null ? player.canPause() : false;
    }

    @Override
    public boolean canSeek() {
        return player != null ? player.canSeek() : false;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**
     * 开始
     */
    @Override
    public boolean start() {
        boolean result = false;
        SinkLog.i(tag, "start " + session.playerState);
        // Progress polling is posted on every call, even when the start itself is ignored.
        if (handler != null && progressTask != null) {
            handler.post(progressTask);
        }
        // State 3 means already playing, so a repeated start neither restarts the player nor
        // repeats the sender callback.
        if (player != null && isPlayerReady() && session.playerState != 3) {
            player.start();
            // paused makes the recorder log a resume instead of a start. It is cleared only in the
            // ignored branch and in stop.
            if (paused) {
                playRecorder.onResume(playInfo, getCurrentPosition());
            } else {
                playRecorder.onStart(playInfo, getCurrentPosition());
            }
            if (session.playerState != 0) {
                if (callbackHolder.playerListener != null) {
                    callbackHolder.playerListener.start(playKey);
                }
            }
            session.playerState = 3;
            ServerTaskManager.getInstance().notifyStateChanged();
            result = true;
        } else {
            //播放状态为3时，忽略重复的start操作
            SinkLog.i(tag, "start ignore, player: " + player + " state:" + session.playerState);
            paused = false;
        }
        return result;
    }

    @Override
    public boolean stop() {
        SinkLog.i(tag, "stop");
        // Delegates to stopMusicPlayer without the completion status, and the method returns true
        // in every case.
        paused = false;
        if (player != null) {
            playRecorder.onStop(playInfo, getCurrentPosition());
        }
        stopPlayer();
        return true;
    }

    /**
     * 获取播放总时长
     */
    @Override
    public int getDuration() {
        int result = 0;
        if (player != null) {
            result = player.getDuration();
        } else {
            SinkLog.w(tag, "getDuration invalid MusicPlayer");
        }
        return result;
    }

    /**
     * 获取当前播放时间时间
     */
    @Override
    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public void setMusicController(MusicPlayController controller) {
        SinkLog.i(tag, "setMusicController retry: " + waitingRetry);
        musicController = controller;
        // A waiting deferred start is replayed once the controller attaches: on delayed-retry
        // devices through retryTask after 2 * 1000 = 2000 ms, and otherwise at once with
        // isFirst=false.
        if (waitingRetry) {
            if (DeviceFeature.isDelayRetryDevice()) {
                if (handler == null) {
                    SinkLog.w(tag, "setMusicController start player ignore, invalid handler");
                } else {
                    handler.postDelayed(retryTask, retryDelayMs * 2);
                }
            } else {
                startMusicPlayer(playInfo, false);
            }
        }
    }

    public void notifyMirrorUIStart() {
        SinkLog.i(tag, "notifyMirrorUIStart retry:" + waitingRetry);
        // Replays a waiting start at once, like setMusicController, but triggered by the mirror
        // UI.
        if (waitingRetry) {
            startMusicPlayer(playInfo, false);
        }
    }

    private Runnable retryTask = new RetryStartRunnable(this);

    final void finishMusicController() {
        SinkLog.i(tag, "finishMusicController");
        LoadingDialogManager loadingManager = LoadingDialogManager.getInstance();
        // For cast type 1, a loading dialog in state 1 is closed later by posting message what 1
        // with the play key after 1000 ms. Other cast types dismiss the dialog only once a
        // controller is attached.
        if (playInfo.castType == 1) {
            if (loadingManager.getState() == 1) {
                if (handler != null) {
                    SinkLog.i(tag, "finishMusicController delay to finish");
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = playInfo.getKey();
                    handler.sendMessageDelayed(message, retryDelayMs);
                }
            } else {
                loadingManager.dismiss();
            }
        } else {
            if (musicController != null) {
                loadingManager.dismiss();
            }
        }
    }

    void reportPlayFailed(String error) {
        // Runs once per play, because errorReported blocks repeats until the next successful
        // prepareAsync clears it.
        if (!errorReported) {
            errorReported = true;
            reportFailed(error);
            // The error toast is skipped only for cast type 2 with extra 1.
            if (playInfo.castType != 2
                    || playInfo.extra != 1) {
                ToastHelper.show(context, Resource.getString("music_play_error"), Toast.LENGTH_LONG);
            }
            finishMusicController();
            stopMusicPlayer(false, false);
        }
    }

    /**
     * Unlike reportPlayFailed, this has no once-only guard. Code 1 sends just the cloud report and
     * leaves playback running; any other code also shows the toast, finishes the controller and
     * stops.
     */
    void reportFailure(String error, int code) {
        reportFailed(error);
        if (code != 1) {
            if (playInfo.castType != 2
                    || playInfo.extra != 1) {
                ToastHelper.show(context, Resource.getString("music_play_error"), Toast.LENGTH_LONG);
            }
            finishMusicController();
            stopMusicPlayer(false, false);
        }
    }

    /**
     * 播放成功
     */
    final void reportSuccess() {
        successReported = true;
        CloudReporter.reportPlaySuccess(playInfo);
    }

    private void reportStop() {
        CloudReporter.reportPlayStop(playInfo);
    }

    private void reportFailed(String code) {
        // After a success report, later failures for the same play are not sent; startMusicPlayer
        // clears the flag.
        if (successReported) {
            SinkLog.i(tag, "reportFailed audio ignore, reason is reported success");
        } else {
            CloudReporter.reportPlayFailed(playInfo, code);
        }
    }

    public boolean isPrepared() {
        return isPlayerReady();
    }

    public boolean isActive() {
        return player != null && !stopped;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isStarted() {
        return started;
    }

    public OutParameters getPlayInfo() {
        return playInfo;
    }
}

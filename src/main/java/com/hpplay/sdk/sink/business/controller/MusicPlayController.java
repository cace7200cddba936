/*
 * Shows the now-playing screen for audio: a background, two stacked album-art views, and title and
 * artist text inside rootLayout, with a MediaPlayerView laid over them. It turns taps and seek
 * gestures into calls on the session's AudioPlayerWrapper. The layout is built once by
 * selectLayout; after that, orientation changes only reassign layout params. setPlayInfo stores
 * the metadata, refreshes the views, and recreates the player view and the finish Handler.
 * canControl gates every playback and seek command. During a seek, onSeekStart pauses playback,
 * onSeekMove and onKeySeek move only the displayed progress while the seeking flag holds off
 * player updates, and onSeekEnd resumes playback and seeks.
 */
package com.hpplay.sdk.sink.business.controller;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.sdk.sink.business.LoadingDialogManager;
import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.business.player.MediaPlayerView;
import com.hpplay.sdk.sink.business.player.SeekHelper;
import com.hpplay.sdk.sink.business.view.SeekListener;
import com.hpplay.sdk.sink.business.view.SeekRelativeLayout;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.business.widget.UrlImageView;
import com.hpplay.sdk.sink.custom.PlaybackHelper;
import com.hpplay.sdk.sink.middleware.MediaPlayerFactory;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DisplayUtil;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.imageproxy.ImageLoader;
import com.hpplay.sdk.sink.util.imageproxy.ImageProxy;

import java.io.File;

public class MusicPlayController extends SeekRelativeLayout implements SeekListener {
    private final String TAG = "MusicPlayController";

    private Context context;
    private AudioPlayerWrapper mediaPlayer;

    private DanmakuController danmakuController;
    private MediaPlayerView playerView;
    private Handler handler;
    /**
     * Message code that finishMusicUIDelayed sends; it is removed whenever the handler is replaced
     * or released, so a pending finish from an earlier track cannot fire.
     */
    private final int finishWhat = 1;

    private RelativeLayout rootLayout;

    private RelativeLayout albumContainer;
    private LinearLayout infoContainer;
    private ImageView backgroundView;
    private UrlImageView albumView;
    private UrlImageView backAlbumView;
    private TextView titleView;
    private TextView artistView;

    /**
     * Set only by setPlayInfo. selectLayout re-applies it after a rebuild, resetController
     * compares its url, and canControl reads its castType.
     */
    private OutParameters playInfo;
    /**
     * Zero or less means unknown. Seek gestures are refused until setDuration stores a positive
     * value.
     */
    private int duration = 0;
    /**
     * Last progress accepted by seekToPosition; onSeekMove measures its drag from here.
     */
    private int position = 0;

    private SeekHelper seekHelper;
    /**
     * True from the first seek move or key seek until onSeekEnd. While it is set, seekToPosition
     * ignores player updates so they do not overwrite the preview.
     */
    private boolean seeking = false;
    private int seekTarget = 0;

    private boolean landscape = true;
    /**
     * Forces the first selectLayout call to build the views even though landscape already starts
     * as true.
     */
    private boolean layoutPending = true;

    public MusicPlayController(Context context) {
        this(context, null, 0);
    }

    public MusicPlayController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context must be stored before initViews, which builds every view with it. The listener is
     * registered last, so gestures arrive only after the views and the player exist.
     */
    public MusicPlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        seekHelper = PlaybackHelper.getSeekHelper();
        initViews();
        setSeekListener(this);
    }

    private void initViews() {
        SinkLog.i(TAG, "init");
        setClickable(true);

        rootLayout = new RelativeLayout(context);
        addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        selectLayout(DisplayUtil.isLandscape());

        mediaPlayer = Session.getInstance().getAudioPlayer();
        // rootLayout stays hidden behind the loading dialog until the player reports it is
        // prepared.
        toggleLoading();
    }

    private void selectLayout(boolean isLandscape) {
        SinkLog.i(TAG, "selectLandscapeOrPortraitUI:" + isLandscape);
        // Rebuilds only on the first call or a real orientation change; a repeated request for the
        // same orientation keeps the current views and their loaded images.
        if (layoutPending || isLandscape != landscape) {
            SinkLog.i(TAG, "selectLandscapeOrPortraitUI isLandscape=" + isLandscape);
            landscape = isLandscape;
            rootLayout.removeAllViews();
            buildLayout();

            // The rebuilt views hold default text and art, so known metadata is applied again.
            if (playInfo != null) {
                updatePlayInfo(playInfo);
            }
            layoutPending = false;
        } else {
            SinkLog.i(TAG, "selectLandscapeOrPortraitUI ,repeat select");
        }
    }

    private void buildLayout() {
        boolean isLandscape = landscape;
        // builds background layout
        ImageView backgroundView = new ImageView(context);
        ViewGroup.LayoutParams backgroundParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(backgroundView, backgroundParams);
        this.backgroundView = backgroundView;
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Mode 2 paints this layout's own background color and leaves backgroundView empty; any
        // other mode loads the bundled image into it.
        if (2 == Preference.getInstance().getMusicBackgroundMode()) {
            setBackgroundColor(Color.parseColor("#0E223D"));
        } else {
            ImageProxy.with(context)
                    .load(Resource.getImage("music_bg"))
                    .into(backgroundView);
        }

        // builds album container layout
        RelativeLayout albumContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Landscape pins the container near the top with scaled margins; portrait centres it in
        // the screen.
        if (isLandscape) {
            topLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            topLayoutParams.topMargin = DisplayUtil.scale(287);
            topLayoutParams.bottomMargin = DisplayUtil.scale(48);
        } else {
            topLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        rootLayout.addView(albumContainer, topLayoutParams);
        this.albumContainer = albumContainer;

        // builds front album view
        UrlImageView albumView = new UrlImageView(context);
        this.albumView = albumView;
        // Generated ids are needed because the info container's RIGHT_OF and BELOW rules refer to
        // albumView by id.
        int albumId = DisplayUtil.generateViewId();
        albumView.setId(albumId);
        RelativeLayout.LayoutParams albumParams = new RelativeLayout.LayoutParams(DisplayUtil.scale(410), DisplayUtil.scale(410));
        if (!isLandscape) {
            albumParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        albumContainer.addView(albumView, albumParams);

        // builds back album view, sharing the front view's layout params
        UrlImageView backAlbumView = new UrlImageView(context);
        this.backAlbumView = backAlbumView;
        int backAlbumId = DisplayUtil.generateViewId();
        backAlbumView.setId(backAlbumId);
        // The back view reuses the front view's params, so the two overlap exactly and one can
        // replace the other without moving.
        albumContainer.addView(backAlbumView, albumParams);

        backAlbumView.setVisibility(View.INVISIBLE);
        // Only the front view is visible at this point, so the default art goes into albumView.
        loadDefaultAlbum();

        // builds info layout
        LinearLayout albumInfo = new LinearLayout(context);
        albumInfo.setOrientation(LinearLayout.VERTICAL);
        albumInfo.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams albumInfoParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Landscape places the text to the right of the album; portrait places it below the album.
        if (isLandscape) {
            albumInfoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            albumInfoParams.addRule(RelativeLayout.RIGHT_OF, albumView.getId());
            albumInfoParams.leftMargin = DisplayUtil.scale(158);
        } else {
            albumInfoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            albumInfoParams.addRule(RelativeLayout.BELOW, albumView.getId());
            albumInfoParams.topMargin = DisplayUtil.scale(30);
        }
        albumContainer.addView(albumInfo, albumInfoParams);
        infoContainer = albumInfo;

        // builds title layout
        LinearLayout albumInfoContainer = new LinearLayout(context);
        // Text sizes are passed as pixels that DisplayUtil.scale has already scaled.
        titleView = createTextView(Resource.getString("media_default_title"),
                DisplayUtil.scale(58), Color.WHITE, 8);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setMarqueeRepeatLimit(-1);
        // A marquee only scrolls while the view is selected, and a repeat limit of -1 makes it
        // scroll forever.
        titleView.setSelected(true);
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        albumInfoContainer.addView(titleView, titleParams);
        albumInfo.addView(albumInfoContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // builds artist view
        artistView = createTextView("", DisplayUtil.scale(38),
                Color.parseColor("#CDFFFFFF"), 12);
        // Two minimum lines keep the block's height fixed whether the artist is empty or long.
        artistView.setMinLines(2);
        artistView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams artistParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        artistParams.topMargin = DisplayUtil.scale(4);
        albumInfo.addView(artistView, artistParams);
    }

    /**
     * Reassigns params on the existing views instead of rebuilding them, so loaded art and text
     * survive rotation. The values copy buildLayout's and must be changed together with it.
     * Neither landscape nor layoutPending is updated here.
     */
    private void updateLayoutParams(boolean isLandscape) {
        // Layout of container
        if (albumContainer != null) {
            RelativeLayout.LayoutParams containerParams =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            if (isLandscape) {
                containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                containerParams.topMargin = DisplayUtil.scale(287);
                containerParams.bottomMargin = DisplayUtil.scale(48);
            } else {
                containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            albumContainer.setLayoutParams(containerParams);

            if (albumView != null && backAlbumView != null) {
                RelativeLayout.LayoutParams albumParams =
                        new RelativeLayout.LayoutParams(DisplayUtil.scale(410), DisplayUtil.scale(410));
                if (!isLandscape) {
                    albumParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                albumView.setLayoutParams(albumParams);
                // As in buildLayout, one params object serves both album views so they stay
                // stacked.
                backAlbumView.setLayoutParams(albumParams);

                // Layout of album info
                if (infoContainer != null) {
                    RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (isLandscape) {
                        infoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        infoParams.addRule(RelativeLayout.RIGHT_OF, albumView.getId());
                        infoParams.leftMargin = DisplayUtil.scale(158);
                    } else {
                        infoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        infoParams.addRule(RelativeLayout.BELOW, albumView.getId());
                        infoParams.topMargin = DisplayUtil.scale(30);
                    }
                    infoContainer.setLayoutParams(infoParams);
                }
            }

        }
    }

    /**
     * Equal minimum and maximum ems fix the width at that many em widths, for example 8 for the
     * title, so long text is cut or scrolled instead of resizing the layout.
     */
    private TextView createTextView(String txt, float textSize, int textColor, int ems) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(txt);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setMinEms(ems);
        textView.setMaxEms(ems);
        return textView;
    }

    public void setDanmakuController(DanmakuController danmakuController) {
        this.danmakuController = danmakuController;
    }

    /**
     * Protocol 2 goes through updateLelinkAssets, which treats the art URI as a local file path.
     * Every other protocol loads it as a remote URI and always updates art and text together. A
     * null value is only logged.
     */
    public void updatePlayInfo(OutParameters playInfo) {
        if (playInfo == null) {
            SinkLog.i(TAG, "updateMediaAssetsUI playInfo is null");
        } else {
            SinkLog.i(TAG, "updateMediaAssetsUI playInfo:" + playInfo);
            if (playInfo.protocol == 2) {
                updateLelinkAssets(playInfo);
            } else {
                loadAlbumArt(playInfo.mediaAlbumArtURI, true);
                updateTitleAndArtist(playInfo.mediaTitle,
                        resolveArtist(playInfo));
            }
        }
    }

    private void updateLelinkAssets(OutParameters playInfo) {
        SinkLog.i(TAG, "updateLelinkFPMediaAssets");
        // A what value of 303 refreshes only the art, 302 only the text, and any other value
        // refreshes both.
        if (playInfo.what == 303) {
            loadAlbumArt(playInfo.mediaAlbumArtURI, false);
        } else if (playInfo.what == 302) {
            updateTitleAndArtist(playInfo.mediaTitle,
                    resolveArtist(playInfo));
        } else {
            loadAlbumArt(playInfo.mediaAlbumArtURI, false);
            updateTitleAndArtist(playInfo.mediaTitle,
                    resolveArtist(playInfo));
        }
    }

    /**
     * Only protocol 2 falls back. For example, an artist of "  " with album "Hits" gives "Hits".
     * When both are blank, or for other protocols, mediaArtist is returned unchanged, even if it
     * is null or blank.
     */
    private String resolveArtist(OutParameters playInfo) {
        if (playInfo == null) {
            return null;
        }

        String mediaArtist = playInfo.mediaArtist;
        // for protocol 2, fall back to the album when no artist is given
        if (playInfo.protocol == 2) {
            if (!isBlank(playInfo.mediaArtist)) {
                return playInfo.mediaArtist;
            } else if (!isBlank(playInfo.mediaAlbum)) {
                return playInfo.mediaAlbum;
            }
        }
        return mediaArtist;
    }

    private void loadAlbumArt(String albumArtUri, boolean isRemoteUri) {
        if (albumView == null || backAlbumView == null) {
            SinkLog.w(TAG, "loadAlbumView ignore");
            return;
        }

        // backAlbumUri ends up as the URL of the visible view, preferring the back view. For
        // example, with only the front view visible showing A, it is A, so a repeated request for
        // A returns early.
        String albumUri = albumView.getVisibility() == View.VISIBLE ? albumView.getUrl() : null;
        String backAlbumUri = backAlbumView.getVisibility() == View.VISIBLE ? backAlbumView.getUrl() : albumUri;
        // Shall not reload the same album
        if (TextUtils.equals(albumArtUri, backAlbumUri)) {
            SinkLog.i(TAG, "loadAlbumView ignore, same album url");
            return;
        }

        UrlImageView toShow = null;
        UrlImageView toHide = null;
        // choose proper view to hold the new album
        if (albumView.getVisibility() != View.VISIBLE) {
            toShow = albumView;
            toHide = backAlbumView;
        } else if (backAlbumView.getVisibility() != View.VISIBLE) {
            toShow = backAlbumView;
            toHide = albumView;
        }

        // load now
        if (!TextUtils.isEmpty(albumArtUri)) {
            ImageLoader imageLoader = ImageProxy.with(context);
            (isRemoteUri
                    ? imageLoader.load(albumArtUri)
                    : imageLoader.load(new File(albumArtUri)))
                    .into(toShow, new AlbumLoadCallback(this, toShow, toHide, albumArtUri));
        } else {
            SinkLog.i(TAG, "loadAlbumView invalid input, load default album");
            loadDefaultAlbum();
        }
    }

    /**
     * Targets whichever view is visible, preferring the front one, so the default never lands in a
     * hidden view.
     */
    final void loadDefaultAlbum() {
        if (context == null || albumView == null) {
            SinkLog.w(TAG, "loadDefaultView ignore, " + context + "/" + albumView);
            return;
        }
        UrlImageView toShow = null;
        // choose the visible view to hold the default album
        if (albumView.getVisibility() == View.VISIBLE) {
            toShow = albumView;
        } else if (backAlbumView.getVisibility() == View.VISIBLE) {
            toShow = backAlbumView;
        }
        // load
        ImageProxy.with(context).load(Resource.getImage("music_default_album")).into(toShow);
    }

    private void updateTitleAndArtist(String title, String artist) {
        if (titleView != null) {
            // A new title clears the artist first, so an update with a null artist does not leave
            // the previous track's artist shown.
            if (!TextUtils.equals(title, titleView.getText())) {
                SinkLog.i(TAG, "loadMediaAssets change title, reset artist");
                if (artistView != null) {
                    artistView.setText("");
                }
            }

            // A blank title falls back to the default title string. A null artist leaves whatever
            // artist text remains after the reset above.
            if (!isBlank(title)) {
                // Only a changed title refreshes the view
                if (!TextUtils.equals(titleView.getText(), title)) {
                    titleView.setText(title);
                }
            } else {
                // reset to the default title
                titleView.setText(Resource.getString("media_default_title"));
            }
        }

        if (artistView != null && artist != null) {
            artistView.setText(artist);
        }
    }

    private boolean isBlank(String str) {
        return null == str || str.trim().length() == 0;
    }

    /**
     * A missing player counts the same as one not yet prepared: the dialog is shown and the music
     * views stay hidden.
     */
    private void toggleLoading() {
        if (mediaPlayer != null) {
            // Already prepared?
            if (mediaPlayer.isPrepared()) {
                SinkLog.i(TAG, "toggleLoading loading dismiss");
                LoadingDialogManager.getInstance().dismiss();
                rootLayout.setVisibility(View.VISIBLE);
            } else {
                // status of preparing
                SinkLog.i(TAG, "toggleLoading loading show");
                LoadingDialogManager.getInstance().show(context);
                rootLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            SinkLog.i(TAG, "toggleLoading loading show 2");
            LoadingDialogManager.getInstance().show(context);
            rootLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void resetController(OutParameters newPlayInfo) {
        // For the same url only the player reference is renewed. Otherwise duration, position and
        // seekTarget are zeroed first; seekToPosition(0) has no effect while a seek is in
        // progress.
        if (playInfo != null && newPlayInfo != null
                && TextUtils.equals(playInfo.url, newPlayInfo.url)) {
            SinkLog.i(TAG, "resetController ignore, same url");
            mediaPlayer = null;
            attachMediaPlayer();
        } else {
            SinkLog.i(TAG, "resetController " + playerView);
            setDuration(0);
            seekToPosition(0);
            if (playerView != null) {
                playerView.setMediaPlayer(mediaPlayer);
            }
            seekTarget = 0;
            // Dropping the reference makes attachMediaPlayer fetch the current player from Session
            // again.
            mediaPlayer = null;
            attachMediaPlayer();
        }
    }

    /**
     * Order: store, refresh text and art, swap in a fresh player view bound to the current player,
     * and reset duration so the next positive setDuration fires onDurationReady. The player view
     * is added last, so it draws above rootLayout.
     */
    public void setPlayInfo(OutParameters playInfo) {
        SinkLog.i(TAG, "setPlayInfo playInfo:  " + playInfo);
        this.playInfo = playInfo;
        updatePlayInfo(playInfo);

        if (playerView != null && playerView.getParent() != null) {
            try {
                removeView(playerView);
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }

        playerView = MediaPlayerFactory.create(context, this.playInfo);
        playerView.setMediaPlayer(mediaPlayer);
        setDuration(0);
        addView(playerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Pending finish messages on the old handler are removed before it is replaced.
        if (null != handler) {
            handler.removeMessages(finishWhat);
            handler = null;
        }
        handler = new Handler(new MusicHandlerCallback(this));
    }

    private void togglePlayback() {
        if (!canControl()) {
            // The toast appears only when the player is active but this cast type does not allow
            // control; with no active player the tap does nothing.
            if (mediaPlayer != null && mediaPlayer.isActive()) {
                ToastHelper.show(context, Resource.getString("audio_uncontrol"),
                        Toast.LENGTH_SHORT);
            }
        } else {
            if (null != mediaPlayer) {
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
            }
        }
    }

    public void pausePlayback() {
        SinkLog.i(TAG, "pause " + mediaPlayer);
        if (!canControl()) {
            if (mediaPlayer != null && mediaPlayer.isActive()) {
                ToastHelper.show(context, Resource.getString("audio_uncontrol"),
                        Toast.LENGTH_SHORT);
            }
        } else {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                // 4 and 3 are the paused and playing codes handled in onPlayerStateChanged.
                onPlayerStateChanged(4);
            }
        }
    }

    public void startPlayback() {
        SinkLog.i(TAG, "start " + mediaPlayer);
        if (!canControl()) {
            if (mediaPlayer != null && mediaPlayer.isActive()) {
                ToastHelper.show(context, Resource.getString("audio_uncontrol"),
                        Toast.LENGTH_SHORT);
            }
        } else {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                onPlayerStateChanged(3);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachMediaPlayer();
    }

    /**
     * Fetches the player lazily from Session and registers this view on it.
     */
    private void attachMediaPlayer() {
        if (null == mediaPlayer) {
            mediaPlayer = Session.getInstance().getAudioPlayer();
        }
        SinkLog.i(TAG, "onAttachedToWindow mMediaPlayer: " + mediaPlayer);
        if (null != mediaPlayer) {
            mediaPlayer.setMusicController(this);
        }
    }

    public void seekToPosition(int position) {
        if (seeking) {
            SinkLog.i(TAG, "setPosition ignore, isSeeking now");
            return;
        }
        this.position = position;
        if (null != playerView) {
            playerView.updateProgress(position);
        }
    }

    public void setDuration(int duration) {
        if (playerView != null) {
            // onDurationReady fires only on a change from non-positive to positive. For example, 0
            // to 180000 fires it, but 180000 to 181000 does not. The value is stored even when no
            // player view exists.
            if (this.duration <= 0 && duration > 0) {
                playerView.onDurationReady();
            }
        }
        this.duration = duration;
    }

    public void showMusicView() {
        // Re-evaluates the loading state only while the music views are hidden.
        if (rootLayout.getVisibility() != View.VISIBLE) {
            SinkLog.i(TAG, "showMusicView");
            toggleLoading();
        }
    }

    /**
     * @param command 3 when playing, 4 when paused
     */
    public void onPlayerStateChanged(int command) {
        SinkLog.i(TAG, "updateUI: " + command + " mMediaController: " + mediaPlayer);
        // With no player the command is dropped, danmaku included; otherwise the danmaku overlay
        // follows the playback state.
        if (null != mediaPlayer) {
            switch (command) {
                case 4:
                    if (danmakuController != null) {
                        danmakuController.pause();
                    }
                    notifyPaused();
                    break;
                case 3:
                    if (danmakuController != null) {
                        danmakuController.resume();
                    }
                    showMusicView();
                    notifyPlaying();
                    break;
                default:
                    break;
            }
        }
    }

    private void notifyPaused() {
        if (playerView != null) {
            playerView.onPaused();
        }
    }

    private void notifyPlaying() {
        if (playerView != null) {
            playerView.onPlaying();
        }
    }

    @Override
    public void onSeekStart() {
        // Unlike the other controls, this shows a long toast whenever control is not allowed or
        // the duration is unknown, without checking whether the player is active.
        if (!canControl() || duration <= 0) {
            ToastHelper.show(context, Resource.getString("audio_uncontrol"),
                    Toast.LENGTH_LONG);
            return;
        }

        mediaPlayer.pause();
        notifyPaused();
        // The helper is reset with the current duration before any key seek asks it for a step.
        seekHelper.reset();
        seekHelper.setDuration(duration);
    }

    /**
     * @param leftOrRight -1 to rewind, 1 to forward
     */
    @Override
    public void onSeekMove(float moveRate, int leftOrRight) {
        if (!canControl() || duration <= 0) {
            return;
        }
        long currentTime = position;
        // The drag distance is mapped across the full duration per screen width. For example,
        // duration 200000, width 1920 and moveRate 96 give 10000, so from position 50000 a forward
        // move targets 60000.
        float seekDistance = duration * moveRate / DisplayUtil.screenWidth;
        // Both directions add the same signed distance, so a rewind only moves back when moveRate
        // is negative. The result is clamped to 1000 and duration - 1000.
        switch (leftOrRight) {
            case -1:
                seekTarget = Math.max((int) (currentTime + seekDistance), 1000);
                break;
            case 1:
                seekTarget = Math.min((int) (currentTime + seekDistance), duration - 1000);
                break;
            default:
                // An unknown direction leaves seekTarget and the seeking flag unchanged.
                return;
        }
        seeking = true;
        if (null != playerView) {
            playerView.updateProgress(seekTarget);
        }
    }

    /**
     * @param leftOrRight -1 to rewind, 1 to forward
     */
    @Override
    public void onKeySeek(int leftOrRight) {
        if (playerView == null || !canControl() || duration <= 0) {
            return;
        }
        // A step of zero or less from the helper cancels the key seek.
        int seekDistance = seekHelper.getSeekStep();
        if (seekDistance <= 0) {
            return;
        }
        // The base is the displayed progress, so repeated presses accumulate. For example, from
        // 5000 with a step of 10000, a rewind clamps to 1000.
        int currentTime = playerView.getProgress();
        switch (leftOrRight) {
            case -1:
                seekTarget = Math.max(currentTime - seekDistance, 1000);
                break;
            case 1:
                seekTarget = Math.min(seekDistance + currentTime, duration - 1000);
                break;
            default:
                return;
        }
        seeking = true;
        playerView.updateProgress(seekTarget);
    }

    @Override
    public void onSeekEnd() {
        // Playback is started before the seek. seeking is cleared even when control is not
        // allowed, so player progress updates resume.
        if (canControl() && duration > 0) {
            mediaPlayer.start();
            mediaPlayer.seekTo(seekTarget);
            notifyPlaying();
        }
        seeking = false;
    }

    @Override
    public void onTap() {
        togglePlayback();
    }

    private boolean canControl() {
        // Control needs a player, play info, and a castType of 1.
        return null != mediaPlayer
                && null != playInfo
                && playInfo.castType == 1;
    }

    public boolean isSeeking() {
        return seeking;
    }

    /**
     * The delay is passed to the Handler in milliseconds. Before setPlayInfo or after release
     * there is no handler, and the request is dropped.
     */
    public void finishMusicUIDelayed(int delay) {
        if (handler != null) {
            SinkLog.i(TAG, "finishMusicUI delay: " + delay);
            handler.sendEmptyMessageDelayed(finishWhat, delay);
        } else {
            SinkLog.w(TAG, "finishMusicUI ignore, already release now");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SinkLog.i(TAG, "onConfigurationChanged  newConfig.orientation=" + newConfig.orientation + "getRequestedOrientation()=" + ((Activity) context).getRequestedOrientation());
        // Any orientation other than portrait is laid out as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateLayoutParams(false);
        } else {
            updateLayoutParams(true);
        }
    }

    /**
     * Stops the player, cancels any pending finish message, and clears image requests on both
     * album views. fromShowing is passed through to stopMusicPlayer.
     */
    public void release(boolean fromShowing) {
        SinkLog.i(TAG, "release mMediaPlayer: " + mediaPlayer);
        if (null != mediaPlayer) {
            mediaPlayer.stopMusicPlayer(false, fromShowing);
        }
        if (null != handler) {
            handler.removeMessages(finishWhat);
            handler = null;
        }

        releaseImages();
    }

    private void releaseImages() {
        ImageLoader imageLoader = ImageProxy.with(context);
        if (imageLoader != null) {
            if (albumView != null) {
                imageLoader.clear(albumView);
            }
            if (backAlbumView != null) {
                imageLoader.clear(backAlbumView);
            }
        }
    }
}

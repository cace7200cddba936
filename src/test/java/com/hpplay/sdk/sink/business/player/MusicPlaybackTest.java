/*
 * Robolectric tests for audio playback through AudioPlayerWrapper and the MusicPlayController
 * screen, with ShadowMediaPlayer in place of real media. setUp empties the callback registry's
 * players and replaces its playerListener with one that appends strings such as "start s1_101" or
 * "duration 180000" to events. Tests then check the wrapper registered as Session's audio player,
 * its playing state, seeks made by keys and drags, and how failure and timeout unregister it. Time
 * advances only when a test idles the main looper, which is how the one-minute prepare timeout is
 * reached without waiting.
 */
package com.hpplay.sdk.sink.business.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hpplay.sdk.sink.business.controller.MusicPlayController;
import com.hpplay.sdk.sink.protocol.CallbackRegistry;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.util.DisplayUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlaybackTest {

    Application app;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Session.getInstance().init(app, "app", "secret");
        // players is cleared because Session is shared across tests, and entries from earlier
        // tests would stay registered.
        Session.getInstance().callbackRegistry.players.clear();
        Session.getInstance().callbackRegistry.playerListener = new CallbackRegistry.PlayerListener() {
            public void start(String key) { events.add("start " + key); }
            public void pause(String key) { events.add("pause " + key); }
            public void complete(String key) { events.add("complete " + key); }
            public void stop(String key, boolean force) { events.add("stop " + key); }
            public void setDuration(String key, int duration) { events.add("duration " + duration); }
            public void updateVolume(String key) { }
        };
    }

    /**
     * Builds one song's cast parameters with session s1 and mimeType 101. The expected callback
     * key s1_101 joins these two values.
     */
    OutParameters song(String url) {
        OutParameters song = new OutParameters();
        song.castType = 1;
        song.mimeType = 101;
        song.protocol = 1;
        song.sessionID = "s1";
        song.url = url;
        song.mediaTitle = "Title";
        return song;
    }

    @Test
    public void aPushCastShownWhilePreparingPlaysShowsTheTrackSeeksBothWaysAndStops() {
        // With EMULATE, each new shadow player reports calls made in an invalid state as errors,
        // as a real MediaPlayer does, instead of throwing.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Registers the song with a duration of 180000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("http://m/song.mp3")),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        Activity activity = Robolectric.setupActivity(Activity.class);
        AudioPlayerWrapper wrapper = new AudioPlayerWrapper(activity);
        // The player starts before the screen exists, so the screen is shown while the wrapper is
        // still preparing.
        wrapper.startPlayer(song("http://m/song.mp3"), 0);
        MusicPlayController screen = new MusicPlayController(activity);
        screen.setPlayInfo(song("http://m/song.mp3"));
        activity.setContentView(screen);
        // Two seconds of looper time let preparation finish and the first progress updates run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(wrapper, Session.getInstance().getAudioPlayer());
        assertTrue(wrapper.isPlaying());
        assertTrue(events.contains("duration 180000"));
        // Child 0 is expected to be visible, and child 1 to be the progress bar.
        assertEquals(View.VISIBLE, screen.getChildAt(0).getVisibility());

        MediaPlayerView bar = (MediaPlayerView) screen.getChildAt(1);
        int shown = bar.getProgress();
        // One press of right is expected to seek 1800 ms past the shown progress, which is 1% of
        // the 180000 ms duration. Left brings it back.
        press(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(shown + 1800, wrapper.getCurrentPosition());
        press(screen, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(shown, wrapper.getCurrentPosition());
        // A drag of half the screen width is expected to seek 90000 ms, half the duration. A
        // quarter-width drag back moves 45000 ms, so drag distance maps linearly onto track
        // length.
        shown = drag(screen, DisplayUtil.screenWidth / 2);
        assertEquals(shown + 90000, wrapper.getCurrentPosition());
        shown = drag(screen, -DisplayUtil.screenWidth / 4);
        assertEquals(shown - 45000, wrapper.getCurrentPosition());

        screen.pausePlayback();
        // Pausing is expected to set Session.playerState to 4 and report pause for key s1_101.
        assertEquals(4, Session.getInstance().playerState);
        assertTrue(events.contains("pause s1_101"));
        // Stopping is expected to unregister the wrapper from Session and report stop.
        wrapper.stopMusicPlayer(false, false);
        assertNull(Session.getInstance().getAudioPlayer());
        assertTrue(events.contains("stop s1_101"));
    }

    /**
     * Sends both halves of a key press, then runs posted work so the seek is applied before the
     * caller checks.
     */
    void press(MusicPlayController screen, int keyCode) {
        screen.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        screen.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags after the next progress update, and answers the progress it started from. */
    int drag(MusicPlayController screen, int dx) {
        // One second is idled first so a fresh progress value is on the bar. The value read is the
        // start the caller compares against.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int shown = ((MediaPlayerView) screen.getChildAt(1)).getProgress();
        // The gesture starts at x 500 and ends at 500 + dx on the same y, so a negative dx drags
        // left.
        screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 10, 0));
        screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500 + dx, 10, 0));
        screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500 + dx, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void releasingAnOlderTrackKeepsTheNewerOneRegistered() {
        // Two wrappers for different sessions. Releasing the first must not clear the second,
        // which replaced it in Session.
        AudioPlayerWrapper first = new AudioPlayerWrapper(app);
        first.startPlayer(song("http://m/one.mp3"), 0);
        AudioPlayerWrapper second = new AudioPlayerWrapper(app);
        OutParameters next = song("http://m/two.mp3");
        next.sessionID = "s2";
        second.startPlayer(next, 0);
        first.stopMusicPlayer(false, false);
        assertSame(second, Session.getInstance().getAudioPlayer());
    }

    @Test
    public void aSourceThatCannotBeOpenedWaitsForARetryThenFails() {
        AudioPlayerWrapper wrapper = new AudioPlayerWrapper(app);
        // No media info is registered for this URL, so opening it fails. The first failure still
        // reports playing while a retry is awaited.
        wrapper.startPlayer(song("http://m/missing.mp3"), 0);
        assertTrue("first failure waits for a retry", wrapper.isPlaying());
        // notifyMirrorUIStart ends that wait. After idling, the wrapper has stopped and is
        // unregistered.
        wrapper.notifyMirrorUIStart();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wrapper.isPlaying());
        assertNull(Session.getInstance().getAudioPlayer());
    }

    @Test
    public void aPrepareThatNeverEndsTimesOutAfterAMinute() {
        // A preparation delay of -1 makes ShadowMediaPlayer never finish preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("http://m/slow.mp3")),
                new ShadowMediaPlayer.MediaInfo(180000, -1));
        AudioPlayerWrapper wrapper = new AudioPlayerWrapper(app);
        wrapper.startPlayer(song("http://m/slow.mp3"), 0);
        // At 59 s the wrapper is still registered. Two more seconds pass the 60 s mark, and the
        // timeout stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertSame(wrapper, Session.getInstance().getAudioPlayer());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(Session.getInstance().getAudioPlayer());
        assertTrue(events.contains("stop s1_101"));
    }
}

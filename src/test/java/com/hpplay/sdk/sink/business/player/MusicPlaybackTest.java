package com.hpplay.sdk.sink.business.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.hpplay.sdk.sink.business.controller.MusicPlayController;
import com.hpplay.sdk.sink.protocol.CallbackRegistry;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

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
    public void aSongPlaysPausesFromTheMusicScreenAndStops() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("http://m/song.mp3")),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        AudioPlayerWrapper wrapper = new AudioPlayerWrapper(app);
        wrapper.startPlayer(song("http://m/song.mp3"), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(wrapper, Session.getInstance().getAudioPlayer());
        assertTrue(wrapper.isPrepared());
        assertTrue(wrapper.isPlaying());
        assertTrue(events.contains("duration 180000"));

        MusicPlayController screen = new MusicPlayController(app);
        screen.setPlayInfo(song("http://m/song.mp3"));
        screen.pausePlayback();
        assertEquals(4, Session.getInstance().playerState);
        assertTrue(events.contains("pause s1_101"));

        wrapper.stopMusicPlayer(false, false);
        assertNull(Session.getInstance().getAudioPlayer());
        assertTrue(events.contains("stop s1_101"));
    }

    @Test
    public void aSourceThatCannotBeOpenedWaitsForARetryThenFails() {
        AudioPlayerWrapper wrapper = new AudioPlayerWrapper(app);
        wrapper.startPlayer(song("http://m/missing.mp3"), 0);
        assertTrue("first failure waits for a retry", wrapper.isPlaying());
        wrapper.notifyMirrorUIStart();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wrapper.isPlaying());
        assertNull(Session.getInstance().getAudioPlayer());
    }

    @Test
    public void aPrepareThatNeverEndsTimesOutAfterAMinute() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("http://m/slow.mp3")),
                new ShadowMediaPlayer.MediaInfo(180000, -1));
        AudioPlayerWrapper wrapper = new AudioPlayerWrapper(app);
        wrapper.startPlayer(song("http://m/slow.mp3"), 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(59));
        assertSame(wrapper, Session.getInstance().getAudioPlayer());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(Session.getInstance().getAudioPlayer());
        assertTrue(events.contains("stop s1_101"));
    }
}

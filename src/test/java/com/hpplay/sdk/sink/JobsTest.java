/*
 * Robolectric tests of receiver parts reached through the shared session. They cover request
 * statistics, the network record built from a Wi-Fi scan, cast readiness, the player control of a
 * video cast, playback rate and the danmaku controller. Before each test, setUp initialises the
 * Session singleton with the test application. The dispatcher field comes from that same
 * singleton, so casts started and stopped through it reach the code under test. Playback is faked
 * with ShadowMediaPlayer media entries registered per URL.
 */
package com.hpplay.sdk.sink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.hpplay.sdk.sink.business.controller.DanmakuController;
import com.hpplay.sdk.sink.business.monitor.bean.NetBean;
import com.hpplay.sdk.sink.business.monitor.bean.RequestStats;
import com.hpplay.sdk.sink.config.DeviceFeature;
import com.hpplay.sdk.sink.middleware.playercontrol.VideoActiveControl;
import com.hpplay.sdk.sink.pass.bean.DanmakuBean;
import com.hpplay.sdk.sink.pass.bean.DanmakuPropertyBean;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.danmaku.ui.widget.DanmakuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    Application app;
    /**
     * A field initializer, so it runs when the test instance is built, before setUp calls init for
     * that instance.
     */
    final Session.Dispatcher dispatcher = Session.getInstance().sinkContext.dispatcherHolder.getDispatcher();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so each test starts from a session initialised with the test
        // application.
        Session.getInstance().init(app, "app", "secret");
    }

    @Test
    public void monitorRecordsFileEventsByCodeRange() {
        RequestStats stats = new RequestStats();
        // Codes are classified by range: -1 is informational, 404 a client error and 503 a server
        // error.
        assertEquals(RequestStats.TYPE_INFO, stats.recordEvent(-1));
        assertEquals(RequestStats.TYPE_CLIENT_ERROR, stats.recordEvent(404));
        assertEquals(RequestStats.TYPE_SERVER_ERROR, stats.recordEvent(503));
        // recordDetail classifies the same 503 as success and is counted apart from events, giving
        // three events and one success detail.
        assertEquals(RequestStats.TYPE_SUCCESS, stats.recordDetail(503));
        assertEquals(3, stats.eventCount());
        assertEquals(1, stats.successDetailCount());
    }

    @Test
    public void aNetworkRecordListsTheStrongestNetworksOfAScan() {
        // Five scan results with levels -60, -40, -71, -90 and -85. Sorted strongest first, the
        // top three are b at -40, a at -60 and c at -71.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("a", "00:00:00:00:00:01", "", -60, 2412),
                ShadowScanResult.newInstance("b", "00:00:00:00:00:02", "", -40, 2462),
                ShadowScanResult.newInstance("c", "00:00:00:00:00:03", "", -71, 2437),
                ShadowScanResult.newInstance("d", "00:00:00:00:00:04", "", -90, 2412),
                ShadowScanResult.newInstance("e", "00:00:00:00:00:05", "", -85, 2422)));
        NetBean net = new NetBean(app);
        // Only the first three are compared, so how many networks NetBean keeps beyond those is
        // left open.
        assertEquals(Arrays.asList("b", "a", "c"), net.topWifis.subList(0, 3).stream()
                .map(w -> w.wifiName).collect(Collectors.toList()));
    }

    @Test
    public void deviceFeatureRefusesCastUntilServerRuns() {
        // With the server stopped, checkCastReady must answer 503, and once the server is started
        // it must answer 200.
        ServerTaskManager.getInstance().stopServer();
        assertEquals(503, com.hpplay.sdk.sink.protocol.Bridge.checkCastReady());
        ServerTaskManager.getInstance().startServer();
        assertEquals(200, com.hpplay.sdk.sink.protocol.Bridge.checkCastReady());
        // The remaining checks read defaults: an advertisement interval of 30 and the default
        // title string resolved by name through Resource.
        assertEquals(30, DeviceFeature.getAdvertisementInterval());
        assertEquals("Unknown title", com.hpplay.sdk.sink.util.Resource.getString("media_default_title"));
    }

    @Test
    public void videoActiveControlDrivesTheVideoCastsPlayerUntilItStops() {
        VideoActiveControl control = new VideoActiveControl();
        java.util.List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
        // The create listener records each player's shadow in creation order, so index 0 belongs
        // to the first movie and index 1 to the second.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        OutParameters first = startMovie("movie-1");
        OutParameters movie = startMovie("movie-2");
        // Starting a second movie must end the first movie's player.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        dispatcher.dispatchStop(first);
        // Stopping the first cast after it has already been replaced must leave the second movie
        // playing.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        assertEquals(3, control.getPlayerState());
        // The control now reports on the second movie, including the 60000 ms duration registered
        // in startMovie.
        assertEquals(60000, control.getDuration());
        assertEquals(0, control.pause());
        assertEquals(0, control.seekTo(1500));
        // The seek completes only when the main looper runs, so the position is read after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1500, control.getCurrentPosition());
        assertEquals(0, control.start());

        dispatcher.dispatchStop(movie);
        // Once the movie stops, the control has no player: start fails with -1 and the duration
        // falls to 0.
        assertEquals(-1, control.start());
        assertEquals(0, control.getDuration());
    }

    OutParameters startMovie(String name) {
        // Registers fake media of 60000 ms with no preparation delay for this URL, so the shadow
        // player can prepare it and report its duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("http://v/" + name + ".mp4")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        OutParameters movie = new OutParameters();
        movie.castType = 1;
        movie.mimeType = 102;
        // The session id doubles as the name, so every movie gets its own URL and its own fake
        // media.
        movie.sessionID = name;
        movie.url = "http://v/" + name + ".mp4";
        dispatcher.dispatchStart(movie);
        // Idling the main looper lets the work that the start posted to the main thread run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return movie;
    }

    /**
     * Records the last speed passed to setPlaybackParams in a static field, so the test can read
     * what reached the platform player.
     */
    @Implements(MediaPlayer.class)
    public static class SpeedShadow extends ShadowMediaPlayer {
        static float speed;

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            speed = params.getSpeed();
        }
    }

    @Test
    @Config(shadows = SpeedShadow.class)
    public void aRateReachesThePlayingCastsPlayerAndAMirrorRefusesIt() {
        VideoActiveControl control = new VideoActiveControl();
        OutParameters movie = startMovie("movie");
        // A rate set while playing reaches the player at once.
        assertEquals(0, control.setRate(1.5f));
        assertEquals(1.5f, SpeedShadow.speed, 0f);
        control.pause();
        // While paused, the control accepts 2 and returns 0, but the player keeps 1.5; the rate
        // must be pushed when start resumes playback.
        assertEquals(0, control.setRate(2f));
        assertEquals("not while paused", 1.5f, SpeedShadow.speed, 0f);
        control.start();
        assertEquals(2f, SpeedShadow.speed, 0f);
        // getRate reports the rate most recently accepted, even one that was set while paused.
        assertEquals(2f, control.getRate(), 0f);
        dispatcher.dispatchStop(movie);

        OutParameters mirror = new OutParameters();
        mirror.castType = 2;
        mirror.mimeType = 102;
        mirror.protocol = 103;
        mirror.sessionID = "m1";
        dispatcher.dispatchStart(mirror);
        // Unlike the video cast, the mirror refuses a rate change with -1.
        assertEquals(-1, control.setRate(1.5f));
        dispatcher.dispatchStop(mirror);
    }

    @Test
    public void danmakuForTheCurrentVideoIsShownOthersDropped() {
        FrameLayout container = new FrameLayout(app);
        DanmakuController controller = new DanmakuController();
        controller.setContainer(container, app);
        controller.setUri("http://v/1");
        DanmakuBean bean = new DanmakuBean();
        bean.uri = "http://v/1";
        // Content is URL-decoded for display. 100% is not valid percent-encoding, so that item is
        // expected to be shown exactly as sent.
        bean.content = "hello%20world";
        bean.immShow = true;
        controller.addDanmaku(bean);
        DanmakuBean other = new DanmakuBean();
        other.uri = "http://v/2";
        other.content = "x";
        // A uri different from the one set on the controller must be dropped.
        controller.addDanmaku(other);
        DanmakuBean broken = new DanmakuBean();
        broken.uri = "http://v/1";
        broken.content = "100%";
        controller.addDanmaku(broken);
        // The controller is expected to add its view as the container's first child.
        DanmakuView view = (DanmakuView) container.getChildAt(0);
        // Two items are shown, in arrival order: the decoded one and the one that could not be
        // decoded.
        assertEquals(2, view.getDanmakus().size());
        assertEquals("hello world", view.getDanmakus().get(0).text.toString());
        assertEquals("100%", view.getDanmakus().get(1).text.toString());
    }

    @Test
    public void danmakuWaitsForItsContainerAndLeavesItOnRelease() {
        DanmakuController controller = new DanmakuController();
        DanmakuBean bean = new DanmakuBean();
        bean.content = "early";
        // An item and a property update arrive before there is a container; the test only requires
        // that neither of them throws.
        controller.addDanmaku(bean);
        DanmakuPropertyBean property = new DanmakuPropertyBean();
        property.swch = true;
        property.speed = 1f;
        controller.updateProperty(property);

        FrameLayout container = new FrameLayout(app);
        controller.setContainer(container, app);
        // The property is sent again after the container is set, after which the container must
        // hold exactly one child.
        controller.updateProperty(property);
        assertEquals(1, container.getChildCount());
        controller.release();
        // release must remove the view from the container.
        assertEquals(0, container.getChildCount());
    }
}

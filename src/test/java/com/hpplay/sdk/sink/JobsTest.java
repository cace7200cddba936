package com.hpplay.sdk.sink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.hpplay.sdk.sink.business.LoadingDialogManager;
import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.controller.DanmakuController;
import com.hpplay.sdk.sink.business.monitor.bean.RequestStats;
import com.hpplay.sdk.sink.business.player.IMediaPlayer;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.config.DeviceFeature;
import com.hpplay.sdk.sink.middleware.playercontrol.VideoActiveControl;
import com.hpplay.sdk.sink.pass.bean.DanmakuBean;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.danmaku.ui.widget.DanmakuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Session.getInstance().init(app, "app", "secret");
    }

    @Test
    public void monitorRecordsFileEventsByCodeRange() {
        RequestStats stats = new RequestStats();
        assertEquals(RequestStats.TYPE_INFO, stats.recordEvent(-1));
        assertEquals(RequestStats.TYPE_CLIENT_ERROR, stats.recordEvent(404));
        assertEquals(RequestStats.TYPE_SERVER_ERROR, stats.recordEvent(503));
        assertEquals(RequestStats.TYPE_SUCCESS, stats.recordDetail(503));
        assertEquals(3, stats.eventCount());
        assertEquals(1, stats.successDetailCount());
    }

    @Test
    public void deviceFeatureRefusesCastUntilServerRuns() {
        ServerTaskManager.getInstance().stopServer();
        assertEquals(503, com.hpplay.sdk.sink.protocol.Bridge.checkCastReady());
        ServerTaskManager.getInstance().startServer();
        assertEquals(200, com.hpplay.sdk.sink.protocol.Bridge.checkCastReady());
        assertEquals(30, DeviceFeature.getAdvertisementInterval());
        assertEquals("Unknown title", com.hpplay.sdk.sink.util.Resource.getString("media_default_title"));
    }

    @Test
    public void videoActiveControlDrivesPlayerOnScreen() {
        VideoActiveControl control = new VideoActiveControl();
        LoadingDialogManager.getInstance().setPlayController(null);
        assertEquals(0, control.getDuration());
        PlayerView view = new PlayerView(app);
        final int[] position = {0};
        view.setMediaPlayer(new IMediaPlayer() {
            public boolean start() { return true; }
            public boolean pause() { return true; }
            public boolean stop() { return true; }
            public void seekTo(int p) { position[0] = p; }
            public boolean isPlaying() { return true; }
            public boolean canPause() { return true; }
            public boolean canSeek() { return true; }
            public int getBufferPercentage() { return 0; }
            public int getDuration() { return 60000; }
            public int getCurrentPosition() { return position[0]; }
        });
        LoadingDialogManager.getInstance().setPlayController(new PlayController(new OutParameters(), view));
        control.seekTo(1500);
        assertEquals(1500, control.getCurrentPosition());
        assertEquals(60000, control.getDuration());
        control.start();
        assertEquals(3, control.getPlayerState());
        assertEquals(0, control.setRate(1.5f));
        assertEquals(1.5f, control.getRate(), 0.001f);
    }

    @Test
    public void danmakuForTheCurrentVideoIsShownOthersDropped() {
        FrameLayout container = new FrameLayout(app);
        DanmakuController controller = new DanmakuController();
        controller.setContainer(container, app);
        controller.setUri("http://v/1");
        DanmakuBean bean = new DanmakuBean();
        bean.uri = "http://v/1";
        bean.content = "hello%20world";
        bean.immShow = true;
        controller.addDanmaku(bean);
        DanmakuBean other = new DanmakuBean();
        other.uri = "http://v/2";
        other.content = "x";
        controller.addDanmaku(other);
        DanmakuView view = (DanmakuView) container.getChildAt(0);
        assertEquals(1, view.getDanmakus().size());
        assertEquals("hello world", view.getDanmakus().get(0).text.toString());
    }
}

/*
 * Robolectric tests that drive the sink SDK's pass channel and three mirror entry points, checking
 * how many casts the Session dispatcher holds after each step. setUp initialises the shared
 * Session and empties the dispatcher's casts map before every test, because casts left by one test
 * would skew the counts in the next. Work posted to the main looper runs only when a test idles
 * it, so each asynchronous step is followed by an idle before its effect is asserted.
 */
package com.hpplay.sdk.sink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.hpplay.sdk.sink.business.LoadingDialogManager;
import com.hpplay.sdk.sink.mirror.alvivan.AlvivanEntrance;
import com.hpplay.sdk.sink.mirror.usb.UsbEntrance;
import com.hpplay.sdk.sink.mirror.usb.UsbMirrorProxy;
import com.hpplay.sdk.sink.mirror.usb.UsbMirrorProxyAccess;
import com.hpplay.sdk.sink.mirror.zego.ZegoEntrance;
import com.hpplay.sdk.sink.mirror.zego.ZegoImpl;
import com.hpplay.sdk.sink.mirror.zego.ZegoProxy;
import com.hpplay.sdk.sink.pass.PassSender;
import com.hpplay.sdk.sink.pass.bean.DescribeBean;
import com.hpplay.sdk.sink.player.MirrorPlayer;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MirrorAndPassTest {

    Application app;
    Session.Dispatcher dispatcher;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Session.getInstance().init(app, "app", "secret");
        dispatcher = Session.getInstance().sinkContext.dispatcherHolder.getDispatcher();
        dispatcher.casts.clear();
    }

    @Test
    public void passSenderRepliesToTheSendersConnection() {
        // The cast server is started first. The reply is then read back from ShadowLog under the
        // CastServer tag, not from a socket.
        ServerTaskManager.getInstance().startServer();
        DescribeBean describe = new DescribeBean();
        describe.cuid = "sender-1";
        describe.sessionID = "s1";
        describe.id = "m7";
        // Sends error code 5 with text bad. The checks below look for the describe's id m7 and the
        // code inside the one logged message.
        new PassSender(app).sendErrorMessage(describe, 5, "bad");
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("CastServer");
        assertEquals(1, sent.size());
        String msg = sent.get(0).msg;
        // The log line names the target cuid before the payload, and only its prefix is matched
        // here.
        assertTrue(msg.startsWith("to sender-1 (app -1): L[[[[["));
        assertTrue(msg.contains("\"id\":\"m7\""));
        assertTrue(msg.contains("\"errorCode\":5"));
        assertFalse("cuid stays out of the header", msg.contains("\"cuid\""));
    }

    @Test
    public void usbMirrorStartsAndStopsCastsThroughTheDispatcher() {
        UsbMirrorProxy proxy = new UsbMirrorProxy();
        // startServer answers 0. The proxy's PhoneMux is then reached through UsbMirrorProxyAccess
        // to simulate a phone.
        assertEquals(0, proxy.startServer(app, "tv", false));
        UsbMirrorProxyAccess.phoneMux(proxy).connectPhone();
        shadowOf(Looper.getMainLooper()).idle();
        // One phone connection is expected to yield two casts.
        assertEquals(2, dispatcher.casts.size());
        UsbMirrorProxyAccess.phoneMux(proxy).turnPhone(UsbEntrance.DIRECTION_LEFT);
        shadowOf(Looper.getMainLooper()).idle();
        // Turning left is expected to rotate the play controller's player view to 270 degrees.
        assertEquals(270f, LoadingDialogManager.getInstance().getPlayController().getPlayerView().getRotation(), 0f);
        String session = dispatcher.casts.values().iterator().next().sessionID;
        // Stopping the first cast's session is expected to clear both casts once the looper runs.
        proxy.stopRecord(session, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dispatcher.casts.size());
        proxy.stopServer(app);
    }

    @Test
    public void alvivanEntranceLoadsTheShippedPluginAndDispatchesEachRoomsCasts() {
        // The package manager is made to report USB host support before the plugin is loaded.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        AlvivanEntrance.loadAlvivan(app);
        assertTrue(AlvivanEntrance.isAlvivanLoaded);
        assertTrue(AlvivanEntrance.isInitSuccess());
        AlvivanEntrance.login("room", "view", "pwd", "data");
        // Login alone adds two casts, without idling the looper.
        assertEquals(2, dispatcher.casts.size());
        MirrorPlayer video = render(102);
        render(101);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the 102 player has one frame and the latest frame size for 102 is 5.
        assertEquals(1, video.frames);
        assertEquals(5, AlvivanEntrance.getNewFrameSize(102));
        AlvivanEntrance.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dispatcher.casts.size());

        // A login after logout must work again and report the second room's frame sizes for both
        // types.
        AlvivanEntrance.login("room2", "view", "pwd", "data");
        render(102);
        render(101);
        assertEquals("the second room's own bytes", 5, AlvivanEntrance.getNewFrameSize(102));
        assertEquals(5, AlvivanEntrance.getNewFrameSize(101));
        AlvivanEntrance.release();
        assertFalse(AlvivanEntrance.isAlvivanLoaded);
    }

    /**
     * Creates a player for mimeType and starts rendering it on the first dispatched cast of that
     * type. get() throws NoSuchElementException if login produced no such cast.
     */
    MirrorPlayer render(int mimeType) {
        MirrorPlayer player = new MirrorPlayer(mimeType);
        AlvivanEntrance.startRender(player, dispatcher.casts.values().stream()
                .filter(c -> c.mimeType == mimeType).findFirst().get());
        return player;
    }

    @Test
    public void zegoEntranceStaysOffAndItsProxyDrivesAPlugin() {
        ZegoEntrance.loadZego(app);
        ZegoProxy proxy = ZegoProxy.getInstance();
        // The order matters: login fails with no plugin, and it fails again after setProxy until
        // init succeeds.
        assertFalse("no plugin yet", proxy.login("u"));
        proxy.setProxy(new ZegoImpl());
        assertFalse("login before init", proxy.login("u"));
        assertTrue(proxy.init(app, "1", "sign", "so", null));
        assertTrue(proxy.login("u"));
        MirrorPlayer player = new MirrorPlayer(102);
        proxy.setMirrorPlayer(player);
        // startRender delivers one frame to the player set just before it. After logout it answers
        // false.
        assertTrue(proxy.startRender("s"));
        assertEquals(1, player.frames);
        assertTrue(proxy.logout());
        assertFalse(proxy.startRender("s"));
    }
}

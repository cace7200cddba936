/*
 * Robolectric tests of third-party ad monitoring and of ad key handling. The first test serves
 * monitor URLs from a JDK HttpServer on a free port and registers one monitor with sn 2. It then
 * checks that a stop report calls that monitor once, with the position filled in. The second
 * checks which D-pad keys an ElectronicView accepts.
 */
package com.hpplay.sdk.sink.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hpplay.sdk.sink.bean.cloud.ThirdPartyMonitorBean;
import com.hpplay.sdk.sink.business.ads.electronic.ElectronicView;
import com.hpplay.sdk.sink.business.ads.model.ADInfo;
import com.hpplay.sdk.sink.store.Session;
import com.sun.net.httpserver.HttpServer;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyReportTest {

    @Test
    public void eachEventCallsItsMonitorUrlWithThePosition() throws Exception {
        Session.getInstance().init(RuntimeEnvironment.getApplication(), "app", "secret");
        // The list is synchronized because the handler runs on the server's threads while the test
        // thread reads hits.
        final List<String> hits = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            hits.add(ex.getRequestURI().toString());
            // A 204 with length -1 sends no body.
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        server.start();
        try {
            ThirdPartyMonitorBean bean = new ThirdPartyMonitorBean();
            bean.uri = "sid-1";
            ThirdPartyMonitorBean.Monitor stop = new ThirdPartyMonitorBean.Monitor();
            stop.sn = 2;
            // _POS_ is expected to become the position passed to onStop, so the hit reads p=42.
            stop.url = "http://localhost:" + server.getAddress().getPort() + "/stop?p=_POS_";
            bean.monitors = new ArrayList<>(Collections.singletonList(stop));
            ThirdPartyReport report = Session.getInstance().getThirdPartyReport();
            report.putMonitor(bean);
            // onStart also fires with 5, but only the sn 2 monitor is registered, and the assert
            // expects the stop hit alone.
            report.onStart("sid-1", 5);
            report.onStop("sid-1", 42);
            assertTrue(CloudStandInRule.await(() -> !hits.isEmpty()));
            // After the first hit arrives, a short sleep lets any late extra request land before
            // the list is checked for exactly one entry.
            Thread.sleep(200);
            assertEquals(Collections.singletonList("/stop?p=42"), hits);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anAdViewAcceptsOnlyItsTriggerKey() {
        // With no ad data the view refuses DPAD_RIGHT. With triggerKey 4 it accepts DPAD_RIGHT
        // while DPAD_UP stays refused.
        ElectronicView view = new ElectronicView(RuntimeEnvironment.getApplication());
        KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(false, view.isKeyAccepted(right));
        ADInfo ad = new ADInfo();
        ad.triggerKey = 4;
        view.setAdData(ad);
        assertTrue(view.isKeyAccepted(right));
        assertEquals(false, view.isKeyAccepted(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
    }
}

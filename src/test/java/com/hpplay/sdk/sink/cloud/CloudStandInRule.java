package com.hpplay.sdk.sink.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import standin.CloudStandIn;

/**
 * Runs the cloud stand-in on a free port for one test and points CloudAPI at it.
 */
public class CloudStandInRule extends ExternalResource {

    private CloudStandIn server;

    @Override
    protected void before() throws Throwable {
        server = new CloudStandIn(0);
        CloudAPI.setBaseUrl("http://localhost:" + server.start());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Runs the main looper until done holds, for at most ten seconds.
     */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}

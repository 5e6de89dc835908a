package com.priralio.vestigedeal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priralio.vestigedeal.server.StandInServer;

import org.junit.After;
import org.junit.Before;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server on a free loopback port for each test and points the app at it.
 */
public abstract class ServerTestBase {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The deep links' statics outlive a test's application: a fresh start has none.
        com.priralio.vestigedeal.activity.MyApplication.screenName = "";
        com.priralio.vestigedeal.activity.MyApplication.inviteCode = "";
        server = StandInServer.start();
        System.setProperty("vestigedeal.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("vestigedeal.server");
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds: the HTTP clients answer on their own
     * threads and post their callbacks to it.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Moves the main looper's clock on, running what was posted with a delay.
     */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

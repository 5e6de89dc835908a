package com.priralio.vestigedeal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoCollection;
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
        MyApplication.screenName = "";
        MyApplication.inviteCode = "";
        // Nor a bag or checkout state left by an earlier test.
        CartInfoCollection.getCartInfoDetailsList().clear();
        CartInfoCollection.getCartInfoMap().clear();
        CartInfoCollection.getCartInfoDetailsListWhiteGoods().clear();
        CartInfoCollection.getCartInfoMapWhiteGoods().clear();
        CartInfoCollection.getCartItemDynamic().clear();
        BuyNowCartInfoCollection.getCartInfoDetailsList().clear();
        BuyNowCartInfoCollection.getCartInfoMap().clear();
        MyApplication.isBuyNow = false;
        MyApplication.isBuyNowDynamic = false;
        MyApplication.isBuyNowWhiteGoods = false;
        MyApplication.cartCustomerAddress = null;
        MyApplication.distributorCartAddress = null;
        MyApplication.isCouponApplied = false;
        MyApplication.isShippingSet = false;
        MyApplication.isPaymentSet = false;
        MyApplication.isCOD = false;
        MyApplication.isCreditStore = false;
        MyApplication.customerID = null;
        MyApplication.currentCustomer = "self";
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

/*
 * Checks where SplashScreen routes a returning user: start writes a session into preferences as
 * login and a delivery choice would leave it, launches SplashScreen from a launcher intent and
 * returns the intent it starts. Each test then checks that intent's target and extras and the
 * preferences SplashScreen rewrote after asking the server about the distributor and the saved
 * pincode. The same preferences object is read before and after, so the checks see what
 * SplashScreen wrote.
 */
package com.priralio.vestigedeal;

import static com.priralio.vestigedeal.LoginTest.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.priralio.vestigedeal.activity.LoginActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.SplashScreen;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;
import com.priralio.vestigedeal.warehouse.WarehouseV4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session check at the start: SplashScreen revalidates a logged-in distributor and the saved
 * pincode against the stand-in server and routes on.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends ServerTestBase {

    /**
     * The application of the current test, so prefs and the raw SharedPreferences reads below
     * point at the same store.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final MyPrefs prefs = new MyPrefs(context);

    /**
     * Leaves the session a login and a delivery choice leave (pincode "" when none was chosen),
     * starts the app from its launcher and returns the screen SplashScreen starts.
     */
    private Intent start(String mobile, String distributorId, String deliveryType, String pincode, String warehouseCode)
            throws InterruptedException {
        prefs.setMobileNumber(mobile);
        prefs.setDistributor_Id(distributorId);
        prefs.setLogin(true);
        // loginStatus is written straight into the MyPrefs file as well, next to what setLogin
        // stores.
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("loginStatus", true).commit();
        prefs.setDeliveryType(deliveryType);
        prefs.setPincodeLocked(pincode);
        prefs.setWarehouseCode(warehouseCode);
        // The warehouse flag is true only when a pincode was chosen, so a call with "" looks like
        // a user who never picked a location.
        prefs.setWarehouse(!pincode.isEmpty());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.priralio.vestigedeal", SplashScreen.class.getName());
        // nextScreen waits for the intent SplashScreen starts and fails the test if none comes.
        return nextScreen(Robolectric.buildActivity(SplashScreen.class, launcher).setup().get());
    }

    private static void assertScreen(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void activeDistributorWithHomeDeliveryGoesToTheMainScreen() throws Exception {
        Intent next = start("9876500001", "10000001", "delivery", "110001", "OLD01");
        assertScreen(MainActivity.class, next);
        assertTrue(prefs.isLogin());
        // The saved warehouse code OLD01 is expected to be replaced by the code list from the
        // server's answer.
        assertEquals("WNE01,WES01,WWG01", prefs.getWarehouseCode());
    }

    @Test
    public void activeDistributorWithoutALocationChoosesOne() throws Exception {
        assertScreen(WarehouseV3Activity.class, start("9876500002", "10000002", "", "", ""));
        assertTrue(prefs.isLogin());
    }

    @Test
    public void inactiveDistributorIsLoggedOut() throws Exception {
        // The test expects this distributor to be reported inactive, so all three login flags must
        // be cleared.
        Intent next = start("9876500003", "10000003", "delivery", "560001", "STBLR01");
        assertScreen(LoginActivity.class, next);
        assertFalse(prefs.isLogin());
        assertFalse(prefs.isWarehouse());
        assertFalse(context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("loginStatus", true));
    }

    @Test
    public void savedPincodeRoutesByDeliveryType() throws Exception {
        // Same pincode twice: the saved store code decides whether store pickup goes straight to
        // the main screen or back to the store choice.
        assertScreen(MainActivity.class, start("9876500001", "10000001", "storepickup", "110001", "STDEL01"));

        Intent otherStore = start("9876500001", "10000001", "storepickup", "110001", "STGGN01");
        assertScreen(WarehouseV4Activity.class, otherStore);
        // fromSplash is passed as the string "false", so it is compared as text.
        assertEquals("false", otherStore.getStringExtra("fromSplash"));

        Intent browse = start("9876500001", "10000001", "browse", "122001", "");
        assertScreen(WarehouseV4Activity.class, browse);
        assertEquals("both", browse.getStringExtra("nowServicable"));

        // The test expects this pincode not to be served, so the choice is cleared and the pincode
        // is handed to WarehouseV3Activity to ask again.
        Intent unserved = start("9876500001", "10000001", "delivery", "302001", "WNE01");
        assertScreen(WarehouseV3Activity.class, unserved);
        assertEquals("302001", unserved.getStringExtra("pincode"));
        assertEquals("", prefs.getPincodeLocked());
        assertFalse(prefs.isWarehouse());
    }
}

/*
 * Launches the app through SplashScreen's launcher intent, follows the screen it starts, and
 * drives LoginActivity's form against the server of the base class. Each test then checks
 * preferences, started screens, toasts and the SMS messages the server recorded. The static
 * helpers form the route: launch builds SplashScreen and hands its next intent to open, nextScreen
 * polls the clock forward until an activity starts one, and logIn fills both fields and taps
 * Continue. The server's app flags are set before launch, and resetStatics clears MyApplication's
 * static invite, screen, OTP and email values so one test's login does not reach the next.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.activity.LoginActivity;
import com.priralio.vestigedeal.activity.SplashScreen;
import com.priralio.vestigedeal.activity.VerificationActivity;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in on LoginActivity, reached from the launcher through SplashScreen, against the stand-in
 * distributor API, shop API and SMS gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestBase {

    @Before
    public void resetStatics() {
        MyApplication.inviteCode = "";
        MyApplication.screenName = "";
        MyApplication.OTP = null;
        MyApplication.emailID = null;
    }

    /**
     * Starts the app from its launcher and opens the screen that SplashScreen starts.
     */
    static Activity launch() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.priralio.vestigedeal", SplashScreen.class.getName());
        return open(nextScreen(Robolectric.buildActivity(SplashScreen.class, launcher).setup().get()));
    }

    /**
     * Builds the activity an intent names, with that intent.
     */
    static Activity open(Intent intent) {
        try {
            // The class is resolved from the component name so any screen can be built; a name
            // that is not a loadable class fails the test with an AssertionError.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits, moving the clock on, for the next screen an activity starts.
     */
    static Intent nextScreen(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        // A one-slot array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        waitUntil("the screen after " + activity.getClass().getSimpleName(), () -> {
            // The clock moves 100 ms on each poll so starts posted with a delay get to run.
            advance(100);
            next[0] = shadow.getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Types the mobile number and distributor id and taps Continue.
     */
    static void logIn(Activity login, String mobile, String distributorId) {
        ((EditText) login.findViewById(R.id.input_mobile_no)).setText(mobile);
        ((EditText) login.findViewById(R.id.input_distributor_id)).setText(distributorId);
        // Continue ignores a tap within a second of the one before
        advance(1100);
        login.findViewById(R.id.button_continue).performClick();
    }

    static void waitForToast(String text) throws InterruptedException {
        // Compares against the latest toast only, so a match that another toast has replaced does
        // not count.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginWithoutOtpKeepsTheCustomerAndOpensTheWarehouseChoice() throws Exception {
        // Set before launch; with 0 the message view stays hidden, the login completes at once,
        // and no SMS is sent.
        server.setAppFlag("otp_login", "0");
        Activity login = launch();
        assertEquals(View.GONE, login.findViewById(R.id.message).getVisibility());
        logIn(login, "9876500002", "10000002");
        Intent next = nextScreen(login);
        assertEquals(WarehouseV3Activity.class.getName(), next.getComponent().getClassName());
        MyPrefs prefs = new MyPrefs(login);
        // The login state is read both through MyPrefs and straight from the MyPrefs shared
        // preferences file under loginStatus and customerID, and the two must agree.
        SharedPreferences loginPrefs = login.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        assertTrue(prefs.isLogin());
        assertTrue(loginPrefs.getBoolean("loginStatus", false));
        assertFalse(prefs.getCustomerID().isEmpty());
        assertEquals(prefs.getCustomerID(), loginPrefs.getString("customerID", null));
        assertFalse(prefs.getCartIdParent().isEmpty());
        assertEquals("10000002", prefs.getDistributor_Id());
        assertTrue(server.smsMessages().isEmpty());
    }

    @Test
    public void loginWithOtpTextsTheCodeAndOpensVerification() throws Exception {
        server.setAppFlag("otp_login", "1");
        Activity login = launch();
        assertEquals(View.VISIBLE, login.findViewById(R.id.message).getVisibility());
        logIn(login, "9876500001", "10000001");
        Intent next = nextScreen(login);
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, server.smsMessages().size());
        // The OTP the app holds statically must be the one texted to that number.
        assertEquals(MyApplication.OTP, server.lastOtp("9876500001"));
        assertFalse(new MyPrefs(login).isLogin());
    }

    @Test
    public void wrongPairInactiveDistributorAndEmptyFieldsGetTheirMessage() throws Exception {
        Activity login = launch();
        // Four bad entries in turn: an empty mobile, a seven-digit distributor id, a pair that
        // does not match, an inactive distributor.
        logIn(login, "", "10000001");
        assertEquals("Enter a valid mobile no.", ShadowToast.getTextOfLatestToast());
        // The first two toasts are read straight after the tap, while the last two depend on the
        // server's answer and are waited for.
        logIn(login, "9876500001", "1000001");
        assertEquals("Enter a valid Distributor ID.", ShadowToast.getTextOfLatestToast());
        logIn(login, "9876500002", "10000001");
        waitForToast("Combination of Mobile No. and Distributor Id does not match");
        logIn(login, "9876500003", "10000003");
        waitForToast(login.getString(R.string.distributor_not_active));
        // None of the four reached another screen or sent a code.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(server.smsMessages().isEmpty());
    }

    @Test
    public void referralCodeGoesWithTheSignUpWhereReferAndEarnIsOn() throws Exception {
        server.setAppFlag("otp_login", "0");
        server.setAppFlag("referral_signup_flag", "1");
        Activity login = launch();
        assertEquals(View.VISIBLE, login.findViewById(R.id.referalTextInput).getVisibility());
        ((EditText) login.findViewById(R.id.input_referal_code)).setText("NOSUCHCODE");
        logIn(login, "9876500001", "10000001");
        waitForToast("Invalid referral code");
        // An unknown code stops the sign-up: no screen is started and the user stays logged out.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new MyPrefs(login).isLogin());
        // An invite link carries the referrer's refer-and-earn code, once the referrer has signed up.
        ((EditText) login.findViewById(R.id.input_referal_code)).setText("");
        // With the field empty the same user signs up without a referral.
        logIn(login, "9876500001", "10000001");
        waitUntil("the sign-up", () -> new MyPrefs(login).isLogin());
        // The friend signs up on a login screen of its own.
        Activity friend = open(new Intent(login, LoginActivity.class));
        ((EditText) friend.findViewById(R.id.input_referal_code)).setText("ASHA0001");
        logIn(friend, "9876500002", "10000002");
        // The toast names the referrer that the code belongs to.
        waitForToast("You have been referred by Asha Verma");
    }
}

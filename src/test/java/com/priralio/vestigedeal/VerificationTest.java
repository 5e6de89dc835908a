/*
 * Reaches VerificationActivity by logging in with the otp_login flag on, reusing LoginTest's
 * static helpers, then types the code the test server recorded as texted to MOBILE. The tests
 * cover four things. A correct code stores the login and the customer and cart ids and opens
 * WarehouseV3Activity. A referral code unknown to the server stops the login even after a correct
 * code. A wrong code and an expired code are both refused. Resend sends at most three more codes.
 * Expiry is driven by moving MyApplication.time_stamp back, not by waiting.
 */
package com.priralio.vestigedeal;

import static com.priralio.vestigedeal.LoginTest.launch;
import static com.priralio.vestigedeal.LoginTest.logIn;
import static com.priralio.vestigedeal.LoginTest.nextScreen;
import static com.priralio.vestigedeal.LoginTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.activity.VerificationActivity;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/**
 * The OTP check on VerificationActivity, reached by logging in with login OTP on.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest extends ServerTestBase {

    /**
     * Used both to log in and to look up the server's last code, so the two must stay the same
     * number.
     */
    private static final String MOBILE = "9876500001";

    private Activity openVerification() throws InterruptedException {
        // Without this flag, login would not lead to VerificationActivity and the instanceof check
        // below would fail.
        server.setAppFlag("otp_login", "1");
        Activity login = launch();
        logIn(login, MOBILE, "10000001");
        Activity verification = open(nextScreen(login));
        assertTrue(verification instanceof VerificationActivity);
        return verification;
    }

    /**
     * Only types and clicks; callers read the outcome from the next started intent or the latest
     * toast.
     */
    private static void verify(Activity verification, String otp) {
        ((EditText) verification.findViewById(R.id.input_otp)).setText(otp);
        verification.findViewById(R.id.button_verify).performClick();
    }

    @Test
    public void otpFromTheGatewayLogsInAndOpensTheWarehouseChoice() throws Exception {
        Activity verification = openVerification();
        // lastOtp is the most recent code the server texted to this number.
        verify(verification, server.lastOtp(MOBILE));
        Intent next = nextScreen(verification);
        assertEquals(WarehouseV3Activity.class.getName(), next.getComponent().getClassName());
        MyPrefs prefs = new MyPrefs(verification);
        assertTrue(prefs.isLogin());
        // Checks the raw "loginStatus" key of the "MyPrefs" file as well as MyPrefs.isLogin(), so
        // code reading either one sees the user as logged in.
        assertTrue(verification.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("loginStatus", false));
        assertFalse(prefs.getCustomerID().isEmpty());
        // The static customer id and the stored one must agree.
        assertEquals(MyApplication.customerID, prefs.getCustomerID());
        // A parent cart id is stored as part of a successful login.
        assertFalse(prefs.getCartIdParent().isEmpty());
    }

    @Test
    public void referralCodeTypedAtLoginGoesWithTheSignUp() throws Exception {
        server.setAppFlag("otp_login", "1");
        server.setAppFlag("referral_signup_flag", "1");
        Activity login = launch();
        ((EditText) login.findViewById(R.id.input_referal_code)).setText("NOSUCHCODE");
        logIn(login, MOBILE, "10000001");
        Activity verification = open(nextScreen(login));
        verify(verification, server.lastOtp(MOBILE));
        // The refusal comes only after a correct OTP, and no login is stored.
        LoginTest.waitForToast("Invalid referral code");
        assertFalse(new MyPrefs(verification).isLogin());
    }

    @Test
    public void wrongOrStaleOtpIsRefused() throws Exception {
        Activity verification = openVerification();
        String otp = server.lastOtp(MOBILE);
        // Picks any code other than the real one: for example, if the server sent 123456, then
        // 654321 is typed.
        verify(verification, otp.equals("123456") ? "654321" : "123456");
        assertEquals("Enter correct OTP", ShadowToast.getTextOfLatestToast());
        // Moving the send time back 16 minutes makes even the right code count as expired.
        MyApplication.time_stamp = new Date(System.currentTimeMillis() - 16 * 60 * 1000);
        verify(verification, otp);
        assertEquals("OTP expired, please request a new OTP", ShadowToast.getTextOfLatestToast());
        // After two more seconds no screen has been started, so neither refusal leads anywhere.
        advance(2000);
        assertNull(shadowOf(verification).getNextStartedActivity());
        assertFalse(new MyPrefs(verification).isLogin());
    }

    @Test
    public void resendTextsANewCodeAtMostThreeTimes() throws Exception {
        Activity verification = openVerification();
        // sent is the total number of SMS messages: the code texted at login is 1, so three
        // resends bring it to 2, 3 and 4.
        for (int sent = 2; sent <= 4; sent++) {
            // past the 5 s wait between resends
            advance(6000);
            verification.findViewById(R.id.resend_otp).performClick();
            // A copy the lambda can capture, since the loop variable changes.
            int expected = sent;
            // Done once the server has the new message and its code equals MyApplication.OTP, the
            // code the app now holds.
            waitUntil("resend " + (sent - 1), () -> server.smsMessages().size() == expected
                    && server.lastOtp(MOBILE).equals(MyApplication.OTP));
        }
        // A fourth resend is refused with the attempts toast, and the count stays at 4.
        advance(6000);
        verification.findViewById(R.id.resend_otp).performClick();
        assertEquals(verification.getString(R.string.attempts_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.smsMessages().size());
        // The last code sent still logs in after the resend limit is reached.
        verify(verification, server.lastOtp(MOBILE));
        assertEquals(WarehouseV3Activity.class.getName(), nextScreen(verification).getComponent().getClassName());
    }
}

/*
 * Drives checkout to the placed order in Robolectric. CheckoutTestBase helpers fill the bag and
 * reach the review, and the pay button on the final review starts either the OTP screen or the
 * thank-you screen. The order the server recorded is then read back through order() to check its
 * status, payment method, total and items. payWithOtp and verify chain the two screens and assert
 * which activity each intent names, so a test only has to supply the code. The app and these tests
 * share static MyApplication fields, and the reopen test clears several of them to act as a fresh
 * process before it launches again.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.priralio.vestigedeal.activity.CODVerificationActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.activity.StatusNotKnownThankYouActivity;
import com.priralio.vestigedeal.activity.ThankYouActivity;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.OrderReviewFinalFragment;
import com.priralio.vestigedeal.fragment.OrderReviewFragment;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.warehouse.WarehouseV4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Placing the order from the final review: cash on delivery with and without the OTP, a wallet
 * paid order, and the thank-you screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends CheckoutTestBase {

    /** Pays on the final review and opens the OTP screen it starts. */
    private Activity payWithOtp(OrderReviewFinalFragment finalReview) throws InterruptedException {
        // The pay click must start CODVerificationActivity from the cart screen. That intent is
        // then used to build the screen, so it gets exactly the extras the app put in.
        finalReview.getView().findViewById(R.id.button_review_pay).performClick();
        Intent verify = LoginTest.nextScreen(cart);
        assertEquals(CODVerificationActivity.class.getName(), verify.getComponent().getClassName());
        // setup() runs create, start and resume, so the OTP screen's views and click listeners
        // exist before verify types into them.
        return Robolectric.buildActivity(CODVerificationActivity.class, verify).setup().get();
    }

    /**
     * Expects an OTP screen built by payWithOtp. It types the code, taps verify and asserts that
     * ThankYouActivity comes next. The intent is returned so callers can read its OrderNo and
     * isPaymentCaptured extras.
     */
    private static Intent verify(Activity otpScreen, String otp) throws InterruptedException {
        ((EditText) otpScreen.findViewById(R.id.input_otp)).setText(otp);
        otpScreen.findViewById(R.id.button_verify).performClick();
        Intent thanks = LoginTest.nextScreen(otpScreen);
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        return thanks;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cashOnDeliveryWithTheTextedOtpPlacesTheOrder() throws Exception {
        // Product 201 with quantity 2. The item assertions below expect it back as sku HF201, qty
        // 2.
        OrderReviewFragment review = checkout("201", 2);
        choosePayment(review, "Cash On Delivery");
        Activity otpScreen = payWithOtp(continueToFinal(review));
        // The code the server last texted to the signed-in number is the only one verify should
        // accept.
        String texted = server.lastOtp("9876500001");
        ((EditText) otpScreen.findViewById(R.id.input_otp)).setText(texted.equals("111111") ? "222222" : "111111");
        // The code typed just above always differs from the texted one: 222222 when the server
        // sent 111111, and 111111 otherwise. The click must therefore be refused with a toast, and
        // no screen is started.
        otpScreen.findViewById(R.id.button_verify).performClick();
        assertEquals("Enter correct OTP", ShadowToast.getTextOfLatestToast());

        // The same OTP screen takes a second try with the right code, so a wrong entry does not
        // end the flow.
        Intent thanks = verify(otpScreen, texted);
        assertEquals("Yes", thanks.getStringExtra("isPaymentCaptured"));
        // order() looks the placed order up on the server by the number the thank-you intent
        // carries. The map mirrors the server's fields, with a nested shipping_address map and an
        // items list.
        Map<String, Object> order = order(thanks.getStringExtra("OrderNo"));
        assertEquals("pending", order.get("status"));
        assertEquals("cashondelivery", order.get("payment_method"));
        assertEquals("1433.25", order.get("grand_total"));
        assertEquals("12, Janpath Lane, Connaught Place", ((Map<String, Object>) order.get("shipping_address")).get("street"));
        Map<String, Object> item = ((List<Map<String, Object>>) order.get("items")).get(0);
        assertEquals("HF201", item.get("sku"));
        assertEquals(2, item.get("qty"));
    }

    @Test
    public void withoutTheOtpFlagTheOrderIsPlacedAtOnce() throws Exception {
        // With otp_cod off, the same pay click skips the OTP screen entirely. No SMS may be sent.
        server.setAppFlag("otp_cod", "0");
        OrderReviewFragment review = checkout("201", 1);
        choosePayment(review, "Cash On Delivery");
        continueToFinal(review).getView().findViewById(R.id.button_review_pay).performClick();
        Intent thanks = LoginTest.nextScreen(cart);
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        assertTrue(server.smsMessages().isEmpty());
        // One unit of 201 totals 494.25, against 1433.25 for two in the test above.
        assertEquals("494.25", order(thanks.getStringExtra("OrderNo")).get("grand_total"));
    }

    @Test
    public void walletPaidOrderIsPlacedAsFreeAndDebitsTheWallet() throws Exception {
        OrderReviewFragment review = checkout("201", 1);
        // The wallet is credited before the final review is built. The assertions below expect
        // that review to show the wallet, even though Cash On Delivery was chosen.
        credit("2000");
        choosePayment(review, "Cash On Delivery");
        OrderReviewFinalFragment finalReview = continueToFinal(review);
        assertEquals("PLACE ORDER", text(finalReview.getView(), R.id.button_review_pay));
        assertEquals("VBD Wallet", text(finalReview.getView(), R.id.paymentmode));
        // A wallet-paid order still goes through the COD OTP screen before the thank-you.
        Intent thanks = verify(payWithOtp(finalReview), server.lastOtp("9876500001"));
        Map<String, Object> order = order(thanks.getStringExtra("OrderNo"));
        assertEquals("free", order.get("payment_method"));
        assertEquals("0.00", order.get("grand_total"));
        // 2000 less 494.25, the one-item total of the test above, is 1505.75, so the whole order
        // came out of the wallet while the order itself is recorded at 0.00.
        assertEquals(new BigDecimal("1505.75"), balance());
    }

    @Test
    public void aReopenedAppKeepsTheMobileAndEmailForTheAccountAndTheCodOtp() throws Exception {
        // OTP login on and the saved login flag off make the launch show the login screen and then
        // an OTP step.
        server.setAppFlag("otp_login", "1");
        new MyPrefs(RuntimeEnvironment.getApplication()).setLogin(false);
        Activity login = LoginTest.launch();
        LoginTest.logIn(login, "9876500004", "10000004");
        Activity verification = LoginTest.open(LoginTest.nextScreen(login));
        ((EditText) verification.findViewById(R.id.input_otp)).setText(server.lastOtp("9876500004"));
        verification.findViewById(R.id.button_verify).performClick();
        LoginTest.nextScreen(verification);
        // openV4 with 400001 followed by submit must lead into MainActivity, which completes the
        // sign-in for this account.
        WarehouseV4Activity v4 = openV4("400001");
        v4.findViewById(R.id.submitButton).performClick();
        started(v4, MainActivity.class);
        // A new process: the in-memory session is empty, the launcher opens the saved session.
        MyApplication.mobileNo = null;
        MyApplication.emailID = null;
        MyApplication.customerID = null;
        MyApplication.distributorID = null;
        // The static session fields are now null. The email and number shown on the account tab
        // can then only come from what the launcher restores from the saved session.
        main = (MainActivity) LoginTest.launch();
        main.findViewById(R.id.tab_account).performClick();
        // Lets the account fragment's transaction run so the container holds its view.
        advance(100);
        View header = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals("priya.nair@mail.example", text(header, R.id.distributorEmail));
        assertEquals("+91 9876500004", text(header, R.id.distributorNumber));

        addToBag("201", 1);
        openBag();
        shown().getView().findViewById(R.id.button_cart_fragment_continue).performClick();
        OrderReviewFragment review = waitFor(OrderReviewFragment.class);
        choosePayment(review, "Cash On Delivery");
        // The COD code must arrive at the reopened account's number, which shows the mobile number
        // survived the cleared static fields.
        verify(payWithOtp(continueToFinal(review)), server.lastOtp("9876500004"));
    }

    @Test
    public void thankYouClearsTheBagAndGoesBackToTheMainScreen() throws Exception {
        addToBag("201", 1);
        // Builds the intent the way the payment flow does, with a captured, not-cancelled payment,
        // an order number and empty Reason and Suggestion.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThankYouActivity.class)
                .putExtra("isPaymentCaptured", "Yes").putExtra("isUserCancelled", "No").putExtra("OrderNo", "100000101")
                .putExtra("Reason", "").putExtra("Suggestion", "");
        ThankYouActivity thanks = Robolectric.buildActivity(ThankYouActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.lay_success).getVisibility());
        assertEquals("100000101", text(thanks.getWindow().getDecorView(), R.id.txv_order_id));
        // Showing a successful thank-you empties the bag and nulls the cart total during setup,
        // before any user action.
        assertTrue(CartInfoCollection.getCartInfoDetailsList().isEmpty());
        assertNull(MyApplication.cartTotal);
        // Back from the thank-you opens MainActivity rather than returning to checkout.
        thanks.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(thanks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statusNotKnownClearsTheBuyNowStateAndGoesBackToTheMainScreen() throws Exception {
        // Preset buy-now state that the status-unknown screen is expected to reset while it is
        // being set up.
        MyApplication.isBuyNowWhiteGoods = true;
        MyApplication.customerCredit = "500.00";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusNotKnownThankYouActivity.class)
                .putExtra("OrderNo", "100000101");
        StatusNotKnownThankYouActivity status = Robolectric.buildActivity(StatusNotKnownThankYouActivity.class, intent).setup().get();
        assertEquals("100000101", text(status.getWindow().getDecorView(), R.id.txv_order_id));
        assertFalse(MyApplication.isBuyNowWhiteGoods);
        // The credit is reset to the rupee sign followed by 0, not to null or an empty string.
        assertEquals("\u20b9 0", MyApplication.customerCredit);
        status.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
    }
}

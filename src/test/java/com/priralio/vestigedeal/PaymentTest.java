package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.priralio.vestigedeal.activity.PaymentActivity;
import com.priralio.vestigedeal.activity.ThankYouActivity;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.OrderReviewFragment;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.payu.payuui.Activity.PayUBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Online payment: each gateway's stand-in declines, the app reports it to the server, shows the
 * failure, and the cart survives for another try.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends CheckoutTestBase {

    private String childCart;
    private String orderNo;

    /** Checks out 201 x1, chooses the option, pays, and answers the screen the app starts. */
    private Intent pay(String option) throws Exception {
        OrderReviewFragment review = checkout("201", 1);
        choosePayment(review, option);
        continueToFinal(review).getView().findViewById(R.id.button_review_pay).performClick();
        childCart = new MyPrefs(cart).getChildCartId();
        return LoginTest.nextScreen(cart);
    }

    /** Waits until the server marked the order and the cart got a new child cart. */
    private void assertReported(String status) throws Exception {
        waitUntil("the report", () -> {
            try {
                return status.equals(order(orderNo).get("status"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertFalse(CartInfoCollection.getCartInfoDetailsList().isEmpty());
    }

    @Test
    public void payUDeclineIsReportedAndShownAsFailed() throws Exception {
        Intent start = pay("PayU");
        assertEquals(PaymentActivity.class.getName(), start.getComponent().getClassName());
        orderNo = start.getStringExtra("txnId");
        assertEquals("1059", start.getStringExtra("txnAmount"));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, start).setup().get();
        Intent payu = LoginTest.nextScreen(payment);
        assertEquals(PayUBaseActivity.class.getName(), payu.getComponent().getClassName());
        Activity gateway = Robolectric.buildActivity(PayUBaseActivity.class, payu).create().get();
        shadowOf(payment).receiveResult(payu, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        Intent thanks = LoginTest.nextScreen(payment);
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        assertEquals("No", thanks.getStringExtra("isPaymentCaptured"));
        assertReported("payment_failed");
        waitUntil("the new cart", () -> !childCart.equals(new MyPrefs(cart).getChildCartId()));
    }
}

package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.priralio.vestigedeal.activity.CODVerificationActivity;
import com.priralio.vestigedeal.activity.ThankYouActivity;
import com.priralio.vestigedeal.fragment.OrderReviewFinalFragment;
import com.priralio.vestigedeal.fragment.OrderReviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Placing the order from the final review: cash on delivery with and without the OTP.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends CheckoutTestBase {

    @Test
    public void cashOnDeliveryWithTheTextedOtpPlacesTheOrder() throws Exception {
        OrderReviewFragment review = checkout("201", 2);
        choosePayment(review, "Cash On Delivery");
        OrderReviewFinalFragment finalReview = continueToFinal(review);
        finalReview.getView().findViewById(R.id.button_review_pay).performClick();
        Intent verify = LoginTest.nextScreen(cart);
        assertEquals(CODVerificationActivity.class.getName(), verify.getComponent().getClassName());
        Activity otp = Robolectric.buildActivity(CODVerificationActivity.class, verify).setup().get();
        ((EditText) otp.findViewById(R.id.input_otp)).setText(server.lastOtp("9876500001"));
        otp.findViewById(R.id.button_verify).performClick();
        Intent thanks = LoginTest.nextScreen(otp);
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        assertEquals("Yes", thanks.getStringExtra("isPaymentCaptured"));
        assertNotNull(thanks.getStringExtra("OrderNo"));
    }
}

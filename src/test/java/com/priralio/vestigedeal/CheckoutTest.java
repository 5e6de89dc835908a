/*
 * Drives checkout from the delivery options page to the final review and checks the amounts each
 * step shows. Every test starts from checkout(), which signs in for home delivery at 110001, puts
 * product 201 in the bag and continues to OrderReviewFragment. Each test then picks a payment
 * option, applies or removes a coupon, or continues, and reads the totals on
 * OrderReviewFinalFragment. openCoupons must run before apply, because apply types into and taps
 * views of the dialog openCoupons returns.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.fragment.OrderReviewFinalFragment;
import com.priralio.vestigedeal.fragment.OrderReviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The delivery options page (payment options, coupons, store credit) and the final review.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends CheckoutTestBase {

    @Test
    public void paymentOptionsComeFromTheServerAndSetShippingAndPayment() throws Exception {
        // One unit gives a subtotal of 999.00. The expected total of 494.25 equals 999.00 plus
        // 60.00 shipping minus 564.75 of store credit.
        OrderReviewFragment review = checkout("201", 1);
        choosePayment(review, "PayU");
        assertTrue(MyApplication.isShippingSet);
        // Tapping the PayU row leaves "checkmo" as the app's payment method.
        assertEquals("checkmo", MyApplication.payment_method);
        // below Rs 1000 delivery is charged
        assertEquals("Shipping Charges : \u20b9 60.00", text(review.getView(), R.id.shipping_charges));
        OrderReviewFinalFragment finalReview = continueToFinal(review);
        assertEquals("\u20b9 999.00", text(finalReview.getView(), R.id.subtotalValueTV));
        assertEquals("\u20b9 494.25", text(finalReview.getView(), R.id.orderTotalValueTV));
    }

    /**
     * Returns the coupon dialog once it is the latest dialog, is showing and contains the code
     * field.
     */
    private Dialog openCoupons(OrderReviewFragment review) throws InterruptedException {
        // the review's own requests finish first, so no later progress dialog covers the coupons
        RecyclerView options = review.getView().findViewById(R.id.paymenOptionsRV);
        waitUntil("the payment options", () -> options.getAdapter() != null && options.getAdapter().getItemCount() > 0 && !busy());
        // Moves the clock past the one-second guard so the tap on haveCoupons is not dropped.
        advance(1100);
        review.getView().findViewById(R.id.haveCoupons).performClick();
        waitUntil("the coupons", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.couponCode) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Types the code into the dialog and taps its textColor view, past the tap guard. It does not
     * wait for the server's answer, so callers wait on the result themselves.
     */
    private static void apply(Dialog coupons, String code) {
        ((EditText) coupons.findViewById(R.id.couponCode)).setText(code);
        advance(1100);
        coupons.findViewById(R.id.textColor).performClick();
    }

    @Test
    public void appliedCouponLowersTheTotalAndCanBeRemoved() throws Exception {
        // Two units give a subtotal of 1998.00, which clears SAVE10's Rs 1500 minimum.
        OrderReviewFragment review = checkout("201", 2);
        choosePayment(review, "Cash On Delivery");
        Dialog coupons = openCoupons(review);
        // the running coupons, not the ended one
        assertEquals(2, ((RecyclerView) coupons.findViewById(R.id.couponRecyclerView)).getAdapter().getItemCount());
        apply(coupons, "SAVE10");
        View couponApplied = review.getView().findViewById(R.id.couponAppliedLayout);
        waitUntil("the coupon", () -> couponApplied.getVisibility() == View.VISIBLE);
        assertEquals("SAVE10", text(review.getView(), R.id.couponCurrent));
        OrderReviewFinalFragment finalReview = continueToFinal(review);
        // 199.80 is a tenth of 1998.00. The expected total is 1998.00 - 199.80 - 564.75 = 1233.45,
        // with no shipping charge added.
        assertEquals("- \u20b9 199.80", text(finalReview.getView(), R.id.discountAmountTV));
        assertEquals("\u20b9 1,233.45", text(finalReview.getView(), R.id.orderTotalValueTV));

        // Goes back from the final review to the delivery options. Tapping the applied coupon asks
        // for confirmation, and the positive button removes it.
        cart.onBackPressed();
        idle();
        advance(1100);
        couponApplied.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        View haveCoupons = review.getView().findViewById(R.id.haveCoupons);
        waitUntil("the coupon removed", () -> haveCoupons.getVisibility() == View.VISIBLE);
        // The payment option is picked again after the removal before continuing.
        choosePayment(review, "PayU");
        // Without the coupon the expected total is 1998.00 - 564.75 = 1433.25.
        assertEquals("\u20b9 1,433.25", text(continueToFinal(review).getView(), R.id.orderTotalValueTV));
    }

    @Test
    public void couponBelowItsMinimumGetsTheServerMessage() throws Exception {
        // A single unit (999.00) is below SAVE10's minimum, so the server refuses the code.
        OrderReviewFragment review = checkout("201", 1);
        Dialog coupons = openCoupons(review);
        apply(coupons, "SAVE10");
        EditText code = coupons.findViewById(R.id.couponCode);
        waitUntil("the refusal", () -> code.getError() != null);
        assertEquals("The coupon \"SAVE10\" needs a subtotal of at least Rs 1500.", code.getError().toString());
        // After a refusal the dialog stays open with the error on the code field.
        assertTrue(coupons.isShowing());
    }

    @Test
    public void seededStoreCreditIsTakenOffTheTotalStraightAfterSignIn() throws Exception {
        OrderReviewFragment review = checkout("201", 1);
        choosePayment(review, "Cash On Delivery");
        OrderReviewFinalFragment finalReview = continueToFinal(review);
        // The credit is present straight after sign-in, with no credit() call in this test.
        assertEquals("- \u20b9 564.75", text(finalReview.getView(), R.id.vbdWalletAmountTV));
        assertEquals("\u20b9 494.25", text(finalReview.getView(), R.id.orderTotalValueTV));
    }

    @Test
    public void continueWithoutAPaymentMethodIsRefused() throws Exception {
        OrderReviewFragment review = checkout("201", 1);
        RecyclerView options = review.getView().findViewById(R.id.paymenOptionsRV);
        // Waits for all six options to load, but none is tapped before continuing.
        waitUntil("the payment options", () -> options.getAdapter() != null && options.getAdapter().getItemCount() == 6);
        advance(1100);
        review.getView().findViewById(R.id.button_continue).performClick();
        waitUntil("the refusal", () -> "Please choose a payment method".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(review.isVisible());
    }
}

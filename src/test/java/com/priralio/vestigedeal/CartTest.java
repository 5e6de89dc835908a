package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.priralio.vestigedeal.fragment.CartFragment;
import com.priralio.vestigedeal.fragment.OrderReviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shopping bag (CartActivity) and the start of checkout against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends CheckoutTestBase {

    @Test
    public void homeDeliveryBagShowsTheRegularSectionAndItsTotal() throws Exception {
        signInAt("110001", false);
        addToBag("201", 2);
        addToBag("211", 1);
        openBag();
        CartFragment bag = (CartFragment) shown();
        View view = bag.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutNormalCart).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.layoutWhiteGoods).getVisibility());
        assertEquals("Payable Amount: \u20b92273.00", text(view, R.id.payable_amount_cart));
    }

    @Test
    public void checkoutOpensTheReviewWithTheDefaultAddress() throws Exception {
        signInAt("110001", false);
        addToBag("201", 2);
        openBag();
        shown().getView().findViewById(R.id.button_cart_fragment_continue).performClick();
        OrderReviewFragment review = waitFor(OrderReviewFragment.class);
        assertEquals("Asha Verma", text(review.getView(), R.id.name));
        assertTrue(text(review.getView(), R.id.address).startsWith("12, Janpath Lane"));
    }
}

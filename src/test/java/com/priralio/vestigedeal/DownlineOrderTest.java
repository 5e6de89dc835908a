package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.priralio.vestigedeal.activity.ThankYouActivity;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.DistributorAddressFragment;
import com.priralio.vestigedeal.fragment.OrderReviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * An order for a downline distributor: the cart is set to the downline's customer, the address
 * is one of the downline's, and the order is kept for the downline with the user as parent.
 */
@RunWith(RobolectricTestRunner.class)
public class DownlineOrderTest extends CheckoutTestBase {

    @Test
    public void downlineOrderShipsToTheDownlinesAddress() throws Exception {
        server.setAppFlag("otp_cod", "0");
        signInFor("10000005", "110017", false);
        addToBag("201", 2);
        openBag();
        shown().getView().findViewById(R.id.button_cart_fragment_continue).performClick();
        DistributorAddressFragment addresses = waitFor(DistributorAddressFragment.class);
        RecyclerView rows = addresses.getView().findViewById(R.id.recycler_view_add_new);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Karan Singh", text(row(rows, 0), R.id.first_name));
        row(rows, 0).findViewById(R.id.check_box).performClick();
        addresses.getView().findViewById(R.id.button_cart_continue).performClick();
        OrderReviewFragment review = waitFor(OrderReviewFragment.class);
        assertTrue(text(review.getView(), R.id.address).startsWith("B-4, Malviya Nagar"));
        choosePayment(review, "Cash On Delivery");
        continueToFinal(review).getView().findViewById(R.id.button_review_pay).performClick();
        Intent thanks = LoginTest.nextScreen(cart);
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        Map<String, Object> order = order(thanks.getStringExtra("OrderNo"));
        MyPrefs prefs = new MyPrefs(cart);
        assertEquals(prefs.getDistributorCustomerId(), order.get("customer_id"));
        assertEquals(prefs.getCustomerID(), order.get("parent_customer_id"));
    }
}

/*
 * Places and prepares orders for the downline distributor 10000005 at 110017. signInFor chooses
 * "Others" on the location screen, so continuing from the bag opens DistributorAddressFragment
 * instead of going straight to the review. The first test picks the downline's only address, pays
 * cash on delivery and reads the placed order back from the server's order book. The second adds
 * an address, leaves to the bag, and checks that the reloaded list still shows it.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.priralio.vestigedeal.activity.ThankYouActivity;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.CartFragment;
import com.priralio.vestigedeal.fragment.DistributorAddAddressFragment;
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
        // With otp_cod at "0", tapping pay leads straight to ThankYouActivity.
        server.setAppFlag("otp_cod", "0");
        signInFor("10000005", "110017", false);
        addToBag("201", 2);
        openBag();
        shown().getView().findViewById(R.id.button_cart_fragment_continue).performClick();
        DistributorAddressFragment addresses = waitFor(DistributorAddressFragment.class);
        RecyclerView rows = addresses.getView().findViewById(R.id.recycler_view_add_new);
        // The downline has exactly one saved address, for Karan Singh.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Karan Singh", text(row(rows, 0), R.id.first_name));
        // Ticking the row's check box selects that address before continuing.
        row(rows, 0).findViewById(R.id.check_box).performClick();
        addresses.getView().findViewById(R.id.button_cart_continue).performClick();
        OrderReviewFragment review = waitFor(OrderReviewFragment.class);
        // The review shows the downline's address, not the user's.
        assertTrue(text(review.getView(), R.id.address).startsWith("B-4, Malviya Nagar"));
        choosePayment(review, "Cash On Delivery");
        continueToFinal(review).getView().findViewById(R.id.button_review_pay).performClick();
        // Returns the intent the cart started after pay, and its OrderNo extra is used to look up
        // the order.
        Intent thanks = LoginTest.nextScreen(cart);
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        Map<String, Object> order = order(thanks.getStringExtra("OrderNo"));
        MyPrefs prefs = new MyPrefs(cart);
        // The order belongs to the downline's customer id, and the signed-in user's id is kept as
        // parent_customer_id.
        assertEquals(prefs.getDistributorCustomerId(), order.get("customer_id"));
        assertEquals(prefs.getCustomerID(), order.get("parent_customer_id"));
    }

    @Test
    public void newAddressOfTheDownlineIsKeptForIt() throws Exception {
        signInFor("10000005", "110017", false);
        addToBag("201", 1);
        openBag();
        shown().getView().findViewById(R.id.button_cart_fragment_continue).performClick();
        DistributorAddressFragment addresses = waitFor(DistributorAddressFragment.class);
        addresses.getView().findViewById(R.id.button_add_new_address).performClick();
        idle();
        View form = waitFor(DistributorAddAddressFragment.class).getView();
        // The city is filled from the pincode lookup. The test waits for it so the form is
        // complete before submitting.
        waitUntil("the pincode lookup", () -> "New Delhi".equals(text(form, R.id.etx_city)));
        ((EditText) form.findViewById(R.id.etx_firstname)).setText("Karan");
        ((EditText) form.findViewById(R.id.etx_lastname)).setText("Singh");
        ((EditText) form.findViewById(R.id.etx_floor)).setText("C-9, Saket");
        ((EditText) form.findViewById(R.id.ext_mobileNo)).setText("9876500005");
        form.findViewById(R.id.button_address_continue).performClick();
        DistributorAddressFragment again = waitFor(DistributorAddressFragment.class);
        RecyclerView rows = again.getView().findViewById(R.id.recycler_view_add_new);
        // The list grows from one address to two once the new one is saved.
        waitUntil("the new address", () -> rows.getAdapter().getItemCount() == 2);
        // kept on the server for the downline's customer at that pincode
        cart.onBackPressed();
        idle();
        // Back from the address list returns to the bag. Continuing again reloads the addresses.
        CartFragment bag = waitFor(CartFragment.class);
        bag.getView().findViewById(R.id.button_cart_fragment_continue).performClick();
        DistributorAddressFragment reloaded = waitFor(DistributorAddressFragment.class);
        RecyclerView reloadedRows = reloaded.getView().findViewById(R.id.recycler_view_add_new);
        waitUntil("the addresses", () -> reloadedRows.getAdapter().getItemCount() == 2);
        // The new address is the second row.
        assertTrue(text(row(reloadedRows, 1), R.id.address).startsWith("C-9, Saket"));
    }
}

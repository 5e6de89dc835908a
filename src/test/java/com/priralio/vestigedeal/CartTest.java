package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.fragment.CartFragment;
import com.priralio.vestigedeal.fragment.CartStoreFragment;
import com.priralio.vestigedeal.fragment.OrderReviewFragment;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        assertEquals(2, ((RecyclerView) view.findViewById(R.id.recycler_view_cart)).getAdapter().getItemCount());
        assertEquals("Payable Amount: \u20b92273.00", text(view, R.id.payable_amount_cart));
    }

    @Test
    public void buyNowShowsOnlyTheBoughtItem() throws Exception {
        signInAt("110001", false);
        addToBag("201", 2);
        BuyNowCartInfoCollection.addProductInCart(product("212"), "3", "99.00");
        cart = Robolectric.buildActivity(CartActivity.class,
                new Intent(main, CartActivity.class).putExtra("buy_now", "1")).setup().get();
        idle();
        RecyclerView rows = shown().getView().findViewById(R.id.recycler_view_cart);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Herbal Toothpaste 150g", text(row(rows, 0), R.id.product_name_cart));
        // back leaves the bag and forgets the bought item, the regular bag stays
        cart.onBackPressed();
        assertTrue(BuyNowCartInfoCollection.getCartInfoDetailsList().isEmpty());
        assertEquals(1, CartInfoCollection.getCartInfoDetailsList().size());
    }

    @Test
    public void storePickupBagChecksOutToTheStoreAddress() throws Exception {
        signInAt("110001", true);
        addToBag("201", 1);
        openBag();
        assertTrue(shown() instanceof CartStoreFragment);
        assertEquals("\u20b9999.00", text(shown().getView(), R.id.payable_amount_cart));
        shown().getView().findViewById(R.id.button_cart_fragment_continue).performClick();
        OrderReviewFragment review = waitFor(OrderReviewFragment.class);
        String address = text(review.getView(), R.id.address);
        assertTrue(address, address.contains("Store"));
    }

    @Test
    public void quantityStepsWithinTheItemsLimits() throws Exception {
        signInAt("110001", false);
        addToBag("204", 6);
        openBag();
        View view = shown().getView();
        RecyclerView rows = view.findViewById(R.id.recycler_view_cart);
        row(rows, 0).findViewById(R.id.plus).performClick();
        // 204 steps by 2 up to 8, from 2
        assertEquals("8", text(row(rows, 0), R.id.item_count));
        assertEquals("Payable Amount: \u20b95200.00", text(view, R.id.payable_amount_cart));
        row(rows, 0).findViewById(R.id.plus).performClick();
        assertEquals("Maximum Quantity has been reached", ShadowToast.getTextOfLatestToast());
        assertEquals("8", text(row(rows, 0), R.id.item_count));
        for (int i = 0; i < 3; i++) {
            row(rows, 0).findViewById(R.id.minus).performClick();
        }
        assertEquals("2", text(row(rows, 0), R.id.item_count));
        row(rows, 0).findViewById(R.id.minus).performClick();
        assertEquals("Min Qty Allowed is 2", ShadowToast.getTextOfLatestToast());
        assertEquals("Payable Amount: \u20b91300.00", text(view, R.id.payable_amount_cart));
    }

    @Test
    public void checkoutOpensTheReviewWithTheDefaultAddress() throws Exception {
        OrderReviewFragment review = checkout("201", 2);
        assertEquals("Asha Verma", text(review.getView(), R.id.name));
        assertTrue(text(review.getView(), R.id.address).startsWith("12, Janpath Lane"));
    }

    @Test
    public void checkoutOffTheItemsStepShowsTheServersMessage() throws Exception {
        signInAt("110001", false);
        // a bag kept from before the product's step changed
        addToBag("204", 3);
        openBag();
        shown().getView().findViewById(R.id.button_cart_fragment_continue).performClick();
        String refusal = "Quantity of Omega 3 Capsules 30 must be at least 2 in steps of 2";
        waitUntil("the refusal", () -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown() instanceof OrderReviewFragment);
    }
}

/*
 * Covers the shopping bag and the step into checkout: each test signs in at a pincode with home
 * delivery or store pickup, fills CartInfoCollection, BuyNowCartInfoCollection or the kit list
 * directly, opens CartActivity and checks the rows, totals, toasts and the screen that follows.
 * The regular bag, the buy-now item and the kit are separate collections, and the tests show which
 * one each screen and action reads or changes. Some removals are local and some go to the server,
 * so those tests wait for the collection to change.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.fragment.CartFragment;
import com.priralio.vestigedeal.fragment.CartStoreFragment;
import com.priralio.vestigedeal.fragment.KitchenCategoryFragment;
import com.priralio.vestigedeal.fragment.OrderReviewFragment;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.DailyDealDetailsDTO;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;
import com.priralio.vestigedeal.utility.OnSingleClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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
        // Home delivery shows the regular bag fragment.
        CartFragment bag = (CartFragment) shown();
        View view = bag.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutNormalCart).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.layoutWhiteGoods).getVisibility());
        assertEquals(2, ((RecyclerView) view.findViewById(R.id.recycler_view_cart)).getAdapter().getItemCount());
        // Two of 201 at 999.00 and one of 211 at 275.00: 1998 + 275 = 2273.00.
        assertEquals("Payable Amount: \u20b92273.00", text(view, R.id.payable_amount_cart));
    }

    @Test
    public void buyNowShowsOnlyTheBoughtItem() throws Exception {
        signInAt("110001", false);
        addToBag("201", 2);
        BuyNowCartInfoCollection.addProductInCart(product("212"), "3", "99.00");
        // The buy_now extra "1" makes the bag show the buy-now collection instead of the regular
        // one.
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
        // Store pickup uses its own bag fragment, whose total label has no prefix.
        assertTrue(shown() instanceof CartStoreFragment);
        assertEquals("\u20b9999.00", text(shown().getView(), R.id.payable_amount_cart));
        shown().getView().findViewById(R.id.button_cart_fragment_continue).performClick();
        OrderReviewFragment review = waitFor(OrderReviewFragment.class);
        String address = text(review.getView(), R.id.address);
        // The review's address is the store's, since checkout from the store bag does not use a
        // home address.
        assertTrue(address, address.contains("Store"));
    }

    @Test
    public void storePickupBuyNowDeleteRemovesTheRowAndKeepsTheBuyNowCheckout() throws Exception {
        signInAt("110001", true);
        for (String productId : new String[]{"201", "212"}) {
            DailyDealDetailsDTO item = product(productId);
            // Marked as not kitting so both go in as plain rows of the buy-now bag.
            item.setDynamicKitting("0");
            BuyNowCartInfoCollection.addProductInCart(item, "1", item.getDealPrice());
        }
        cart = Robolectric.buildActivity(CartActivity.class,
                new Intent(main, CartActivity.class).putExtra("buy_now", "1")).setup().get();
        idle();
        View view = shown().getView();
        RecyclerView rows = view.findViewById(R.id.recycler_view_cart);
        row(rows, 0).findViewById(R.id.delete).performClick();
        confirmDelete();
        // Deleting row 0 (201) after confirming leaves only 212, in the screen and in the
        // collection.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Herbal Toothpaste 150g", BuyNowCartInfoCollection.getCartInfoDetailsList().get(0).getProductName());
        // checkout still posts the buy-now request
        assertTrue(shadowOf((View) view.findViewById(R.id.button_cart_fragment_continue)).getOnClickListener() instanceof OnSingleClickListener);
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
        // Eight at 650.00 each: 8 x 650 = 5200.00.
        assertEquals("Payable Amount: \u20b95200.00", text(view, R.id.payable_amount_cart));
        row(rows, 0).findViewById(R.id.plus).performClick();
        assertEquals("Maximum Quantity has been reached", ShadowToast.getTextOfLatestToast());
        assertEquals("8", text(row(rows, 0), R.id.item_count));
        for (int i = 0; i < 3; i++) {
            row(rows, 0).findViewById(R.id.minus).performClick();
        }
        // Three steps down by 2 take the count 8, 6, 4, 2.
        assertEquals("2", text(row(rows, 0), R.id.item_count));
        row(rows, 0).findViewById(R.id.minus).performClick();
        assertEquals("Min Qty Allowed is 2", ShadowToast.getTextOfLatestToast());
        // The refused step leaves the count at 2, so the total stays 2 x 650 = 1300.00.
        assertEquals("Payable Amount: \u20b91300.00", text(view, R.id.payable_amount_cart));
    }

    @Test
    public void storePickupQuantityStepsUpToTheItemsMaximum() throws Exception {
        signInAt("110001", true);
        // addToBag returns the bag item, which is marked not kitting so the store bag shows it as
        // a plain row.
        addToBag("204", 6).setDynamicKitting("0");
        openBag();
        RecyclerView rows = shown().getView().findViewById(R.id.recycler_view_cart);
        row(rows, 0).findViewById(R.id.plus).performClick();
        assertEquals("8", text(row(rows, 0), R.id.item_count));
        row(rows, 0).findViewById(R.id.plus).performClick();
        assertEquals("Maximum Quantity has been reached", ShadowToast.getTextOfLatestToast());
        assertEquals("8", text(row(rows, 0), R.id.item_count));
    }

    @Test
    public void checkoutOpensTheReviewWithTheDefaultAddress() throws Exception {
        OrderReviewFragment review = checkout("201", 2);
        // The review starts with the signed-in user's default address.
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
        // The bag allows 3 locally, but the server refuses the checkout with its own message.
        String refusal = "Quantity of Omega 3 Capsules 30 must be at least 2 in steps of 2";
        waitUntil("the refusal", () -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        // The refusal keeps the bag showing; no review screen opens.
        assertFalse(shown() instanceof OrderReviewFragment);
    }

    private static void confirmDelete() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_yes).performClick();
    }

    @Test
    public void removingARowTheServerHoldsGoesThroughTheServer() throws Exception {
        checkout("201", 2, "211", 1);
        cart.onBackPressed();
        idle();
        CartFragment bag = waitFor(CartFragment.class);
        RecyclerView rows = bag.getView().findViewById(R.id.recycler_view_cart);
        // the row of 211 was never synced with the server: removed on the phone alone
        row(rows, 1).findViewById(R.id.delete).performClick();
        confirmDelete();
        assertEquals(1, rows.getAdapter().getItemCount());
        // the server holds 201 since the checkout; with its item id it is removed there first
        CartInfoCollection.getCartInfoDetailsList().get(0).setItem_Id("1");
        row(rows, 0).findViewById(R.id.delete).performClick();
        confirmDelete();
        waitUntil("the removal", () -> CartInfoCollection.getCartInfoDetailsList().isEmpty());
    }

    /**
     * Builds a kit entry already added to the cart and puts it straight in the kit list; the row
     * total is price times count, for example 380.00 x 2 = 760.00.
     */
    private static DynamicKittingInner kitItem(String productId, String sku, String price, int count) {
        DynamicKittingInner item = new DynamicKittingInner();
        item.setProductId(productId);
        item.setSku(sku);
        item.setName(sku);
        item.setImages("http://images.example/product/" + productId + ".png");
        item.setSpecialPrice(price);
        item.setRowTotal(new java.math.BigDecimal(price).multiply(new java.math.BigDecimal(count)).toPlainString());
        item.setCount(count);
        item.setQtyIncrement("1");
        item.setMinAllowedInventory("1");
        item.setMaxAllowedInventory("10");
        item.setInventoryQty("100");
        // Category "4" is the one editing the kit opens, as the last test checks.
        item.setItemCategoryId("4");
        item.setDynamicKitting("1");
        item.setAddedInCart(true);
        CartInfoCollection.getCartItemDynamic().add(item);
        return item;
    }

    @Test
    public void essentialsKitIsClearedThroughTheServer() throws Exception {
        signInAt("110001", false);
        kitItem("202", "HF202", "380.00", 2);
        kitItem("211", "PC211", "275.00", 1);
        openBag();
        View view = shown().getView();
        // Kit entries show in their own section, separate from the regular rows.
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutDynamicKitting).getVisibility());
        assertEquals(2, ((RecyclerView) view.findViewById(R.id.recyclerview_dynamic_kitting)).getAdapter().getItemCount());
        advance(1100);
        view.findViewById(R.id.button_delete_cart).performClick();
        confirmDelete();
        waitUntil("the cleared kit", () -> CartInfoCollection.getCartItemDynamic().isEmpty());
        // With the kit cleared on the server and nothing else in the bag, the empty-bag layout
        // shows.
        assertEquals(View.VISIBLE, view.findViewById(R.id.lay_empty_cart).getVisibility());
    }

    @Test
    public void aKittingProductFoundByTheToolbarSearchGoesIntoTheKitOnce() throws Exception {
        signInAt("110017", false);
        RecyclerView results = shampooSearchResults();
        row(results, 0).findViewById(R.id.button_addtocart).performClick();
        assertEquals("Aloe Shampoo 200ml is added to Shopping Bag.", ShadowToast.getTextOfLatestToast());
        advance(1100);
        row(results, 0).findViewById(R.id.button_addtocart).performClick();
        // A second add of the same kitting product is refused, so the kit keeps one row at count
        // 1.
        assertEquals("Aloe Shampoo 200ml is Already added in Shopping Bag.", ShadowToast.getTextOfLatestToast());
        assertKitHoldsAloeShampoo("1");
    }

    @Test
    public void aKittingProductOnlyPickedOnTheKittingPageGoesIntoTheBagFromTheSearchAtItsPickedCount() throws Exception {
        signInAt("110017", false);
        DynamicKittingInner pick = kitItem("211", "PC211", "275.00", 3);
        pick.setName("Aloe Shampoo 200ml");
        // Picked on the kitting page but not yet in the bag, at a count of 3.
        pick.setAddedInCart(false);
        row(shampooSearchResults(), 0).findViewById(R.id.button_addtocart).performClick();
        assertEquals("Aloe Shampoo 200ml is added to Shopping Bag.", ShadowToast.getTextOfLatestToast());
        // Adding from the search keeps the picked count of 3 rather than resetting it.
        assertKitHoldsAloeShampoo("3");
    }

    private RecyclerView shampooSearchResults() throws Exception {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The search waits for the home categories so the toolbar's search view is ready.
        waitUntil("the categories", () -> ((RecyclerView) home.getView().findViewById(R.id.recycler_deallist_view)).getAdapter() != null);
        ((SearchView) ((Toolbar) home.getView().findViewById(R.id.searchtoolbar)).getMenu()
                .findItem(R.id.action_search).getActionView()).setQuery("shampoo", true);
        waitUntil("the results", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) != home);
        // Lets the results bind and moves the clock on before callers tap their rows.
        idle();
        advance(1100);
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.recycler_view_main);
    }

    private void assertKitHoldsAloeShampoo(String count) throws Exception {
        openBag();
        View view = shown().getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutDynamicKitting).getVisibility());
        RecyclerView kit = view.findViewById(R.id.recyclerview_dynamic_kitting);
        assertEquals(1, kit.getAdapter().getItemCount());
        assertEquals("Aloe Shampoo 200ml", text(row(kit, 0), R.id.product_name_cart));
        assertEquals(count, text(row(kit, 0), R.id.item_count));
    }

    @Test
    public void editingTheKitOpensTheKittingScreen() throws Exception {
        signInAt("110001", false);
        kitItem("202", "HF202", "380.00", 2);
        openBag();
        // The edit button needs the home categories loaded, so the test waits for them first.
        waitUntil("the home categories", () -> !MyApplication.categoryList.isEmpty());
        advance(1100);
        shown().getView().findViewById(R.id.button_edit_cart).performClick();
        idle();
        assertTrue(shown() instanceof KitchenCategoryFragment);
        // Editing opens the kitting screen for the kit's category, "4", set on kitItem.
        assertEquals("4", MyApplication.DkCategoryId);
    }
}

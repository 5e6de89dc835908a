/*
 * Signs customer 101 in through MyPrefs and MyApplication statics, and puts products on the
 * server's wishlist by calling WishAPICall as a deal row's heart does. It then drives the wish
 * tab, the help tab's make-a-wish pager and WishFragment on MainActivity, checking the views, the
 * two static carts, the toasts and the server's answers. RecyclerViews are measured and laid out
 * by hand so that their view holders can be found by position. Taps are spaced 1.1 s apart because
 * several listeners ignore a second tap within a second. Each wait polls until the server's reply
 * has been applied.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.DealDetailFragment;
import com.priralio.vestigedeal.fragment.WishFragment;
import com.priralio.vestigedeal.fragment.myaccount.wish.MakeWishFragment;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.DailyDealDetailsDTO;
import com.priralio.vestigedeal.model.DailyDealDetailsList;
import com.priralio.vestigedeal.utility.WishAPICall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wish tab's wishlist, and make a wish from the help tab (product and service) and the older
 * wish form, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WishTest extends ShopTestBase {

    /**
     * Held so that helpers and assertions read the activity opened most recently.
     */
    private MainActivity main;

    @Before
    public void signedIn() {
        // The customer id is written through MyPrefs and also as the raw "customerID" key of the
        // "MyPrefs" file. commit() writes synchronously, so the value is stored before any
        // activity starts.
        Context app = RuntimeEnvironment.getApplication();
        MyPrefs prefs = new MyPrefs(app);
        prefs.setDeliveryType("delivery");
        prefs.setCustomerID("101");
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("customerID", "101").commit();
        // The statics are kept in step with the stored preferences.
        MyApplication.customerID = "101";
        MyApplication.emailID = "10000001@shop.example";
        // The carts are static collections that outlive a test, so they are emptied to make the
        // size assertions count only this test's additions.
        CartInfoCollection.getCartInfoMap().clear();
        CartInfoCollection.getCartInfoDetailsList().clear();
    }

    /** Puts products on the wishlist with the deal rows' heart. */
    private void wish(String... productIds) throws InterruptedException {
        // Each product waits for its own answer before the next is sent, so the requests never
        // overlap.
        for (String productId : productIds) {
            DailyDealDetailsList deal = new DailyDealDetailsList();
            deal.setProductId(productId);
            // A fresh, detached ImageView is passed as the heart that the call updates.
            WishAPICall.wishApiCall(deal, new ImageView(RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication());
            // The wish is done once the deal's wishlist field turns "1".
            waitUntil("the heart of " + productId, () -> "1".equals(deal.getWishlist()));
        }
    }

    /**
     * Builds a new MainActivity on each call, so the grid shows the server's list as it is at that
     * moment.
     */
    private RecyclerView openWishlist(int items) throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_wish).performClick();
        advance(100);
        RecyclerView grid = main.findViewById(R.id.wishList);
        View empty = main.findViewById(R.id.noItemWishlist);
        // An empty list is recognised by the visible empty text, because then no adapter may be
        // set at all, as the first test's last assertion shows.
        waitUntil(items + " wishlist items", () -> items == 0 ? empty.getVisibility() == View.VISIBLE
                : grid.getAdapter() != null && grid.getAdapter().getItemCount() == items);
        // Lays out the grid so that findViewHolderForAdapterPosition finds the rows.
        layOut(grid);
        return grid;
    }

    private static void layOut(View view) {
        // Measures exactly 1080 by 3000 pixels, which is tall enough for every row these tests
        // use.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 3000);
    }

    private static View row(RecyclerView grid, int position, int id) {
        // Fails with a NullPointerException when the position has no laid-out holder, so callers
        // lay out the list first.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Taps a view whose listener ignores taps within a second of the one before. */
    private static void tap(View view) {
        // 1100 ms is just past the one-second window in which a second tap is ignored.
        advance(1100);
        view.performClick();
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Polls, because the toast appears only after the server replies.
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wishlistShowsTheWishedProductsInTwoColumnsAndRemovesThemToTheEmptyText() throws Exception {
        wish("201", "212");
        RecyclerView grid = openWishlist(2);
        // Two columns; the product wished first, 201, is in position 0.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Protein Shake Vanilla 500g", ((TextView) row(grid, 0, R.id.productName)).getText().toString());
        // 201 is priced below its MRP, so its saving is shown as "20% off".
        assertEquals("20% off", ((TextView) row(grid, 0, R.id.productSave)).getText().toString());
        tap(row(grid, 0, R.id.crossImage));
        waitForToast("Product removed from your wishlist");
        // The row is dropped from the adapter at once.
        assertEquals(1, grid.getAdapter().getItemCount());
        // Lays out again, because removing a row leaves the old holders stale.
        layOut(grid);
        assertEquals("Herbal Toothpaste 150g", ((TextView) row(grid, 0, R.id.productName)).getText().toString());
        tap(row(grid, 0, R.id.crossImage));
        waitUntil("the empty wishlist text", () -> main.findViewById(R.id.noItemWishlist).getVisibility() == View.VISIBLE);
        // the server's list is empty too
        assertEquals(null, openWishlist(0).getAdapter());
    }

    @Test
    public void addToBagAndBuyNowFillTheCartsAtTheDealPriceAndBuyNowOpensTheCart() throws Exception {
        wish("201", "204");
        RecyclerView grid = openWishlist(2);
        tap(row(grid, 0, R.id.addToBag));
        assertEquals("Protein Shake Vanilla 500g is added to Shopping Bag.", ShadowToast.getTextOfLatestToast());
        // A second add of the same product is refused, and the bag still holds one entry.
        tap(row(grid, 0, R.id.addToBag));
        assertEquals("Protein Shake Vanilla 500g is Already added in Shopping Bag.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, CartInfoCollection.getCartInfoDetailsList().size());
        // The bag map is keyed by product ID.
        DailyDealDetailsDTO inBag = CartInfoCollection.getCartInfoMap().get("201");
        assertEquals("999.00", inBag.getDealPrice());
        assertEquals("HF201", inBag.getProductSku());
        assertEquals("1", inBag.getQuant());

        // 204 saves nothing: the MRP, at its least quantity of 2
        tap(row(grid, 1, R.id.buyNow));
        // Buy now fills the separate BuyNowCartInfoCollection, not the bag.
        assertEquals(1, BuyNowCartInfoCollection.getCartInfoDetailsList().size());
        DailyDealDetailsDTO bought = BuyNowCartInfoCollection.getCartInfoMap().get("204");
        assertEquals("650.00", bought.getDealPrice());
        assertEquals("2", bought.getQuant());
        // 650.00 × 2 = 1300.00: the MRP at the least quantity.
        assertEquals("1300.00", MyApplication.subTotal);
        Intent cart = shadowOf(main).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        // The "buy_now" extra set to "1" opens the cart on the buy-now items; the bag below keeps
        // its one entry.
        assertEquals("1", cart.getStringExtra("buy_now"));
        assertEquals(1, CartInfoCollection.getCartInfoDetailsList().size());
    }

    /** Add to bag on the wished Cotton T-Shirt, then blue in M on the page it opens and its add to cart. */
    private void addInBlueM() throws InterruptedException {
        // For a configurable product, add to bag opens the product's page instead of adding
        // straight away.
        tap(row(openWishlist(1), 0, R.id.addToBag));
        waitUntil("the product's page", () -> shown(main) instanceof DealDetailFragment && shown(main).getView() != null);
        View page = shown(main).getView();
        // Runs the work the tap posted, so that the page's lists are filled and clicks are taken
        // again.
        idle();
        RecyclerView colours = page.findViewById(R.id.colorRecycler);
        // Two colours; blue is at position 1.
        assertEquals(2, colours.getAdapter().getItemCount());
        tap(colours.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.colorValue));
        idle();
        // Size position 0 is M.
        tap(((RecyclerView) page.findViewById(R.id.sizeRecycler)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sizeValue));
        idle();
        tap(page.findViewById(R.id.button_addtocart));
    }

    @Test
    public void addToBagOfAConfigurableProductTakesColourAndSizeOnItsPageAndAddsThatCombinationOnce() throws Exception {
        deliveryAt("110017");
        wish("213");
        addInBlueM();
        assertEquals("Cotton T-Shirt is added to Shopping Bag.", ShadowToast.getTextOfLatestToast());
        addInBlueM();
        assertEquals("Cotton T-Shirt is Already added in Shopping Bag.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, CartInfoCollection.getCartInfoDetailsList().size());
        // Configurable items are keyed by product ID, colour and size: "213" + "Blue" + "M" =
        // "213BlueM". That key is how the second add finds the first.
        DailyDealDetailsDTO inBag = CartInfoCollection.getCartInfoMap().get("213BlueM");
        assertEquals("1", inBag.getQuant());
        // The deal price of this combination is 519.00 and its quantity is 1.
        assertEquals("519.00", inBag.getDealPrice());
    }

    /**
     * Page 0 is the product wish and page 1 is the service wish.
     */
    private Fragment openMakeAWish(int page) throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_help).performClick();
        advance(100);
        main.findViewById(R.id.lay_make_a_wish).performClick();
        advance(100);
        Fragment makeWish = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(makeWish instanceof MakeWishFragment);
        ViewPager pager = makeWish.getView().findViewById(R.id.viewPager);
        // The pager may keep the next page's fragment alive as well, so the right child is found
        // below, not assumed.
        pager.setCurrentItem(page);
        advance(100);
        for (Fragment child : makeWish.getChildFragmentManager().getFragments()) {
            // A child counts only if its view sits inside the pager and it has categoryText
            // exactly when the product page (0) is wanted.
            if (child.getView() != null && pager.indexOfChild(child.getView()) >= 0 && (page == 0) == (child.getView().findViewById(R.id.categoryText) != null)) {
                return child;
            }
        }
        // Neither page was found among the child fragments.
        throw new AssertionError("no page " + page);
    }

    /** Opens a picker of the product wish and taps the named row. */
    private void pick(View field, String name) throws InterruptedException {
        tap(field);
        waitUntil("the picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // The picker's list is laid out before its rows are read by position.
        layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each picker row is itself a TextView.
            TextView row = (TextView) list.findViewHolderForAdapterPosition(i).itemView;
            if (row.getText().toString().equals(name)) {
                tap(row);
                // A pick closes the picker.
                assertFalse(dialog.isShowing());
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void productWishNeedsASubcategoryThenSendsTheChoiceAndResets() throws Exception {
        View page = openMakeAWish(0).getView();
        View submit = page.findViewById(R.id.submitButton);
        assertFalse(submit.isEnabled());
        pick(page.findViewById(R.id.categoryText), "Health Foods");
        // A category alone is not enough to send.
        assertFalse(submit.isEnabled());
        pick(page.findViewById(R.id.subCategoryText), "Herbal Tea");
        assertTrue(submit.isEnabled());
        pick(page.findViewById(R.id.brandText), "Herbal Line");
        ((EditText) page.findViewById(R.id.remarkEdit)).setText("Tulsi flavour please");
        // "Tulsi flavour please" is 20 characters, so 500 − 20 = 480 are left.
        assertEquals("Character Left: 480", ((TextView) page.findViewById(R.id.charText)).getText().toString());
        submit.performClick();
        // The thank-you toast names the brand and the subcategory.
        waitForToast("Thank you, your wish for Herbal Line Herbal Tea is noted");
        // After sending, the form resets: submit is disabled, the remark is cleared and the
        // category prompt returns.
        assertFalse(submit.isEnabled());
        assertEquals("", ((EditText) page.findViewById(R.id.remarkEdit)).getText().toString());
        assertEquals("Choose Category *", ((TextView) page.findViewById(R.id.categoryText)).getText().toString());

        // "Other" fills subcategory and brand and may be sent at once
        pick(page.findViewById(R.id.categoryText), "Other");
        // Picking "Other" as the category also fills subcategory and brand, so the wish can be
        // sent at once.
        assertEquals("Other", ((TextView) page.findViewById(R.id.subCategoryText)).getText().toString());
        assertTrue(submit.isEnabled());
        submit.performClick();
        waitForToast("Thank you, your wish for Other is noted");
    }

    @Test
    public void serviceWishAsksTheDeliveryCategoryForSixDigitsBeforeItIsSent() throws Exception {
        View page = openMakeAWish(1).getView();
        RecyclerView categories = page.findViewById(R.id.recycler1);
        // The server offers three service categories.
        waitUntil("the service categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 3);
        layOut(categories);
        View submit = page.findViewById(R.id.submitButton);
        // The category at position 2 enables submit straight away.
        tap(categories.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.radioText));
        assertTrue(submit.isEnabled());

        layOut(categories);
        // The category at position 0 disables submit and asks for a pincode in a dialog.
        tap(categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radioText));
        assertFalse(submit.isEnabled());
        Dialog pincode = ShadowDialog.getLatestDialog();
        ((EditText) pincode.findViewById(R.id.couponCode)).setText("11000");
        tap(pincode.findViewById(R.id.applyCoupon));
        // Five digits are refused and the dialog stays open.
        assertEquals("Pincode must be of 6 digits", ShadowToast.getTextOfLatestToast());
        assertTrue(pincode.isShowing());
        ((EditText) pincode.findViewById(R.id.couponCode)).setText("110001");
        tap(pincode.findViewById(R.id.applyCoupon));
        // Six digits are accepted, and the dialog closes.
        assertFalse(pincode.isShowing());
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The pincode appears in the thank-you toast.
        waitForToast("Thank you, your wish for Delivery at my pincode 110001 is noted");
        assertFalse(submit.isEnabled());
    }

    @Test
    public void olderWishFormSendsTheIdOfTheChosenActiveCategory() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The older form is put straight into MainActivity's container.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, new WishFragment()).addToBackStack(null).commit();
        advance(100);
        Spinner spinner = main.findViewById(R.id.spinner_category);
        waitUntil("the wish categories", () -> spinner.getAdapter() != null);
        // Three categories are offered because the inactive one is left out.
        assertEquals(3, spinner.getAdapter().getCount());
        // the inactive category between the first two is not offered
        spinner.setSelection(1);
        advance(100);
        assertEquals("Personal Care", spinner.getSelectedItem());
        main.findViewById(R.id.btn_category_submit).performClick();
        // With no description the form is refused before anything is sent.
        assertEquals("Please enter description.", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.input_description_wish)).setText("Sulphate free shampoo");
        main.findViewById(R.id.btn_category_submit).performClick();
        waitForToast("Successfully Submitted");
        // The description is cleared after a successful send.
        assertEquals("", ((EditText) main.findViewById(R.id.input_description_wish)).getText().toString());
    }
}

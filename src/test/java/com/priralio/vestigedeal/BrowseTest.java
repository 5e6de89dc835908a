/*
 * Exercises browsing with home delivery at a pincode: each test opens a category or a search from
 * MainActivity, waits for the deal list, taps row buttons, and checks the list, dialogs, cart
 * collections or detail screens that follow. Taps are preceded by advance(1100), which moves the
 * main looper's clock on so each tap lands well after the one before. Lists that reload after sort
 * or filter are polled with waitForNames, which advances the clock while it waits.
 * CartInfoCollection holds the regular bag and BuyNowCartInfoCollection the single buy-now item,
 * and tests assert on both.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ImageView;

import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Browsing the seeded catalog for home delivery at 110001: deal lists, sort and filter, the row's
 * buttons, product and bundle details, notify me and the wishlist heart.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends ShopTestBase {

    /**
     * The deal list that category and search results fragments share.
     */
    private RecyclerView list(Fragment deals) {
        return deals.getView().findViewById(R.id.recycler_view_main);
    }

    @Test
    public void aCategoryListsItsDealsLoadsMoreOnScrollAndSwitchesToAGrid() throws Exception {
        MainActivity main = deliveryAt("110001");
        Fragment deals = openCategory(main, "Health Foods");
        RecyclerView list = list(deals);
        // The first page holds four deals; the fifth comes only after scrolling.
        assertEquals("Protein Shake Vanilla 500g, Green Tea 100 bags, Multivitamin Tablets 60, Omega 3 Capsules 30", names(list));
        list.scrollToPosition(0);
        idle();
        list.scrollBy(0, 2000);
        // Scrolling well past the end asks for the second page, which adds exactly one row.
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 5);
        assertTrue(names(list).endsWith("Wellness Combo"));

        // the icon sits in the title row, which takes the tap
        deals.getView().findViewById(R.id.titleLL).performClick();
        idle();
        // The first tap switches to two columns and the second back to one, so the layout toggles
        // rather than cycling.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        deals.getView().findViewById(R.id.titleLL).performClick();
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void addToCartAsksThePincodeAndBuyNowOpensTheBuyNowCart() throws Exception {
        MainActivity main = deliveryAt("110001");
        RecyclerView list = list(openCategory(main, "Health Foods"));
        advance(1100);
        row(list, "Green Tea 100 bags").findViewById(R.id.button_addtocart).performClick();
        AlertDialog ask = waitForAlert();
        // Adding asks to confirm the delivery pincode; nothing reaches the cart until the positive
        // button.
        assertEquals("You have selected delivery at PIN Code 110001.\nAre you sure?", message(ask));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, CartInfoCollection.getCartInfoDetailsList().size());
        // 202 is the product id of the tapped row, so the row maps to its own product.
        assertEquals("202", CartInfoCollection.getCartInfoDetailsList().get(0).getProductId());

        advance(1100);
        row(list, "Protein Shake Vanilla 500g").findViewById(R.id.button_buynow).performClick();
        waitForAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Buy now fills the buy-now collection and starts CartActivity with buy_now set to "1",
        // while the regular bag keeps only the earlier item.
        assertEquals("201", BuyNowCartInfoCollection.getCartInfoDetailsList().get(0).getProductId());
        assertEquals("1", started(main, CartActivity.class).getStringExtra("buy_now"));
        assertEquals(1, CartInfoCollection.getCartInfoDetailsList().size());
    }

    @Test
    public void aConfigurableProductAsksForColourAndSizeFirst() throws Exception {
        MainActivity main = deliveryAt("110001");
        RecyclerView list = list(openCategory(main, "Personal Care"));
        advance(1100);
        row(list, "Cotton T-Shirt").findViewById(R.id.button_addtocart).performClick();
        waitForAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The options dialog opens after the pincode prompt, so the test waits until the latest
        // dialog is the one with the colour list and it is showing.
        waitUntil("the options", () -> ShadowDialog.getLatestDialog().findViewById(R.id.colorRecycler) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog options = ShadowDialog.getLatestDialog();
        RecyclerView colours = options.findViewById(R.id.colorRecycler);
        idle();
        assertEquals(2, colours.getAdapter().getItemCount());
        // Nothing is added while options are still unchosen.
        assertTrue(CartInfoCollection.getCartInfoDetailsList().isEmpty());
        View blue = colours.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, blue.findViewById(R.id.extraAmount).getVisibility());
        // The second colour costs extra and says so on its row; the first shows no extra amount.
        assertShows(blue, R.id.extraAmount, "+ \u20B920.00");
        advance(1100);
        blue.findViewById(R.id.colorValue).performClick();
        idle();
        // blue comes in size M only: blue L is out of stock
        RecyclerView sizes = options.findViewById(R.id.sizeRecycler);
        assertEquals(1, sizes.getAdapter().getItemCount());
        advance(1100);
        // Only one size is offered for this colour, at position 0.
        sizes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sizeValue).performClick();
        idle();
        // The total includes the colour's extra 20.00, and the points follow the chosen variant.
        assertShows(options.getWindow().getDecorView(), R.id.totalPrice, "Price: \u20B9519.00");
        assertShows(options.getWindow().getDecorView(), R.id.totalBv, "BV: 41.00");
        advance(1100);
        options.findViewById(R.id.btnConfConfirm).performClick();
        idle();
        // The cart gets the chosen variant's product id, 213, not the listed product's.
        assertEquals("213", CartInfoCollection.getCartInfoDetailsList().get(0).getProductId());
    }

    @Test
    public void notifyMeSendsTheEmailForAProductWithoutStock() throws Exception {
        MainActivity main = deliveryAt("110001");
        RecyclerView list = list(openCategory(main, "Health Foods"));
        View row = row(list, "Multivitamin Tablets 60");
        // A deal without stock hides add to cart and offers notify me instead.
        assertEquals(View.GONE, row.findViewById(R.id.button_addtocart).getVisibility());
        advance(1100);
        row.findViewById(R.id.notify_user).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.emailEdit);
        email.setText("asha@example");
        advance(1100);
        dialog.findViewById(R.id.notifyMeButton).performClick();
        // An address without a dot after the at sign is refused on the field itself, before any
        // request is sent.
        assertEquals("Please enter valid e-mail address", email.getError().toString());
        email.setText("asha@example.com");
        advance(1100);
        dialog.findViewById(R.id.notifyMeButton).performClick();
        // The answer comes back asynchronously, so the test waits for a toast with the expected
        // start before comparing the whole text.
        waitUntil("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("We will mail"));
        assertEquals("We will mail asha@example.com when Multivitamin Tablets 60 is back in stock", ShadowToast.getTextOfLatestToast());

        // the server keeps the request: asking again is refused
        advance(1100);
        row.findViewById(R.id.notify_user).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.emailEdit)).setText("asha@example.com");
        advance(1100);
        again.findViewById(R.id.notifyMeButton).performClick();
        waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast().startsWith("You have already asked"));
    }

    @Test
    public void theHeartPutsTheProductOnTheWishlistAndTakesItOff() throws Exception {
        MainActivity main = deliveryAt("110001");
        Fragment deals = openCategory(main, "Skin Care");
        ImageView heart = row(list(deals), "Day Cream SPF 20").findViewById(R.id.deal_wish_image);
        heart.performClick();
        waitUntil("the wishlist", () -> "Product added to your wishlist".equals(ShadowToast.getTextOfLatestToast()));
        // The heart's background is checked by the drawable resource it was made from: filled once
        // on the wishlist.
        assertEquals(R.drawable.ic_heart_fill, org.robolectric.Shadows.shadowOf(heart.getBackground()).getCreatedFromResId());

        main.onBackPressed();
        idle();
        // Leaving and reopening the category rebuilds the rows, so the filled heart here shows the
        // wishlist state outlived the first list.
        heart = row(list(openCategory(main, "Skin Care")), "Day Cream SPF 20").findViewById(R.id.deal_wish_image);
        assertEquals(R.drawable.ic_heart_fill, org.robolectric.Shadows.shadowOf(heart.getBackground()).getCreatedFromResId());
        heart.performClick();
        // heart is reassigned above, so the lambda below needs this effectively final copy.
        ImageView shown = heart;
        waitUntil("the removal", () -> "Product removed from your wishlist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_heart, org.robolectric.Shadows.shadowOf(shown.getBackground()).getCreatedFromResId());
    }

    /**
     * Runs the main looper's clock on until the list's names start so (the list reloads after a
     * delay).
     */
    private static void waitForNames(RecyclerView list, String start) throws InterruptedException {
        // Each poll moves the clock 100 ms, letting the delayed reload run; the list is only
        // matched on its start.
        waitUntil("the list " + start, () -> {
            advance(100);
            return names(list).startsWith(start);
        });
    }

    @Test
    public void sortAndFilterReloadTheListAndClearingRestoresIt() throws Exception {
        MainActivity main = deliveryAt("110001");
        RecyclerView list = list(openCategory(main, "Health Foods"));
        advance(1100);
        MainActivity.sortLayout.performClick();
        RecyclerView sorts = ShadowDialog.getLatestDialog().findViewById(R.id.sortRecycler);
        idle();
        // Position 1 in the sort sheet is the price ascending order; the label is trimmed as it
        // may carry spaces.
        assertEquals("Price: Low to High", text(sorts.findViewHolderForAdapterPosition(1).itemView, R.id.sortText).trim());
        advance(1100);
        sorts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mainClickLayout).performClick();
        // Ordered by offer price, lowest first; for example the green tea at 380.00 comes before
        // the protein shake at 999.00.
        waitForNames(list, "Green Tea 100 bags, Omega 3 Capsules 30, Multivitamin Tablets 60, Protein Shake Vanilla 500g");

        advance(1100);
        MainActivity.filterLayout.performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView brands = sheet.findViewById(R.id.filterSub);
        idle();
        // Daily Nutrition, Daily Nutrition Plus, Herbal Line
        brands.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.androidMain).performClick();
        sheet.findViewById(R.id.applyFilter).performClick();
        // The filtered list must equal exactly the one deal, not just start with it.
        waitUntil("the filtered list", () -> {
            advance(100);
            return names(list).equals("Multivitamin Tablets 60");
        });

        advance(1100);
        MainActivity.filterLayout.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.clearButton).performClick();
        // Clearing the filter brings back the four deals but keeps the chosen sort.
        waitForNames(list, "Green Tea 100 bags, Omega 3 Capsules 30, Multivitamin Tablets 60, Protein Shake Vanilla 500g");
    }

    @Test
    public void searchResultsSortToo() throws Exception {
        MainActivity main = deliveryAt("110001");
        Fragment home = shown(main);
        // The search toolbar is used only after the home categories have an adapter, so the query
        // lands on a ready screen.
        waitUntil("the categories", () -> ((RecyclerView) home.getView().findViewById(R.id.recycler_deallist_view)).getAdapter() != null);
        ((android.support.v7.widget.SearchView) ((android.support.v7.widget.Toolbar) home.getView().findViewById(R.id.searchtoolbar))
                .getMenu().findItem(R.id.action_search).getActionView()).setQuery("daily", true);
        // Submitting the query replaces the home fragment; the results are read once the new
        // fragment has a view.
        waitUntil("the results", () -> shown(main) != home && shown(main).getView() != null);
        RecyclerView list = list(shown(main));
        assertEquals("Multivitamin Tablets 60, Omega 3 Capsules 30, Dish Wash Gel 1L", names(list));
        advance(1100);
        MainActivity.sortLayout.performClick();
        RecyclerView sorts = ShadowDialog.getLatestDialog().findViewById(R.id.sortRecycler);
        idle();
        advance(1100);
        sorts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mainClickLayout).performClick();
        // The same sort position applies to search results, reordering the three hits by price.
        waitForNames(list, "Dish Wash Gel 1L, Omega 3 Capsules 30, Multivitamin Tablets 60");
    }

    /**
     * Opens the filter sheet, ticks the brand of that name and applies it.
     */
    private static void filterByBrand(String brand) {
        advance(1100);
        MainActivity.filterLayout.performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView brands = sheet.findViewById(R.id.filterSub);
        idle();
        int i = 0;
        // Walks the brand rows by name with no bound: the brand must be among the rows already
        // laid out, or a null view holder ends in a NullPointerException.
        while (!brand.equals(text(brands.findViewHolderForAdapterPosition(i).itemView, R.id.nameFilter))) {
            i++;
        }
        brands.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.androidMain).performClick();
        sheet.findViewById(R.id.applyFilter).performClick();
    }

    @Test
    public void aSearchFilteredAfterAClearedCategoryFilterShowsOnlyTheServersRows() throws Exception {
        // Pincode 110017 is used here, where Personal Care lists the three deals checked below.
        MainActivity main = deliveryAt("110017");
        Fragment home = shown(main);
        RecyclerView list = list(openCategory(main, "Personal Care"));
        filterByBrand("Everyday Wear");
        waitForNames(list, "Cotton T-Shirt");
        advance(1100);
        MainActivity.filterLayout.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.clearButton).performClick();
        // Clearing the category filter restores all three Personal Care deals.
        waitForNames(list, "Aloe Shampoo 200ml, Herbal Toothpaste 150g, Cotton T-Shirt");

        main.onBackPressed();
        idle();
        ((android.support.v7.widget.SearchView) ((android.support.v7.widget.Toolbar) home.getView().findViewById(R.id.searchtoolbar))
                .getMenu().findItem(R.id.action_search).getActionView()).setQuery("care", true);
        waitUntil("the results", () -> shown(main) != home && shown(main).getView() != null);
        RecyclerView results = list(shown(main));
        filterByBrand("Daily Nutrition");
        // After a cleared category filter, the search filter must show only the matching result,
        // not rows kept from the category.
        waitUntil("the filtered results", () -> {
            advance(100);
            return names(results).equals("Dish Wash Gel 1L");
        });
    }

    @Test
    public void theDetailShowsPriceAndPointsAndOpensARecommendation() throws Exception {
        MainActivity main = deliveryAt("110001");
        RecyclerView list = list(openCategory(main, "Health Foods"));
        advance(1100);
        Fragment deals = shown(main);
        // Tapping the name, not the buttons, opens the detail screen.
        row(list, "Green Tea 100 bags").findViewById(R.id.product_name).performClick();
        waitUntil("the detail", () -> shown(main) != deals && shown(main).getView() != null);
        View detail = shown(main).getView();
        assertShows(detail, R.id.name, "Green Tea 100 bags");
        assertShows(detail, R.id.price, "Offer Price: \u20B9 380.00");
        assertShows(detail, R.id.price_strikeout, "MRP: \u20B9 450.00");
        // Derived from the two prices: (450 - 380) / 450 is about 15.6%, shown rounded as 16%.
        assertShows(detail, R.id.discount_percentage, "16% Off");
        assertShows(detail, R.id.txt_bv, "BV: 35.00");
        assertShows(detail, R.id.txt_pv, "PV: 18.00");

        RecyclerView recommended = detail.findViewById(R.id.recommendationRecyclerView);
        idle();
        // The detail lists four recommendations, the first being another deal from the same
        // category.
        assertEquals(4, recommended.getAdapter().getItemCount());
        assertShows(recommended.findViewHolderForAdapterPosition(0).itemView, R.id.productName, "Protein Shake Vanilla 500g");
        advance(1100);
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        Fragment first = shown(main);
        // The new detail replaces the first one, so the test waits for a different fragment with a
        // view.
        waitUntil("the recommended detail", () -> shown(main) != first && shown(main).getView() != null);
        assertShows(shown(main).getView(), R.id.name, "Protein Shake Vanilla 500g");
        // a recommended product's page shows no recommendations of its own
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.recommendationLayout).getVisibility());
    }

    /**
     * Opens the Wellness Combo bundle from the second page of Health Foods, at 110001.
     */
    private View openBundle() throws Exception {
        MainActivity main = deliveryAt("110001");
        RecyclerView list = list(openCategory(main, "Health Foods"));
        // The bundle is on the second page, so the list is scrolled to load it before its row is
        // looked up.
        list.scrollBy(0, 2000);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 5);
        advance(1100);
        Fragment deals = shown(main);
        row(list, "Wellness Combo").findViewById(R.id.button_view_bundle).performClick();
        waitUntil("the bundle", () -> shown(main) != deals && shown(main).getView() != null);
        View bundle = shown(main).getView();
        // Lets the bundle's option lists bind before callers read their rows.
        idle();
        return bundle;
    }

    @Test
    public void theBundleTotalsFollowTheOptionsAndQuantity() throws Exception {
        View bundle = openBundle();
        // With every option ticked the bundle costs 1379.00 and earns 155 BV.
        assertShows(bundle, R.id.priceText, "Price: \u20B9 1379.00");
        assertShows(bundle, R.id.bvText, "BV: 155.00");
        RecyclerView options = bundle.findViewById(R.id.bundleMainRecyclerView);
        RecyclerView teas = options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkRecycler);
        teas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox).performClick();
        // Unticking the tea at 380.00 takes the price to 1379 - 380 = 999.00 and the BV to 155 -
        // 35 = 120.
        assertShows(bundle, R.id.priceText, "Price: \u20B9 999.00");
        assertShows(bundle, R.id.bvText, "BV: 120.00");
        bundle.findViewById(R.id.iconPlus).performClick();
        // The plus button doubles the whole bundle: 2 x 999.00 = 1998.00.
        assertShows(bundle, R.id.priceText, "Price: \u20B9 1998.00");
        bundle.findViewById(R.id.button_addtocart).performClick();
        idle();
        // The cart holds the bundle under its own product id, 205.
        assertEquals("205", CartInfoCollection.getCartInfoDetailsList().get(0).getProductId());
    }

    /**
     * Typing 10 in the bundle's tea quantity, then selecting it all and typing 5, leaves 5 in the box.
     */
    @Test
    public void typingOverTheSelectedBundleQuantityReplacesIt() throws Exception {
        RecyclerView options = openBundle().findViewById(R.id.bundleMainRecyclerView);
        RecyclerView teas = options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkRecycler);
        EditText qty = teas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qtyValue);
        // Input goes through an InputConnection so the box sees typed text, as from a keyboard,
        // rather than setText.
        InputConnection keyboard = qty.onCreateInputConnection(new EditorInfo());
        qty.setSelection(qty.length());
        // With the cursor at the end, typing 0 after the quantity of 1 gives 10.
        keyboard.commitText("0", 1);
        assertEquals("10", qty.getText().toString());
        // the tea's stock is 100: the box must check 5, not 105
        qty.selectAll();
        keyboard.commitText("5", 1);
        assertEquals("5", qty.getText().toString());
    }

    @Test
    public void theDetailsColourAndSizeSetPriceAndPointsAndBuyNowOpensTheCart() throws Exception {
        MainActivity main = deliveryAt("110001");
        RecyclerView list = list(openCategory(main, "Personal Care"));
        advance(1100);
        Fragment deals = shown(main);
        row(list, "Cotton T-Shirt").findViewById(R.id.product_name).performClick();
        waitUntil("the detail", () -> shown(main) != deals && shown(main).getView() != null);
        View detail = shown(main).getView();
        idle();
        RecyclerView colours = detail.findViewById(R.id.colorRecycler);
        advance(1100);
        colours.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.colorValue).performClick();
        idle();
        RecyclerView sizes = detail.findViewById(R.id.sizeRecycler);
        assertEquals(1, sizes.getAdapter().getItemCount());
        advance(1100);
        sizes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sizeValue).performClick();
        idle();
        // The detail screen prices the same variant as the options dialog: 519.00 and 41 BV.
        assertShows(detail, R.id.price, "Offer Price: \u20B9519.00");
        assertShows(detail, R.id.txt_bv, "BV: 41.00");
        detail.findViewById(R.id.button_buynow).performClick();
        idle();
        // Buy now from the detail puts variant 213 in the buy-now collection and starts
        // CartActivity.
        assertEquals("213", BuyNowCartInfoCollection.getCartInfoDetailsList().get(0).getProductId());
        started(main, CartActivity.class);
    }
}

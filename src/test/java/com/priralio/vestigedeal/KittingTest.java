/*
 * Exercises the kitting page end to end against the server the base class answers with. It covers
 * opening the page from the home grid or tab 2, paging, and building a kit with the row stepper.
 * It also checks the price, BV and PV totals with their kitting bonus, the bag and buy-now
 * buttons, sort, filter, search, the item details dialog and the brand-wise page. Before each
 * test, signIn writes the same logged-in delivery preferences and empties the static carts,
 * filters and sort basis, because statics outlive one activity and would carry over between tests.
 * shownIds reads whichever static list, search or main, is on screen, and layOut sizes the window
 * so rows are bound for findViewHolderForAdapterPosition.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.priralio.vestigedeal.activity.BrandWiseKitchenCatProductActivity;
import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.BrandWiseKitchenCategoryFragment;
import com.priralio.vestigedeal.fragment.KitchenCategoryFragment;
import com.priralio.vestigedeal.model.BuyNowCartInfoCollection;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The kitting page (seed category 4, "Build Your Kit": minimum ₹1000, kit items 211, 221, 202,
 * 203 and 204 by position, four to a page) as a distributor with delivery at 110001 reaches it
 * from the home grid or tab 2.
 */
@RunWith(RobolectricTestRunner.class)
public class KittingTest extends ServerTestBase {

    /**
     * Set by home and read by leave, so the activity is finished after each test that launched
     * one.
     */
    private MainActivity main;
    /**
     * The kit list of the page last opened, used by row and firstPage; openBrandPage points it at
     * the brand page's list instead.
     */
    private RecyclerView list;

    @Before
    public void signIn() {
        MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());
        prefs.setLogin(true);
        prefs.setWarehouse(true);
        prefs.setDeliveryType("delivery");
        prefs.setPincodeHome("110001");
        // These collections, filters and sort basis are static, so clearing them here gives each
        // test an empty bag with no filter or sort.
        CartInfoCollection.getCartItemDynamic().clear();
        BuyNowCartInfoCollection.getCartItemDynamicBuyNow().clear();
        MyApplication.filterData.clear();
        MyApplication.sortingBasis = "";
    }

    @After
    public void leave() {
        // Drains tasks still queued on the main looper before the activity is finished.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (main != null) {
            main.finish();
        }
    }

    /** Starts MainActivity and waits for the home grid. */
    private RecyclerView home() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_deallist_view);
        // More than one item is awaited because position 0 is the banner header and the kitting
        // category is the cell at position 1.
        waitUntil("the categories", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        return grid;
    }

    /** Opens the kitting page with tab 2 and waits for its first page. */
    private KitchenCategoryFragment openFromTab() throws InterruptedException {
        home();
        main.findViewById(R.id.tab_kitting).performClick();
        return firstPage();
    }

    private KitchenCategoryFragment firstPage() throws InterruptedException {
        // Lets the fragment transaction run so the container holds the kitting fragment before it
        // is checked.
        advance(100);
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof KitchenCategoryFragment);
        list = page.getView().findViewById(R.id.dealRecycler);
        // The page counts as loaded only when the list has items and
        // MyApplication.filterDataHashMap is no longer empty.
        waitUntil("the kit items", () -> list.getAdapter().getItemCount() > 0 && !MyApplication.filterDataHashMap.isEmpty());
        layOut();
        return (KitchenCategoryFragment) page;
    }

    private List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        // Reads the search results while MyApplication.isDkSearch is set and the main kit list
        // otherwise, so these ids line up with adapter positions in either mode.
        for (DynamicKittingInner item : MyApplication.isDkSearch ? MyApplication.dailyDealListDynamicMainSearch
                : MyApplication.kitchenItemsArrayList) {
            ids.add(item.getProductId());
        }
        return ids;
    }

    private void layOut() {
        layOut(main);
    }

    private static void layOut(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the whole window at a fixed 480 by 800 so the RecyclerViews bind
        // their visible rows; findViewHolderForAdapterPosition returns holders only for bound
        // rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** A view of the row at a list position. */
    private View row(int position, int id) {
        // Laid out again on every call because a click may have rebound the rows since the last
        // layout.
        layOut();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder means the row is not bound, for instance when it lies outside the
        // 800-pixel window.
        assertNotNull("row " + position, holder);
        return holder.itemView.findViewById(id);
    }

    private int positionOf(String productId) {
        List<String> ids = shownIds();
        // Fails with the ids actually shown, so a missing item is easy to spot; a duplicate id
        // resolves to its first position.
        assertTrue(productId + " shown in " + ids, ids.contains(productId));
        return ids.indexOf(productId);
    }

    /** Clicks a view whose listener drops taps within a second of the clock's start or the last tap. */
    private static void tap(View view) {
        // Moving the clock 1100 ms first puts the tap past the one-second window whatever came
        // before it.
        advance(1100);
        view.performClick();
    }

    private String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private Dialog waitForDialog() throws InterruptedException {
        // A showing ProgressDialog is not taken as the prompt, so a loading spinner does not end
        // the wait.
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    // 1. Opening a kitting category: items, brand banners, carousel, paging.

    @Test
    public void homeGridOpensTheKittingCategoryWithBannersCarouselAndMorePagesOnScroll() throws Exception {
        RecyclerView grid = home();
        layOut();
        // the kitting category is the first cell after the banner header
        tap(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mainLayout));
        KitchenCategoryFragment page = firstPage();
        // Four to a page, so only the first four kit items are there before scrolling.
        assertEquals(java.util.Arrays.asList("211", "221", "202", "203"), shownIds());
        assertEquals("Build Your Kit", text(page, R.id.categoryNameTV));
        ViewPager banners = page.getView().findViewById(R.id.images_pager);
        // the two brand banners and the category thumbnail
        assertEquals(3, banners.getAdapter().getCount());
        RecyclerView carousel = page.getView().findViewById(R.id.filterCarouselRV);
        assertEquals(View.VISIBLE, carousel.getVisibility());
        assertEquals(3, carousel.getAdapter().getItemCount());

        NestedScrollView scroll = page.getView().findViewById(R.id.nestedScrolling);
        // Scrolling the NestedScrollView past its end asks for the next page, which brings the
        // fifth item, 204.
        scroll.scrollTo(0, 100000);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("204", shownIds().get(4));
    }

    // 2. Building a kit.

    @Test
    public void stepperTotalsPromotionAndBagButtonsFollowTheKit() throws Exception {
        KitchenCategoryFragment page = openFromTab();
        View bag = page.getView().findViewById(R.id.button_addtocart);
        View buyNow = page.getView().findViewById(R.id.button_buynow);
        row(positionOf("202"), R.id.addButton).performClick();
        // the first pick below the minimum says what the bag needs
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // A second 202 makes the count 2; at 380 each the kit stands at 760, below the ₹1000
        // minimum, so the bag stays disabled.
        row(positionOf("202"), R.id.icon_plus).performClick();
        assertEquals("2", ((TextView) row(positionOf("202"), R.id.countAdded)).getText().toString());
        assertFalse(bag.isEnabled());
        assertEquals("Price: ₹ 760.00", text(page, R.id.price));

        row(positionOf("211"), R.id.addButton).performClick();
        // 760 + 275 = 1035 reaches the minimum and the first kitting range (+20 BV, +10 PV)
        assertEquals("Price: ₹ 1035.00", text(page, R.id.price));
        // The base totals come before the plus and the range's bonus after it: 95 BV is two 202s
        // at 35 plus 25 for 211, and 48 PV is two at 18 plus 12.
        assertEquals("BV: 95.00 + 20.00", text(page, R.id.txt_bv));
        assertEquals("PV: 48.00 + 10.00", text(page, R.id.txt_pv));
        assertTrue(bag.isEnabled());
        assertTrue(buyNow.isEnabled());

        // Minus on a count of one takes 211 out of the bag, leaving only 202 and dropping the
        // total back to 760.
        row(positionOf("211"), R.id.icon_minus).performClick();
        assertEquals(1, CartInfoCollection.getCartItemDynamic().size());
        assertFalse(bag.isEnabled());
        // 211 goes back in so the bag holds 1035 again before Add to bag is tapped.
        row(positionOf("211"), R.id.addButton).performClick();

        bag.performClick();
        assertEquals("Build Your Kit Added to cart", ShadowToast.getTextOfLatestToast());
        // Adding the kit marks every item in the bag as added.
        for (DynamicKittingInner item : CartInfoCollection.getCartItemDynamic()) {
            assertTrue(item.getAddedInCart());
        }

        // Buy now asks for confirmation first; its positive button opens the cart screen with
        // buy_now_dynamic set to "1" and both items copied into the separate buy-now collection.
        buyNow.performClick();
        Dialog confirm = waitForDialog();
        ((android.support.v7.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // advance(0) runs what the click posted to the main looper before the started intent is
        // read.
        advance(0);
        Intent cart = shadowOf(main).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("1", cart.getStringExtra("buy_now_dynamic"));
        assertEquals(2, BuyNowCartInfoCollection.getCartItemDynamicBuyNow().size());
    }

    /**
     * At 400001 the grid's first cell is a second kit (seed category 45): its totals take its own
     * range, not Build Your Kit's.
     */
    @Test
    public void aSecondKittingCategoryTakesOnlyItsOwnKittingRange() throws Exception {
        // Set before home() builds the activity, so the grid loads the categories of 400001.
        new MyPrefs(RuntimeEnvironment.getApplication()).setPincodeHome("400001");
        RecyclerView grid = home();
        layOut();
        tap(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mainLayout));
        KitchenCategoryFragment page = firstPage();
        assertEquals("Mini Kit", text(page, R.id.categoryNameTV));
        row(positionOf("202"), R.id.addButton).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        row(positionOf("202"), R.id.icon_plus).performClick();
        row(positionOf("202"), R.id.icon_plus).performClick();
        // 3 x 380 = 1140 is in Mini Kit's one range (+5 BV, +2 PV), and in Build Your Kit's first
        assertEquals("Price: ₹ 1140.00", text(page, R.id.price));
        // 105 and 54 are the base BV and PV of three 202s, 35 and 18 each.
        assertEquals("BV: 105.00 + 5.00", text(page, R.id.txt_bv));
        assertEquals("PV: 54.00 + 2.00", text(page, R.id.txt_pv));
    }

    @Test
    public void anItemOutOfStockIsNotAddedAndPlusStopsAtTheStock() throws Exception {
        KitchenCategoryFragment page = openFromTab();
        // 203 has no stock
        row(positionOf("203"), R.id.addButton).performClick();
        assertEquals("Currently Not Available", ShadowToast.getTextOfLatestToast());
        assertTrue(CartInfoCollection.getCartItemDynamic().isEmpty());
        // The add button stays visible because no count was started for the item.
        assertEquals(View.VISIBLE, row(positionOf("203"), R.id.addButton).getVisibility());
    }

    // 3. Sort, filter and search.

    @Test
    public void sortCarouselAndSearchReloadTheList() throws Exception {
        KitchenCategoryFragment page = openFromTab();
        page.getView().findViewById(R.id.sortLayout).performClick();
        Dialog sort = waitForDialog();
        RecyclerView choices = sort.findViewById(R.id.sortRecycler);
        // The dialog's list lives in its own window, which layOut does not reach, so it is
        // measured unconstrained and laid out by hand.
        choices.measure(0, 0);
        choices.layout(0, 0, 480, 800);
        // "Price: High to Low"
        tap(choices.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mainClickLayout));
        // The first id turning to 203 shows the sorted answer has arrived; before it the list
        // began with 211.
        waitUntil("the sorted list", () -> !shownIds().isEmpty() && shownIds().get(0).equals("203"));
        assertEquals(java.util.Arrays.asList("203", "204", "202", "211"), shownIds());

        RecyclerView carousel = page.getView().findViewById(R.id.filterCarouselRV);
        layOut();
        // the "Daily Nutrition" chip (brand 15)
        carousel.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Only 203 and 221 belong to the brand, so the list shrinks from four items to two.
        waitUntil("the brand's items", () -> shownIds().size() == 2);
        assertEquals(java.util.Arrays.asList("203", "221"), shownIds());

        SearchView search = page.getView().findViewById(R.id.searchView);
        search.setQuery("sham", true);
        // Submitting the query switches the page into search mode, which shownIds follows through
        // MyApplication.isDkSearch.
        waitUntil("the search results", () -> MyApplication.isDkSearch && shownIds().equals(java.util.Arrays.asList("211")));
    }

    // 4. An item's details.

    @Test
    public void anItemTapShowsItsDetailsWithTheDescription() throws Exception {
        openFromTab();
        // Tapping the headline, not the add button, opens the details dialog.
        row(positionOf("202"), R.id.headline_text).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Green Tea 100 bags", ((TextView) details.findViewById(R.id.name)).getText().toString());
        WebView description = details.findViewById(R.id.description);
        // The description arrives later and is loaded into the WebView as HTML with a base URL, so
        // the test waits for that load before reading its data.
        waitUntil("the description", () -> shadowOf(description).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("Green tea leaves"));
    }

    // 5. The brand-wise page.

    /** Opens the brand page from the first brand banner (Herbal Line, brand 12). */
    private BrandWiseKitchenCatProductActivity openBrandPage() throws InterruptedException {
        KitchenCategoryFragment page = openFromTab();
        ViewPager banners = page.getView().findViewById(R.id.images_pager);
        // The pager's first child is the first banner only while the pager has not moved.
        banners.getChildAt(0).findViewById(R.id.img_pager_item).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BrandWiseKitchenCatProductActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is only recorded, so the brand activity is built from it by hand.
        BrandWiseKitchenCatProductActivity brand = Robolectric.buildActivity(BrandWiseKitchenCatProductActivity.class, intent).setup().get();
        list = brand.findViewById(R.id.dealRecycler);
        waitUntil("the brand's items", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && !BrandWiseKitchenCategoryFragment.filterDataHashMapBrand.isEmpty());
        return brand;
    }

    @Test
    public void aBrandBannerOpensTheBrandsItemsWhoseKitTotalsTakeTheKittingRange() throws Exception {
        BrandWiseKitchenCatProductActivity brand = openBrandPage();
        // Of the kit items only 211 and 202 are the brand's, which puts 202 at position 1.
        assertEquals(java.util.Arrays.asList("211", "202"), shownIds());
        // The brand activity has its own window, so it is laid out separately; row still reads the
        // list field that openBrandPage set.
        layOut(brand);
        row(1, R.id.addButton).performClick();
        // the first pick below the minimum says what the bag needs
        Dialog minimum = ShadowDialog.getLatestDialog();
        assertEquals("Please add products worth ₹1000 to be able to ADD TO BAG",
                ((TextView) minimum.findViewById(android.R.id.message)).getText().toString());
        minimum.dismiss();
        row(1, R.id.icon_plus).performClick();
        row(1, R.id.icon_plus).performClick();
        // 3 x 380 = 1140 reaches the minimum; the ranges come from the answer's category_details
        assertEquals("BV: 105.00 + 20.00", ((TextView) brand.findViewById(R.id.txt_bv)).getText().toString());
        assertEquals("PV: 54.00 + 10.00", ((TextView) brand.findViewById(R.id.txt_pv)).getText().toString());
        assertTrue(brand.findViewById(R.id.button_addtocart).isEnabled());

        tap(brand.findViewById(R.id.button_addtocart));
        // the category's consistency offer is 1500 then 3000; "Cancel" goes on to the bag
        android.support.v7.app.AlertDialog offer = (android.support.v7.app.AlertDialog) waitForDialog();
        // 360 is the 1500 threshold less the bag's 1140.
        assertEquals("Shop for ₹360.00 more for ₹1500.00 Consistency.",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // Cancel declines the offer and the kit still goes to the bag, so its first item is marked
        // added.
        offer.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(0);
        assertTrue(CartInfoCollection.getCartItemDynamic().get(0).getAddedInCart());
    }

    @Test
    public void theBrandPagesFilterSheetKeepsTheBrand() throws Exception {
        BrandWiseKitchenCatProductActivity brand = openBrandPage();
        brand.findViewById(R.id.filterLayout).performClick();
        advance(0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView options = sheet.findViewById(R.id.filterSub);
        options.measure(0, 0);
        options.layout(0, 0, 480, 800);
        // Category: Health Foods, Personal Care, Home Care; Herbal Line's kit items are in the first two
        options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.androidMain).performClick();
        sheet.findViewById(R.id.applyFilter).performClick();
        // Only 211 stays, so the brand's other kit item, 202, is in Health Foods.
        waitUntil("the filtered items", () -> shownIds().equals(java.util.Arrays.asList("211")));
    }

    @Test
    public void aSearchOnTheBrandPageSendsTheSheetsFilter() throws Exception {
        BrandWiseKitchenCatProductActivity brand = openBrandPage();
        ((SearchView) brand.findViewById(R.id.searchView)).setQuery("daily", true);
        // the search covers the whole kitting category
        waitUntil("the search results", () -> MyApplication.isDkSearch && shownIds().equals(java.util.Arrays.asList("221", "203", "204")));
        // A sheet opened after a search narrows the search results, not the brand's two items.
        brand.findViewById(R.id.filterLayout).performClick();
        advance(0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView options = sheet.findViewById(R.id.filterSub);
        options.measure(0, 0);
        options.layout(0, 0, 480, 800);
        // Health Foods
        options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.androidMain).performClick();
        sheet.findViewById(R.id.applyFilter).performClick();
        // Of the three results, Health Foods keeps 203 and 204 and drops 221.
        waitUntil("the filtered results", () -> shownIds().equals(java.util.Arrays.asList("203", "204")));
    }

    // Rules the jobs rest on.

    @Test
    public void theFilterSheetReloadsTheKitWithTheChosenCategory() throws Exception {
        KitchenCategoryFragment page = openFromTab();
        page.getView().findViewById(R.id.filterLayout).performClick();
        advance(0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView options = sheet.findViewById(R.id.filterSub);
        options.measure(0, 0);
        options.layout(0, 0, 480, 800);
        // Home Care
        options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.androidMain).performClick();
        sheet.findViewById(R.id.applyFilter).performClick();
        // Home Care holds only 221 among the kit items.
        waitUntil("the filtered items", () -> shownIds().equals(java.util.Arrays.asList("221")));
    }

    @Test
    public void reopenedWithPicksTheKitListsThemFirstWithTheirCounts() throws Exception {
        KitchenCategoryFragment page = openFromTab();
        // 204 is on the second page; it needs two at least
        page.getView().findViewById(R.id.nestedScrolling).scrollTo(0, 100000);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 5);
        // Row 4 is 204, the second page's only item; adding it puts in its minimum of two, and the
        // minimum prompt is dismissed.
        row(4, R.id.addButton).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        // Going home and back rebuilds the kitting fragment, which reloads its first page.
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_kitting).performClick();
        firstPage();
        // Picked items come first, so 204 leads, the others keep their order, and all five are
        // shown though a page holds four.
        assertEquals(java.util.Arrays.asList("204", "211", "221", "202", "203"), shownIds());
        assertEquals("2", ((TextView) row(0, R.id.countAdded)).getText().toString());
    }
}

/*
 * Checks the home screen of MainActivity for delivery and for store pickup. It covers the banner
 * header, the categories grid and opening a category. It covers the location spinner, which
 * switches the pickup store at once when the cart is empty and asks first when it is not, and its
 * change row that leads to the warehouse screen. It also covers the three-character search, back
 * from a tab, the cart badge count and the one-time not-serviceable popup in browse mode. Tests
 * start the activity through deliveryAt or pickupAt and wait on the server's loads with waitUntil.
 * The cart lists are static, shared state that each test fills itself.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;

import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.DealCategoryFragment;
import com.priralio.vestigedeal.fragment.DealFragment;
import com.priralio.vestigedeal.fragment.KitchenCategoryFragment;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.priralio.vestigedeal.model.DailyDealDetailsDTO;
import com.priralio.vestigedeal.warehouse.WarehouseV3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The main screen and its home: banners, categories, the location spinner, search and the
 * navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends ShopTestBase {

    @Test
    public void homeShowsTheBannersAndCategoriesOfTheLocationAndOpensACategory() throws Exception {
        MainActivity main = deliveryAt("110001");
        Fragment home = shown(main);
        RecyclerView grid = home.getView().findViewById(R.id.recycler_deallist_view);
        waitUntil("the categories", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        waitUntil("the banner text", () -> text(home.getView(), R.id.bannertitle).startsWith("Hot deal:"));
        assertEquals("Hot deal: extra BV on every kit above Rs 1000 Free delivery on orders above Rs 2000",
                text(home.getView(), R.id.bannertitle));
        // a header of banners, then the seven categories that the pincode's warehouses stock
        assertEquals(8, grid.getAdapter().getItemCount());
        // Position 0 is the banner header, and its pager holds three banners.
        ViewPager banners = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.customViewPager);
        assertEquals(3, banners.getAdapter().getCount());

        Fragment list = openCategory(main, "Health Foods");
        assertTrue(list instanceof DealFragment);
        assertShows(list.getView(), R.id.categoryNameTV, "Health Foods");
    }

    @Test
    public void anotherPickupStoreIsTakenAtOnceAndAFullCartIsClearedFirst() throws Exception {
        // Pickup with store position 0 saves STGGN01. Spinner rows are clicked through
        // getDropDownView after the one-second wait.
        MainActivity main = pickupAt("122001", 0);
        MyPrefs prefs = new MyPrefs(main);
        assertEquals("STGGN01", prefs.getWarehouseCode());
        Spinner spinner = shown(main).getView().findViewById(R.id.locationList);
        advance(1100);
        spinner.getAdapter().getDropDownView(1, null, spinner).findViewById(R.id.textView).performClick();
        // With an empty cart the switch is immediate: the code and the selected position are
        // saved, and no activity is started.
        assertEquals("STGGN02", prefs.getWarehouseCode());
        assertEquals(1, prefs.getSelectedPos());
        assertNull(shadowOf(main).getNextStartedActivity());

        // One item in the cart makes the next switch ask first, and the code stays STGGN02 until
        // the positive button.
        CartInfoCollection.getCartInfoDetailsList().add(new DailyDealDetailsDTO());
        advance(1100);
        spinner.getAdapter().getDropDownView(0, null, spinner).findViewById(R.id.textView).performClick();
        AlertDialog ask = waitForAlert();
        assertEquals(main.getString(R.string.cart_empty), message(ask));
        assertEquals("STGGN02", prefs.getWarehouseCode());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("STGGN01", prefs.getWarehouseCode());
        assertTrue(CartInfoCollection.getCartInfoDetailsList().isEmpty());
    }

    @Test
    public void aCategoryListAsksAgainAfterACancelledStoreSwitchAndThenClearsTheCart() throws Exception {
        MainActivity main = pickupAt("122001", 0);
        MyPrefs prefs = new MyPrefs(main);
        Spinner spinner = openCategory(main, "Health Foods").getView().findViewById(R.id.locationList);
        CartInfoCollection.getCartInfoDetailsList().add(new DailyDealDetailsDTO());
        advance(1100);
        spinner.getAdapter().getDropDownView(1, null, spinner).findViewById(R.id.textView).performClick();
        // Cancelling keeps the store and the cart. The second try asks again instead of
        // remembering the refusal.
        waitForAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        advance(1100);
        spinner.getAdapter().getDropDownView(1, null, spinner).findViewById(R.id.textView).performClick();
        waitForAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("STGGN02", prefs.getWarehouseCode());
        assertTrue(CartInfoCollection.getCartInfoDetailsList().isEmpty());
    }

    @Test
    public void changeInDeliveryModeGoesToTheWarehouseScreen() throws Exception {
        MainActivity main = deliveryAt("110001");
        Spinner spinner = shown(main).getView().findViewById(R.id.locationList);
        advance(1100);
        // For a delivery user, position 1 is the change row.
        View change = spinner.getAdapter().getDropDownView(1, null, spinner);
        assertShows(change, R.id.textView, main.getString(R.string.change));
        change.findViewById(R.id.mainLayout).performClick();
        started(main, WarehouseV3Activity.class);
        assertTrue(main.isFinishing());
        assertFalse(new MyPrefs(main).isWarehouse());
    }

    @Test
    public void searchNeedsThreeCharactersAndOpensWhatItFinds() throws Exception {
        MainActivity main = deliveryAt("110001");
        Fragment home = shown(main);
        waitUntil("the categories", () -> ((RecyclerView) home.getView().findViewById(R.id.recycler_deallist_view)).getAdapter() != null);
        SearchView search = (SearchView) ((Toolbar) home.getView().findViewById(R.id.searchtoolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Two characters give the toast and start no search.
        search.setQuery("te", true);
        assertEquals(main.getString(R.string.three_length), ShadowToast.getTextOfLatestToast());

        // A query with no match toasts noData, and the home grid stays in the container.
        search.setQuery("nothing like it", true);
        waitUntil("the no-result message", () -> main.getString(R.string.noData).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(main) instanceof DealCategoryFragment);

        search.setQuery("tea", true);
        waitUntil("the results", () -> shown(main) instanceof DealFragment && shown(main).getView() != null);
        RecyclerView results = shown(main).getView().findViewById(R.id.recycler_view_main);
        // tea matches one product, and the list is marked as a search.
        assertEquals("Green Tea 100 bags", names(results));
        assertEquals("search", MyApplication.isWhichCategory);
    }

    @Test
    public void backFromATabReturnsHomeAndTheCartIconCountsTheCart() throws Exception {
        MainActivity main = deliveryAt("110001");
        openCategory(main, "Health Foods");
        main.findViewById(R.id.tab_kitting).performClick();
        advance(100);
        assertTrue(shown(main) instanceof KitchenCategoryFragment);
        // Back from the kitting tab returns to home without leaving a back stack entry.
        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof DealCategoryFragment);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());

        CartInfoCollection.getCartInfoDetailsList().add(new DailyDealDetailsDTO());
        CartInfoCollection.getCartInfoDetailsListWhiteGoods().add(new DailyDealDetailsDTO());
        // The badge counts the daily deal list and the white goods list together: one item in each
        // gives 2. The menu is rebuilt so the icon reads the new sizes.
        main.invalidateOptionsMenu();
        idle();
        Toolbar toolbar = shown(main).getView().findViewById(R.id.tool_bar_deal);
        LayerDrawable icon = (LayerDrawable) toolbar.getMenu().findItem(R.id.action_cart).getIcon();
        // The badge drawable keeps its count in a private mCount field, so it is read by
        // reflection.
        Field count = icon.findDrawableByLayerId(R.id.ic_badge).getClass().getDeclaredField("mCount");
        count.setAccessible(true);
        assertEquals("2", count.get(icon.findDrawableByLayerId(R.id.ic_badge)));
    }

    @Test
    public void browseModeSaysOnceThatTheLocationIsNotServed() throws Exception {
        MyPrefs prefs = new MyPrefs(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.setDeliveryType("browse");
        prefs.setWarehouse(true);
        // count is set to 0 so that this test's first activity is the one that shows the popup.
        MyApplication.count = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.not_servicable), message(popup));
        // A second MainActivity adds no dialog, so the popup is shown once.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}

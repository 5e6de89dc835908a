/*
 * Drives MainActivity under Robolectric and checks which fragment sits in R.id.container as the
 * bottom bar is tapped. The first test writes a logged-in delivery user at 110001 to the
 * preferences before launch, then waits for the home grid's adapter to fill from the server the
 * base class answers with. The second launches with whatever preferences are in place and checks
 * three things: the tab switches, the tab index kept in the static MyApplication.tabSelected, and
 * the intent the cart menu item starts.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.DealCategoryFragment;
import com.priralio.vestigedeal.fragment.KitchenCategoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen opens on the home tab, which loads the categories of the chosen location, and
 * its bottom bar switches tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTestBase {

    @Test
    public void homeTabShowsTheCategoriesOfTheLocation() throws Exception {
        // Written before the activity is built, so the launch sees a logged-in distributor with a
        // warehouse chosen and delivery to 110001.
        MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());
        prefs.setLogin(true);
        prefs.setWarehouse(true);
        prefs.setDeliveryType("delivery");
        prefs.setPincodeHome("110001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(home instanceof DealCategoryFragment);
        RecyclerView grid = home.getView().findViewById(R.id.recycler_deallist_view);
        // The grid fills asynchronously, so the test polls until the adapter exists and holds at
        // least one item instead of asserting right after setup.
        waitUntil("the categories", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // Checked only after the categories arrive: the locked pincode must then equal the home
        // pincode set above.
        assertEquals("110001", prefs.getPincodeLocked());
    }

    @Test
    public void bottomBarSwitchesTabsAndTheCartIconOpensTheCart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_kitting).performClick();
        // A short clock step lets the fragment transaction the click queued run before the
        // container is inspected.
        advance(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof KitchenCategoryFragment);
        assertEquals(2, MyApplication.tabSelected);
        main.findViewById(R.id.tab_home).performClick();
        advance(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DealCategoryFragment);
        // Back on home, the back stack is expected to be empty and the tab index back to 0, where
        // the kitting tab had set it to 2.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(0, MyApplication.tabSelected);
        // The started intent is read straight after the menu click, with no clock step in between.
        shadowOf(main).clickMenuItem(R.id.action_cart);
        assertEquals(CartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.fragment.myaccount.myorders.ItemWiseFragment;
import com.priralio.vestigedeal.fragment.myaccount.myorders.MyOrders;
import com.priralio.vestigedeal.fragment.myaccount.myorders.OrderWiseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My orders and an order's detail, for seed distributor 10000001 signed in through the login
 * screen (the sign-up makes the customer that the stand-in server keeps the seed orders for).
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends ServerTestBase {

    @Before
    public void signIn() throws Exception {
        MyApplication.screenName = "";
        MyApplication.isOrderSearchApplied = false;
        MyApplication.isOrderItemSearchApplied = false;
        MyApplication.filterDataOrder.clear();
        MyApplication.filterDataItemOrder.clear();
        MyApplication.tabPosOrder = 0;
        server.setAppFlag("otp_login", "0");
        Activity login = LoginTest.launch();
        LoginTest.logIn(login, "9876500001", "10000001");
        LoginTest.nextScreen(login);
    }

    /**
     * Opens My Orders as the order-list deep link does, and waits for its order-wise list.
     */
    private MyOrders orders;

    private RecyclerView openOrders() throws InterruptedException {
        MyApplication.screenName = "orderlisting";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyOrders);
        orders = (MyOrders) main.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = page(orders, OrderWiseFragment.class).findViewById(R.id.recyclerView);
        waitUntil("the orders", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static View page(Fragment orders, Class<? extends Fragment> type) {
        for (Fragment page : orders.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Drags the list up by a finger, as far as it goes.
     */
    private static void drag(RecyclerView list) {
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, list.getHeight() - 1, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, list.getHeight() - 1 - i * 100, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, list.getHeight() - 2001, 0));
        advance(10);
    }

    private static String orderNumber(RecyclerView list, int position) {
        list.scrollToPosition(position);
        advance(10);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.orderNumberText)).getText().toString();
    }

    @Test
    public void orderListShowsTheLastSixMonthsNewestFirstAndSearches() throws Exception {
        RecyclerView list = openOrders();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("200000001", orderNumber(list, 0));
        // a store pickup order shows its POS number
        assertEquals("POS-7781", orderNumber(list, 4));
        // a drag to the end of the list loads the next page
        list.scrollToPosition(0);
        advance(10);
        drag(list);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 6);
        assertEquals("200000006", orderNumber(list, 5));
        SearchView search = ((View) list.getParent()).findViewById(R.id.searchView);
        search.setQuery("gr", true);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.three_length), ShadowToast.getTextOfLatestToast());
        search.setQuery("green tea", true);
        waitUntil("the search", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("200000001", orderNumber(list, 0));
    }

    @Test
    public void periodFilterFromTheServerAndItemWiseSearch() throws Exception {
        RecyclerView list = openOrders();
        View page = (View) list.getParent();
        assertEquals("Last 6 months", ((TextView) page.findViewById(R.id.filterText)).getText().toString());
        page.findViewById(R.id.linear).performClick();
        advance(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView periods = sheet.findViewById(R.id.recyclerFilter);
        periods.getChildAt(0).findViewById(R.id.cardView).performClick();
        sheet.findViewById(R.id.applyButton).performClick();
        waitUntil("the last 30 days", () -> list.getAdapter().getItemCount() == 4);
        assertEquals("Last 30 days", ((TextView) page.findViewById(R.id.filterText)).getText().toString());

        ((ViewPager) orders.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        advance(100);
        RecyclerView items = page(orders, ItemWiseFragment.class).findViewById(R.id.recyclerView);
        waitUntil("the items", () -> items.getAdapter().getItemCount() == 5);
        ((SearchView) ((View) items.getParent()).findViewById(R.id.searchView)).setQuery("omega", true);
        waitUntil("the item search", () -> items.getAdapter().getItemCount() == 1);
        assertEquals("Omega 3 Capsules 30", ((TextView) items.getChildAt(0).findViewById(R.id.nameItem)).getText().toString());
    }
}

/*
 * Exercises My Orders and order details for a signed-in seed distributor. Each test first signs in
 * through the login screen with OTP login off. openOrders reaches MyOrders through MainActivity's
 * screenName route and stores the fragment in orders. page, drag, openDetail and orderNumber then
 * find pages in its ViewPager, drag lists to load further pages, search for an order and open its
 * detail, so they need openOrders to have run first. Two tests instead start MainActivity with an
 * orderId extra, which opens the older OrderDetailFragment. signIn resets static MyApplication
 * filter and screen state first, because those fields outlive a single test.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.priralio.vestigedeal.activity.MainActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.fragment.OrderDetailFragment;
import com.priralio.vestigedeal.fragment.OrderDetailFragmentRevamp;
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

    /**
     * Static fields keep their values from one test to the next. A leftover filter, search flag,
     * tab or route would otherwise change which list or page the next test sees.
     */
    @Before
    public void signIn() throws Exception {
        MyApplication.screenName = "";
        MyApplication.isOrderSearchApplied = false;
        MyApplication.isOrderItemSearchApplied = false;
        MyApplication.filterDataOrder.clear();
        MyApplication.filterDataItemOrder.clear();
        MyApplication.tabPosOrder = 0;
        // With OTP login off, logIn goes straight through without a code step.
        server.setAppFlag("otp_login", "0");
        Activity login = LoginTest.launch();
        LoginTest.logIn(login, "9876500001", "10000001");
        // Takes the screen that login starts, so later nextScreen calls see only newer intents.
        LoginTest.nextScreen(login);
    }

    /**
     * Opens My Orders as the order-list deep link does, and waits for its order-wise list.
     */
    private MyOrders orders;

    /**
     * The screenName route makes a fresh MainActivity open MyOrders. The orders field is set here
     * as a side effect, and openDetail and the page lookups depend on it. The first page loads
     * asynchronously, so this waits until the order-wise adapter holds rows.
     */
    private RecyclerView openOrders() throws InterruptedException {
        MyApplication.screenName = "orderlisting";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the fragment transactions posted during setup time to run, so the container holds
        // MyOrders.
        advance(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyOrders);
        orders = (MyOrders) main.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = page(orders, OrderWiseFragment.class).findViewById(R.id.recyclerView);
        waitUntil("the orders", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Finds the ViewPager page of the given type among the child fragments of MyOrders and returns
     * its view. It throws AssertionError when no such page has been created yet, such as the
     * item-wise page before the pager moves to it.
     */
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
        // For a list of height H, the finger goes down at H-1. Twenty moves, each 100 px higher
        // and 10 ms apart, reach H-2001 at now+200, and it lifts there at now+300. That is a 2000
        // px upward stroke meant to reach the end and trigger the next page.
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, list.getHeight() - 1, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, list.getHeight() - 1 - i * 100, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, list.getHeight() - 2001, 0));
        // Lets the scroll callbacks posted by the gesture run.
        advance(10);
    }

    /**
     * Taps the order found by a search and waits for its detail.
     */
    private View openDetail(RecyclerView list, String orderNo) throws InterruptedException {
        ((SearchView) ((View) list.getParent()).findViewById(R.id.searchView)).setQuery(orderNo, true);
        // the list may still show the row of the search before
        waitUntil("the order " + orderNo, () -> list.getAdapter().getItemCount() == 1 && list.getChildAt(0) != null
                && orderNo.equals(text(list.getChildAt(0), R.id.orderNumberText)));
        // Waiting for exactly one row whose number matches keeps a stale row from an earlier
        // search from being tapped.
        list.getChildAt(0).findViewById(R.id.constarint).performClick();
        advance(100);
        Fragment detail = orders.getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
        // The list path opens OrderDetailFragmentRevamp. The notification tests below get
        // OrderDetailFragment instead.
        assertTrue(detail instanceof OrderDetailFragmentRevamp);
        View view = detail.getView();
        // The detail loads asynchronously. Its progress bar going to GONE is taken as the end of
        // loading.
        waitUntil("the detail", () -> view.findViewById(R.id.progress_bar1).getVisibility() == View.GONE);
        advance(1000);
        return view;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * RecyclerView has no view holder for a position that is not laid out, so the position is
     * scrolled in and the layout given time first. Otherwise findViewHolderForAdapterPosition
     * would return null.
     */
    private static String orderNumber(RecyclerView list, int position) {
        list.scrollToPosition(position);
        advance(10);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.orderNumberText)).getText().toString();
    }

    @Test
    public void orderListShowsTheLastSixMonthsNewestFirstAndSearches() throws Exception {
        // Reads screenName right after the deep link was consumed. Tab index 3 stays selected
        // afterwards.
        RecyclerView list = openOrders();
        // the deep link is taken once, on the account tab
        assertEquals("", MyApplication.screenName);
        assertEquals(3, MyApplication.tabSelected);
        // The first page holds 5 orders, newest first, so position 0 is 200000001.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("200000001", orderNumber(list, 0));
        // a store pickup order shows its POS number
        assertEquals("POS-7781", orderNumber(list, 4));
        // a drag to the end of the list loads the next page
        list.scrollToPosition(0);
        // Scrolls back to the top first, so the drag starts from a known position and runs to the
        // end.
        advance(10);
        drag(list);
        // The second page adds one order, 200000006, at position 5.
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 6);
        assertEquals("200000006", orderNumber(list, 5));
        SearchView search = ((View) list.getParent()).findViewById(R.id.searchView);
        // A two-letter query is refused with the three_length toast instead of searching.
        search.setQuery("gr", true);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.three_length), ShadowToast.getTextOfLatestToast());
        // The search matches on product names inside orders, so green tea finds only 200000001.
        search.setQuery("green tea", true);
        waitUntil("the search", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("200000001", orderNumber(list, 0));
        search.setQuery("no such order", true);
        waitUntil("no order", () -> list.getAdapter().getItemCount() == 0);
        // An empty result shows the noDataFound view next to the list.
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.noDataFound).getVisibility());
    }

    @Test
    public void periodFilterFromTheServerAndItemWiseSearch() throws Exception {
        RecyclerView list = openOrders();
        View page = (View) list.getParent();
        // The default period label is Last 6 months. The periods offered are listed in a sheet
        // that opens from the linear view.
        assertEquals("Last 6 months", ((TextView) page.findViewById(R.id.filterText)).getText().toString());
        page.findViewById(R.id.linear).performClick();
        advance(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView periods = sheet.findViewById(R.id.recyclerFilter);
        // Picks the first period card in the sheet. Applying it reloads the list to 4 orders and
        // relabels the filter Last 30 days.
        periods.getChildAt(0).findViewById(R.id.cardView).performClick();
        sheet.findViewById(R.id.applyButton).performClick();
        waitUntil("the last 30 days", () -> list.getAdapter().getItemCount() == 4);
        assertEquals("Last 30 days", ((TextView) page.findViewById(R.id.filterText)).getText().toString());

        ((ViewPager) orders.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        // Switching the pager to index 1 creates the item-wise page, which page() can only find
        // after this advance.
        advance(100);
        RecyclerView items = page(orders, ItemWiseFragment.class).findViewById(R.id.recyclerView);
        waitUntil("the items", () -> items.getAdapter().getItemCount() == 5);
        ((SearchView) ((View) items.getParent()).findViewById(R.id.searchView)).setQuery("omega", true);
        // omega narrows the 5 item rows to the single Omega 3 item.
        waitUntil("the item search", () -> items.getAdapter().getItemCount() == 1);
        assertEquals("Omega 3 Capsules 30", ((TextView) items.getChildAt(0).findViewById(R.id.nameItem)).getText().toString());
    }

    /**
     * Drags the item-wise list to its second page, opens an item's order and comes back: the list
     * shows the first page again, each item once.
     */
    @Test
    public void backFromAnItemOfTheSecondPageShowsTheFirstPageAgain() throws Exception {
        // Opens the orders for the orders field. The order-wise list itself is not used here.
        openOrders();
        ((ViewPager) orders.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        advance(100);
        RecyclerView items = page(orders, ItemWiseFragment.class).findViewById(R.id.recyclerView);
        waitUntil("the items", () -> items.getAdapter().getItemCount() == 5);
        // Dragging past the first 5 items loads a second page, after which the count is above 5.
        drag(items);
        waitUntil("the second page", () -> items.getAdapter().getItemCount() > 5);
        int all = items.getAdapter().getItemCount();
        items.scrollToPosition(all - 1);
        advance(10);
        // Taps the last row, which is one that came with the second page, and waits for its detail
        // to load.
        items.findViewHolderForAdapterPosition(all - 1).itemView.findViewById(R.id.constarint).performClick();
        advance(100);
        View detail = orders.getActivity().getSupportFragmentManager().findFragmentById(R.id.container).getView();
        waitUntil("the detail", () -> detail.findViewById(R.id.progress_bar1).getVisibility() == View.GONE);
        // Back from the detail reloads the item-wise page. It must show the first 5 items only,
        // neither the appended second page nor items repeated.
        orders.getActivity().onBackPressed();
        advance(100);
        View page = page(orders, ItemWiseFragment.class);
        waitUntil("the items again", () -> page.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(5, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void shippedOrderShowsShipmentsAndTakesADeliveryWithARating() throws Exception {
        RecyclerView list = openOrders();
        View detail = openDetail(list, "200000003");
        // For 200000003, shipped and paid cash on delivery, the shipping line is Free and the
        // total names 2 items. Its items are listed under one shipment, while the separate items
        // list is hidden.
        assertEquals("Shipped", text(detail, R.id.statusLabelTV));
        assertEquals("Cash On Delivery", text(detail, R.id.paymentMethodNameTV));
        assertEquals("Free", text(detail, R.id.shippingChargesValueTV).trim());
        assertTrue(text(detail, R.id.orderTotalAmountTV).endsWith("(2 items)"));
        assertTrue(text(detail, R.id.shippingAddressValueTV).contains("12, Janpath Lane"));
        RecyclerView shipments = detail.findViewById(R.id.shipmentDetailsRV);
        assertEquals(1, shipments.getAdapter().getItemCount());
        assertEquals(View.GONE, detail.findViewById(R.id.itemsRV).getVisibility());
        // a shipped order offers no cancel
        assertEquals(View.GONE, detail.findViewById(R.id.cancelOrderBtn).getVisibility());

        // Marking it delivered takes a yes, a 4-star rating and a submit. After the thanks toast,
        // the button stays disabled.
        detail.findViewById(R.id.markDeliveredBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yesButton).performClick();
        ((RatingBar) dialog.findViewById(R.id.ratingStar)).setRating(4);
        dialog.findViewById(R.id.submitButton).performClick();
        LoginTest.waitForToast("Thank you for confirming the delivery");
        assertTrue(!detail.findViewById(R.id.markDeliveredBtn).isEnabled());

        // Back to the list, then the same order again via search. It now reads Complete with the
        // rating shown as 4.0/5, and the mark button is gone.
        orders.getActivity().onBackPressed();
        advance(100);
        RecyclerView again = (RecyclerView) page(orders, OrderWiseFragment.class).findViewById(R.id.recyclerView);
        waitUntil("the orders", () -> again.getAdapter().getItemCount() > 0);
        View completed = openDetail(again, "200000003");
        assertEquals("Complete", text(completed, R.id.statusLabelTV));
        assertEquals("4.0/5", text(completed, R.id.ratingButton));
        assertEquals(View.GONE, completed.findViewById(R.id.markDeliveredBtn).getVisibility());
    }

    @Test
    public void deliveredOrderCanBeReportedUndeliveredAndAClosedOneOffersNothing() throws Exception {
        RecyclerView list = openOrders();
        View detail = openDetail(list, "200000004");
        // For a delivered order the same button reads Mark Undelivered, padded with two spaces on
        // each side. Its click raises the request at once, with no dialog.
        assertEquals("  Mark Undelivered  ", text(detail, R.id.markDeliveredBtn));
        detail.findViewById(R.id.markDeliveredBtn).performClick();
        LoginTest.waitForToast("Your undelivered request has been raised");
        assertTrue(!detail.findViewById(R.id.markDeliveredBtn).isEnabled());

        orders.getActivity().onBackPressed();
        advance(100);
        RecyclerView again = (RecyclerView) page(orders, OrderWiseFragment.class).findViewById(R.id.recyclerView);
        waitUntil("the orders", () -> again.getAdapter().getItemCount() > 0);
        // 200000006 arrived only on the second page, yet the search in openDetail still finds it.
        // A closed order offers neither cancel nor mark.
        View closed = openDetail(again, "200000006");
        assertEquals("Closed", text(closed, R.id.statusLabelTV));
        assertEquals(View.GONE, closed.findViewById(R.id.cancelOrderBtn).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.markDeliveredBtn).getVisibility());
    }

    @Test
    public void pendingOrderIsCancelledWithAReason() throws Exception {
        // A pending order shows a cancel button that opens a reason dialog.
        View detail = openDetail(openOrders(), "200000001");
        assertEquals("Pending", text(detail, R.id.statusLabelTV));
        assertTrue(text(detail, R.id.orderTotalAmountTV).endsWith("(2 items)"));
        detail.findViewById(R.id.cancelOrderBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button submit = dialog.findViewById(R.id.submitButton);
        // Submit stays disabled until a reason is selected. Tapping the reason text loads the 5
        // reasons into the spinner.
        assertTrue(!submit.isEnabled());
        dialog.findViewById(R.id.reasonText).performClick();
        Spinner reasons = dialog.findViewById(R.id.reasonSpinner);
        waitUntil("the reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 5);
        // Selecting index 2 enables submit. The comment is optional text sent along with the
        // reason.
        reasons.setSelection(2);
        advance(100);
        assertTrue(submit.isEnabled());
        ((EditText) dialog.findViewById(R.id.commentEdit)).setText("Bought it at a store");
        submit.performClick();
        LoginTest.waitForToast("Order #200000001 has been cancelled");
        // After the toast, the label changes to Canceled (one l) and the cancel button hides.
        waitUntil("the cancelled order", () -> "Canceled".equals(text(detail, R.id.statusLabelTV)));
        assertEquals(View.GONE, detail.findViewById(R.id.cancelOrderBtn).getVisibility());
    }

    @Test
    public void orderNotificationOpensTheOrderAndItsShipmentItems() throws Exception {
        // An orderId extra routes MainActivity to the older OrderDetailFragment for that order,
        // without going through the list.
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("orderId", "200000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, notification).setup().get();
        advance(100);
        Fragment detail = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(detail instanceof OrderDetailFragment);
        RecyclerView shipments = detail.getView().findViewById(R.id.logistic_recycler);
        // The adapter is set only once the detail has loaded. The further advance lays out the row
        // that getChildAt(0) reads.
        waitUntil("the shipments", () -> shipments.getAdapter() != null);
        advance(10);
        assertEquals(1, shipments.getAdapter().getItemCount());
        assertEquals(View.GONE, detail.getView().findViewById(R.id.cancel_order).getVisibility());
        View shipment = shipments.getChildAt(0);
        assertEquals("Tracking No : DX1001", text(shipment, R.id.tracking_no));
        // The shipment's log button shows a DialogFragment tagged Dialog, which lists that
        // shipment's 2 items. Row 1 is the shampoo with quantity 2.
        shipment.findViewById(R.id.view_log).performClick();
        advance(100);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Dialog");
        RecyclerView items = dialog.getView().findViewById(R.id.itemDetailRecycler);
        advance(10);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("Name : Aloe Shampoo 200ml", text(items.getChildAt(1), R.id.item_name));
        assertEquals("Quantity : 2", text(items.getChildAt(1), R.id.item_qty));
    }

    @Test
    public void olderOrderDetailCancelsWithoutAReason() throws Exception {
        // 200000002 in the older detail cancels with a plain yes confirmation and no reason. The
        // button appears only after the order loads and hides once it is cancelled.
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("orderId", "200000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, notification).setup().get();
        advance(100);
        View detail = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        View cancel = detail.findViewById(R.id.cancel_order);
        waitUntil("the order", () -> cancel.getVisibility() == View.VISIBLE);
        assertTrue(cancel.isEnabled());
        cancel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        LoginTest.waitForToast("Order #200000002 has been cancelled");
        waitUntil("the cancelled order", () -> cancel.getVisibility() == View.GONE);
    }
}
